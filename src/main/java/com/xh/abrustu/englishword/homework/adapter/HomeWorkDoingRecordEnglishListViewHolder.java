/*
 * Holds the views of one English play-record row, which ButterKnife looks up by id and assigns
 * when the constructor runs. The fields are package-private so HomeWorkDoingRecordEnglishAdapter,
 * in the same package, writes to them directly while binding.
 */
package com.xh.abrustu.englishword.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class HomeWorkDoingRecordEnglishListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_home_work_doing_time)TextView tvHomeWorkDoingTime;
    @BindView(R.id.tv_doing_times)TextView tvDoingTimes;
    @BindView(R.id.tv_record_time)TextView tvRecordTime;
    @BindView(com.xh.common.R.id.tv_score)TextView tvScore;
    @BindView(com.xh.abrutchrank.R.id.tv_accuracy)TextView tvAccuracy;
    @BindView(R.id.item_upload_indicate) ImageView mItemUploadIndicate;
    @BindView(R.id.tv_home_work_type) TextView homeWorkType;
    @BindView(R.id.tv_failed_count) TextView failedCount;
    @BindView(R.id.item_wait_refer) TextView waitRefer;
    public HomeWorkDoingRecordEnglishListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5432);
        // Binding must finish here, before the adapter's first bind reads a field. A layout
        // lacking any of these ids makes this call throw.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5432);
    }
}
