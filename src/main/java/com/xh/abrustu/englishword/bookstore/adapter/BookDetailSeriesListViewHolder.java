/*
 * Holds one row view for BookDetailSeriesListAdapter and keeps no view references of its own.
 */
package com.xh.abrustu.englishword.bookstore.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BookDetailSeriesListViewHolder extends RecyclerView.ViewHolder {
    public BookDetailSeriesListViewHolder(View itemView) {
        super(itemView);
    }
}
