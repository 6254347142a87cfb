/*
 * Holds the name, expand arrow, selected-count label and select marker of a parent row in the
 * range list, which ButterKnife fills when the holder is constructed.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.DrawableStateView;

public class HomeWorkRangeParentViewHolder extends RecyclerView.ViewHolder {

    /**
     * The fields are package-private so HomeWorkRangeListAdapter and its base-class hook can read
     * them directly.
     */
    @BindView(R.id.tv_section_name)
    TextView tvSectionName;
    @BindView(R.id.image_expand)
    ImageView imageExpand;
    @BindView(R.id.tv_section_count)
    TextView tvSectionCount;
    @BindView(R.id.tv_select_view)
    DrawableStateView tvSelect;

    public HomeWorkRangeParentViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5443);
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5443);
    }
}
