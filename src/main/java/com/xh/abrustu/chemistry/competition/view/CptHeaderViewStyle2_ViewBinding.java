/*
 * Binds the five child views of CptHeaderViewStyle2 to its public fields and clears them on
 * unbind. Binding must happen before the header's update methods touch those fields.
 */
package com.xh.abrustu.chemistry.competition.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CptHeaderViewStyle2_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind, which is how a repeated call is detected.
     */
    private CptHeaderViewStyle2 target;

    public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 cptHeaderViewStyle2) {
        // Searches the header's own view tree for the ids.
        this(cptHeaderViewStyle2, cptHeaderViewStyle2);
    }

    public CptHeaderViewStyle2_ViewBinding(CptHeaderViewStyle2 cptHeaderViewStyle2, View view) {
        AppMethodBeat.i(3570);
        this.target = cptHeaderViewStyle2;
        // Each field must exist under the given id and be of the given class, or ButterKnife
        // throws with the quoted field name in its message.
        cptHeaderViewStyle2.rightNumberText = Utils.findRequiredViewAsType(view, R.id.rightNumberText, "field 'rightNumberText'", TextView.class);
        cptHeaderViewStyle2.surplusNumberText = Utils.findRequiredViewAsType(view, R.id.surplusNumberText, "field 'surplusNumberText'", TextView.class);
        cptHeaderViewStyle2.normalLayout = Utils.findRequiredViewAsType(view, R.id.normalLayout, "field 'normalLayout'", ViewGroup.class);
        cptHeaderViewStyle2.plusTimeLayout = Utils.findRequiredViewAsType(view, R.id.plusTimeLayout, "field 'plusTimeLayout'", ViewGroup.class);
        cptHeaderViewStyle2.plusDescView = Utils.findRequiredViewAsType(view, R.id.plusDescView, "field 'plusDescView'", ImageView.class);
        AppMethodBeat.o(3570);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AppMethodBeat.i(3571);
        CptHeaderViewStyle2 cptHeaderViewStyle2 = this.target;
        if (cptHeaderViewStyle2 != null) {
            this.target = null;
            cptHeaderViewStyle2.rightNumberText = null;
            cptHeaderViewStyle2.surplusNumberText = null;
            cptHeaderViewStyle2.normalLayout = null;
            cptHeaderViewStyle2.plusTimeLayout = null;
            cptHeaderViewStyle2.plusDescView = null;
            AppMethodBeat.o(3571);
            return;
        }
        // A second unbind throws, with the trace exit recorded first so the entry and exit calls
        // stay paired.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(3571);
        throw illegalStateException;
    }
}
