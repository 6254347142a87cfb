/*
 * Connects RefereeAreaDetailActivity's view fields to views found under the given root and routes
 * six clickable views to the activity's single onClick(View), which must tell them apart by the
 * view passed in. Views are looked up with ids from three R classes, so the layout must contain
 * all of them. The six mXxxView fields exist only so unbind can detach those listeners; unbind
 * nulls every bound field and succeeds only once.
 */
package com.xh.abrustu.biology.refereearea.ui.impl;

import com.xh.abrustu.chinese.refereearea.ui.impl.RefereeAreaDetailActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.questiontype.QTQuestionView;

public class RefereeAreaDetailActivity_ViewBinding implements Unbinder {
  private RefereeAreaDetailActivity target;

  /**
   * Kept after construction only for unbind; tv_exit and tv_submit have no activity field, so
   * these are their sole references here.
   */
  private View mProofreadTipView;
  private View mQuestionCorrectedView;
  private View mCanNotJudgeView;
  private View mReportAppealReasonView;
  private View mExitView;
  private View mSubmitView;

  public RefereeAreaDetailActivity_ViewBinding(RefereeAreaDetailActivity target) {
    // The constructor call must come first in Java, so tracing for this overload starts only after
    // the full binding has run against the decor view.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(7160);
    AppMethodBeat.o(7160);
  }

