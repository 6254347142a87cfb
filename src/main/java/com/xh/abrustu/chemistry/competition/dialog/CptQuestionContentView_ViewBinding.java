/*
 * Connects CptQuestionContentView's annotated fields to views looked up in a source view and
 * routes clicks on the lecture icon and the ask button to target.onClick, while unbind clears all
 * of these links again. The ids come from com.xh.abrutchrank.R except for ll_topic_complain and
 * tv_ask, which come from com.xh.common.R, and img_extra_time and img_homeExit, which come from
 * com.xh.abrustu.math.R. Every constructor, click handler and unbind is bracketed by
 * AppMethodBeat.i and AppMethodBeat.o calls that share the same argument.
 */
package com.xh.abrustu.chemistry.competition.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.richtext.XHRichText;

public class CptQuestionContentView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null value is what marks the binding as
   * already cleared.
   */
  private CptQuestionContentView target;

  /**
   * The raw clicked views are kept so that unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View txtTopicLectureView;

  private View tvAskView;

  public CptQuestionContentView_ViewBinding(CptQuestionContentView target) {
    // Uses the target view itself as the root for every id lookup.
    this(target, target);
  }

  public CptQuestionContentView_ViewBinding(final CptQuestionContentView target, View source) {
    AppMethodBeat.i(3395);
    this.target = target;

    // findRequiredViewAsType fails at bind time when an id is absent from the layout or the view
    // has the wrong type, so a layout change that drops an id shows up here rather than later in
    // update.
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
    // These two are bound as plain View, so any view type with the id is accepted.
    target.mExtraTime = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_extra_time, "field 'mExtraTime'");
    target.mHomeExit = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_homeExit, "field 'mHomeExit'");
    View view;
    // The lookup and the cast are separate so that one found view serves the field, the click
    // listener and the later unbind.
    view = Utils.findRequiredView(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture' and method 'onClick'");
    target.mTxtTopicLecture = Utils.castView(view, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
    txtTopicLectureView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach target.onClick, so a
    // double tap on the lecture icon triggers it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(3385);
        target.onClick(clicked);
        AppMethodBeat.o(3385);
      }
    });
    target.mImgMultiSelect = Utils.findRequiredViewAsType(source, R.id.img_multi_select, "field 'mImgMultiSelect'", ImageView.class);
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.mQtQuestionRl = Utils.findRequiredViewAsType(source, R.id.qt_question_rl, "field 'mQtQuestionRl'", RelativeLayout.class);
    target.mFlowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'mFlowTagView'", FlowTagView.class);
    target.mLLTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.ll_topic_complain, "field 'mLLTopicComplain'", LinearLayout.class);
    target.mLLTopicReportError = Utils.findRequiredViewAsType(source, R.id.ll_topic_report_error, "field 'mLLTopicReportError'", LinearLayout.class);
    target.mTxtTopicReportError = Utils.findRequiredViewAsType(source, R.id.txt_topic_report_error, "field 'mTxtTopicReportError'", TextView.class);
    target.mSpaceLineOne = Utils.findRequiredView(source, R.id.space_line_one, "field 'mSpaceLineOne'");
    target.mLLExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'mLLExplain'", ViewGroup.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.txt_explain, "field 'mTvExplain'", XHRichText.class);
    target.parentDividerLine = Utils.findRequiredView(source, R.id.parent_divider_line, "field 'parentDividerLine'");
    target.sonDividerLine = Utils.findRequiredView(source, R.id.son_divider_line, "field 'sonDividerLine'");
    view = Utils.findRequiredView(source, com.xh.common.R.id.tv_ask, "field 'tvAsk' and method 'onClick'");
    target.tvAsk = Utils.castView(view, com.xh.common.R.id.tv_ask, "field 'tvAsk'", TextView.class);
    tvAskView = view;
    // The ask button gets its own listener but shares target.onClick, which tells the two buttons
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(3386);
        target.onClick(clicked);
        AppMethodBeat.o(3386);
      }
    });
    // Closes the trace bracket opened at the start of the constructor.
    AppMethodBeat.o(3395);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3396);
    CptQuestionContentView target = this.target;
    // A second unbind throws IllegalStateException, and the trace exit call runs first so that the
    // bracket still closes.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3396);
      throw exception;
    } else {
      // The target is cleared before its fields, so the method cannot run twice on the same
      // binding.
      this.target = null;

      target.mTxtTopicIndex = null;
      target.mTxtTopicDifficulty = null;
      target.mTxtTopicScore = null;
      target.mTxtTopicType = null;
      target.mExtraTime = null;
      target.mHomeExit = null;
      target.mTxtTopicLecture = null;
      target.mImgMultiSelect = null;
      target.mQtQuestionView = null;
      target.mQtQuestionRl = null;
      target.mFlowTagView = null;
      target.mLLTopicComplain = null;
      target.mLLTopicReportError = null;
      target.mTxtTopicReportError = null;
      target.mSpaceLineOne = null;
      target.mLLExplain = null;
      target.mTvExplain = null;
      target.parentDividerLine = null;
      target.sonDividerLine = null;
      target.tvAsk = null;

      // Removing the listeners drops the references the anonymous listeners hold to the target, so
      // the views no longer keep it alive.
      txtTopicLectureView.setOnClickListener(null);
      txtTopicLectureView = null;
      tvAskView.setOnClickListener(null);
      tvAskView = null;

      AppMethodBeat.o(3396);
    }
  }
}
