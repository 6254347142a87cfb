/*
 * Binds the many views of a catalogue question row, including header labels, action buttons, the
 * question view, the explanation area and dividers, to the fields of
 * CatalogueQuestionListAdapter.CatalogueQuestionListViewHolder. The constructor resolves each view
 * by id from the row root. Most ids come from the abrutchrank resources, and a few come from the
 * common module. unbind() drops every reference once and refuses a second call.
 */
package com.xh.abrustu.english.exam.adapter;

import com.xh.abrustu.chinese.exam.adapter.CatalogueQuestionListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.richtext.XHRichText;

/**
 * This class sits in the english exam package but binds the holder of the chinese exam adapter
 * imported above.
 */
public class CatalogueQuestionListAdapter$CatalogueQuestionListViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(). The null value is what marks the binding as
   * released.
   */
  private CatalogueQuestionListAdapter.CatalogueQuestionListViewHolder target;

  public CatalogueQuestionListAdapter$CatalogueQuestionListViewHolder_ViewBinding(CatalogueQuestionListAdapter.CatalogueQuestionListViewHolder target,
      View source) {
    // The trace entry mark is paired with the exit mark at the end of the constructor.
    AppMethodBeat.i(3738);
    this.target = target;

    // Each typed lookup fails with an exception naming the field if the id is absent or the view
    // is another type, so the row layout must contain every id listed here.
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
    target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
    // The lecture and collect fields are bound as ImageView, despite their txt prefix, so the
    // layout must use image views at those ids.
    target.mTxtTopicLecture = Utils.findRequiredViewAsType(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
    target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
    target.mTxtTopicReportError = Utils.findRequiredViewAsType(source, R.id.txt_topic_report_error, "field 'mTxtTopicReportError'", TextView.class);
    target.mTxtTopicCollect = Utils.findRequiredViewAsType(source, R.id.txt_topic_collect, "field 'mTxtTopicCollect'", ImageView.class);
    target.mTxtTopicObjection = Utils.findRequiredViewAsType(source, R.id.txt_topic_objection, "field 'mTxtTopicObjection'", TextView.class);
    // The question view and its container are bound separately, so the holder can reach both the
    // custom QTQuestionView and the RelativeLayout around it.
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.mQtQuestionRl = Utils.findRequiredViewAsType(source, R.id.qt_question_rl, "field 'mQtQuestionRl'", RelativeLayout.class);
    // Untyped findRequiredView is used for fields declared as plain View: the head-info block, the
    // spacer line and the two dividers. Its id comes from the common module's resources.
    target.mLayoutTopicHeadInfo = Utils.findRequiredView(source, com.xh.common.R.id.layout_topic_head_info, "field 'mLayoutTopicHeadInfo'");
    target.mFlowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'mFlowTagView'", FlowTagView.class);
    // The complain container comes from common resources, and the report-error container from
    // abrutchrank, so both resource sets must define their ids in the same row layout.
    target.mLLTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.ll_topic_complain, "field 'mLLTopicComplain'", LinearLayout.class);
    target.mLLTopicReportError = Utils.findRequiredViewAsType(source, R.id.ll_topic_report_error, "field 'mLLTopicReportError'", LinearLayout.class);
    target.mImgMultiSelect = Utils.findRequiredViewAsType(source, R.id.img_multi_select, "field 'mImgMultiSelect'", ImageView.class);
    target.mImgDoProblem = Utils.findRequiredViewAsType(source, R.id.img_do_problem, "field 'mImgDoProblem'", ImageView.class);
    target.ivPlayVoice = Utils.findRequiredViewAsType(source, R.id.iv_play_voice, "field 'ivPlayVoice'", ImageView.class);
    target.mSpaceLineOne = Utils.findRequiredView(source, R.id.space_line_one, "field 'mSpaceLineOne'");
    target.mLLExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'mLLExplain'", ViewGroup.class);
    // The explanation text is an XHRichText, looked up inside the row root like the rest.
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.txt_explain, "field 'mTvExplain'", XHRichText.class);
    target.parentDividerLine = Utils.findRequiredView(source, R.id.parent_divider_line, "field 'parentDividerLine'");
    target.sonDividerLine = Utils.findRequiredView(source, R.id.son_divider_line, "field 'sonDividerLine'");
    // The close-answer image, the corrected label and the view-original-question label all use
    // common-module ids.
    target.imgCloseAnswer = Utils.findRequiredViewAsType(source, com.xh.common.R.id.img_close_answer, "field 'imgCloseAnswer'", ImageView.class);
    target.mQuestionCorrected = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_question_corrected, "field 'mQuestionCorrected'", TextView.class);
    target.mLookOriginQuestion = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_look_origin_question, "field 'mLookOriginQuestion'", TextView.class);
    AppMethodBeat.o(3738);
  }

  @Override
  public void unbind() {
    // Unbinding traces under its own id pair, separate from the constructor.
    AppMethodBeat.i(3739);
    CatalogueQuestionListAdapter.CatalogueQuestionListViewHolder target = this.target;
    if (target == null) {
      // The exit mark is recorded before the exception so the trace stays balanced on a repeated
      // unbind.
      AppMethodBeat.o(3739);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so a second unbind takes the exception path even though the fields
    // below are already null.
    this.target = null;

    // Every field set in the constructor is nulled here, and any view field added above needs a
    // matching line in this list.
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
    target.mLLTopicComplain = null;
    target.mLLTopicReportError = null;
    target.mImgMultiSelect = null;
    target.mImgDoProblem = null;
    target.ivPlayVoice = null;
    target.mSpaceLineOne = null;
    target.mLLExplain = null;
    target.mTvExplain = null;
    target.parentDividerLine = null;
    target.sonDividerLine = null;
    target.imgCloseAnswer = null;
    target.mQuestionCorrected = null;
    target.mLookOriginQuestion = null;

    AppMethodBeat.o(3739);
  }
}
