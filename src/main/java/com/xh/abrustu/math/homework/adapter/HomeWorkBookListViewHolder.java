/*
 * Holds the six views of one homework row, found by their ids and assigned by ButterKnife.bind in
 * the constructor. HomeWorkBookListAdapter reads these protected fields directly while binding.
 */
package com.xh.abrustu.math.homework.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

public class HomeWorkBookListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.progressBar)
    protected CircleProgressBar progressBar;
    @BindView(R.id.timeText)
    protected TextView timeText;
    @BindView(R.id.nameText)
    protected TextView nameText;
    @BindView(R.id.doText)
    protected TextView doText;
    @BindView(R.id.tagText)
    protected TextView tagText;
    @BindView(R.id.bookNameText)
    protected TextView bookNameText;

    public HomeWorkBookListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5396);
        // Must run before the adapter touches any field; until then all six fields are null.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5396);
    }
}
