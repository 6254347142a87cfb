/*
 * A view holder that only wraps an inflated series row and keeps no child view references.
 */
package com.xh.abrustu.chinese.bookstore.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BookDetailSeriesListViewHolder extends RecyclerView.ViewHolder {


    public BookDetailSeriesListViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
