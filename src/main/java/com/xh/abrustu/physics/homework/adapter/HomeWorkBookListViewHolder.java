/*
 * Holds the views of one homework row for HomeWorkBookListAdapter. ButterKnife.bind in the
 * constructor fills every @BindView field from itemView, so the fields are set before the
 * adapter's first bind. The fields are protected, so the adapter in the same package reads them
 * directly.
 */
package com.xh.abrustu.physics.homework.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

public class HomeWorkBookListViewHolder extends RecyclerView.ViewHolder {
    /**
     * The ids come from several R classes, and each one must exist in the row layout for the bind
     * to succeed.
     */
    @BindView(com.xh.abrutchrank.R.id.tagText)
    protected TextView tagText;
    @BindView(R.id.nameText)
    protected TextView nameText;
    @BindView(R.id.bookNameText)
    protected TextView bookNameText;
    @BindView(R.id.timeText)
    protected TextView timeText;
    @BindView(R.id.doText)
    protected TextView doText;
    @BindView(com.xh.common.R.id.progressBar)
    protected CircleProgressBar progressBar;

    public HomeWorkBookListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5367);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5367);
    }
}