  /**
   * Every lookup is required, so the constructor never leaves a field null.
   */
  public RefereeAreaDetailActivity_ViewBinding(RefereeAreaDetailActivity target, View source) {
    AppMethodBeat.i(7168);
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not a TextView, so a layout change breaks construction instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip' and method 'onClick'");
    target.mTxtResultProofreadTip = Utils.castView(view, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip'", TextView.class);
    mProofreadTipView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been processed, and doClick forwards to target.onClick. The listener captures the
    // constructor's target parameter, not the field, so clearing this.target alone would not stop
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7131);
        target.onClick(v);
        AppMethodBeat.o(7131);
      }
    });
    // Plain field bindings with no click handler; each view is cast to the declared type, or
    // construction throws.
    target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", RelativeLayout.class);
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", FrameLayout.class);
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
    target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
    // This and several of the following ids come from com.xh.common.R or com.xh.abrustu.math.R
    // rather than the imported R, yet all are searched in the same source tree.
    target.mTxtTopicRefereeReport = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_topic_referee_report, "field 'mTxtTopicRefereeReport'", TextView.class);
    target.mTxtQuestionAppeal = Utils.findRequiredViewAsType(source, com.xh.common.R.id.questionAppeal, "field 'mTxtQuestionAppeal'", TextView.class);
    target.mTvAppealReason = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_appeal_reason, "field 'mTvAppealReason'", TextView.class);
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.layoutProblemView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_problem_view, "field 'layoutProblemView'", LinearLayout.class);
    target.mTvTitleSub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_title_sub, "field 'mTvTitleSub'", TextView.class);
    target.mLayoutTipStartProofread = Utils.findRequiredViewAsType(source, R.id.layout_tip_start_proofread, "field 'mLayoutTipStartProofread'", LinearLayout.class);
    target.mQtQuestionViewPager = Utils.findRequiredViewAsType(source, R.id.qt_question_view_pager, "field 'mQtQuestionViewPager'", ViewPager.class);
    // Bound as a plain View, so any view type in the layout is accepted here.
    target.mQtQuestionSlidingBlock = Utils.findRequiredView(source, R.id.qt_question_sliding_block, "field 'mQtQuestionSlidingBlock'");
    target.mQtQuestionViewForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_view_for_complex, "field 'mQtQuestionViewForComplex'", QTQuestionView.class);
    target.mQtQuestionLayoutForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_layout_for_complex, "field 'mQtQuestionLayoutForComplex'", FrameLayout.class);
    // Binds the ViewStub itself, not any content it may later inflate.
    target.reloadViewStub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'reloadViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected' and method 'onClick'");
    target.tvQuestionCorrected = Utils.castView(view, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected'", TextView.class);
    mQuestionCorrectedView = view;
    // Same forwarding as above; every clickable view in this class ends at target.onClick(v).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7133);
        target.onClick(v);
        AppMethodBeat.o(7133);
      }
    });
    target.questionTipText = Utils.findRequiredViewAsType(source, R.id.questionTipText, "field 'questionTipText'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge' and method 'onClick'");
    target.tvCanNotJudge = Utils.castView(view, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge'", TextView.class);
    mCanNotJudgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7139);
        target.onClick(v);
        AppMethodBeat.o(7139);
      }
    });
    // These appeal-area views are bound whether or not any appeal content is shown.
    target.layoutAppealReason = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_appeal_reason, "field 'layoutAppealReason'", LinearLayout.class);
    target.layoutAppealReasonContainer = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_appeal_reason_container, "field 'layoutAppealReasonContainer'", LinearLayout.class);
    target.tvAppealType = Utils.findRequiredViewAsType(source, R.id.tv_appeal_type, "field 'tvAppealType'", TextView.class);
    target.imgResultBg = Utils.findRequiredViewAsType(source, R.id.img_result_bg, "field 'imgResultBg'", ImageView.class);
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_report_appeal_reason, "field 'tvReportAppealReason' and method 'onClick'");
    target.tvReportAppealReason = Utils.castView(view, com.xh.abrustu.math.R.id.tv_report_appeal_reason, "field 'tvReportAppealReason'", TextView.class);
    mReportAppealReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7143);
        target.onClick(v);
        AppMethodBeat.o(7143);
      }
    });
    // Only the click is wired here; no field on the activity receives this view.
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_exit, "method 'onClick'");
    mExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7148);
        target.onClick(v);
        AppMethodBeat.o(7148);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    mSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7153);
        target.onClick(v);
        AppMethodBeat.o(7153);
      }
    });
    AppMethodBeat.o(7168);
  }

  @Override
  public void unbind() {
    // Throws if called a second time, because target is cleared on the first call; AppMethodBeat.o
    // still runs before the throw.
    AppMethodBeat.i(7173);
    RefereeAreaDetailActivity target = this.target;
    if (target == null) {
      AppMethodBeat.o(7173);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    // Dropping the activity's references to its views lets those views be released even if the
    // activity object stays alive.
    target.mTxtResultProofreadTip = null;
    target.mLayoutResult = null;
    target.mLayoutHeadView = null;
    target.mTxtTopicIndex = null;
    target.mTxtTopicDifficulty = null;
    target.mTxtTopicScore = null;
    target.mTxtTopicExplain = null;
    target.mTxtTopicDraftBook = null;
    target.mTxtTopicRefereeReport = null;
    target.mTxtQuestionAppeal = null;
    target.mTvAppealReason = null;
    target.mQtQuestionView = null;
    target.layoutProblemView = null;
    target.mTvTitleSub = null;
    target.mLayoutTipStartProofread = null;
    target.mQtQuestionViewPager = null;
    target.mQtQuestionSlidingBlock = null;
    target.mQtQuestionViewForComplex = null;
    target.mQtQuestionLayoutForComplex = null;
    target.reloadViewStub = null;
    target.tvQuestionCorrected = null;
    target.questionTipText = null;
    target.tvCanNotJudge = null;
    target.layoutAppealReason = null;
    target.layoutAppealReasonContainer = null;
    target.tvAppealType = null;
    target.imgResultBg = null;
    target.tvReportAppealReason = null;

    // The listeners reach the activity through their captured target, so each is removed before
    // its view reference is dropped. After this, clicks on these views no longer reach onClick.
    mProofreadTipView.setOnClickListener(null);
    mProofreadTipView = null;
    mQuestionCorrectedView.setOnClickListener(null);
    mQuestionCorrectedView = null;
    mCanNotJudgeView.setOnClickListener(null);
    mCanNotJudgeView = null;
    mReportAppealReasonView.setOnClickListener(null);
    mReportAppealReasonView = null;
    mExitView.setOnClickListener(null);
    mExitView = null;
    mSubmitView.setOnClickListener(null);
    mSubmitView = null;
    AppMethodBeat.o(7173);
  }
}
