/*
 * Holds the six views of one homework list row, bound by ButterKnife when the holder is created.
 * The fields are protected so HomeWorkBookListAdapter, in the same package, can set texts,
 * colours, progress and listeners on each bind.
 */
package com.xh.abrustu.chinesebasic.homework.adapter;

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
    @BindView(R.id.bookNameText)
    protected TextView bookNameText;
    /**
     * The tag and progress bar ids come from other modules' R classes, so the row layout must use
     * those exact ids.
     */
    @BindView(com.xh.abrutchrank.R.id.tagText)
    protected TextView tagText;
    @BindView(com.xh.common.R.id.progressBar)
    protected CircleProgressBar progressBar;
    @BindView(R.id.timeText)
    protected TextView timeText;
    @BindView(R.id.doText)
    protected TextView doText;

    public HomeWorkBookListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5407);
        // Fills the annotated fields from itemView; they are null until this runs, and a missing
        // required id fails here.
        ButterKnife.bind(this,itemView);
        AppMethodBeat.o(5407);
    }
}
