/*
 * Connects CptHeaderViewStyle2's public view fields to the views in its layout and clears them
 * again. The constructor finds each id under source with a type check and assigns the view to the
 * matching field. unbind nulls every bound field and the target reference, and a second call
 * throws.
 */
package com.xh.abrustu.english.competition.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

/**
 * 包 名 ：com.xh.abrustu.english.competition.view
 *
 */
public class CptHeaderViewStyle2_ViewBinding implements Unbinder {
    private CptHeaderViewStyle2 target;

    /**
     * Searches within the view itself for its bound children.
     */
    public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target) {
        this(target, target);
    }

    /**
     * A missing id or a view of another type makes the lookup throw, naming the field in its
     * message.
     */
    public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 target, View source) {
        AppMethodBeat.i(3570);
        this.target = target;

        target.rightNumberText = Utils.findRequiredViewAsType(source, R.id.rightNumberText, "field 'rightNumberText'",TextView.class);
        target.surplusNumberText = Utils.findRequiredViewAsType(source, R.id.surplusNumberText, "field 'surplusNumberText'",TextView.class);
        target.normalLayout = Utils.findRequiredViewAsType(source, R.id.normalLayout, "field 'normalLayout'",ViewGroup.class);
        target.plusTimeLayout = Utils.findRequiredViewAsType(source, R.id.plusTimeLayout, "field 'plusTimeLayout'",ViewGroup.class);
        target.plusDescView = Utils.findRequiredViewAsType(source, R.id.plusDescView, "field 'plusDescView'",ImageView.class);
        AppMethodBeat.o(3570);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3571);
        CptHeaderViewStyle2 target = this.target;
        // A null target means unbind already ran; the trace exit is recorded before throwing.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3571);
            throw e;
        }
        this.target = null;

        // Drops the target's references to its views.
        target.rightNumberText = null;
        target.surplusNumberText = null;
        target.normalLayout = null;
        target.plusTimeLayout = null;
        target.plusDescView = null;

        AppMethodBeat.o(3571);
    }
}
