/*
 * Fills the four view fields of KnowledgeIntensifyRecHolder from an item view and clears them
 * again on unbind. The constructor looks up each id under the source view and stops with an error
 * if a view is missing or has the wrong type. After unbind, the binding cannot be used again.
 */
package com.xh.abrustu.math.knowledgegraph.adapter;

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
    AppMethodBeat.i(5706);
    this.target = target;

    // findRequiredViewAsType throws if the id is not found or the view is not of the given class.
    // The quoted field name is used only in that error message.
    target.itemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'itemUploadIndicate'", ImageView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvTimeConsume = Utils.findRequiredViewAsType(source, R.id.tv_time_consume, "field 'tvTimeConsume'", TextView.class);
    AppMethodBeat.o(5706);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(5708);
    KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace exit call runs before the throw so that the enter call at the top of unbind
      // stays paired.
      AppMethodBeat.o(5708);
      throw e;
    }
    this.target = null;

    target.itemUploadIndicate = null;
    target.itemTime = null;
    target.tvAccuracy = null;
    target.tvTimeConsume = null;
    AppMethodBeat.o(5708);
  }
}
