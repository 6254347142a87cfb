/*
 * Holds a series row's root view and adds no fields or behaviour of its own.
 */
package com.xh.abrustu.biology.bookstore.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BookDetailSeriesListViewHolder extends RecyclerView.ViewHolder {
    public BookDetailSeriesListViewHolder(View itemView) {
        super(itemView);
    }
}
