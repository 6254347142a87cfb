/*
 * Fills the nine view fields of a HomeWorkDoingRecordListViewHolder from an item view and clears
 * them again. The constructor resolves each id against source and assigns the view to the target.
 * unbind nulls the same fields and the stored target, so a binding can be released only once. A
 * matching AppMethodBeat.i and AppMethodBeat.o brackets each method for Matrix tracing.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class HomeWorkDoingRecordListViewHolder_ViewBinding implements Unbinder {
  private HomeWorkDoingRecordListViewHolder target;

  public HomeWorkDoingRecordListViewHolder_ViewBinding(HomeWorkDoingRecordListViewHolder target,
      View source) {
    AppMethodBeat.i(5436);
    this.target = target;

    // If a view is missing from source, or is of another class than requested, the lookup raises
    // an exception naming the field, so the item layout must provide all nine ids.
    target.tvDoingTimes = Utils.findRequiredViewAsType(source, R.id.tv_doing_times, "field 'tvDoingTimes'", TextView.class);
    target.tvHomeWorkDoingTime = Utils.findRequiredViewAsType(source, R.id.tv_home_work_doing_time, "field 'tvHomeWorkDoingTime'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, com.xh.common.R.id.tv_score, "field 'tvScore'", TextView.class);
    target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
    target.waitRefer = Utils.findRequiredViewAsType(source, R.id.item_wait_refer, "field 'waitRefer'", TextView.class);
    // layoutScore is looked up as a FlexboxLayout, so the view with this id must be one.
    target.layoutScore = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layoutScore'", FlexboxLayout.class);
    AppMethodBeat.o(5436);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5437);
    HomeWorkDoingRecordListViewHolder target = this.target;
    // Throwing when the target is already cleared stops a second unbind. The AppMethodBeat exit is
    // logged first so tracing stays paired.
    if (target == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5437);
      throw ise;
    }
    this.target = null;

    target.tvDoingTimes = null;
    target.tvHomeWorkDoingTime = null;
    target.tvQuestionCount = null;
    target.tvAccuracy = null;
    target.tvRecordTime = null;
    target.tvScore = null;
    target.mItemUploadIndicate = null;
    target.waitRefer = null;
    target.layoutScore = null;
    AppMethodBeat.o(5437);
  }
}
