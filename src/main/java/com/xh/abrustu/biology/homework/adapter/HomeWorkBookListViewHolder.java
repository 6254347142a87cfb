/*
 * Holds the six views of one homework list row for HomeWorkBookListAdapter. ButterKnife.bind fills
 * the @BindView fields in the constructor, so they are ready before any bind call. The fields are
 * protected, so the adapter in the same package reads them directly.
 */
package com.xh.abrustu.biology.homework.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

public class HomeWorkBookListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.nameText)
    protected TextView nameText;
    @BindView(R.id.bookNameText)
    protected TextView bookNameText;
    @BindView(R.id.timeText)
    protected TextView timeText;
    /**
     * The progress bar and tag ids come from other modules' R classes, so the inflated row layout
     * must contain them.
     */
    @BindView(com.xh.common.R.id.progressBar)
    protected CircleProgressBar progressBar;
    @BindView(R.id.doText)
    protected TextView doText;
    @BindView(com.xh.abrutchrank.R.id.tagText)
    protected TextView tagText;

    public HomeWorkBookListViewHolder(@NonNull View itemView) {
        super(itemView);
        AppMethodBeat.i(5401);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5401);
    }
}
