/*
 * Binds the four view fields of a KnowledgeIntensifyRecHolder to views found under a row root, and
 * later releases them. The constructor looks each field up by id and writes it straight into the
 * holder, so those fields must stay non-private. unbind then nulls them, and it can succeed only
 * once per binding.
 */
package com.xh.abrustu.englishword.knowledgegraph.adapter;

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
  public KnowledgeIntensifyRecAdapter$KnowledgeIntensifyRecHolder_ViewBinding(KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target,
      View source) {
    AppMethodBeat.i(5706);
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the requested
    // class, so a layout missing any of these four ids fails here rather than later.
    target.itemUploadIndicate = Utils.findRequiredViewAsType(source, R.id.item_upload_indicate, "field 'itemUploadIndicate'", ImageView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    target.tvTimeConsume = Utils.findRequiredViewAsType(source, R.id.tv_time_consume, "field 'tvTimeConsume'", TextView.class);
    AppMethodBeat.o(5706);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(5707);
    KnowledgeIntensifyRecAdapter.KnowledgeIntensifyRecHolder target = this.target;
    // The exit trace call comes before the throw so that the entry call still has its partner on a
    // second unbind.
    if (target == null) {
      IllegalStateException err = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5707);
      throw err;}
    this.target = null;

    target.itemUploadIndicate = null;
    target.itemTime = null;
    target.tvAccuracy = null;
    target.tvTimeConsume = null;
    AppMethodBeat.o(5707);
  }
}
