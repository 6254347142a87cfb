/*
 * Binds the fields of RefereeAreaDetailActivity to views in its layout and sends clicks on six
 * views to the activity's single onClick method. That method must tell the views apart by the
 * clicked view it receives. The ids come from three R classes, so the layout mixes ids from
 * several modules. Each clickable view is also kept in a view7f0a field so unbind can detach its
 * listener, and unbind then nulls the activity's fields. If any required id is missing from the
 * layout, construction throws.
 */
package com.xh.abrustu.chinesebasic.refereearea.ui.impl;

import com.xh.abrustu.chinese.refereearea.ui.impl.RefereeAreaDetailActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.questiontype.QTQuestionView;

/**
 * 批阅区详情页面的视图绑定
 */
public class RefereeAreaDetailActivity_ViewBinding implements Unbinder {
  private RefereeAreaDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The other view7f0a fields below do
   * the same for their own views.
   */
  private View view7f0a0ab2;

  private View view7f0a0aaa;

  private View view7f0a08da;

  private View view7f0a09ec;

  private View view7f0a0936;

  private View view7f0a0a23;

  @UiThread
  public RefereeAreaDetailActivity_ViewBinding(RefereeAreaDetailActivity target) {
    // Java requires the delegating call to come first, so the trace markers follow it. The decor
    // view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(7205);
    AppMethodBeat.o(7205);
  }

  @UiThread
  public RefereeAreaDetailActivity_ViewBinding(final RefereeAreaDetailActivity target, View source) {
    AppMethodBeat.i(7210);
    this.target = target;

    View view;
    // The description names both the field and the method and appears in the error message if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip' and method 'onClick'");
    target.mTxtResultProofreadTip = Utils.castView(view, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip'", TextView.class);
    view7f0a0ab2 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been posted
    // back, so a quick double tap reaches onClick only once. The library shares this gate across
    // all its debouncing listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(7158);
        target.onClick(clicked);
        AppMethodBeat.o(7158);
      }
    });
    // Fields that are only looked up and cast have no listener, so they need no extra reference
    // for unbind.
    target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", RelativeLayout.class);
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", FrameLayout.class);
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
    target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
    target.mTxtTopicRefereeReport = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_topic_referee_report, "field 'mTxtTopicRefereeReport'", TextView.class);
    target.mTxtQuestionAppeal = Utils.findRequiredViewAsType(source, com.xh.common.R.id.questionAppeal, "field 'mTxtQuestionAppeal'", TextView.class);
    // This id, like several below, comes from the math module's R class rather than the R class
    // imported at the top.
    target.mTvAppealReason = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_appeal_reason, "field 'mTvAppealReason'", TextView.class);
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.layoutProblemView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_problem_view, "field 'layoutProblemView'", LinearLayout.class);
    target.mTvTitleSub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_title_sub, "field 'mTvTitleSub'", TextView.class);
    target.mLayoutTipStartProofread = Utils.findRequiredViewAsType(source, R.id.layout_tip_start_proofread, "field 'mLayoutTipStartProofread'", LinearLayout.class);
    target.mQtQuestionViewPager = Utils.findRequiredViewAsType(source, R.id.qt_question_view_pager, "field 'mQtQuestionViewPager'", ViewPager.class);
    // Bound as a plain View without a cast, because only its View methods are needed.
    target.mQtQuestionSlidingBlock = Utils.findRequiredView(source, R.id.qt_question_sliding_block, "field 'mQtQuestionSlidingBlock'");
    target.mQtQuestionViewForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_view_for_complex, "field 'mQtQuestionViewForComplex'", QTQuestionView.class);
    target.mQtQuestionLayoutForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_layout_for_complex, "field 'mQtQuestionLayoutForComplex'", FrameLayout.class);
    // The stub is bound as it stands at construction time. A ViewStub removes itself from its
    // parent once inflated, so this reference is only useful until then.
    target.reloadViewStub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'reloadViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected' and method 'onClick'");
    target.tvQuestionCorrected = Utils.castView(view, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected'", TextView.class);
    view7f0a0aaa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(7161);
        target.onClick(clicked);
        AppMethodBeat.o(7161);
      }
    });
    target.questionTipText = Utils.findRequiredViewAsType(source, R.id.questionTipText, "field 'questionTipText'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge' and method 'onClick'");
    target.tvCanNotJudge = Utils.castView(view, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge'", TextView.class);
    view7f0a08da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(7168);
        target.onClick(clicked);
        AppMethodBeat.o(7168);
      }
    });
    target.layoutAppealReason = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_appeal_reason, "field 'layoutAppealReason'", LinearLayout.class);
    target.layoutAppealReasonContainer = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_appeal_reason_container, "field 'layoutAppealReasonContainer'", LinearLayout.class);
    target.tvAppealType = Utils.findRequiredViewAsType(source, R.id.tv_appeal_type, "field 'tvAppealType'", TextView.class);
    target.imgResultBg = Utils.findRequiredViewAsType(source, R.id.img_result_bg, "field 'imgResultBg'", ImageView.class);
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_report_appeal_reason, "field 'tvReportAppealReason' and method 'onClick'");
    target.tvReportAppealReason = Utils.castView(view, com.xh.abrustu.math.R.id.tv_report_appeal_reason, "field 'tvReportAppealReason'", TextView.class);
    view7f0a09ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(7174);
        target.onClick(clicked);
        AppMethodBeat.o(7174);
      }
    });
    // The exit and submit views get a click listener but no field. The activity reaches them only
    // through the clicked view passed to onClick.
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_exit, "method 'onClick'");
    view7f0a0936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(7184);
        target.onClick(clicked);
        AppMethodBeat.o(7184);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    view7f0a0a23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(7193);
        target.onClick(clicked);
        AppMethodBeat.o(7193);
      }
    });
    AppMethodBeat.o(7210);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppMethodBeat.i(7217);
    RefereeAreaDetailActivity target = this.target;
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(7217);
      // Calling unbind a second time throws here. The trace exit is recorded first so the markers
      // stay paired.
      throw illegalStateException;
    }
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on. The
    // activity must not use these fields after unbind.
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

    // Each listener still holds the activity through the captured target. Without removing it, a
    // click after unbind would still call onClick.
    view7f0a0ab2.setOnClickListener(null);
    view7f0a0ab2 = null;
    view7f0a0aaa.setOnClickListener(null);
    view7f0a0aaa = null;
    view7f0a08da.setOnClickListener(null);
    view7f0a08da = null;
    view7f0a09ec.setOnClickListener(null);
    view7f0a09ec = null;
    view7f0a0936.setOnClickListener(null);
    view7f0a0936 = null;
    view7f0a0a23.setOnClickListener(null);
    // The last listener is detached and its reference dropped, so the binding keeps no views after
    // unbind.
    view7f0a0a23 = null;
    AppMethodBeat.o(7217);
  }
}
