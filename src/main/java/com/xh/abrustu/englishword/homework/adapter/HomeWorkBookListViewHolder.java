/*
 * Holds the six views of one homework list row, bound by id with ButterKnife when the holder is
 * created, so the adapter can fill them on every bind.
 */
package com.xh.abrustu.englishword.homework.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.progressbar.CircleProgressBar;

/**
 * Description :练习册列表
 */
public class HomeWorkBookListViewHolder extends RecyclerView.ViewHolder{

    /**
     * The fields are package-visible so HomeWorkBookListAdapter sets them directly; the tag and
     * progress ids come from other modules' R classes.
     */
    @BindView(R.id.nameText)
    protected TextView nameText;
    @BindView(R.id.doText)
    protected TextView doText;
    @BindView(R.id.timeText)
    protected TextView timeText;
    @BindView(R.id.bookNameText)
    protected TextView bookNameText;
    @BindView(com.xh.abrutchrank.R.id.tagText)
    protected TextView tagText;
    @BindView(com.xh.common.R.id.progressBar)
    protected CircleProgressBar progressBar;

    public HomeWorkBookListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5403);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5403);
    }
}
