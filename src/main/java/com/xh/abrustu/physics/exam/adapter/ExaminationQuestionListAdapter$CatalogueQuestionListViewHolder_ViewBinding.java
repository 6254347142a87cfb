/*
 * Wires each view field of the question-list row holder to its view in the inflated row, and
 * clears those fields again on unbind. The constructor looks up every view by id in the given
 * source view and assigns it straight into the holder's fields, so the holder can use them as soon
 * as construction ends. Unbind nulls the same fields and drops the holder reference, and a second
 * unbind throws. Each method is bracketed by AppMethodBeat entry and exit calls that share one id.
 */
package com.xh.abrustu.physics.exam.adapter;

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

public class ExaminationQuestionListAdapter$CatalogueQuestionListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is non-null from construction until the first unbind, which then uses
   * null as its already-cleared marker.
   */
  private ExaminationQuestionListAdapter.CatalogueQuestionListViewHolder target;

  /**
   * The source is the row's root view. Every lookup is required, so a layout missing any of these
   * ids fails here with an exception naming the field in the quoted description, instead of
   * leaving a null field.
   */
  public ExaminationQuestionListAdapter$CatalogueQuestionListViewHolder_ViewBinding(ExaminationQuestionListAdapter.CatalogueQuestionListViewHolder target,
      View source) {
    AppMethodBeat.i(3747);
    this.target = target;

    // Ids come from several R classes (this module's, the math module's and the common module's).
    // Each must match the id in the holder's BindView annotation for the same field.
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
    // Plain findRequiredView returns an uncast View. It is used for fields declared as View, such
    // as the head info, the divider lines and the more button.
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
    // Closes the trace opened at entry with the same id. A lookup exception above skips this call.
    AppMethodBeat.o(3747);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3750);
    ExaminationQuestionListAdapter.CatalogueQuestionListViewHolder target = this.target;
    // A null target means unbind already ran. The exit marker is called before the throw so the
    // trace pair stays balanced.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3750);
      throw exception;
    } else {
      // The target reference is cleared first so any later unbind takes the throw branch. Then
      // every field the constructor set is nulled, so the holder no longer keeps the row's views.
      this.target = null;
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
      AppMethodBeat.o(3750);
    }
  }
}
