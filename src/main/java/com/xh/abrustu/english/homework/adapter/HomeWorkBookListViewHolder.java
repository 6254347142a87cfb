/*
 * Holds the views of one homework list row, found by ButterKnife when the holder is built. The
 * fields are protected so the adapter in the same package reads them directly.
 */
package com.xh.abrustu.english.homework.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.abrustu.math.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

public class HomeWorkBookListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.nameText)
    protected TextView nameText;
    @BindView(R.id.timeText)
    protected TextView timeText;
    @BindView(R.id.bookNameText)
    protected TextView bookNameText;
    @BindView(R.id.doText)
    protected TextView doText;
    /**
     * These two ids come from the R classes of other modules, not from this module's R.
     */
    @BindView(com.xh.common.R.id.progressBar)
    protected CircleProgressBar progressBar;
    @BindView(com.xh.abrutchrank.R.id.tagText)
    protected TextView tagText;

    public HomeWorkBookListViewHolder(View itemView) {
        super(itemView);
        // Binding must finish in the constructor, because the adapter reads these fields as soon
        // as it gets the holder.
        ButterKnife.bind(this, itemView);
    }
}
