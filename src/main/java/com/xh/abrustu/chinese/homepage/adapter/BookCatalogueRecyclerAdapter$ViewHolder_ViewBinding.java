/*
 * Connects BookCatalogueRecyclerAdapter.ViewHolder to its row views. The constructor looks up
 * eight views in source by id and stores them in the holder's fields, and unbind clears them so
 * the holder keeps no views after release.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class BookCatalogueRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookCatalogueRecyclerAdapter.ViewHolder target;

  @UiThread
  public BookCatalogueRecyclerAdapter$ViewHolder_ViewBinding(BookCatalogueRecyclerAdapter.ViewHolder target,
      View source) {
    AppMethodBeat.i(4181);
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row layout
    // or the view has another type, so the item layout must define all eight ids.
    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mItemCatalogueLevel = Utils.findRequiredViewAsType(source, R.id.item_catalogue_level, "field 'mItemCatalogueLevel'", TextView.class);
    target.mItemCatalogueDoneTopic = Utils.findRequiredViewAsType(source, R.id.item_catalogue_done_topic, "field 'mItemCatalogueDoneTopic'", TextView.class);
    target.mItemCatalogueAccuracy = Utils.findRequiredViewAsType(source, R.id.item_catalogue_accuracy, "field 'mItemCatalogueAccuracy'", TextView.class);
    target.mItemCatalogueSwitch = Utils.findRequiredViewAsType(source, R.id.item_catalogue_switch, "field 'mItemCatalogueSwitch'", ImageView.class);
    target.mItemCatalogueNum = Utils.findRequiredViewAsType(source, R.id.item_catalogue_num, "field 'mItemCatalogueNum'", TextView.class);
    // mItemCatalogueSwitchForTea is bound from item_catalogue_switch_for_teacher, an ImageView
    // separate from the one at item_catalogue_switch.
    target.mItemCatalogueSwitchForTea = Utils.findRequiredViewAsType(source, R.id.item_catalogue_switch_for_teacher, "field 'mItemCatalogueSwitchForTea'", ImageView.class);
    AppMethodBeat.o(4181);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(4182);
    BookCatalogueRecyclerAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException; AppMethodBeat.o runs first, so the trace
    // pair still closes.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4182);
      throw localIllegalStateException;
    }
    // The binding's own reference is cleared before the fields, so the guard above trips on any
    // later call.
    this.target = null;

    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mItemCatalogueLevel = null;
    target.mItemCatalogueDoneTopic = null;
    target.mItemCatalogueAccuracy = null;
    target.mItemCatalogueSwitch = null;
    target.mItemCatalogueNum = null;
    target.mItemCatalogueSwitchForTea = null;
    AppMethodBeat.o(4182);
  }
}
