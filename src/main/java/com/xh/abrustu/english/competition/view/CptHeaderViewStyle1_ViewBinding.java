/*
 * Connects CptHeaderViewStyle1's view fields to the views in its layout and clears them again. The
 * constructor looks up each id under source and assigns the view to the target's matching field.
 * unbind nulls those same fields and drops the target, so it can run only once per binding.
 */
package com.xh.abrustu.english.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class CptHeaderViewStyle1_ViewBinding implements Unbinder {
    private CptHeaderViewStyle1 target;

    /**
     * Uses the view itself as the root of the search, for a view that holds its own layout.
     */
    public CptHeaderViewStyle1_ViewBinding(CptHeaderViewStyle1 target) {
        this(target, target);
    }

    /**
     * Each lookup throws an exception naming the field if the id is missing or the view has
     * another type, so a layout lacking any of these ids cannot be bound.
     */
    public CptHeaderViewStyle1_ViewBinding(CptHeaderViewStyle1 target, View source) {
        AppMethodBeat.i(3560);
        this.target = target;

        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CptProgressView.class);
        target.schoolText1 = Utils.findRequiredViewAsType(source, R.id.schoolText1, "field 'schoolText1'", SingleMoreTextView.class);
        target.schoolText2 = Utils.findRequiredViewAsType(source, R.id.schoolText2, "field 'schoolText2'", SingleMoreTextView.class);
        target.timeImage = Utils.findRequiredViewAsType(source, R.id.timeImage, "field 'timeImage'", ImageView.class);

        target.curUserNameText = Utils.findRequiredViewAsType(source, R.id.curUserNameText, "field 'curUserNameText'", TextView.class);
        target.userNameText1 = Utils.findRequiredViewAsType(source, R.id.userNameText1, "field 'userNameText1'", TextView.class);
        target.userNameText2 = Utils.findRequiredViewAsType(source, R.id.userNameText2, "field 'userNameText2'", TextView.class);
        // These two layouts are only shown or hidden, so they are bound as plain View with no type
        // check.
        target.userNameLayout1 = Utils.findRequiredView(source, R.id.userNameLayout1, "field 'userNameLayout1'");
        target.userNameLayout2 = Utils.findRequiredView(source, R.id.userNameLayout2, "field 'userNameLayout2'");
        target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
        AppMethodBeat.o(3560);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3562);
        CptHeaderViewStyle1 target = this.target;
        // A second call finds target already null and throws; the trace exit is recorded before
        // the throw so the entry and exit calls stay paired.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3562);
            throw e;
        }
        this.target = null;

        // Clearing each field drops the target's references to its views.
        target.progressView = null;
        target.schoolText1 = null;
        target.schoolText2 = null;
        target.timeImage = null;

        target.curUserNameText = null;
        target.userNameText1 = null;
        target.userNameText2 = null;
        target.userNameLayout1 = null;
        target.userNameLayout2 = null;
        target.imageView1 = null;
        AppMethodBeat.o(3562);
    }
}
