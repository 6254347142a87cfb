/*
 * Connects the fifteen @BindView fields of the topic adapter's ViewHolder to the views of a row,
 * and detaches them again. The constructor resolves each field by id from the source view and
 * casts it to the declared widget type; layout_topic_head_info is kept as a plain View. unbind
 * drops the holder reference first, then nulls every field, and a second call throws. Each method
 * is bracketed by AppMethodBeat.i/o with one number per method, and the exit marker also runs just
 * before the throw.
 */
package com.xh.abrustu.chinese.knowledgegraph.adapter;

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
import com.xh.abrustu.chinese.knowledgegraph.adapter.KnowledgePointTopicAdapter.ViewHolder;
import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;

public class KnowledgePointTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields are filled here. It becomes null after unbind, which is how a
   * repeated unbind is detected.
   */
  private ViewHolder target;

  /**
   * Must run on the UI thread because it reads the row's view hierarchy.
   */
  @UiThread
  public KnowledgePointTopicAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
    AppMethodBeat.i(5717);
    this.target = target;

    // A missing id, or a view of another type, fails here with an exception whose text names the
    // field, for example 'mTxtTopicIndex'.
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
    target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
    // txt_topic_lecture and txt_topic_collect are looked up as ImageView despite their mTxt names,
    // matching the field types declared in the holder.
    target.mTxtTopicLecture = Utils.findRequiredViewAsType(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
    target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
    target.mTxtTopicReportError = Utils.findRequiredViewAsType(source, R.id.txt_topic_report_error, "field 'mTxtTopicReportError'", TextView.class);
    target.mTxtTopicCollect = Utils.findRequiredViewAsType(source, R.id.txt_topic_collect, "field 'mTxtTopicCollect'", ImageView.class);
    target.mTxtTopicObjection = Utils.findRequiredViewAsType(source, R.id.txt_topic_objection, "field 'mTxtTopicObjection'", TextView.class);
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.mQtQuestionRl = Utils.findRequiredViewAsType(source, R.id.qt_question_rl, "field 'mQtQuestionRl'", RelativeLayout.class);
    // findRequiredView returns the view without a type check because the field is a plain View.
    // Its id comes from the common module's R.
    target.mLayoutTopicHeadInfo = Utils.findRequiredView(source, com.xh.common.R.id.layout_topic_head_info, "field 'mLayoutTopicHeadInfo'");
    target.mFlowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'mFlowTagView'", FlowTagView.class);
    target.mLLTopicReportError = Utils.findRequiredViewAsType(source, R.id.ll_topic_report_error, "field 'mLLTopicReportError'", LinearLayout.class);
    AppMethodBeat.o(5717);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(5719);
    ViewHolder target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(5719);
      // Leaves the trace before throwing so that enter and exit stay paired.
      throw e;
    } else {
      // target is cleared before the fields, so this binding no longer references the holder.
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
      target.mTxtTopicObjection = null;
      target.mQtQuestionView = null;
      target.mQtQuestionRl = null;
      target.mLayoutTopicHeadInfo = null;
      target.mFlowTagView = null;
      target.mLLTopicReportError = null;
      AppMethodBeat.o(5719);
    }
  }
}
