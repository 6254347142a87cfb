/*
 * Shows a confirmation dialog that deletes one classify entry through CollectTypeManager, using
 * the entry's primary id. Callers chain setResponse and setDeleteCallBack before showing it. A
 * successful delete passes the reply string to the callback and closes the dialog. A failure is
 * reported through Utils.httpFailed and leaves the dialog open. Back press and outside touches
 * don't close it, so closing is left to the buttons.
 */
package com.xh.abrustu.physics.homepage.conditionselect;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.networkapi.entity.ClassifyResponse;
import com.xh.abrustu.physics.homepage.presenter.impl.CollectTypeManager;
import com.xh.brush.activity.BaseDialogFragment;
import com.xh.common.R;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.Utils;

public class DeleteClassifyDialogFragment extends BaseDialogFragment {

    @BindView(R.id.confirmText)
    TextView confirmText;

    /**
     * Optional; when null, a successful delete only closes the dialog.
     */
    private DeleteCallBack mDeleteCallBack;

    public interface DeleteCallBack {
        void onSuccess(String response);
    }

    /**
     * Entry to delete. If it is null, confirming does nothing.
     */
    private ClassifyResponse response;


    public DeleteClassifyDialogFragment setResponse(ClassifyResponse response) {
        this.response = response;
        return this;
    }

    public DeleteClassifyDialogFragment setDeleteCallBack(DeleteCallBack deleteCallBack) {
        mDeleteCallBack = deleteCallBack;
        return this;
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4387);
        super.initListener();

        setCancelable(false);
        AppMethodBeat.o(4387);
    }


    @Override
    public int getLayoutId() {
        // The layout comes from the math module's R, while the view ids bound here come from
        // com.xh.common.R.
        return com.xh.abrustu.math.R.layout.dialog_fragment_delete_classify;
    }

    @OnClick({R.id.cancelText})
    public void onCancelClick(View view) {
        AppMethodBeat.i(4389);
        dismissDialog();
        AppMethodBeat.o(4389);
    }

    @OnClick({R.id.confirmText})
    public void onOkClick(View view) {
        AppMethodBeat.i(4391);
        // With no entry set there is nothing to delete, so no request is made and the dialog stays
        // open.
        if (null == response) {
            AppMethodBeat.o(4391);
            return;
        }
        // The dialog is closed only from the listener's success branch, not right after the
        // request is issued.
        CollectTypeManager.Companion.getInstance().deleteCollectType(response.getPrimaryId(), new AbstractOnApiListener<String>() {
            @Override
            public void onSuccess(String response) {
                AppMethodBeat.i(4380);
                if (null != mDeleteCallBack) {
                    mDeleteCallBack.onSuccess(response);
                }
                dismissDialog();
                AppMethodBeat.o(4380);
            }

            @Override
            public void onError(RequestFailBean bean) {
                AppMethodBeat.i(4382);
                // On failure the error is shown and the dialog is not dismissed, so the user can
                // confirm again or cancel.
                Utils.httpFailed(getActivity(), bean);
                AppMethodBeat.o(4382);
            }
        });
        AppMethodBeat.o(4391);
    }

}
