/*
 * Reads an AuditionPopUpsResponse from the fragment arguments, fills the match name and a result
 * line from its MatchInfo, and on close records which button was pressed. The listener is told
 * that choice once, from onDestroyView. Subclasses change the result line by overriding
 * resultText.
 */
package com.xh.abrustu.physics.competition.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.AuditionPopUpsResponse;
import com.xh.abrustu.physics.competition.listener.OnDialogDismissListener;
import com.xh.brush.activity.BaseDialogFragment;

/**
 * The home page's pop-up of the student's place in a running audition (argument "data", the
 * AuditionPopUpsResponse): match name, rank and score. "Details" closes it with
 * onDismiss(true), the close button with onDismiss(false).
 */
public class CptRankDialogFragment extends BaseDialogFragment {

    private OnDialogDismissListener onDialogDismissListener;
    private boolean showDetail;
    /**
     * Keeps the listener from being told twice if onDestroyView runs again on this instance.
     */
    private boolean dismissReported;

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.onDialogDismissListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cpt_rank;
    }

    protected AuditionPopUpsResponse.MatchInfo matchInfo() {
        Bundle args = getArguments();
        Object data = args == null ? null : args.getParcelable("data");
        // instanceof also rejects null, so missing arguments and a value of another type both
        // return null, and the views keep their layout text.
        if (data instanceof AuditionPopUpsResponse) {
            return ((AuditionPopUpsResponse) data).getMatchInfo();
        }
        return null;
    }

    /** The headline under the match name. */
    protected String resultText(AuditionPopUpsResponse.MatchInfo info) {
        return getString(R.string.cpt_rank_dialog_rank, info.getRank(), info.getScore());
    }

    @Override
    public void initView() {
        super.initView();
        // Not cancelable, so back presses and outside touches do not dismiss it; the two buttons
        // are the dialog's own ways to close.
        setCancelable(false);
        AuditionPopUpsResponse.MatchInfo info = matchInfo();
        TextView nameText = rootView.findViewById(R.id.tv_match_name);
        TextView resultText = rootView.findViewById(R.id.tv_rank_result);
        if (info != null) {
            nameText.setText(info.getMatchName());
            resultText.setText(resultText(info));
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> close(false));
        rootView.findViewById(R.id.tv_show_detail).setOnClickListener(v -> close(true));
    }

    private void close(boolean detail) {
        // Set before dismissDialog so the value is already in place when onDestroyView reports it.
        showDetail = detail;
        dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A listener set only after the view is destroyed is never told; without a listener the
        // flag stays false, so a later pass could still report.
        if (!dismissReported && onDialogDismissListener != null) {
            dismissReported = true;
            onDialogDismissListener.onDismiss(showDetail);
        }
    }
}
