/*
 * Holds the views of one English record row. ButterKnife fills the annotated fields from the item
 * view when the holder is constructed, and HomeWorkDoingRecordEnglishAdapter reads them during
 * binding.
 */
package com.xh.abrustu.chinesebasic.homework.adapter;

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
     * The fields stay package-private so that the binding code ButterKnife generates can assign
     * them. The ids come from three modules' R classes.
     */
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(com.xh.common.R.id.tv_score)
    TextView tvScore;
    @BindView(com.xh.abrutchrank.R.id.tv_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.tv_doing_times)
    TextView tvDoingTimes;
    @BindView(R.id.tv_home_work_doing_time)
    TextView tvHomeWorkDoingTime;
    @BindView(R.id.item_upload_indicate)
    ImageView mItemUploadIndicate;
    @BindView(R.id.item_wait_refer)
    TextView waitRefer;

    @BindView(R.id.tv_home_work_type)
    TextView homeWorkType;
    @BindView(R.id.tv_failed_count)
    TextView failedCount;

    public HomeWorkDoingRecordEnglishListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5420);
        // Binding runs after super so that itemView is already set. A layout lacking any annotated
        // id fails here.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5420);
    }
}
