/*
 * Wraps a row view for BookDetailSeriesListAdapter and adds no fields or view lookups of its own.
 */
package com.xh.abrustu.math.bookstore.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BookDetailSeriesListViewHolder extends RecyclerView.ViewHolder {
    public BookDetailSeriesListViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
