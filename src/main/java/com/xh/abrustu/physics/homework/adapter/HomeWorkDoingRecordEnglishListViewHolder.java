/*
 * Holds the views of one English play-record row. ButterKnife.bind in the constructor fills the
 * annotated fields from the item view, and HomeWorkDoingRecordEnglishAdapter writes into them on
 * each bind. The fields are package-private so that the generated binding class can assign them.
 */
package com.xh.abrustu.physics.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class HomeWorkDoingRecordEnglishListViewHolder extends RecyclerView.ViewHolder {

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
    @BindView(R.id.tv_home_work_type)
    TextView homeWorkType;
    @BindView(R.id.tv_failed_count)
    TextView failedCount;
    @BindView(R.id.item_wait_refer)
    TextView waitRefer;
    @BindView(R.id.item_upload_indicate)
    ImageView mItemUploadIndicate;

    public HomeWorkDoingRecordEnglishListViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(5375);
        // Binding runs once per holder before any bind call reads the fields. A required id
        // missing from the layout makes it throw.
        ButterKnife.bind(this, itemView);
        AppMethodBeat.o(5375);
    }
}
