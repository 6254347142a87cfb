/*
 * Holds only the inflated series row view and binds no child views.
 */
package com.xh.abrustu.english.bookstore.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BookDetailSeriesListViewHolder extends RecyclerView.ViewHolder{

    public BookDetailSeriesListViewHolder(View itemView) {
        super(itemView);
    }
}
