/*
 * Binds the child views of a BookCatalogueRecyclerArtsAdapter.ViewHolder and releases them again.
 * The constructor finds each required view in the item view by id and assigns it to the holder
 * field of the same name, and unbind drops its reference to the holder before setting every one of
 * those fields back to null. The ids, field names and view classes are the same as in the
 * BookCatalogueRecyclerAdapter holder binding; only the holder type and trace ids differ.
 */
package com.xh.abrustu.english.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class BookCatalogueRecyclerArtsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BookCatalogueRecyclerArtsAdapter.ViewHolder target;

    @UiThread
    public BookCatalogueRecyclerArtsAdapter$ViewHolder_ViewBinding(BookCatalogueRecyclerArtsAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(4202);
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field when the id is absent
        // from the layout or the view has another class, so all eight views must exist in the item
        // layout.
        target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
        target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
        target.mItemCatalogueLevel = Utils.findRequiredViewAsType(source, R.id.item_catalogue_level, "field 'mItemCatalogueLevel'", TextView.class);
        target.mItemCatalogueDoneTopic = Utils.findRequiredViewAsType(source, R.id.item_catalogue_done_topic, "field 'mItemCatalogueDoneTopic'", TextView.class);
        target.mItemCatalogueAccuracy = Utils.findRequiredViewAsType(source, R.id.item_catalogue_accuracy, "field 'mItemCatalogueAccuracy'", TextView.class);
        target.mItemCatalogueSwitch = Utils.findRequiredViewAsType(source, R.id.item_catalogue_switch, "field 'mItemCatalogueSwitch'", ImageView.class);
        target.mItemCatalogueNum = Utils.findRequiredViewAsType(source, R.id.item_catalogue_num, "field 'mItemCatalogueNum'", TextView.class);
        // The id item_catalogue_switch_for_teacher feeds the field mItemCatalogueSwitchForTea;
        // both names must change together.
        target.mItemCatalogueSwitchForTea = Utils.findRequiredViewAsType(source, R.id.item_catalogue_switch_for_teacher, "field 'mItemCatalogueSwitchForTea'", ImageView.class);
        AppMethodBeat.o(4202);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(4204);
        BookCatalogueRecyclerArtsAdapter.ViewHolder target = this.target;
        // target is nulled on the first unbind, so reaching here with null means a repeat call; o
        // runs before the throw to close the trace pair.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4204);
            throw illegalStateException;
        }
        // Cleared before the fields so a second call stops at the check above instead of running
        // again.
        this.target = null;

        target.mItemArrow = null;
        target.mItemCatalogueName = null;
        target.mItemCatalogueLevel = null;
        target.mItemCatalogueDoneTopic = null;
        target.mItemCatalogueAccuracy = null;
        target.mItemCatalogueSwitch = null;
        target.mItemCatalogueNum = null;
        target.mItemCatalogueSwitchForTea = null;
        AppMethodBeat.o(4204);
    }
}
