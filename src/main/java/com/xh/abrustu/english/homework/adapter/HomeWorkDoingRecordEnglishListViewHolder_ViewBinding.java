/*
 * Looks up nine text and image views of a homework doing-record row by id and stores them on
 * HomeWorkDoingRecordEnglishListViewHolder. unbind() clears them again and can run only once per
 * binding.
 */
package com.xh.abrustu.english.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.xh.abrustu.math.R;

/**
 * Binds the views and clicks of HomeWorkDoingRecordEnglishListViewHolder (butterknife binding, as its annotation processor makes it).
 */
public class HomeWorkDoingRecordEnglishListViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; the null left behind is what makes a second unbind throw.
   */
  private HomeWorkDoingRecordEnglishListViewHolder target;

  @UiThread
  public HomeWorkDoingRecordEnglishListViewHolder_ViewBinding(HomeWorkDoingRecordEnglishListViewHolder target) {
    this(target, null);
  }

  /**
   * source is the row's root view. A missing id or a view of another class makes
   * findRequiredViewAsType throw IllegalStateException naming the field from its quoted
   * description.
   */
  @UiThread
  public HomeWorkDoingRecordEnglishListViewHolder_ViewBinding(final HomeWorkDoingRecordEnglishListViewHolder target, View source) {
    this.target = target;
    // tv_accuracy and tv_record_time come from com.xh.abrutchrank.R and tv_score from
    // com.xh.common.R; the rest come from this module's R. The row layout must carry ids from all
    // three.
    target.tvAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvDoingTimes = Utils.findRequiredViewAsType(source, R.id.tv_doing_times, "field 'tvDoingTimes'", TextView.class);
    target.tvHomeWorkDoingTime = Utils.findRequiredViewAsType(source, R.id.tv_home_work_doing_time, "field 'tvHomeWorkDoingTime'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, com.xh.common.R.id.tv_score, "field 'tvScore'", TextView.class);
    target.waitRefer = Utils.findRequiredViewAsType(source, R.id.item_wait_refer, "field 'waitRefer'", TextView.class);
    target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
    target.homeWorkType = Utils.findRequiredViewAsType(source, R.id.tv_home_work_type, "field 'homeWorkType'", TextView.class);
    target.failedCount = Utils.findRequiredViewAsType(source, R.id.tv_failed_count, "field 'failedCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkDoingRecordEnglishListViewHolder target = this.target;
    // The binder's reference is nulled before the fields are, so calling unbind a second time
    // throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here. A field added there needs a matching
    // line, or the holder keeps its view after unbinding.
    target.tvAccuracy = null;
    target.tvDoingTimes = null;
    target.tvHomeWorkDoingTime = null;
    target.tvRecordTime = null;
    target.tvScore = null;
    target.waitRefer = null;
    target.mItemUploadIndicate = null;
    target.homeWorkType = null;
    target.failedCount = null;
  }
}
