/*
 * Looks up SingleMoreTextView's label, arrow and container views by id and assigns them to its
 * fields; the one-argument constructor searches the target itself. unbind nulls the three fields
 * once and throws if the bindings were already cleared, closing its trace call before it throws.
 */
package com.xh.abrustu.chinesebasic.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class SingleMoreTextView_ViewBinding implements Unbinder {
    private SingleMoreTextView target;

    public SingleMoreTextView_ViewBinding(SingleMoreTextView target) {
        this(target, target);
    }

    public SingleMoreTextView_ViewBinding(SingleMoreTextView target, View source) {
        AppMethodBeat.i(3708);
        this.target = target;

        target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
        target.arrowImage = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrowImage'", ImageView.class);
        target.singleMoreLayout = Utils.findRequiredView(source, R.id.singleMoreLayout, "field 'singleMoreLayout'");
        AppMethodBeat.o(3708);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3709);
        SingleMoreTextView target = this.target;
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3709);
            throw exception;
        }
        // Cleared first so that a repeated unbind fails the null check.
        this.target = null;

        target.nameText = null;
        target.arrowImage = null;
        target.singleMoreLayout = null;
        AppMethodBeat.o(3709);
    }
}
