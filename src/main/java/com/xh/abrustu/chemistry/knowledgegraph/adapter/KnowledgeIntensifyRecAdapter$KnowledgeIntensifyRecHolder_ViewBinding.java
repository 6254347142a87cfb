/*
 * Connects a KnowledgeIntensifyRecHolder to the four views of its row layout and later drops those
 * links. The constructor looks up each view once under the given source view and writes it into
 * the matching holder field. unbind clears the same fields and may be called only once for each
 * binding object.
 */
package com.xh.abrustu.chemistry.knowledgegraph.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding implements Unbinder {
  private KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target;

  @UiThread
  public KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding(
      KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target, View source) {
      AppMethodBeat.i(5628);
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view has another class, so these fields are never left null here.
    target.itemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'itemUploadIndicate'", ImageView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvTimeConsume = Utils.findRequiredViewAsType(source, R.id.tv_time_consume, "field 'tvTimeConsume'", TextView.class);
      AppMethodBeat.o(5628);
  }

  @Override
  @CallSuper
  public void unbind() {
      AppMethodBeat.i(5629);
    KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target = this.target;
    // A second unbind ends here, and the AppMethodBeat.o call comes before the throw so it stays
    // paired with the opening i call.
    if (target == null) {
      AppMethodBeat.o(5629);
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.itemUploadIndicate = null;
    target.itemTime = null;
    target.tvAccuracy = null;
    target.tvTimeConsume = null;
      AppMethodBeat.o(5629);
  }
}
