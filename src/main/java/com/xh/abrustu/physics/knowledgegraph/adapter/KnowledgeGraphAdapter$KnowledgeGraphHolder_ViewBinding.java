/*
 * Binds the six views of one KnowledgeGraphHolder row by id in the constructor and clears them in
 * unbind, following ButterKnife's Unbinder contract.
 */
package com.xh.abrustu.physics.knowledgegraph.adapter;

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

    public KnowledgeGraphAdapter$KnowledgeGraphHolder_ViewBinding(KnowledgeGraphAdapter.KnowledgeGraphHolder target, View source) {
        // Each lookup throws, naming the field, if the id is missing from the row layout or the
        // view has another type, so the layout and these ids must change together.
        AppMethodBeat.i(5690);
        this.target = target;
        target.mItemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'mItemArrow'", ImageView.class);
        target.mItemCatalogueName = Utils.findRequiredViewAsType(source, R.id.item_catalogue_name, "field 'mItemCatalogueName'", TextView.class);
        target.mItemCatalogueRateChange = Utils.findRequiredViewAsType(source, R.id.item_catalogue_rate_change, "field 'mItemCatalogueRateChange'", TextView.class);
        target.mItemCatalogueRateProgress = Utils.findRequiredViewAsType(source, R.id.item_catalogue_rate_progress, "field 'mItemCatalogueRateProgress'", ProgressBar.class);
        target.mItemCatalogueRate = Utils.findRequiredViewAsType(source, R.id.item_catalogue_rate, "field 'mItemCatalogueRate'", TextView.class);
        target.mItemCatalogueRightArrow = Utils.findRequiredViewAsType(source, R.id.item_catalogue_right_arrow, "field 'mItemCatalogueRightArrow'", ImageView.class);
        AppMethodBeat.o(5690);
    }

    @Override
    public void unbind() {
        // A second unbind throws because target was nulled by the first; the fields are cleared so
        // the holder keeps no view references afterwards.
        AppMethodBeat.i(5693);
        KnowledgeGraphAdapter.KnowledgeGraphHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5693);
            throw illegalStateException;
        }
        this.target = null;

        target.mItemArrow = null;
        target.mItemCatalogueName = null;
        target.mItemCatalogueRateChange = null;
        target.mItemCatalogueRateProgress = null;
        target.mItemCatalogueRate = null;
        target.mItemCatalogueRightArrow = null;
        AppMethodBeat.o(5693);
    }
}
