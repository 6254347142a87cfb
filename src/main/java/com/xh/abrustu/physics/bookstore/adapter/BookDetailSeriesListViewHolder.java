/*
 * Holds the inflated series row view for BookDetailSeriesListAdapter and keeps no child view
 * references.
 */
package com.xh.abrustu.physics.bookstore.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BookDetailSeriesListViewHolder extends RecyclerView.ViewHolder{
    public BookDetailSeriesListViewHolder(View view) {
        super(view);
    }
}
