/*
 * A drop-down menu with credit, referee and optional judge-info entries. `showRefereeAreaList`
 * inflates a fresh layout on every call and sets it as the content. Each entry dismisses the
 * window, then reports the tap to the registered listener as child-click code 101, 102 or 103 with
 * null data, and then records the click for analytics.
 */
package com.xh.abrustu.english.refereearea.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.listener.OnChildViewClickListener;

public class ListPopWindow extends PopupWindow {

    /**
     * May stay null. In that case a tap only dismisses the window and records the click.
     */
    public OnChildViewClickListener onChildViewClickListener;

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    public void showRefereeAreaList(Context mContext, View anchor, boolean showJudgeInfo){
        AppMethodBeat.i(7351);
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_referee_area, null);
        View lineView = layout.findViewById(com.xh.common.R.id.lineView);
        TextView judgeInfoText = layout.findViewById(R.id.judgeInfoText);

        // The divider and the judge-info entry are shown or hidden together.
        if (showJudgeInfo){
            lineView.setVisibility(View.VISIBLE);
            judgeInfoText.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
            judgeInfoText.setVisibility(View.GONE);
        }

        layout.findViewById(R.id.creditText).setOnClickListener(v -> {
            AppMethodBeat.i(7357);
            dismissPopWindow();

            if (onChildViewClickListener != null){
                onChildViewClickListener.onChildViewClick(v, 101, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7357);
        });
        layout.findViewById(R.id.refereeText).setOnClickListener(v -> {
            AppMethodBeat.i(7355);
            dismissPopWindow();
            if (onChildViewClickListener != null){
                onChildViewClickListener.onChildViewClick(v, 102, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7355);
        });
        layout.findViewById(R.id.judgeInfoText).setOnClickListener(v -> {
            AppMethodBeat.i(7354);
            dismissPopWindow();
            if (onChildViewClickListener != null){
                onChildViewClickListener.onChildViewClick(v, 103, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7354);
        });

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A colour of 0 is fully transparent, so only the inflated layout's own background is
        // visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(com.xh.abrutchrank.R.style.pop_add);

        // Focusable plus outside-touchable lets a tap outside the window dismiss it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // The window is anchored below `anchor` and shifted 100 pixels to the left.
        showAsDropDown(anchor, -100 ,0);
        AppMethodBeat.o(7351);
    }

    protected void dismissPopWindow(){
        AppMethodBeat.i(7352);
        // The guard skips `dismiss()` when the window is not showing.
        if (this.isShowing()) {
            this.dismiss();
        }
        AppMethodBeat.o(7352);
    }
}
