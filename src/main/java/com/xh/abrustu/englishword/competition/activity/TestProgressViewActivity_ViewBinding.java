/*
 * Binds the views of TestProgressViewActivity by id and releases them again. A constructor looks
 * up each view under the activity's window, or under a given root, checks it against the field's
 * type and stores it in the activity's field; unbind later clears the same fields. The activity's
 * initView and initListener dereference these fields, so binding has to come first, and unbind may
 * run only once per binding.
 */
package com.xh.abrustu.englishword.competition.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.competition.view.CptProgressView;
import com.xh.brush.view.PkProgressView;
import com.xh.common.R;

public class TestProgressViewActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private TestProgressViewActivity target;

    public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target) {
        // Java requires the this(...) call first, so the trace pair below opens and closes only
        // after all binding has already happened.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(3283);
        AppMethodBeat.o(3283);
    }

    /**
     * source is the root searched for every id; the one-argument constructor passes the window's
     * decor view.
     */
    public TestProgressViewActivity_ViewBinding(TestProgressViewActivity target, View source) {
        AppMethodBeat.i(3285);
        this.target = target;

        // findRequiredViewAsType throws if the id is not under source or the view has another
        // type, putting the quoted field name in the message; a failure stops binding partway and
        // leaves the later fields unset.
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
        target.progressView1 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView1, "field 'progressView1'", CptProgressView.class);
        target.progressView2 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView2, "field 'progressView2'", CptProgressView.class);
        target.progressView3 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView3, "field 'progressView3'", CptProgressView.class);
        target.progressView4 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView4, "field 'progressView4'", CptProgressView.class);
        target.progressView5 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView5, "field 'progressView5'", CptProgressView.class);
        target.progressView11 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView11, "field 'progressView11'", PkProgressView.class);
        target.progressView22 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView22, "field 'progressView22'", PkProgressView.class);
        target.progressView33 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView33, "field 'progressView33'", PkProgressView.class);
        target.progressView44 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView44, "field 'progressView44'", PkProgressView.class);
        target.progressView55 = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.progressView55, "field 'progressView55'", PkProgressView.class);
        target.selfProgressBtn = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.selfProgressBtn, "field 'selfProgressBtn'", Button.class);
        target.redProgressBtn = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.redProgressBtn, "field 'redProgressBtn'", Button.class);
        target.purpleProgressBtn = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.purpleProgressBtn, "field 'purpleProgressBtn'", Button.class);
        AppMethodBeat.o(3285);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3289);
        TestProgressViewActivity target = this.target;
        // A second unbind throws; the trace exit is recorded first so enter and exit stay paired
        // on this path too.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3289);
            throw illegalStateException;
        }
        // Cleared before the fields, so the binding keeps no reference to the activity afterwards.
        this.target = null;

        // Drops every view reference so the views can be collected with the activity; reading one
        // of these fields after this gives a NullPointerException.
        target.leftImage = null;
        target.progressView1 = null;
        target.progressView2 = null;
        target.progressView3 = null;
        target.progressView4 = null;
        target.progressView5 = null;
        target.progressView11 = null;
        target.progressView22 = null;
        target.progressView33 = null;
        target.progressView44 = null;
        target.progressView55 = null;
        target.selfProgressBtn = null;
        target.redProgressBtn = null;
        target.purpleProgressBtn = null;
        AppMethodBeat.o(3289);
    }
}
