/*
 * Connects the six annotated views of a TestHistoryListViewHolder to its fields and later releases
 * them. The constructor finds each id under the source view, casts it to TextView or ImageView and
 * stores it in the holder. unbind nulls all six fields and the stored target, so a binding can be
 * released only once.
 */
package com.xh.abrustu.englishword.exam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding implements Unbinder {
  private TestHistoryListAdapter.TestHistoryListViewHolder target;

  public TestHistoryListAdapter$TestHistoryListViewHolder_ViewBinding(
      TestHistoryListAdapter.TestHistoryListViewHolder target, View source) {
    AppMethodBeat.i(3780);
    this.target = target;

    // Each lookup fails if the id is missing under source or has another type; the quoted field
    // name is used in that error message.
    target.itemGameIndex = Utils.findRequiredViewAsType(source, R.id.item_game_index, "field 'itemGameIndex'", TextView.class);
    target.itemGameSubmitTime = Utils.findRequiredViewAsType(source, R.id.item_game_submit_time, "field 'itemGameSubmitTime'", TextView.class);
    target.itemGameScore = Utils.findRequiredViewAsType(source, R.id.item_game_score, "field 'itemGameScore'", TextView.class);
    target.itemGameResult = Utils.findRequiredViewAsType(source, R.id.item_game_result, "field 'itemGameResult'", TextView.class);
    // The layout id tv_wait_refer feeds the field waitRefer, so the id and field names differ
    // here.
    target.waitRefer = Utils.findRequiredViewAsType(source, R.id.tv_wait_refer, "field 'waitRefer'", TextView.class);
    target.mItemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'mItemUploadIndicate'", ImageView.class);
    AppMethodBeat.o(3780);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3783);
    TestHistoryListAdapter.TestHistoryListViewHolder target = this.target;
    // Reached on a repeated unbind; the trace bracket is closed with o before the exception leaves
    // the method.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3783);
      throw e;
    }
    this.target = null;

    // Nulling the fields lets the holder stop holding on to its views; after this the holder's
    // view fields must not be used.
    target.itemGameIndex = null;
    target.itemGameSubmitTime = null;
    target.itemGameScore = null;
    target.itemGameResult = null;
    target.waitRefer = null;
    target.mItemUploadIndicate = null;
    AppMethodBeat.o(3783);
  }
}
