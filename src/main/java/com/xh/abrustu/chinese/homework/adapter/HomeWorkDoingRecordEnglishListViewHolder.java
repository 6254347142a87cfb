/*
 * Holds the views of one English record row, which ButterKnife fills from itemView when the holder
 * is built and the adapter then sets on each bind.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.abrustu.math.R;

public class HomeWorkDoingRecordEnglishListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields stay package-visible because ButterKnife assigns them directly from outside the
     * class.
     */
    @BindView(R.id.tv_failed_count)
    TextView failedCount;

    @BindView(R.id.tv_doing_times)
    TextView tvDoingTimes;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(com.xh.common.R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.item_wait_refer)
    TextView waitRefer;

    @BindView(R.id.tv_home_work_doing_time)
    TextView tvHomeWorkDoingTime;
    @BindView(R.id.tv_home_work_type)
    TextView homeWorkType;
    @BindView(com.xh.abrutchrank.R.id.tv_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.item_upload_indicate)
    ImageView mItemUploadIndicate;


    public HomeWorkDoingRecordEnglishListViewHolder(@NonNull View itemView) {
        super(itemView);
        // Binding runs in the constructor, so the fields are set before the adapter first uses the
        // holder.
        ButterKnife.bind(this,itemView);
    }
}
