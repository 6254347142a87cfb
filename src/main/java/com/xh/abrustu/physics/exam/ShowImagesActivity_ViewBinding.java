/*
 * Binds the title text, back image, photo pager and counter button of ShowImagesActivity, and
 * clears them again in unbind. The title and back ids come from the common R, and the pager and
 * counter ids from the math R.
 */
package com.xh.abrustu.physics.exam;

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
    // The decor view is the lookup root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(4023);
    AppMethodBeat.o(4023);
  }

  public ShowImagesActivity_ViewBinding(ShowImagesActivity target, View source) {
    AppMethodBeat.i(4025);
    this.target = target;
    // Each lookup throws if the id is missing or the view has the wrong class. The quoted text
    // names the field in that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.photoViewPager = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.photoViewPager, "field 'photoViewPager'", PhotoViewPager.class);
    target.descText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.descText, "field 'descText'", Button.class);
    AppMethodBeat.o(4025);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4028);
    ShowImagesActivity target = this.target;
    // A second unbind finds target cleared and throws. The exit marker is written before the
    // throw.
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4028);
      throw localIllegalStateException;
    }
    this.target = null;

    // Nulling the fields stops the activity holding these views after unbind.
    target.titleText = null;
    target.leftImage = null;
    target.photoViewPager = null;
    target.descText = null;

    AppMethodBeat.o(4028);
  }
}
