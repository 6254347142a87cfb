/*
 * Pops up a small menu anchored below a view, with credit and referee entries and an optional
 * judge-info entry. showRefereeAreaList builds a fresh content view on each call, wires each entry
 * to dismiss the popup and report a fixed code to the listener set through
 * setOnChildViewClickListener, and then configures and shows the window. dismissPopWindow is the
 * close step shared by the entries.
 */
package com.xh.abrustu.chinese.refereearea.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.listener.OnChildViewClickListener;

public class ListPopWindow extends PopupWindow {
    public OnChildViewClickListener onChildViewClickListener;
    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    public void showRefereeAreaList(Context context, View view, boolean showJudgeInfo) {
        AppMethodBeat.i(7351);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_referee_area, null);
        View lineView = contentView.findViewById(com.xh.common.R.id.lineView);
        TextView judgeInfoText = contentView.findViewById(R.id.judgeInfoText);
        // lineView and judgeInfoText are always shown or hidden together.
        if (showJudgeInfo) {
            lineView.setVisibility(View.VISIBLE);
            judgeInfoText.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
            judgeInfoText.setVisibility(View.GONE);
        }
        // Each entry dismisses first and then forwards its code with null extra data if a listener
        // is set: 101 for credit, 102 for referee, 103 for judge info. With no listener a tap only
        // closes the menu, and the analytics tracking call runs either way.
        contentView.findViewById(R.id.creditText).setOnClickListener(v -> {
            AppMethodBeat.i(7355);
            dismissPopWindow();
            if (onChildViewClickListener != null){
                onChildViewClickListener.onChildViewClick(v, 101, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7355);
        });
        contentView.findViewById(R.id.refereeText).setOnClickListener(v -> {
            AppMethodBeat.i(7354);
            dismissPopWindow();
            if (onChildViewClickListener != null){
                onChildViewClickListener.onChildViewClick(v, 102, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7354);
        });
        contentView.findViewById(R.id.judgeInfoText).setOnClickListener(v -> {
            AppMethodBeat.i(7353);
            dismissPopWindow();
            if (onChildViewClickListener != null){
                onChildViewClickListener.onChildViewClick(v, 103, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7353);
        });
        this.setContentView(contentView);
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside touchable lets taps outside the popup
        // dismiss it, and focusable also lets the back key close it.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(com.xh.abrutchrank.R.style.pop_add);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Shown directly below the anchor, shifted 100 pixels to the left of its left edge.
        showAsDropDown(view, -100, 0);
        AppMethodBeat.o(7351);
    }

    protected void dismissPopWindow() {
        AppMethodBeat.i(7352);
        // Skips dismiss when the window is not showing.
        if (isShowing()) {
            this.dismiss();
        }
        AppMethodBeat.o(7352);
    }

}
