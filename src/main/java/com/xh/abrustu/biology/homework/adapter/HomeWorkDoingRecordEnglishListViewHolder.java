package com.xh.abrustu.biology.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

/**
 * The type Home work doing record english list view holder.
 */
public class HomeWorkDoingRecordEnglishListViewHolder extends RecyclerView.ViewHolder {

  /**
   * record_time
   */
  @BindView(R.id.tv_record_time)
  TextView tvRecordTime;
  /**
   * 得分
   */
  @BindView(com.xh.common.R.id.tv_score)
  TextView tvScore;
  /**
   * 正确率
   */
  @BindView(com.xh.abrutchrank.R.id.tv_accuracy)
  TextView tvAccuracy;
  /**
   * 第几篇的数值
   */
  @BindView(R.id.tv_doing_times)
  TextView tvDoingTimes;
  /**
   * 完成日期
   */
  @BindView(R.id.tv_home_work_doing_time)
  TextView tvHomeWorkDoingTime;
  /**
   * 完成待复核
   */
  @BindView(R.id.item_wait_refer)
  TextView waitRefer;
  /**
   * tv_home_work_type
   */
  @BindView(R.id.tv_home_work_type)
  TextView homeWorkType;
  /**
   * tv_failed_count
   */
  @BindView(R.id.tv_failed_count)
  TextView failedCount;
  /**
   * The adapter shows this only for upload statuses 2, 3 and 4 and attaches the upload click
   * there.
   */
  @BindView(R.id.item_upload_indicate)
  ImageView mItemUploadIndicate;

  /**
   * Instantiates a new Home work doing record english list view holder.
   *
   * @param view the view
   */
  public HomeWorkDoingRecordEnglishListViewHolder(View view) {
    // super must run first to set itemView. bind then fills every @BindView field and throws if a
    // required view is absent, so these fields must not be private.
    super(view);
    AppMethodBeat.i(5423);
    ButterKnife.bind(this, view);
    AppMethodBeat.o(5423);
  }
}
