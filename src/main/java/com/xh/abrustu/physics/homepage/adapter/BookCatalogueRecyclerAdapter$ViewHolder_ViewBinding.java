/*
 * Fills the eight view fields of a BookCatalogueRecyclerAdapter row holder from the inflated row
 * and releases them on unbind. Lookups go through findRequiredViewAsType, so a missing id or a
 * wrong view type fails at bind time with the field name in the message instead of leaving a null
 * field. unbind may run only once: it nulls its own reference to the holder first, so a second
 * call finds null and throws.
 */
package com.xh.abrustu.physics.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class BookCatalogueRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookCatalogueRecyclerAdapter.ViewHolder target;

  public BookCatalogueRecyclerAdapter$ViewHolder_ViewBinding(
      BookCatalogueRecyclerAdapter.ViewHolder target, View source) {
    AppMethodBeat.i(4179);
    this.target = target;

    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mItemCatalogueLevel = Utils.findRequiredViewAsType(source, R.id.item_catalogue_level, "field 'mItemCatalogueLevel'", TextView.class);
    target.mItemCatalogueDoneTopic = Utils.findRequiredViewAsType(source, R.id.item_catalogue_done_topic, "field 'mItemCatalogueDoneTopic'", TextView.class);
    target.mItemCatalogueAccuracy = Utils.findRequiredViewAsType(source, R.id.item_catalogue_accuracy, "field 'mItemCatalogueAccuracy'", TextView.class);
    target.mItemCatalogueSwitch = Utils.findRequiredViewAsType(source, R.id.item_catalogue_switch, "field 'mItemCatalogueSwitch'", ImageView.class);
    target.mItemCatalogueNum = Utils.findRequiredViewAsType(source, R.id.item_catalogue_num, "field 'mItemCatalogueNum'", TextView.class);
    // mItemCatalogueSwitchForTea is bound to item_catalogue_switch_for_teacher; the field name and
    // the id differ, so search by the id when changing the layout.
    target.mItemCatalogueSwitchForTea = Utils.findRequiredViewAsType(source, R.id.item_catalogue_switch_for_teacher, "field 'mItemCatalogueSwitchForTea'", ImageView.class);
    AppMethodBeat.o(4179);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4180);
    BookCatalogueRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) {
      IllegalStateException exception =  new IllegalStateException("Bindings already cleared.");
      // AppMethodBeat.o is recorded before the throw so each traced i call still has its matching
      // o when unbind fails.
      AppMethodBeat.o(4180);
      throw exception;
    }
    this.target = null;

    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mItemCatalogueLevel = null;
    target.mItemCatalogueDoneTopic = null;
    target.mItemCatalogueAccuracy = null;
    target.mItemCatalogueSwitch = null;
    target.mItemCatalogueNum = null;
    target.mItemCatalogueSwitchForTea = null;
    AppMethodBeat.o(4180);
  }
}
