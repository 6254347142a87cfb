/*
 * Binds the four PkExerciseHeaderView fields by id and fails if any view is missing from the
 * layout. unbind nulls them again. AppMethodBeat trace calls surround both steps.
 */
package com.xh.abrustu.chinese.pk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class PkExerciseHeaderView_ViewBinding implements Unbinder {
    private PkExerciseHeaderView target;

    @UiThread
    public PkExerciseHeaderView_ViewBinding(PkExerciseHeaderView target) {
        // The header view is its own search root.
        this(target, target);
    }

    @UiThread
    public PkExerciseHeaderView_ViewBinding(PkExerciseHeaderView target, View source) {
        AppMethodBeat.i(6683);
        this.target = target;

        target.myName = Utils.findRequiredViewAsType(source, R.id.myName, "field 'myName'", TextView.class);
        target.taName = Utils.findRequiredViewAsType(source, R.id.taName, "field 'taName'", TextView.class);
        target.timeImage = Utils.findRequiredViewAsType(source, R.id.timeImage, "field 'timeImage'", ImageView.class);
        target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.tipsTextView, "field 'tipsTextView'", TextView.class);
        AppMethodBeat.o(6683);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(6684);
        PkExerciseHeaderView target = this.target;
        // Guards against a second unbind, which would find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // update and updateName dereference these fields, so they must not run after unbind.
        // updateTips returns early once tipsTextView is null.
        target.myName = null;
        target.taName = null;
        target.timeImage = null;
        target.tipsTextView = null;
        AppMethodBeat.o(6684);
    }
}
