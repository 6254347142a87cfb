/*
 * Binds the child views of a BookCatalogueRecyclerAdapter.ViewHolder and releases them again. The
 * constructor looks up each required view in the item view by id and stores it in the holder field
 * of the same name, and unbind first drops its own reference to the holder and then sets each of
 * those fields back to null. The holder's fields are filled only while this binding is live, and
 * unbind works once; a second call throws IllegalStateException.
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

public class BookCatalogueRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BookCatalogueRecyclerAdapter.ViewHolder target;

    @UiThread
    public BookCatalogueRecyclerAdapter$ViewHolder_ViewBinding(BookCatalogueRecyclerAdapter.ViewHolder target, View source) {
        AppMethodBeat.i(4176);
        this.target = target;

        // All eight ids come from com.xh.abrustu.math.R; findRequiredViewAsType throws
        // IllegalStateException quoting the field name if a view is missing or of another class,
        // so the item layout must contain all of them.
        target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
        target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
        target.mItemCatalogueLevel = Utils.findRequiredViewAsType(source, R.id.item_catalogue_level, "field 'mItemCatalogueLevel'", TextView.class);
        target.mItemCatalogueDoneTopic = Utils.findRequiredViewAsType(source, R.id.item_catalogue_done_topic, "field 'mItemCatalogueDoneTopic'", TextView.class);
        target.mItemCatalogueAccuracy = Utils.findRequiredViewAsType(source, R.id.item_catalogue_accuracy, "field 'mItemCatalogueAccuracy'", TextView.class);
        target.mItemCatalogueSwitch = Utils.findRequiredViewAsType(source, R.id.item_catalogue_switch, "field 'mItemCatalogueSwitch'", ImageView.class);
        target.mItemCatalogueNum = Utils.findRequiredViewAsType(source, R.id.item_catalogue_num, "field 'mItemCatalogueNum'", TextView.class);
        // The id item_catalogue_switch_for_teacher feeds the field mItemCatalogueSwitchForTea, so
        // a rename on either side must be mirrored here.
        target.mItemCatalogueSwitchForTea = Utils.findRequiredViewAsType(source, R.id.item_catalogue_switch_for_teacher, "field 'mItemCatalogueSwitchForTea'", ImageView.class);
        AppMethodBeat.o(4176);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(4178);
        BookCatalogueRecyclerAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran; o is recorded before throwing so the trace pair
        // stays balanced.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4178);
            throw illegalStateException;
        }
        // Cleared before the fields so a repeated call stops at the check above.
        this.target = null;

        target.mItemArrow = null;
        target.mItemCatalogueName = null;
        target.mItemCatalogueLevel = null;
        target.mItemCatalogueDoneTopic = null;
        target.mItemCatalogueAccuracy = null;
        target.mItemCatalogueSwitch = null;
        target.mItemCatalogueNum = null;
        target.mItemCatalogueSwitchForTea = null;
        AppMethodBeat.o(4178);
    }
}
