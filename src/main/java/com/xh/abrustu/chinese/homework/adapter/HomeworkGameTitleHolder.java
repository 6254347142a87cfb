/*
 * Holder with no fields of its own, wrapping an item view inflated by the caller.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HomeworkGameTitleHolder extends RecyclerView.ViewHolder {

    public HomeworkGameTitleHolder(View itemView) {
        super(itemView);
    }
}
