/*
 * Binds the teacher list row's view holder to its layout: the constructor finds the required name
 * text view in the row's root view and stores it on the holder, and unbind clears that reference
 * once, throwing if it is called a second time.
 */
package com.xh.abrustu.physics.exam.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class TeacherExamNoteFragment$TeacherListAdapter$TeacherViewHolder_ViewBinding implements Unbinder {
  private TeacherExamNoteFragment.TeacherListAdapter.TeacherViewHolder target;

  public TeacherExamNoteFragment$TeacherListAdapter$TeacherViewHolder_ViewBinding(TeacherExamNoteFragment.TeacherListAdapter.TeacherViewHolder target,
      View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherExamNoteFragment.TeacherListAdapter.TeacherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
  }
}
