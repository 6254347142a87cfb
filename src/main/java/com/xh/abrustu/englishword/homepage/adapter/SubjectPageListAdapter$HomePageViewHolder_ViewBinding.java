/*
 * Connects the view fields of a SubjectPageListAdapter.HomePageViewHolder to the views found by id
 * under a source view, and sets them back to null on unbind. The constructor fills all eight
 * fields at once. Each Utils.findRequired call fails when its id is missing from source. unbind
 * works only once per binding, because it clears target before it nulls the fields.
 */
package com.xh.abrustu.englishword.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.BabushkaText;
import com.xh.common.widget.FontTextView;

public class SubjectPageListAdapter$HomePageViewHolder_ViewBinding implements Unbinder {
  private SubjectPageListAdapter.HomePageViewHolder target;

  @UiThread
  public SubjectPageListAdapter$HomePageViewHolder_ViewBinding(
      SubjectPageListAdapter.HomePageViewHolder target, View source) {
    AppMethodBeat.i(4286);
    this.target = target;

    // Each lookup must find its id under source. The quoted string names the field so that a
    // failed lookup can report which one is missing.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", LinearLayout.class);
    target.ivSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'ivSubject'", ImageView.class);
    target.txtHomework = Utils.findRequiredViewAsType(source, R.id.txt_homework, "field 'txtHomework'", FontTextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", BabushkaText.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // The view field is declared as a plain View, so this lookup does no type cast.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    AppMethodBeat.o(4286);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(4287);
    SubjectPageListAdapter.HomePageViewHolder target = this.target;
    if (target == null) {
      // The exception is created before AppMethodBeat.o runs, so the trace exit is still recorded
      // on the path that throws.
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4287);
      throw exception;
    } else {
      // Clearing target first means any later unbind call takes the exception branch.
      this.target = null;
      target.layoutRoot = null;
      target.ivSubject = null;
      target.txtHomework = null;
      target.txtTotal = null;
      target.recyclerView = null;
      target.text = null;
      target.llParent = null;
      target.view = null;
      AppMethodBeat.o(4287);
    }
  }
}
