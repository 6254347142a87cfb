package com.xh.abrustu.englishword.homepage.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The catalogue of an arts book (English, words, Chinese basics): the same rows, switches and
 * folding as {@link BookCatalogueRecyclerAdapter}, with its row holder.
 */
public class BookCatalogueRecyclerArtsAdapter extends BookCatalogueRecyclerAdapter {

    public BookCatalogueRecyclerArtsAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context);
    }
}
