/*
 * Holds the single title view of a child row in the range list, which ButterKnife binds in the
 * constructor.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateTextView;

public class HomeWorkRangeChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private so HomeWorkRangeListAdapter can set its text and selected state.
     */
    @BindView(R.id.tv_title_name)
    DrawableStateTextView tvTitleName;

    public HomeWorkRangeChildViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5440);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5440);
    }
}
