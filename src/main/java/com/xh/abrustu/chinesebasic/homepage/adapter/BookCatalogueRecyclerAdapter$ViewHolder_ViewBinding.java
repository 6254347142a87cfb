// Generated code from Butter Knife. Do not modify!
package com.xh.abrustu.chinesebasic.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.xh.abrustu.math.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Assigns the row views of one BookCatalogueRecyclerAdapter.ViewHolder. The ButterKnife.bind call
 * in the holder's constructor creates one per holder, with the holder's item view as source.
 */
public class BookCatalogueRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookCatalogueRecyclerAdapter.ViewHolder target;

  /**
   * Must run on the main thread. Every id must be present in the inflated item_book_catalogue row,
   * or the lookup throws.
   */
  @UiThread
  public BookCatalogueRecyclerAdapter$ViewHolder_ViewBinding(
      BookCatalogueRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
    target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
    target.mItemCatalogueLevel = Utils.findRequiredViewAsType(source, R.id.item_catalogue_level, "field 'mItemCatalogueLevel'", TextView.class);
    target.mItemCatalogueDoneTopic = Utils.findRequiredViewAsType(source, R.id.item_catalogue_done_topic, "field 'mItemCatalogueDoneTopic'", TextView.class);
    target.mItemCatalogueAccuracy = Utils.findRequiredViewAsType(source, R.id.item_catalogue_accuracy, "field 'mItemCatalogueAccuracy'", TextView.class);
    target.mItemCatalogueSwitch = Utils.findRequiredViewAsType(source, R.id.item_catalogue_switch, "field 'mItemCatalogueSwitch'", ImageView.class);
    target.mItemCatalogueNum = Utils.findRequiredViewAsType(source, R.id.item_catalogue_num, "field 'mItemCatalogueNum'", TextView.class);
    target.mItemCatalogueSwitchForTea = Utils.findRequiredViewAsType(source, R.id.item_catalogue_switch_for_teacher, "field 'mItemCatalogueSwitchForTea'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCatalogueRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemArrow = null;
    target.mItemCatalogueName = null;
    target.mItemCatalogueLevel = null;
    target.mItemCatalogueDoneTopic = null;
    target.mItemCatalogueAccuracy = null;
    target.mItemCatalogueSwitch = null;
    target.mItemCatalogueNum = null;
    target.mItemCatalogueSwitchForTea = null;
  }
}
