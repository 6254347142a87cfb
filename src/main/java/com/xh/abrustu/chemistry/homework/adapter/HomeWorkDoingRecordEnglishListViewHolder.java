/*
 * Holds the views of one English attempt row. ButterKnife looks them up when the holder is
 * constructed, and HomeWorkDoingRecordEnglishAdapter.onBindViewHolder fills them.
 */
package com.xh.abrustu.chemistry.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class HomeWorkDoingRecordEnglishListViewHolder extends RecyclerView.ViewHolder {
    /**
     * The fields are package-private because ButterKnife cannot assign private fields and the
     * adapter in this package writes them directly.
     */
    @BindView(R.id.tv_home_work_doing_time)
    TextView tvHomeWorkDoingTime;

    @BindView(R.id.tv_doing_times)
    TextView tvDoingTimes;

    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;

    @BindView(com.xh.abrutchrank.R.id.tv_accuracy)
    TextView tvAccuracy;

    @BindView(com.xh.common.R.id.tv_score)
    TextView tvScore;

    @BindView(R.id.item_wait_refer)
    TextView waitRefer;

    @BindView(R.id.tv_home_work_type)
    TextView homeWorkType;

    @BindView(R.id.tv_failed_count)
    TextView failedCount;

    @BindView(R.id.item_upload_indicate)
    ImageView mItemUploadIndicate;

    public HomeWorkDoingRecordEnglishListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5413);
        // Binding in the constructor means every @BindView id must exist in the inflated item
        // layout, or creating the holder fails.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5413);
    }
}
