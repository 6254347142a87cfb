/*
 * Binds the child views of CptHeaderViewStyle1 to its annotated fields by looking up each id under
 * a root view, and unbind clears those fields again. The binding holds its target until unbind,
 * which may run once; a second call throws.
 */
package com.xh.abrustu.chemistry.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CptHeaderViewStyle1_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind, which uses null here to detect a repeated call.
     */
    private CptHeaderViewStyle1 target;

    public CptHeaderViewStyle1_ViewBinding(CptHeaderViewStyle1 cptHeaderViewStyle1) {
        // Uses the header itself as the root, so the ids are searched among its own inflated
        // children.
        this(cptHeaderViewStyle1, cptHeaderViewStyle1);
    }

    public CptHeaderViewStyle1_ViewBinding(CptHeaderViewStyle1 cptHeaderViewStyle1, View view) {
        AppMethodBeat.i(3558);
        this.target = cptHeaderViewStyle1;
        // Each lookup is required: ButterKnife throws if the id is absent from the root, and the
        // typed variant also fails when the view is not of the given class. The quoted string
        // names the field in that error.
        cptHeaderViewStyle1.progressView = Utils.findRequiredViewAsType(view, R.id.progressView, "field 'progressView'", CptProgressView.class);
        cptHeaderViewStyle1.schoolText1 = Utils.findRequiredViewAsType(view, R.id.schoolText1, "field 'schoolText1'", SingleMoreTextView.class);
        cptHeaderViewStyle1.schoolText2 = Utils.findRequiredViewAsType(view, R.id.schoolText2, "field 'schoolText2'", SingleMoreTextView.class);
        cptHeaderViewStyle1.timeImage = Utils.findRequiredViewAsType(view, R.id.timeImage, "field 'timeImage'", ImageView.class);
        cptHeaderViewStyle1.curUserNameText = Utils.findRequiredViewAsType(view, R.id.curUserNameText, "field 'curUserNameText'", TextView.class);
        cptHeaderViewStyle1.userNameText1 = Utils.findRequiredViewAsType(view, R.id.userNameText1, "field 'userNameText1'", TextView.class);
        cptHeaderViewStyle1.userNameText2 = Utils.findRequiredViewAsType(view, R.id.userNameText2, "field 'userNameText2'", TextView.class);
        // The two layouts are only used as plain views, so no type check is made for them.
        cptHeaderViewStyle1.userNameLayout1 = Utils.findRequiredView(view, R.id.userNameLayout1, "field 'userNameLayout1'");
        cptHeaderViewStyle1.userNameLayout2 = Utils.findRequiredView(view, R.id.userNameLayout2, "field 'userNameLayout2'");
        cptHeaderViewStyle1.imageView1 = Utils.findRequiredViewAsType(view, R.id.imageView1, "field 'imageView1'", ImageView.class);
        AppMethodBeat.o(3558);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AppMethodBeat.i(3560);
        CptHeaderViewStyle1 cptHeaderViewStyle1 = this.target;
        if (cptHeaderViewStyle1 != null) {
            this.target = null;
            cptHeaderViewStyle1.progressView = null;
            cptHeaderViewStyle1.schoolText1 = null;
            cptHeaderViewStyle1.schoolText2 = null;
            cptHeaderViewStyle1.timeImage = null;
            cptHeaderViewStyle1.curUserNameText = null;
            cptHeaderViewStyle1.userNameText1 = null;
            cptHeaderViewStyle1.userNameText2 = null;
            cptHeaderViewStyle1.userNameLayout1 = null;
            cptHeaderViewStyle1.userNameLayout2 = null;
            cptHeaderViewStyle1.imageView1 = null;
            AppMethodBeat.o(3560);
            return;
        }
        // The trace exit call runs before the throw, so every entry call has a matching exit.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(3560);
        throw illegalStateException;
    }
}
