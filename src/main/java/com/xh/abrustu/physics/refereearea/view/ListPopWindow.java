/*
 * Drop-down menu popup with three entries. A tap on any entry closes the popup, forwards code 101,
 * 102 or 103 to the listener if one is set, and then records the tap for Sensors analytics.
 * showJudgeInfo shows or hides the third entry together with its divider. Each showRefereeAreaList
 * call inflates a new content view and shows it below the anchor, shifted 100 px to the left.
 */
package com.xh.abrustu.physics.refereearea.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.brush.listener.OnChildViewClickListener;

/**
 * 裁判区 List 菜单
 */
public class ListPopWindow extends PopupWindow {
    /**
     * May be null. Taps then still close the popup and are still tracked, but no event is sent.
     */
    public OnChildViewClickListener onChildViewClickListener;
    public ListPopWindow() {
    }

    public void setOnChildViewClickListener(OnChildViewClickListener onChildViewClickListener) {
        this.onChildViewClickListener = onChildViewClickListener;
    }

    public void showRefereeAreaList(Context context, View anchor, boolean showJudgeInfo) {
        AppMethodBeat.i(7351);
        // Inflated with no parent, so the popup size comes from the WRAP_CONTENT width and height
        // set below.
        View listView = LayoutInflater.from(context).inflate(R.layout.pop_referee_area, null);
        View lineView = listView.findViewById(com.xh.common.R.id.lineView);
        TextView judgeInfoText = listView.findViewById(R.id.judgeInfoText);
        if(showJudgeInfo){
            lineView.setVisibility(View.VISIBLE);
            judgeInfoText.setVisibility(View.VISIBLE);
        }else{
            lineView.setVisibility(View.GONE);
            judgeInfoText.setVisibility(View.GONE);
        }

        listView.findViewById(R.id.creditText).setOnClickListener(view -> {
            AppMethodBeat.i(7355);
            dismissPopWindow();
            if(onChildViewClickListener != null){
                onChildViewClickListener.onChildViewClick(view, 101, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(7355);
        });
        listView.findViewById(R.id.refereeText).setOnClickListener(view -> {
            AppMethodBeat.i(7354);
            dismissPopWindow();
            if(onChildViewClickListener != null){
                onChildViewClickListener.onChildViewClick(view, 102, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(7354);
        });
        // The listener is attached even when the entry is hidden. A GONE view receives no taps, so
        // code 103 only arrives when showJudgeInfo was true.
        listView.findViewById(R.id.judgeInfoText).setOnClickListener(view -> {
            AppMethodBeat.i(7353);
            dismissPopWindow();
            if(onChildViewClickListener != null){
                onChildViewClickListener.onChildViewClick(view, 103,null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(7353);
        });
        this.setContentView(listView);
        this.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);

        // A transparent background, together with the focusable and outside-touchable flags below,
        // lets a tap outside the menu close it.
        this.setBackgroundDrawable(new ColorDrawable(0));//设置背景
        this.setAnimationStyle(com.xh.abrutchrank.R.style.pop_add);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        // 第一个参数是相对的View
        // 第二第三个参数为x，y偏移量
        this.showAsDropDown(anchor, -100,0);
        AppMethodBeat.o(7351);
    }

    /**
     * Guarded so that calling it on a popup that is not showing does nothing.
     */
    protected void dismissPopWindow(){
        AppMethodBeat.i(7352);
        if(isShowing()){
            dismiss();
        }
        AppMethodBeat.o(7352);
    }

}
