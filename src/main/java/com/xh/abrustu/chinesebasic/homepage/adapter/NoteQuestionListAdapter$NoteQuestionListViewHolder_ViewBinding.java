/*
 * Binds the note-question item's five views to the holder's fields when the binding is built, and
 * nulls those fields again on unbind. The constructor must run first, and unbind may succeed only
 * once.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.richtext.XHRichText;

public class NoteQuestionListAdapter$NoteQuestionListViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, so a second unbind call fails instead
   * of silently repeating.
   */
  private NoteQuestionListAdapter.NoteQuestionListViewHolder target;

  /**
   * Each required view is looked up under source and stored straight into the holder's
   * package-visible fields. A lookup throws, naming the quoted field, when the id is missing or
   * the view has a different type.
   */
  @UiThread
  public NoteQuestionListAdapter$NoteQuestionListViewHolder_ViewBinding(NoteQuestionListAdapter.NoteQuestionListViewHolder target,
      View source) {
    AppMethodBeat.i(4251);
    this.target = target;

    target.questionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
    target.flowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
    target.llExplain = Utils.findRequiredView(source, R.id.ll_explain, "field 'llExplain'");
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", XHRichText.class);
    // The index label's id comes from the math module's R class, unlike the other four views.
    target.questionIndexText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.questionIndexText, "field 'questionIndexText'", TextView.class);
    AppMethodBeat.o(4251);
  }

  /**
   * Each AppMethodBeat.i call is paired with an .o call that carries the same id.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(4252);
    NoteQuestionListAdapter.NoteQuestionListViewHolder target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      // The trace exit runs before the throw, so the i/o pair stays matched on the failing path
      // too.
      AppMethodBeat.o(4252);
      throw illegalStateException;
    }
    this.target = null;

    target.questionView = null;
    target.flowTagView = null;
    target.llExplain = null;
    target.tvExplain = null;
    target.questionIndexText = null;
    AppMethodBeat.o(4252);
  }
}
