/*
 * Looks up fifteen views of a question row by id and stores them in the matching fields of a
 * KnowledgePointTopicAdapter.ViewHolder, then drops those references on unbind. The steps are
 * construction first, then one unbind; a second unbind is refused with IllegalStateException. The
 * fields are written directly, so the holder must keep them non-private and of the types requested
 * here.
 */
package com.xh.abrustu.englishword.knowledgegraph.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;

public class KnowledgePointTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled; the first unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private KnowledgePointTopicAdapter.ViewHolder target;

  @UiThread
  public KnowledgePointTopicAdapter$ViewHolder_ViewBinding(KnowledgePointTopicAdapter.ViewHolder target,
      View source) {
    AppMethodBeat.i(5714);
    this.target = target;

    // Each findRequiredViewAsType call fails at once when the id is missing under source or the
    // view found is not the given class, so the layout must hold every id below with a matching
    // widget type.
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
    target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
    target.mTxtTopicLecture = Utils.findRequiredViewAsType(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
    target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
    target.mTxtTopicReportError = Utils.findRequiredViewAsType(source, R.id.txt_topic_report_error, "field 'mTxtTopicReportError'", TextView.class);
    target.mTxtTopicCollect = Utils.findRequiredViewAsType(source, R.id.txt_topic_collect, "field 'mTxtTopicCollect'", ImageView.class);
    target.mTxtTopicObjection = Utils.findRequiredViewAsType(source, R.id.txt_topic_objection, "field 'mTxtTopicObjection'", TextView.class);
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.mQtQuestionRl = Utils.findRequiredViewAsType(source, R.id.qt_question_rl, "field 'mQtQuestionRl'", RelativeLayout.class);
    // The head-info field is a plain View, so it is fetched without a type check and only its
    // presence is required.
    target.mLayoutTopicHeadInfo = Utils.findRequiredView(source, com.xh.common.R.id.layout_topic_head_info, "field 'mLayoutTopicHeadInfo'");
    target.mFlowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'mFlowTagView'", FlowTagView.class);
    target.mLLTopicReportError = Utils.findRequiredViewAsType(source, R.id.ll_topic_report_error, "field 'mLLTopicReportError'", LinearLayout.class);
    AppMethodBeat.o(5714);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(5715);
    KnowledgePointTopicAdapter.ViewHolder target = this.target;
    if (target == null) {
      IllegalStateException err = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5715);
      throw err;}
    // The binding forgets the holder before clearing its fields, so after this call it no longer
    // refers to the holder.
    this.target = null;

    // Nulling every field lets the holder drop its view references; code that reads these fields
    // after unbind gets null.
    target.mTxtTopicIndex = null;
    target.mTxtTopicDifficulty = null;
    target.mTxtTopicScore = null;
    target.mTxtTopicType = null;
    target.mTxtTopicExplain = null;
    target.mTxtTopicLecture = null;
    target.mTxtTopicDraftBook = null;
    target.mTxtTopicReportError = null;
    target.mTxtTopicCollect = null;
    target.mTxtTopicObjection = null;
    target.mQtQuestionView = null;
    target.mQtQuestionRl = null;
    target.mLayoutTopicHeadInfo = null;
    target.mFlowTagView = null;
    target.mLLTopicReportError = null;
    AppMethodBeat.o(5715);
  }
}
