/*
 * Connects TeacherExamNoteFragment to its layout: the constructor finds the title text, back
 * image, list and handwriting view in the root view and assigns them to the fragment's fields,
 * throwing if any is missing or has another type. unbind nulls those four fields and works once
 * per binding; a second call throws.
 */
package com.xh.abrustu.physics.exam.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.common.R;

public class TeacherExamNoteFragment_ViewBinding implements Unbinder {
  private TeacherExamNoteFragment target;

  public TeacherExamNoteFragment_ViewBinding(TeacherExamNoteFragment target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImage, "field 'leftImage'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.handwritingView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.handwritingView, "field 'handwritingView'", ExamNoteHandwritingView.class);
  }

  @Override
  public void unbind() {
    TeacherExamNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.leftImage = null;
    target.recyclerView = null;
    target.handwritingView = null;
  }
}
