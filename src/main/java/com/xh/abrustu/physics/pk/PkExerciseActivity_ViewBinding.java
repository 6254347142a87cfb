/*
 * Binds PkExerciseActivity's four view fields (title, header, question and progress views) to
 * their views by id, and clears them on unbind. The one-argument constructor searches the activity
 * window's decor view, so it must be called after the content view is set. findRequiredViewAsType
 * fails at construction if any id is missing from the layout or maps to another type. The quoted
 * field name appears in that error message.
 */
package com.xh.abrustu.physics.pk;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.pk.view.PkExerciseHeaderView;
import com.xh.abrustu.chinese.pk.view.PkExerciseTitleView;
import com.xh.abrustu.physics.pk.view.PkQuestionView;
import com.xh.brush.view.PkProgressView;

public class PkExerciseActivity_ViewBinding implements Unbinder {
  private PkExerciseActivity target;

  public PkExerciseActivity_ViewBinding(PkExerciseActivity target) {
    // The decor view is the window's root, so it covers every view set by the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public PkExerciseActivity_ViewBinding(PkExerciseActivity target, View source) {
    this.target = target;

    target.pkExerciseTitleView = Utils.findRequiredViewAsType(source, R.id.pkExerciseTitleView, "field 'pkExerciseTitleView'", PkExerciseTitleView.class);
    target.pkExerciseHeaderView = Utils.findRequiredViewAsType(source, R.id.pkExerciseHeaderView, "field 'pkExerciseHeaderView'", PkExerciseHeaderView.class);
    target.pkQuestionView = Utils.findRequiredViewAsType(source, R.id.pkQuestionView, "field 'pkQuestionView'", PkQuestionView.class);
    target.pkProgressView = Utils.findRequiredViewAsType(source, R.id.pkProgressView, "field 'pkProgressView'", PkProgressView.class);
  }

  @Override
  public void unbind() {
    PkExerciseActivity target = this.target;
    // The target is cleared before the fields are nulled, so calling unbind a second time throws
    // instead of nulling fields on a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pkExerciseTitleView = null;
    target.pkExerciseHeaderView = null;
    target.pkQuestionView = null;
    target.pkProgressView = null;
  }
}
