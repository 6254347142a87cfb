package com.cpiz.android.bubbleview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for the BubbleView library's BubblePopupWindow (library not served): a popup that
 * shows its bubble content next to an anchor view, below it for an Up arrow and above it for a
 * Down arrow, with the arrow pointing at the anchor's centre. A touch outside closes it.
 */
public class BubblePopupWindow extends PopupWindow {
    private final View contentView;
    private final BubbleStyle bubbleView;

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentView = contentView;
        this.bubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        if (direction == null || direction == BubbleStyle.ArrowDirection.Auto) {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            direction = loc[1] + anchor.getHeight() < screenHeight / 2
                    ? BubbleStyle.ArrowDirection.Up : BubbleStyle.ArrowDirection.Down;
        }
        if (bubbleView != null) {
            bubbleView.setArrowDirection(direction);
        }
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int xOff = (anchor.getWidth() - w) / 2;
        if (bubbleView != null) {
            bubbleView.setArrowPosition(w / 2f);
        }
        switch (direction) {
            case Down:
                showAsDropDown(anchor, xOff, -anchor.getHeight() - h);
                break;
            case Left:
                showAsDropDown(anchor, anchor.getWidth(), -(anchor.getHeight() + h) / 2);
                break;
            case Right:
                showAsDropDown(anchor, -w, -(anchor.getHeight() + h) / 2);
                break;
            default:
                showAsDropDown(anchor, xOff, 0);
                break;
        }
    }
}
