/*
 * Binds a topic list item's views to the fields of a TopicAdapter.ViewHolder, and clears those
 * fields again when unbind is called. The constructor looks up each child of the item view by
 * resource id, checks its type, and stores it in the matching holder field. unbind sets the same
 * fields back to null. A second unbind call is rejected, so each binding can be cleared only once.
 */
package com.xh.abrustu.physics.homepage.adapter;

import android.view.View;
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

public class TopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields the constructor fills. It is set back to null by unbind, and a null value
   * here is how a repeated unbind is detected.
   */
  private TopicAdapter.ViewHolder target;

  /**
   * Each required lookup fails with an IllegalStateException when the id is missing or the view
   * has the wrong class. The quoted field name is only used to build that error message.
   */
  public TopicAdapter$ViewHolder_ViewBinding(TopicAdapter.ViewHolder target, View source) {
    // The AppMethodBeat i and o calls mark method entry and exit for Matrix tracing, using the
    // same id in both calls of a pair.
    AppMethodBeat.i(4298);
    this.target = target;

    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
    target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
    target.mTxtTopicLecture = Utils.findRequiredViewAsType(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
    target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
    target.mTxtTopicReportError = Utils.findRequiredViewAsType(source, R.id.txt_topic_report_error, "field 'mTxtTopicReportError'", TextView.class);
    target.mTxtTopicCollect = Utils.findRequiredViewAsType(source, R.id.txt_topic_collect, "field 'mTxtTopicCollect'", ImageView.class);
    // Ids come from two R classes. This one and a few others below use com.xh.common.R, while the
    // rest use this module's R.
    target.tvAsk = Utils.findRequiredViewAsType(source, com.xh.common.R.id.tv_ask, "field 'tvAsk'", TextView.class);
    target.mTxtTopicObjection = Utils.findRequiredViewAsType(source, R.id.txt_topic_objection, "field 'mTxtTopicObjection'", TextView.class);
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.mQtQuestionRl = Utils.findRequiredViewAsType(source, R.id.qt_question_rl, "field 'mQtQuestionRl'", RelativeLayout.class);
    // The field is declared as a plain View, so the untyped lookup is enough and no cast is done.
    target.mLayoutTopicHeadInfo = Utils.findRequiredView(source, com.xh.common.R.id.layout_topic_head_info, "field 'mLayoutTopicHeadInfo'");
    target.mFlowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'mFlowTagView'", FlowTagView.class);
    target.mLLTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.ll_topic_complain, "field 'mLLTopicComplain'", LinearLayout.class);
    target.mLLTopicReportError = Utils.findRequiredViewAsType(source, R.id.ll_topic_report_error, "field 'mLLTopicReportError'", LinearLayout.class);
    target.mImgMultiSelect = Utils.findRequiredViewAsType(source, R.id.img_multi_select, "field 'mImgMultiSelect'", ImageView.class);
    target.mImgDoProblem = Utils.findRequiredViewAsType(source, R.id.img_do_problem, "field 'mImgDoProblem'", ImageView.class);
    target.ivPlayVoice = Utils.findRequiredViewAsType(source, R.id.iv_play_voice, "field 'ivPlayVoice'", ImageView.class);
    AppMethodBeat.o(4298);
  }

  /**
   * Releases every view reference held by the holder so the item views can be collected.
   */
  @Override
  public void unbind() {
    AppMethodBeat.i(4300);
    TopicAdapter.ViewHolder target = this.target;
    if (target == null) {
        // The exit marker is written before the throw so the trace pair is still closed on this
        // path.
        IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4300);
      throw exception;
    }
    // The target is cleared before the fields are nulled, so any later unbind call throws.
    this.target = null;

    target.mTxtTopicIndex = null;
    target.mTxtTopicDifficulty = null;
    target.mTxtTopicScore = null;
    target.mTxtTopicType = null;
    target.mTxtTopicExplain = null;
    target.mTxtTopicLecture = null;
    target.mTxtTopicDraftBook = null;
    target.mTxtTopicReportError = null;
    target.mTxtTopicCollect = null;
    target.tvAsk = null;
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
    AppMethodBeat.o(4300);
  }
}
