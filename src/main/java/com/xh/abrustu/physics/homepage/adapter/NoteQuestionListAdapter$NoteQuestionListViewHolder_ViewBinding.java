/*
 * Connects the five view fields of the note question row holder to views inside the given source
 * view, and clears them again on unbind. The constructor looks up each view by resource id, and
 * ButterKnife's findRequired helpers throw if a view is missing or has the wrong type. The
 * question index label is looked up with the math module's R id, and the other views use this
 * module's R. unbind may run only once.
 */
package com.xh.abrustu.physics.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.richtext.XHRichText;

public class NoteQuestionListAdapter$NoteQuestionListViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. Setting it to null marks the bindings as cleared, which lets unbind
   * detect a second call.
   */
  private NoteQuestionListAdapter.NoteQuestionListViewHolder target;

  public NoteQuestionListAdapter$NoteQuestionListViewHolder_ViewBinding(NoteQuestionListAdapter.NoteQuestionListViewHolder target,
      View source) {
    this.target = target;

    target.questionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
    target.flowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
    target.llExplain = Utils.findRequiredView(source, R.id.ll_explain, "field 'llExplain'");
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", XHRichText.class);
    target.questionIndexText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.questionIndexText, "field 'questionIndexText'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteQuestionListAdapter.NoteQuestionListViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionView = null;
    target.flowTagView = null;
    target.llExplain = null;
    target.tvExplain = null;
    target.questionIndexText = null;
  }
}
