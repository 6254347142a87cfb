/*
 * Holder with no fields of its own, wrapping an item view the caller has already inflated.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HomeworkEmptyDataHolder extends RecyclerView.ViewHolder {

    public HomeworkEmptyDataHolder(View itemView) {
        super(itemView);
    }
}
