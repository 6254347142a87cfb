/*
 * Wraps a row view for BookDetailSeriesListAdapter without keeping any child views, so binding
 * works on itemView alone.
 */
package com.xh.abrustu.chinesebasic.bookstore.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BookDetailSeriesListViewHolder extends RecyclerView.ViewHolder {

    public BookDetailSeriesListViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
