/*
 * Connects ExamStudentAnswerView's four annotated fields to the views with matching ids in its
 * layout, and sets them back to null on unbind.
 */
package com.xh.abrustu.chinese.exam.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class ExamStudentAnswerView_ViewBinding implements Unbinder {
  private ExamStudentAnswerView target;

  /**
   * The view serves as its own source, so the ids are looked up within the view itself.
   */
  public ExamStudentAnswerView_ViewBinding(ExamStudentAnswerView target) {
    this(target, target);
  }

  public ExamStudentAnswerView_ViewBinding(ExamStudentAnswerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is absent or the view
    // has a different type, so the layout must contain all four ids.
    target.tvAnswerName = Utils.findRequiredViewAsType(source, R.id.tv_answer_name, "field 'tvAnswerName'", TextView.class);
    target.tvAnswerIcon = Utils.findRequiredViewAsType(source, R.id.tv_answer_icon, "field 'tvAnswerIcon'", ImageView.class);
    target.studentAnswerList = Utils.findRequiredViewAsType(source, R.id.student_answer_list, "field 'studentAnswerList'", ViewGroup.class);
    target.reStudentAnswerHead = Utils.findRequiredViewAsType(source, R.id.re_student_answer_head, "field 'reStudentAnswerHead'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ExamStudentAnswerView target = this.target;
    // Only the first unbind succeeds; target is nulled there, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswerName = null;
    target.tvAnswerIcon = null;
    target.studentAnswerList = null;
    target.reStudentAnswerHead = null;
  }
}
