/*
 * Binds the views of one catalogue question row to the fields of its holder, and later releases
 * them. The constructor finds each field's view under the given source view by resource id,
 * casting it where the field has a narrower type, and keeps the holder. unbind then clears the
 * holder's fields and drops the kept holder, so it can run only once per binding. Both bodies are
 * wrapped in AppMethodBeat enter and exit calls that share one id per method.
 */
package com.xh.abrustu.chinese.exam.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.exam.view.ExamStudentAnswerView;
import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.richtext.XHRichText;

/**
 * Implements Unbinder so whoever creates the binding can later release the holder's view
 * references by calling unbind.
 */
public class ExaminationQuestionListAdapter$CatalogueQuestionListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. It is set in the constructor and set to null by unbind, which
   * treats the null as its already-cleared signal.
   */
  private ExaminationQuestionListAdapter.CatalogueQuestionListViewHolder target;

  /**
   * Each lookup searches source for the id. If the view is absent, or for the typed lookups is not
   * of the given class, it throws an exception naming the quoted field, so a layout that lacks any
   * of these ids cannot be bound.
   */
  public ExaminationQuestionListAdapter$CatalogueQuestionListViewHolder_ViewBinding(ExaminationQuestionListAdapter.CatalogueQuestionListViewHolder target,
      View source) {
    // Enter marker for method tracing. The matching exit call with the same id closes the
    // constructor after all fields are set.
    AppMethodBeat.i(3733);
    this.target = target;

    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.txtRightNum = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.txt_right_num, "field 'txtRightNum'", TextView.class);
    target.mTxtTopicLecture = Utils.findRequiredViewAsType(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
    target.txtGoodResponse = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.txt_good_response, "field 'txtGoodResponse'", TextView.class);
    target.mImgMultiSelect = Utils.findRequiredViewAsType(source, R.id.img_multi_select, "field 'mImgMultiSelect'", ImageView.class);
    target.txtCapture = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.txt_capture, "field 'txtCapture'", TextView.class);
    target.txtTeacherNotes = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.txt_teacher_notes, "field 'txtTeacherNotes'", TextView.class);
    target.txtStudentNotes = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.txt_student_notes, "field 'txtStudentNotes'", TextView.class);
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.mQtQuestionRl = Utils.findRequiredViewAsType(source, R.id.qt_question_rl, "field 'mQtQuestionRl'", RelativeLayout.class);
    // Fields declared as plain View use the untyped lookup, since no cast is needed.
    target.mLayoutTopicHeadInfo = Utils.findRequiredView(source, com.xh.common.R.id.layout_topic_head_info, "field 'mLayoutTopicHeadInfo'");
    target.mFlowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'mFlowTagView'", FlowTagView.class);
    target.mLLTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.ll_topic_complain, "field 'mLLTopicComplain'", LinearLayout.class);
    target.mLLTopicReportError = Utils.findRequiredViewAsType(source, R.id.ll_topic_report_error, "field 'mLLTopicReportError'", LinearLayout.class);
    target.twoLine = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.two_line, "field 'twoLine'");
    target.threeLine = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.three_line, "field 'threeLine'");
    target.fourLine = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.four_line, "field 'fourLine'");
    target.mLLExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'mLLExplain'", ViewGroup.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.txt_explain, "field 'mTvExplain'", XHRichText.class);
    target.parentDividerLine = Utils.findRequiredView(source, R.id.parent_divider_line, "field 'parentDividerLine'");
    target.sonDividerLine = Utils.findRequiredView(source, R.id.son_divider_line, "field 'sonDividerLine'");
    target.llStudentAnswer = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.ll_student_answer, "field 'llStudentAnswer'");
    target.examStudentAnswerView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.examStudentAnswerView, "field 'examStudentAnswerView'", ExamStudentAnswerView.class);
    target.v_more = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.v_more, "field 'v_more'");
    AppMethodBeat.o(3733);
  }

  @Override
  public void unbind() {
    // Same tracing bracket as the constructor, under this method's own id.
    AppMethodBeat.i(3734);
    ExaminationQuestionListAdapter.CatalogueQuestionListViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      // The exit marker is recorded before throwing so the trace still gets a matching exit for
      // the enter above.
      AppMethodBeat.o(3734);
      throw e;
    }
    // Cleared before the fields so any later call hits the guard above, even though the local copy
    // is still used below.
    this.target = null;

    // Nulling every bound field makes the holder drop its references to the row's views; after
    // this the holder's view fields are null.
    target.mTxtTopicIndex = null;
    target.mTxtTopicScore = null;
    target.txtRightNum = null;
    target.mTxtTopicLecture = null;
    target.txtGoodResponse = null;
    target.mImgMultiSelect = null;
    target.txtCapture = null;
    target.txtTeacherNotes = null;
    target.txtStudentNotes = null;
    target.mQtQuestionView = null;
    target.mQtQuestionRl = null;
    target.mLayoutTopicHeadInfo = null;
    target.mFlowTagView = null;
    target.mLLTopicComplain = null;
    target.mLLTopicReportError = null;
    target.twoLine = null;
    target.threeLine = null;
    target.fourLine = null;
    target.mLLExplain = null;
    target.mTvExplain = null;
    target.parentDividerLine = null;
    target.sonDividerLine = null;
    target.llStudentAnswer = null;
    target.examStudentAnswerView = null;
    target.v_more = null;
    AppMethodBeat.o(3734);
  }
}
