/*
 * Binds the gallery activity's title, back button, pager and counter views to its fields, and
 * clears them on unbind. The title and back-button ids come from the shared common resources. The
 * pager and counter ids come from the app's own R class.
 */
package com.xh.abrustu.englishword.exam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.view.PhotoViewPager;
import com.xh.common.R;

/**
 * @ClassName ShowImagesActivity_ViewBinding
 */
public class ShowImagesActivity_ViewBinding implements Unbinder {
    private ShowImagesActivity target;

    public ShowImagesActivity_ViewBinding(ShowImagesActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(4022);
        AppMethodBeat.o(4022);
    }

    public ShowImagesActivity_ViewBinding(ShowImagesActivity target, View source) {
        AppMethodBeat.i(4024);
        this.target = target;

        // Each findRequiredViewAsType call throws, naming the field, if the id is missing or the
        // view has a different type.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
        target.photoViewPager = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.photoViewPager, "field 'photoViewPager'", PhotoViewPager.class);
        target.descText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.descText, "field 'descText'", Button.class);
        AppMethodBeat.o(4024);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4025);
        ShowImagesActivity target = this.target;
        // Calling unbind a second time throws rather than nulling the fields again.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4025);
            throw illegalStateException;
        }
        this.target = null;

        target.titleText = null;
        target.leftImage = null;
        target.photoViewPager = null;
        target.descText = null;

        AppMethodBeat.o(4025);
    }
}
