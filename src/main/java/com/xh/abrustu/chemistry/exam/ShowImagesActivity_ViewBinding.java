/*
 * Finds the four views ShowImagesActivity declares with @BindView under a root view and assigns
 * them to its fields. unbind nulls the same four fields and may run only once. No listeners are
 * attached here; the activity wires its own in initListener.
 */
package com.xh.abrustu.chemistry.exam;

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
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(4022);
        AppMethodBeat.o(4022);
    }

    public ShowImagesActivity_ViewBinding(ShowImagesActivity target, View source) {
        AppMethodBeat.i(4024);
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
        // These two ids come from a different R class than the title ids, so the layout has to
        // contain views from both resource sets or construction throws.
        target.photoViewPager = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.photoViewPager, "field 'photoViewPager'", PhotoViewPager.class);
        target.descText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.descText, "field 'descText'", Button.class);

        AppMethodBeat.o(4024);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4025);
        ShowImagesActivity target = this.target;
        // A second unbind throws, after closing the trace marker.
        if (this.target == null) {
            AppMethodBeat.o(4025);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleText = null;
        target.leftImage = null;
        target.photoViewPager = null;
        target.descText = null;

        AppMethodBeat.o(4025);
    }
}
