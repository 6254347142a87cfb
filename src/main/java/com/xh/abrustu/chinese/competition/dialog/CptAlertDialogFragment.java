/*
 * Builds the match reminder from its fragment arguments and wires its two buttons.
 */
package com.xh.abrustu.chinese.competition.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.abrustu.math.R;
import com.xh.brush.activity.BaseDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reminds the student of a match that is about to start (a pushed message): its name and start
 * time (arguments "matchName" and "startTime", ms), with a button that enters the match and one
 * that closes the reminder.
 */
public class CptAlertDialogFragment extends BaseDialogFragment {

    private View.OnClickListener onEnterClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_cpt_alert;
    }

    public void setOnEnterClickListener(View.OnClickListener onEnterClickListener) {
        this.onEnterClickListener = onEnterClickListener;
    }

    @Override
    public void initView() {
        super.initView();
        // Missing arguments give an empty name and a start time of 0, and both text views are
        // still set. The content string is filled with the name and the time formatted as
        // two-digit month, day, 24-hour hour and minute.
        String matchName = getArguments() == null ? null : getArguments().getString("matchName");
        long startTime = getArguments() == null ? 0L : getArguments().getLong("startTime");
        TextView titleText = rootView.findViewById(R.id.tv_cpt_alert_title);
        TextView contentText = rootView.findViewById(R.id.tv_cpt_alert_content);
        titleText.setText(matchName == null ? "" : matchName);
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(startTime));
        contentText.setText(getString(R.string.cpt_alert_content, matchName == null ? "" : matchName, time));
    }

    @Override
    public void initListener() {
        super.initListener();
        TextView enterText = rootView.findViewById(R.id.tv_cpt_alert_enter);
        ImageView closeImage = rootView.findViewById(R.id.iv_cpt_alert_close);
        // The dialog closes before the enter listener runs; with no listener set, enter only
        // closes it.
        enterText.setOnClickListener(v -> {
            dismissDialog();
            if (onEnterClickListener != null) {
                onEnterClickListener.onClick(v);
            }
        });
        closeImage.setOnClickListener(v -> dismissDialog());
    }
}
