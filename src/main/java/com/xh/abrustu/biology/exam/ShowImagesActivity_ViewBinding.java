/*
 * Binds the image viewer's title, back button, pager and counter button to fields of
 * ShowImagesActivity, and nulls them on unbind. Views are looked up by id under a source view. The
 * title and back button ids come from the common module's R class, and the pager and counter ids
 * come from the app's R class. Unbind throws if it is called a second time.
 */
package com.xh.abrustu.biology.exam;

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
        // Looks up views under the window's decor view, so the activity's layout must be set
        // before binding or the required lookups fail.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(4020);
        AppMethodBeat.o(4020);
    }

    public ShowImagesActivity_ViewBinding(ShowImagesActivity target, View source) {
        AppMethodBeat.i(4021);
        this.target = target;
        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
        target.photoViewPager = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.photoViewPager, "field 'photoViewPager'", PhotoViewPager.class);
        target.descText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.descText, "field 'descText'", Button.class);
        AppMethodBeat.o(4021);
    }

    public void unbind() {
        AppMethodBeat.i(4022);
        ShowImagesActivity target = this.target;
        // A null target means unbind already ran once on this instance.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4022);
            throw illegalStateException;
        }
        this.target = null;
        target.titleText = null;
        target.leftImage = null;
        target.photoViewPager = null;
        target.descText = null;
        AppMethodBeat.o(4022);
    }
}
