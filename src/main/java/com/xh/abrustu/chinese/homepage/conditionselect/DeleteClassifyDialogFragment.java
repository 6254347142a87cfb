/*
 * Confirmation dialog for deleting one classify entry. The caller passes the entry with
 * setResponse and an optional DeleteCallBack; both setters return this, so they can be chained. On
 * confirm, CollectTypeManager deletes the entry by its primary id. On success the callback gets
 * the returned string and the dialog closes; on error the failure is reported and the dialog stays
 * open. Cancel only dismisses.
 */
package com.xh.abrustu.chinese.homepage.conditionselect;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.presenter.impl.CollectTypeManager;
import com.xh.abrustu.networkapi.entity.ClassifyResponse;
import com.xh.brush.activity.BaseDialogFragment;
import com.xh.common.R;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.Utils;

public class DeleteClassifyDialogFragment extends BaseDialogFragment {
    @BindView(R.id.confirmText)
    TextView confirmText;
    private DeleteCallBack mDeleteCallBack;
    private ClassifyResponse response;

    public DeleteClassifyDialogFragment setResponse(ClassifyResponse response) {
        this.response = response;
        return this;
    }

    /**
     * Receives the string that deleteCollectType delivers on success.
     */
    public interface DeleteCallBack {
        void onSuccess(String id);
    }

    public DeleteClassifyDialogFragment setDeleteCallBack(DeleteCallBack deleteCallBack) {
        mDeleteCallBack = deleteCallBack;
        return this;
    }

    @Override
    public int getLayoutId() {
        return com.xh.abrustu.math.R.layout.dialog_fragment_delete_classify;
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4379);
        super.initListener();
        // Back presses and outside taps cannot close the dialog, so it closes only through cancel
        // or after a successful delete.
        setCancelable(false);
        AppMethodBeat.o(4379);
    }

    @OnClick(R.id.cancelText)
    public void onCancelClick(View view) {
        AppMethodBeat.i(4380);
        dismissDialog();
        AppMethodBeat.o(4380);
    }

    @OnClick(R.id.confirmText)
    public void onOkClick(View view) {
        AppMethodBeat.i(4382);
        // With no entry set there is nothing to delete, so the click is ignored. setResponse has
        // to be called before the dialog is shown for confirm to do anything.
        if (response == null) {
            AppMethodBeat.o(4382);
            return;
        }
        CollectTypeManager.Companion.getInstance().deleteCollectType(response.getPrimaryId(), new AbstractOnApiListener<String>() {
            @Override
            public void onError(RequestFailBean errorCode) {
                AppMethodBeat.i(4374);
                // The dialog is left open on failure, so the user can retry or cancel.
                Utils.httpFailed(getActivity(), errorCode);
                AppMethodBeat.o(4374);
            }

            @Override
            public void onSuccess(String o) {
                AppMethodBeat.i(4372);
                // The callback is optional, and the dialog closes after any successful delete.
                if (mDeleteCallBack != null) {
                    mDeleteCallBack.onSuccess(o);
                }
                dismissDialog();
                AppMethodBeat.o(4372);
            }
        });
        AppMethodBeat.o(4382);
    }
}
