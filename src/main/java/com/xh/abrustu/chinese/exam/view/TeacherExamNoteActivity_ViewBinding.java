/*
 * Binds TeacherExamNoteActivity's viewPager to the view with id viewpager and sets it back to null
 * on unbind.
 */
package com.xh.abrustu.chinese.exam.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class TeacherExamNoteActivity_ViewBinding implements Unbinder {
  private TeacherExamNoteActivity target;

  /**
   * For an activity, the lookup starts at the window's decor view, so the content layout must
   * already be set.
   */
  public TeacherExamNoteActivity_ViewBinding(TeacherExamNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherExamNoteActivity_ViewBinding(TeacherExamNoteActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeacherExamNoteActivity target = this.target;
    // target is nulled by the first unbind, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
