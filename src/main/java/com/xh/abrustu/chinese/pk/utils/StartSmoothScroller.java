/*
 * Smooth-scrolls a RecyclerView so the target item stops flush with the start edge, top when
 * vertical and left when horizontal, rather than at the nearest visible edge.
 */
package com.xh.abrustu.chinese.pk.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class StartSmoothScroller extends LinearSmoothScroller {

    public StartSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }

}
