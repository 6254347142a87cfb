/*
 * Binds the four row views of a knowledge-intensify record holder to its fields, and clears them
 * again. The constructor finds each view by id in the row's root view and stores it on the holder.
 * unbind nulls those fields once and refuses a second call. Each method is wrapped in a matching
 * AppMethodBeat.i/o pair that uses the same number.
 */
package com.xh.abrustu.chinese.knowledgegraph.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.knowledgegraph.adapter.KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder;
import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding implements Unbinder {
  private KnowledgeIntensifyRecHolder target;

  @UiThread
  public KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding(
      KnowledgeIntensifyRecHolder target, View source) {
    AppMethodBeat.i(5708);
    this.target = target;

    // A missing id, or a view of a different type, fails here with an exception that names the
    // field, so a layout mismatch shows up as soon as the row is bound.
    target.itemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'itemUploadIndicate'", ImageView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    // tv_accuracy is resolved through the com.xh.abrutchrank R class, while the other three ids
    // come from the math module's R.
    target.tvAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvTimeConsume = Utils.findRequiredViewAsType(source, R.id.tv_time_consume, "field 'tvTimeConsume'", TextView.class);
    AppMethodBeat.o(5708);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(5710);
    KnowledgeIntensifyRecHolder target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The exit marker runs before the throw so that the trace's enter and exit stay paired.
      AppMethodBeat.o(5710);
      throw e;
    } else {
      // target is cleared first, so any later unbind takes the exception branch.
      this.target = null;
      target.itemUploadIndicate = null;
      target.itemTime = null;
      target.tvAccuracy = null;
      target.tvTimeConsume = null;
      AppMethodBeat.o(5710);
    }
  }
}
