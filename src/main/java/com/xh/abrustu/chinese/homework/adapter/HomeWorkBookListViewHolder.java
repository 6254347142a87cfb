/*
 * Holds the six views of one homework row, which ButterKnife finds once when the holder is built.
 * HomeWorkBookListAdapter reads and writes these protected fields directly from the same package.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

public class HomeWorkBookListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.nameText)
    protected TextView nameText;
    @BindView(com.xh.common.R.id.progressBar)
    protected CircleProgressBar progressBar;
    @BindView(R.id.timeText)
    protected TextView timeText;
    @BindView(com.xh.abrutchrank.R.id.tagText)
    protected TextView tagText;
    @BindView(R.id.bookNameText)
    protected TextView bookNameText;
    @BindView(R.id.doText)
    protected TextView doText;

    public HomeWorkBookListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5405);
        // Looks up each annotated id inside itemView only, so every id must exist in the row
        // layout; recycled rows keep these same references.
        ButterKnife.bind(this,itemView);
        AppMethodBeat.o(5405);
    }
}
