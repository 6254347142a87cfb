/*
 * Fills RefereeAreaDetailActivity's view fields from a root view and sends six clickable views to
 * the activity's single onClick method, then undoes both on unbind. Each click handler, and unbind
 * itself, wraps its work in AppMethodBeat.i and AppMethodBeat.o with a matching id so a trace can
 * pair entry and exit. The constructor fails at the first required view that is missing or of the
 * wrong type. unbind may run only once, since it nulls target before clearing anything.
 */
package com.xh.abrustu.englishword.refereearea.ui.impl;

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
   * Kept only so unbind can remove the listeners; in order they hold the proofread tip, the
   * corrected-question view, the cannot-judge view, the report-appeal reason, exit and submit.
   */
  private View viewSource;
  private View viewSource1;
  private View viewSource2;
  private View viewSource3;
  private View viewSource4;
  private View viewSource5;

  public RefereeAreaDetailActivity_ViewBinding(RefereeAreaDetailActivity target) {
    // Searching from the decor view needs the activity layout already set, or the required lookups
    // below throw.
    this(target, target.getWindow().getDecorView());
  }

  public RefereeAreaDetailActivity_ViewBinding(final RefereeAreaDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the view is then cast to TextView and kept both
    // as a field and as a listener source.
    view = Utils.findRequiredView(source, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip' and method 'onClick'");
    target.mTxtResultProofreadTip = Utils.castView(view, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip'", TextView.class);
    viewSource = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Entry and exit share one id so the trace can pair them; each handler uses its own id.
        AppMethodBeat.i(7194);
        // Every bound click goes to the same onClick, which gets v so it can tell the views apart.
        target.onClick(v);
        AppMethodBeat.o(7194);
      }
    });
    // findRequiredViewAsType looks the view up and casts it, throwing IllegalStateException if it
    // is missing or not of the given class.
    target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", RelativeLayout.class);
    target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", FrameLayout.class);
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
    target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
    // Ids here come from several R classes (this module's, common and math), so each lookup needs
    // that id to exist in the inflated layout.
    target.mTxtTopicRefereeReport = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_topic_referee_report, "field 'mTxtTopicRefereeReport'", TextView.class);
    target.mTxtQuestionAppeal = Utils.findRequiredViewAsType(source, com.xh.common.R.id.questionAppeal, "field 'mTxtQuestionAppeal'", TextView.class);
    target.mTvAppealReason = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_appeal_reason, "field 'mTvAppealReason'", TextView.class);
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.layoutProblemView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_problem_view, "field 'layoutProblemView'", LinearLayout.class);
    target.mTvTitleSub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_title_sub, "field 'mTvTitleSub'", TextView.class);
    target.mLayoutTipStartProofread = Utils.findRequiredViewAsType(source, R.id.layout_tip_start_proofread, "field 'mLayoutTipStartProofread'", LinearLayout.class);
    target.mQtQuestionViewPager = Utils.findRequiredViewAsType(source, R.id.qt_question_view_pager, "field 'mQtQuestionViewPager'", ViewPager.class);
    // Kept as a plain View, so this id accepts any widget type.
    target.mQtQuestionSlidingBlock = Utils.findRequiredView(source, R.id.qt_question_sliding_block, "field 'mQtQuestionSlidingBlock'");
    target.mQtQuestionViewForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_view_for_complex, "field 'mQtQuestionViewForComplex'", QTQuestionView.class);
    target.mQtQuestionLayoutForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_layout_for_complex, "field 'mQtQuestionLayoutForComplex'", FrameLayout.class);
    // The ViewStub is bound before inflation; inflating it removes the stub from its parent, and
    // this field still points at the stub.
    target.reloadViewStub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'reloadViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected' and method 'onClick'");
    target.tvQuestionCorrected = Utils.castView(view, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7195);
        target.onClick(v);
        AppMethodBeat.o(7195);
      }
    });
    target.questionTipText = Utils.findRequiredViewAsType(source, R.id.questionTipText, "field 'questionTipText'", TextView.class);
    view = Utils.findRequiredView(source, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge' and method 'onClick'");
    target.tvCanNotJudge = Utils.castView(view, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7201);
        target.onClick(v);
        AppMethodBeat.o(7201);
      }
    });
    target.layoutAppealReason = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_appeal_reason, "field 'layoutAppealReason'", LinearLayout.class);
    target.layoutAppealReasonContainer = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_appeal_reason_container, "field 'layoutAppealReasonContainer'", LinearLayout.class);
    target.tvAppealType = Utils.findRequiredViewAsType(source, R.id.tv_appeal_type, "field 'tvAppealType'", TextView.class);
    target.imgResultBg = Utils.findRequiredViewAsType(source, R.id.img_result_bg, "field 'imgResultBg'", ImageView.class);
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_report_appeal_reason, "field 'tvReportAppealReason' and method 'onClick'");
    target.tvReportAppealReason = Utils.castView(view, com.xh.abrustu.math.R.id.tv_report_appeal_reason, "field 'tvReportAppealReason'", TextView.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7200);
        target.onClick(v);
        AppMethodBeat.o(7200);
      }
    });
    // tv_exit and tv_submit get only a click listener and no field, so the activity reaches them
    // only through onClick.
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_exit, "method 'onClick'");
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7209);
        target.onClick(v);
        AppMethodBeat.o(7209);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(7210);
        target.onClick(v);
        AppMethodBeat.o(7210);
      }
    });
  }

  @Override
  public void unbind() {
    // The exit call runs before the throw, so the traced entry is closed even when unbind fails.
    AppMethodBeat.i(7229);
    RefereeAreaDetailActivity target = this.target;
    if (target == null) {
      AppMethodBeat.o(7229);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later call fail the check above.
    this.target = null;

    // Fields are nulled so the activity no longer holds these views after unbinding.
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

    // Listeners are detached before the references are dropped, because each listener captures
    // target and the views may outlive this binding.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    AppMethodBeat.o(7229);
  }
}
