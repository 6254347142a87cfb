/*
 * Smooth-scrolls a RecyclerView so the target item stops flush with the end edge, bottom when
 * vertical and right when horizontal, instead of the nearest visible edge.
 */
package com.xh.abrustu.chinese.pk.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class EndSmoothScroller extends LinearSmoothScroller {

    public EndSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_END;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_END;
    }

}
