/*
 * A plain holder that wraps a series-list row view and keeps no child view references.
 */
package com.xh.abrustu.chemistry.bookstore.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BookDetailSeriesListViewHolder extends RecyclerView.ViewHolder {
    public BookDetailSeriesListViewHolder(View itemView) {
        super(itemView);
    }
}
