/*
 * Binds the note question list item's views into its view holder and releases them again. The
 * constructor looks up five required views in the item view and assigns them to the holder's
 * fields, failing on a missing or wrongly typed view. unbind() clears them and may run only once
 * per binding.
 */
package com.xh.abrustu.chemistry.homepage.adapter;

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
  /**
   * Holder receiving the views; unbind() sets it to null so that a second call can be detected.
   */
  private NoteQuestionListAdapter.NoteQuestionListViewHolder target;

  public NoteQuestionListAdapter$NoteQuestionListViewHolder_ViewBinding(NoteQuestionListAdapter.NoteQuestionListViewHolder target,
      View source) {
    AppMethodBeat.i(4254);
    this.target = target;

    target.questionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
    target.flowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
    target.llExplain = Utils.findRequiredView(source, R.id.ll_explain, "field 'llExplain'");
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", XHRichText.class);
    // This id comes from the math module's resource class, unlike the ids above.
    target.questionIndexText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.questionIndexText, "field 'questionIndexText'", TextView.class);
    AppMethodBeat.o(4254);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4255);
    NoteQuestionListAdapter.NoteQuestionListViewHolder target = this.target;
    if (target == null) {
      // The trace exit call is made before throwing so that entry and exit calls stay paired.
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4255);
      throw exception;
    }
    this.target = null;

    target.questionView = null;
    target.flowTagView = null;
    target.llExplain = null;
    target.tvExplain = null;
    target.questionIndexText = null;
    AppMethodBeat.o(4255);
  }
}
