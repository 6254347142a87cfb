/*
 * Binds the title, back image, pager and counter button of a ShowImagesActivity from a root view,
 * and clears them again on unbind. The ids come from two R classes: the common module's for the
 * title bar and the app module's for the pager and counter.
 */
package com.xh.abrustu.english.exam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.view.PhotoViewPager;
import com.xh.common.R;

public class ShowImagesActivity_ViewBinding implements Unbinder {
    private ShowImagesActivity target;

    public ShowImagesActivity_ViewBinding(ShowImagesActivity target) {
        // Searches from the window's decor view; the trace calls follow this() because delegation
        // must come first.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(4026);
        AppMethodBeat.o(4026);
    }

    public ShowImagesActivity_ViewBinding(ShowImagesActivity target, View source) {
        AppMethodBeat.i(4027);
        this.target = target;
        // A missing id, or a view of the wrong type, throws here at bind time.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
        target.photoViewPager = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.photoViewPager, "field 'photoViewPager'", PhotoViewPager.class);
        target.descText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.descText, "field 'descText'", Button.class);
        AppMethodBeat.o(4027);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4028);
        ShowImagesActivity target = this.target;
        if (target != null) {
            // Clearing target first makes a second unbind reach the exception below.
            this.target = null;
            target.titleText = null;
            target.leftImage = null;
            target.photoViewPager = null;
            target.descText = null;
            AppMethodBeat.o(4028);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(4028);
        throw illegalStateException;
    }
}
