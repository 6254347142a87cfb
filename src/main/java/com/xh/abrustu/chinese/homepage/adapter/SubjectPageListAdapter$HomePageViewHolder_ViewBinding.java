/*
 * Binder that, in its constructor, looks up each of the holder's view fields in the inflated item
 * view and assigns it, and in unbind sets them all back to null. unbind may run only once per
 * binder.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BabushkaText;
import com.xh.common.widget.FontTextView;

public class SubjectPageListAdapter$HomePageViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private SubjectPageListAdapter.HomePageViewHolder target;

  public SubjectPageListAdapter$HomePageViewHolder_ViewBinding(SubjectPageListAdapter.HomePageViewHolder target,
      View source) {
	    AppMethodBeat.i(4272);
    this.target = target;

    // Each required lookup fails if the id is missing from source or the view is not of the given
    // type. The quoted field name is used in that failure message.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.ivSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'ivSubject'", ImageView.class);
    target.txtHomework = Utils.findRequiredViewAsType(source, R.id.txt_homework, "field 'txtHomework'", FontTextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.xh.common.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, com.R.id.text, "field 'text'", BabushkaText.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // Looked up without a type, so any view with this id is accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
	    AppMethodBeat.o(4272);
  }

  @Override
  public void unbind() {
	    AppMethodBeat.i(4274);
    SubjectPageListAdapter.HomePageViewHolder target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The trace exit call runs before the throw so that the method's entry and exit marks stay
      // paired.
      AppMethodBeat.o(4274);
      throw e;
    }
    this.target = null;

    target.layoutRoot = null;
    target.ivSubject = null;
    target.txtHomework = null;
    target.txtTotal = null;
    target.recyclerView = null;
    target.text = null;
    target.llParent = null;
    target.view = null;
	    AppMethodBeat.o(4274);
  }
}
