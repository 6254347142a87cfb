/*
 * Holds nine views of a list item, which ButterKnife fills as soon as the holder is constructed,
 * so adapters can read them directly through the public fields.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class HomeWorkDoingRecordListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_doing_times)
    public TextView tvDoingTimes;
    @BindView(R.id.tv_home_work_doing_time)
    public TextView tvHomeWorkDoingTime;
    @BindView(R.id.tv_question_count)
    public TextView tvQuestionCount;
    /**
     * The ids for tvAccuracy and tvScore come from other modules' R classes, but the item layout
     * must still contain them.
     */
    @BindView(com.xh.abrutchrank.R.id.tv_accuracy)
    public TextView tvAccuracy;
    @BindView(R.id.tv_record_time)
    public TextView tvRecordTime;
    @BindView(com.xh.common.R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.item_upload_indicate)
    public ImageView mItemUploadIndicate;
    @BindView(R.id.item_wait_refer)
    public TextView waitRefer;
    @BindView(R.id.layout_score)
    public FlexboxLayout layoutScore;


    public HomeWorkDoingRecordListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5435);
        // Binding runs in the constructor, so every field is set before any adapter code touches
        // the holder. A missing id makes construction fail.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5435);
    }
}
