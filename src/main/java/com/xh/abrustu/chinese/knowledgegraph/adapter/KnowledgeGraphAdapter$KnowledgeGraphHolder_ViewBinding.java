/*
 * Binds and releases the six view fields of a KnowledgeGraphHolder in the ButterKnife binding
 * style: the constructor looks up each id in the row view and stores the view on the holder, and
 * unbind sets them back to null. An instance binds once and can be unbound once.
 */
package com.xh.abrustu.chinese.knowledgegraph.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class KnowledgeGraphAdapter$KnowledgeGraphHolder_ViewBinding implements Unbinder {
  private KnowledgeGraphAdapter.KnowledgeGraphHolder target;

  public KnowledgeGraphAdapter$KnowledgeGraphHolder_ViewBinding(KnowledgeGraphAdapter.KnowledgeGraphHolder target,
      View source) {
    AppMethodBeat.i(5700);
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from source or the view has another type, so the row layout must contain all six ids with
    // these view classes.
    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mItemCatalogueRateChange = Utils.findRequiredViewAsType(source, R.id.item_catalogue_rate_change, "field 'mItemCatalogueRateChange'", TextView.class);
    target.mItemCatalogueRateProgress = Utils.findRequiredViewAsType(source, R.id.item_catalogue_rate_progress, "field 'mItemCatalogueRateProgress'", ProgressBar.class);
    target.mItemCatalogueRate = Utils.findRequiredViewAsType(source, R.id.item_catalogue_rate, "field 'mItemCatalogueRate'", TextView.class);
    target.mItemCatalogueRightArrow = Utils.findRequiredViewAsType(source, R.id.item_catalogue_right_arrow, "field 'mItemCatalogueRightArrow'", ImageView.class);
    AppMethodBeat.o(5700);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(5701);
    KnowledgeGraphAdapter.KnowledgeGraphHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5701);
      throw e;
    } else {
      // target is cleared first, which marks the binding as released before the holder's fields
      // are nulled.
      this.target = null;

      target.mItemArrow = null;
      target.mItemCatalogueName = null;
      target.mItemCatalogueRateChange = null;
      target.mItemCatalogueRateProgress = null;
      target.mItemCatalogueRate = null;
      target.mItemCatalogueRightArrow = null;
      AppMethodBeat.o(5701);
    }
  }
}
