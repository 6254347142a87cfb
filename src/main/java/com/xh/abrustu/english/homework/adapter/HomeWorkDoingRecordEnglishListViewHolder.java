/*
 * Holds the views of one English practice-record row: the constructor has ButterKnife fill the
 * annotated fields from itemView, and HomeWorkDoingRecordEnglishAdapter then writes text, colors,
 * visibility and listeners into them on each bind.
 */
package com.xh.abrustu.english.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.abrustu.math.R;

/**
 * description 列表ViewHolder
 */
public class HomeWorkDoingRecordEnglishListViewHolder extends RecyclerView.ViewHolder {
    /**
     * The ids come from three R classes, so the inflated row layout must contain all of them; the
     * fields are package-private so the generated binder and the adapter in this package can reach
     * them.
     */
    @BindView(com.xh.abrutchrank.R.id.tv_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.tv_doing_times)
    TextView tvDoingTimes;
    @BindView(R.id.tv_home_work_doing_time)
    TextView tvHomeWorkDoingTime;
    @BindView(com.xh.abrutchrank.R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(com.xh.common.R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.item_wait_refer)
    TextView waitRefer;
    @BindView(R.id.item_upload_indicate)
    ImageView mItemUploadIndicate;
    @BindView(R.id.tv_home_work_type)
    TextView homeWorkType;
    @BindView(R.id.tv_failed_count)
    TextView failedCount;

    public HomeWorkDoingRecordEnglishListViewHolder(View itemView) {
        super(itemView);
        // Must run here, before the adapter's first onBindViewHolder reads any field.
        ButterKnife.bind(this, itemView);
    }
}
