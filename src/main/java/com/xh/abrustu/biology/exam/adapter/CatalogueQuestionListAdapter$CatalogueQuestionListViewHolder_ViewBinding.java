/*
 * Creates the ButterKnife view binding for a question row of the question list adapter in the
 * chinese exam package. The constructor finds twenty-seven child views in the row's view and
 * stores each in a field of that adapter's holder. The field covers the question index, the
 * difficulty, score and type, the action buttons, the question view, the tag flow, and the
 * explanation area with its divider lines. Most ids come from the R class imported here, and a few
 * come from com.xh.common.R. unbind clears every field once and throws if it is called again.
 */
package com.xh.abrustu.biology.exam.adapter;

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

public class CatalogueQuestionListAdapter$CatalogueQuestionListViewHolder_ViewBinding implements Unbinder {
  private CatalogueQuestionListAdapter.CatalogueQuestionListViewHolder target;

  public CatalogueQuestionListAdapter$CatalogueQuestionListViewHolder_ViewBinding(
      CatalogueQuestionListAdapter.CatalogueQuestionListViewHolder target, View source) {
    AppMethodBeat.i(3737);
    this.target = target;

    // Each required lookup fails with an error naming the field when its id is absent or the view
    // is not of the requested class. This means the row layout must contain every one of these
    // views.
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
    target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
    // The view class given here decides the field's type check, so mTxtTopicLecture and
    // mTxtTopicCollect must be ImageViews in the layout despite their names.
    target.mTxtTopicLecture = Utils.findRequiredViewAsType(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
    target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
    target.mTxtTopicReportError = Utils.findRequiredViewAsType(source, R.id.txt_topic_report_error, "field 'mTxtTopicReportError'", TextView.class);
    target.mTxtTopicCollect = Utils.findRequiredViewAsType(source, R.id.txt_topic_collect, "field 'mTxtTopicCollect'", ImageView.class);
    target.mTxtTopicObjection = Utils.findRequiredViewAsType(source, R.id.txt_topic_objection, "field 'mTxtTopicObjection'", TextView.class);
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.mQtQuestionRl = Utils.findRequiredViewAsType(source, R.id.qt_question_rl, "field 'mQtQuestionRl'", RelativeLayout.class);
    // findRequiredView checks only that the view exists, so this field and the space and divider
    // fields below receive plain View objects with no class check.
    target.mLayoutTopicHeadInfo = Utils.findRequiredView(source, com.xh.common.R.id.layout_topic_head_info, "field 'mLayoutTopicHeadInfo'");
    target.mFlowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'mFlowTagView'", FlowTagView.class);
    // This id, together with the head info, close answer, corrected and origin question ids, is
    // resolved through com.xh.common.R and not through the R class imported here.
    target.mLLTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.ll_topic_complain, "field 'mLLTopicComplain'", LinearLayout.class);
    target.mLLTopicReportError = Utils.findRequiredViewAsType(source, R.id.ll_topic_report_error, "field 'mLLTopicReportError'", LinearLayout.class);
    target.mImgMultiSelect = Utils.findRequiredViewAsType(source, R.id.img_multi_select, "field 'mImgMultiSelect'", ImageView.class);
    target.mImgDoProblem = Utils.findRequiredViewAsType(source, R.id.img_do_problem, "field 'mImgDoProblem'", ImageView.class);
    target.ivPlayVoice = Utils.findRequiredViewAsType(source, R.id.iv_play_voice, "field 'ivPlayVoice'", ImageView.class);
    target.mSpaceLineOne = Utils.findRequiredView(source, R.id.space_line_one, "field 'mSpaceLineOne'");
    // The explanation container is checked only as a ViewGroup, so any layout class is accepted
    // for it.
    target.mLLExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'mLLExplain'", ViewGroup.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.txt_explain, "field 'mTvExplain'", XHRichText.class);
    target.parentDividerLine = Utils.findRequiredView(source, R.id.parent_divider_line, "field 'parentDividerLine'");
    target.sonDividerLine = Utils.findRequiredView(source, R.id.son_divider_line, "field 'sonDividerLine'");
    target.imgCloseAnswer = Utils.findRequiredViewAsType(source, com.xh.common.R.id.img_close_answer, "field 'imgCloseAnswer'", ImageView.class);
    target.mQuestionCorrected = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_question_corrected, "field 'mQuestionCorrected'", TextView.class);
    target.mLookOriginQuestion = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_look_origin_question, "field 'mLookOriginQuestion'", TextView.class);
    AppMethodBeat.o(3737);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3738);
    CatalogueQuestionListAdapter.CatalogueQuestionListViewHolder target = this.target;
    // unbind may run only once. On the second call the trace exit is recorded and then the
    // exception is thrown.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3738);
      throw e;
    }
    // The holder reference is dropped first, so this binding no longer keeps the holder alive.
    this.target = null;

    // Every field set in the constructor is nulled here, and in the same order. A field added to
    // one list must be added to the other as well.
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
    AppMethodBeat.o(3738);
  }
}
