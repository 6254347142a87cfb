/*
 * Wires a HomeWorkDoingRecordEnglishListViewHolder to nine views of an item view and later
 * releases them. The constructor finds each view in source by id and stores it in the matching
 * target field. unbind clears the same fields and the stored target, so each binding can be
 * released only once. A matching AppMethodBeat.i and AppMethodBeat.o number brackets each method
 * for Matrix tracing.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class HomeWorkDoingRecordEnglishListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private HomeWorkDoingRecordEnglishListViewHolder target;

  public HomeWorkDoingRecordEnglishListViewHolder_ViewBinding(
      HomeWorkDoingRecordEnglishListViewHolder target, View source) {
    AppMethodBeat.i(5433);
    this.target = target;

    // Each lookup throws, naming the field, if source has no view with this id or the view is not
    // of the given class.
    target.tvDoingTimes = Utils.findRequiredViewAsType(source, R.id.tv_doing_times, "field 'tvDoingTimes'", TextView.class);
    target.tvHomeWorkDoingTime = Utils.findRequiredViewAsType(source, R.id.tv_home_work_doing_time, "field 'tvHomeWorkDoingTime'", TextView.class);
    // This id and the tv_score id come from other modules' R classes.
    target.tvAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, com.xh.common.R.id.tv_score, "field 'tvScore'", TextView.class);
    target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
    target.homeWorkType = Utils.findRequiredViewAsType(source, R.id.tv_home_work_type, "field 'homeWorkType'", TextView.class);
    target.failedCount = Utils.findRequiredViewAsType(source, R.id.tv_failed_count, "field 'failedCount'", TextView.class);
    target.waitRefer = Utils.findRequiredViewAsType(source, R.id.item_wait_refer, "field 'waitRefer'", TextView.class);
    AppMethodBeat.o(5433);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5434);
    HomeWorkDoingRecordEnglishListViewHolder target = this.target;
    // A second unbind finds the target null and throws. AppMethodBeat.o runs before the throw so
    // the trace pair stays balanced.
    if (target == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5434);
      throw ise;
    }
    this.target = null;

    target.tvDoingTimes = null;
    target.tvHomeWorkDoingTime = null;
    target.tvAccuracy = null;
    target.tvRecordTime = null;
    target.tvScore = null;
    target.mItemUploadIndicate = null;
    target.homeWorkType = null;
    target.failedCount = null;
    target.waitRefer = null;
    AppMethodBeat.o(5434);
  }
}
