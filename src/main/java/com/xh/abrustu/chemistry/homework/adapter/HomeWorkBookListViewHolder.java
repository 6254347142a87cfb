/*
 * Holds the six views of one homework row. HomeWorkBookListAdapter reads and writes these
 * protected fields directly while binding.
 */
package com.xh.abrustu.chemistry.homework.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

public class HomeWorkBookListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id. nameText)
    protected TextView nameText;
    @BindView(R.id. bookNameText)
    protected TextView bookNameText;
    @BindView(R.id. timeText)
    protected TextView timeText;
    @BindView(com.xh.abrutchrank.R.id.tagText)
    protected TextView tagText;
    @BindView(R.id. doText)
    protected TextView doText;
    @BindView(com.xh.common.R.id.progressBar)
    protected CircleProgressBar progressBar;


    public HomeWorkBookListViewHolder(View view) {
        super(view);
        AppMethodBeat.i(5391);
        // ButterKnife fills the annotated fields from view here, so the fields are usable only
        // after the constructor returns. The ids come from three different R classes, and all of
        // them must exist in the row layout.
        ButterKnife.bind(this, view);
        AppMethodBeat.o(5391);
    }
}
