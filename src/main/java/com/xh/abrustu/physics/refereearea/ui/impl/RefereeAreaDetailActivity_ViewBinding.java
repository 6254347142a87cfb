/*
 * Binds RefereeAreaDetailActivity's views by id and attaches its click handling, then undoes all
 * of it in unbind. The constructor looks up each required view under the source root, writes it
 * into a field of the target, and for six clickable views installs a debouncing listener that
 * calls target.onClick with the clicked view. Those six views are also kept here, because unbind
 * must detach their listeners after it has nulled the target's fields. Ids come from several R
 * classes, so each view must exist in the merged layout, or binding fails.
 */
package com.xh.abrustu.physics.refereearea.ui.impl;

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
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private RefereeAreaDetailActivity target;

  /**
   * Kept only so unbind can remove the listeners. tv_exit and tv_submit have no field on the
   * target, so these references are the only handle on them.
   */
  private View proofreadTipClickView;
  private View canNotJudgeClickView;
  private View submitClickView;
  private View questionCorrectedClickView;
  private View reportAppealReasonClickView;
  private View exitClickView;

  /**
   * The this(...) delegation must be the first statement, so the tracing markers come after it and
   * cover no work; lookups are rooted at the window's decor view.
   */
  public RefereeAreaDetailActivity_ViewBinding(RefereeAreaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(7221);
    AppMethodBeat.o(7221);
  }

  /**
   * target is final because the anonymous listeners capture it. Every required lookup throws
   * IllegalStateException if its id is missing from the source tree, and castView or
   * findRequiredViewAsType throws if the view is of another type.
   */
  public RefereeAreaDetailActivity_ViewBinding(final RefereeAreaDetailActivity target,
      View source) {
    AppMethodBeat.i(7226);
    this.target = target;

    View view;
    // A single lookup serves both as the field value and as the click source, so the same view
    // object is stored and listened to.
    view = Utils.findRequiredView(source, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip' and method 'onClick'");
    target.mTxtResultProofreadTip = Utils.castView(view, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip'", TextView.class);
    proofreadTipClickView = view;
    // All six listeners call the same target.onClick, which must tell the sources apart by the
    // view passed in. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7199);
        target.onClick(v);
        AppMethodBeat.o(7199);
      }
    });
    target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", RelativeLayout.class);
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", FrameLayout.class);
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
    target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
    // Several ids below come from com.xh.common.R or com.xh.abrustu.math.R rather than this file's
    // R, so the layout must contain views from those resources.
    target.mTxtTopicRefereeReport = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_topic_referee_report, "field 'mTxtTopicRefereeReport'", TextView.class);
    target.mTxtQuestionAppeal = Utils.findRequiredViewAsType(source, com.xh.common.R.id.questionAppeal, "field 'mTxtQuestionAppeal'", TextView.class);
    target.mTvAppealReason = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_appeal_reason, "field 'mTvAppealReason'", TextView.class);
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.layoutProblemView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_problem_view, "field 'layoutProblemView'", LinearLayout.class);
    target.mTvTitleSub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_title_sub, "field 'mTvTitleSub'", TextView.class);
    target.mLayoutTipStartProofread = Utils.findRequiredViewAsType(source, R.id.layout_tip_start_proofread, "field 'mLayoutTipStartProofread'", LinearLayout.class);
    target.mQtQuestionViewPager = Utils.findRequiredViewAsType(source, R.id.qt_question_view_pager, "field 'mQtQuestionViewPager'", ViewPager.class);
    // Bound as a plain View with no cast, so any view type is accepted for this id.
    target.mQtQuestionSlidingBlock = Utils.findRequiredView(source, R.id.qt_question_sliding_block, "field 'mQtQuestionSlidingBlock'");
    target.mQtQuestionViewForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_view_for_complex, "field 'mQtQuestionViewForComplex'", QTQuestionView.class);
    target.mQtQuestionLayoutForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_layout_for_complex, "field 'mQtQuestionLayoutForComplex'", FrameLayout.class);
    // Stored as the unexpanded stub; inflating it is left to the target.
    target.reloadViewStub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'reloadViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected' and method 'onClick'");
    target.tvQuestionCorrected = Utils.castView(view, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected'", TextView.class);
    questionCorrectedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7197);
        target.onClick(v);
        AppMethodBeat.o(7197);
      }
    });
    target.questionTipText = Utils.findRequiredViewAsType(source, R.id.questionTipText, "field 'questionTipText'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge' and method 'onClick'");
    target.tvCanNotJudge = Utils.castView(view, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge'", TextView.class);
    canNotJudgeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7233);
        target.onClick(v);
        AppMethodBeat.o(7233);
      }
    });
    target.layoutAppealReason = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_appeal_reason, "field 'layoutAppealReason'", LinearLayout.class);
    target.layoutAppealReasonContainer = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_appeal_reason_container, "field 'layoutAppealReasonContainer'", LinearLayout.class);
    target.tvAppealType = Utils.findRequiredViewAsType(source, R.id.tv_appeal_type, "field 'tvAppealType'", TextView.class);
    target.imgResultBg = Utils.findRequiredViewAsType(source, R.id.img_result_bg, "field 'imgResultBg'", ImageView.class);
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_report_appeal_reason, "field 'tvReportAppealReason' and method 'onClick'");
    target.tvReportAppealReason = Utils.castView(view, com.xh.abrustu.math.R.id.tv_report_appeal_reason, "field 'tvReportAppealReason'", TextView.class);
    reportAppealReasonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7207);
        target.onClick(v);
        AppMethodBeat.o(7207);
      }
    });
    // The exit and submit views get click handling only and are never written into the target.
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_exit, "method 'onClick'");
    exitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7210);
        target.onClick(v);
        AppMethodBeat.o(7210);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7216);
        target.onClick(v);
        AppMethodBeat.o(7216);
      }
    });
    AppMethodBeat.o(7226);
  }

  @Override
  public void unbind() {
    // unbind must run at most once; a second call throws IllegalStateException.
    AppMethodBeat.i(7229);
    RefereeAreaDetailActivity target = this.target;
    if (target == null) {
      AppMethodBeat.o(7229);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    // Nulling each field keeps the target from holding views that belong to a torn-down layout.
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

    // Removing the listeners ends the references from the views back to target held by the
    // captured anonymous listeners, and the held views are then released.
    proofreadTipClickView.setOnClickListener(null);
    proofreadTipClickView = null;
    questionCorrectedClickView.setOnClickListener(null);
    questionCorrectedClickView = null;
    canNotJudgeClickView.setOnClickListener(null);
    canNotJudgeClickView = null;
    reportAppealReasonClickView.setOnClickListener(null);
    reportAppealReasonClickView = null;
    exitClickView.setOnClickListener(null);
    exitClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    AppMethodBeat.o(7229);
  }
}
