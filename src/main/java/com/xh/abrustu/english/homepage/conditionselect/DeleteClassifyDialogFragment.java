/*
 * Confirmation dialog that deletes one collect classification. Callers chain setResponse and
 * setDeleteCallBack before showing it. The confirm click sends the item's primary id to
 * CollectTypeManager, and the asynchronous result either notifies the callback and closes the
 * dialog or reports the failure. Back and outside touches can't dismiss it, so it closes only
 * through the cancel button or a successful delete.
 */
package com.xh.abrustu.english.homepage.conditionselect;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.homepage.presenter.impl.CollectTypeManager;
import com.xh.abrustu.networkapi.entity.ClassifyResponse;
import com.xh.brush.activity.BaseDialogFragment;
import com.xh.common.R;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.util.Utils;

public class DeleteClassifyDialogFragment extends BaseDialogFragment {

    @BindView(R.id.confirmText)
    TextView confirmText;

    private ClassifyResponse response;
    private DeleteClassifyDialogFragment.DeleteCallBack mDeleteCallBack;

    public DeleteClassifyDialogFragment setResponse(ClassifyResponse response) {
        this.response = response;
        return this;
    }

    public DeleteClassifyDialogFragment setDeleteCallBack(DeleteClassifyDialogFragment.DeleteCallBack deleteCallBack) {
        mDeleteCallBack = deleteCallBack;
        return this;
    }

    @Override
    public void initListener() {
        AppMethodBeat.i(4392);
        super.initListener();
        setCancelable(false);
        AppMethodBeat.o(4392);
    }

    @OnClick(R.id.cancelText)
    public void onCancelClick(View v) {
        AppMethodBeat.i(4394);
        this.dismissDialog();
        AppMethodBeat.o(4394);
    }

    @OnClick(R.id.confirmText)
    public void onOkClick(View v) {
        AppMethodBeat.i(4395);
        // Without a response the click does nothing and the dialog stays open.
        if (response == null) {
            AppMethodBeat.o(4395);
            return;
        }

        CollectTypeManager.Companion.getInstance().deleteCollectType(
                response.getPrimaryId(),
                new AbstractOnApiListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        AppMethodBeat.i(4378);
                        // The callback is optional; the dialog closes after success whether or not
                        // one was set.
                        if (mDeleteCallBack != null) {
                            mDeleteCallBack.onSuccess(s);
                        }
                        dismissDialog();
                        AppMethodBeat.o(4378);
                    }

                    @Override
                    public void onError(RequestFailBean requestFailBean) {
                        AppMethodBeat.i(4380);
                        // On failure the error goes to Utils.httpFailed and the dialog stays open,
                        // so the user can retry or cancel.
                        Utils.httpFailed(getActivity(), requestFailBean);
                        AppMethodBeat.o(4380);
                    }

                }
        );
        AppMethodBeat.o(4395);
    }

    /**
     * Receives the server's result string after a successful delete, just before the dialog
     * dismisses itself.
     */
    public interface DeleteCallBack {
        void onSuccess(String result);
    }

    @Override
    public int getLayoutId() {
        return com.xh.abrustu.math.R.layout.dialog_fragment_delete_classify;
    }

}
