/*
 * Connects ShowImagesActivity's title, back button, pager and counter fields to views found under
 * a root view, and clears them again in unbind. Ids come from two resource classes: the title bar
 * ids from the common module's R, and the pager and counter ids from the math module's R. unbind
 * may be called once; a second call throws IllegalStateException.
 */
package com.xh.abrustu.chinese.exam;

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
    // The window's decor view is the search root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(4009);
    AppMethodBeat.o(4009);
  }

  public ShowImagesActivity_ViewBinding(ShowImagesActivity target, View source) {
    AppMethodBeat.i(4010);
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.photoViewPager = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.photoViewPager, "field 'photoViewPager'", PhotoViewPager.class);
    target.descText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.descText, "field 'descText'", Button.class);
    AppMethodBeat.o(4010);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4011);
    ShowImagesActivity target = this.target;
    if (target == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4011);
      throw ise;
    }
    this.target = null;

    target.titleText = null;
    target.leftImage = null;
    target.photoViewPager = null;
    target.descText = null;

    AppMethodBeat.o(4011);
  }
}
