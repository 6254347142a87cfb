/*
 * Binder that looks up the image screen's title, back icon, pager and counter button in a root
 * view and assigns them to the activity's fields. unbind clears them once.
 */
package com.xh.abrustu.chinesebasic.exam;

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

    /**
     * Set to null by unbind, which marks the binder as used.
     */
    private ShowImagesActivity target;

    public ShowImagesActivity_ViewBinding(ShowImagesActivity target) {
        // The decor view makes the whole window the lookup root.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(4022);
        AppMethodBeat.o(4022);
    }

    public ShowImagesActivity_ViewBinding(ShowImagesActivity target, View source) {
        AppMethodBeat.i(4023);
        this.target = target;

        // The file-level R is the common module's, so the title and back icon ids come from there,
        // while the pager and counter ids are fully qualified from the app module.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
        target.photoViewPager = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.photoViewPager, "field 'photoViewPager'", PhotoViewPager.class);
        target.descText = Utils.findRequiredViewAsType(source,com.xh.abrustu.math.R.id.descText,"field 'descText'",Button.class);
        AppMethodBeat.o(4023);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4024);
        ShowImagesActivity target = this.target;
        // A second unbind throws rather than clearing the fields again.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4024);
            throw e;
        }
        this.target = null;

        target.titleText = null;
        target.leftImage = null;
        target.photoViewPager = null;
        target.descText = null;

        AppMethodBeat.o(4024);
    }
}
