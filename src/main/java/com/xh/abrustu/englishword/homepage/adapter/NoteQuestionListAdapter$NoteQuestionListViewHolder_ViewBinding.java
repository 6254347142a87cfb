/*
 * Binds the five view fields of a NoteQuestionListViewHolder to views found under a source view,
 * and clears them again. The constructor looks up each view by resource id and fails if any is
 * absent. unbind works only once: it drops the target first, so a second call throws.
 */
package com.xh.abrustu.englishword.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.richtext.XHRichText;

public class NoteQuestionListAdapter$NoteQuestionListViewHolder_ViewBinding implements Unbinder {
  private NoteQuestionListAdapter.NoteQuestionListViewHolder target;

  public NoteQuestionListAdapter$NoteQuestionListViewHolder_ViewBinding(
      NoteQuestionListAdapter.NoteQuestionListViewHolder target, View source) {
    AppMethodBeat.i(4255);
    this.target = target;

    // Each lookup needs the id to exist under source with the named type; the quoted field name is
    // used only in the error message.
    target.questionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
    target.flowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
    target.llExplain = Utils.findRequiredView(source, R.id.ll_explain, "field 'llExplain'");
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", XHRichText.class);
    // This id comes from the math module's R class, not the imported one.
    target.questionIndexText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.questionIndexText, "field 'questionIndexText'", TextView.class);
    AppMethodBeat.o(4255);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4257);
    NoteQuestionListAdapter.NoteQuestionListViewHolder target = this.target;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      // The trace exit call comes before the throw so each AppMethodBeat.i still has its matching
      // o.
      AppMethodBeat.o(4257);
      throw localIllegalStateException;
    }
    this.target = null;

    target.questionView = null;
    target.flowTagView = null;
    target.llExplain = null;
    target.tvExplain = null;
    target.questionIndexText = null;
    AppMethodBeat.o(4257);
  }
}
