/*
 * Wires up the four row views of KnowledgeIntensifyRecHolder and releases them again. The
 * constructor looks up each view by id in the inflated row and stores it on the holder. unbind
 * clears those fields. ButterKnife.bind in the holder's constructor creates this class, so the
 * fields are filled before the holder finishes constructing.
 */
package com.xh.abrustu.biology.knowledgegraph.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding implements Unbinder {
  private KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target;

  @UiThread
  public KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding(KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target,
      View source) {
    // Each exit from this method passes the same id to AppMethodBeat.o that was given to i here,
    // so the trace markers stay paired.
    AppMethodBeat.i(5703);
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // row or the view has another type, so a layout mismatch shows up when the row is bound, not
    // later as a null.
    target.itemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'itemUploadIndicate'", ImageView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvTimeConsume = Utils.findRequiredViewAsType(source, R.id.tv_time_consume, "field 'tvTimeConsume'", TextView.class);
    AppMethodBeat.o(5703);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5704);
    KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target = this.target;
    // A second unbind finds target already null and throws. The closing trace marker is written
    // before the throw so the pair still matches.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5704);
      throw exception;
    }
    this.target = null;

    target.itemUploadIndicate = null;
    target.itemTime = null;
    target.tvAccuracy = null;
    target.tvTimeConsume = null;
    AppMethodBeat.o(5704);
  }
}
