/*
 * Wires the fields of RefereeAreaDetailActivity to views in its layout, with ids drawn from three
 * R classes, and routes six clickable views to the activity's single onClick(View). Every lookup
 * uses ButterKnife's required-view helpers, so a missing id or a wrong widget type fails while
 * binding rather than later. unbind reverses the work: it nulls each bound field, detaches the
 * listeners from the six clickable views it kept, and refuses a second call. Each method and click
 * body is wrapped in AppMethodBeat enter and exit calls.
 */
package com.xh.abrustu.english.refereearea.ui.impl;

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
     * These six views are kept only so that unbind can detach their click listeners; two of them,
     * exit and submit, have no field on the activity.
     */
    private View txtResultProofreadTipView;
    private View txtQuestionCorrectedView;
    private View tvCanNotJudgeView;
    private View tvReportAppealReasonView;
    private View tvExitView;
    private View tvSubmitView;

    public RefereeAreaDetailActivity_ViewBinding(RefereeAreaDetailActivity target) {
        // Delegates to the two-argument constructor with the decor view as root, so every lookup
        // below searches the whole window.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(7217);

        AppMethodBeat.o(7217);
    }

    public RefereeAreaDetailActivity_ViewBinding(RefereeAreaDetailActivity target, View source) {
        AppMethodBeat.i(7222);
        // target is stored first because unbind reads it and treats null as a sign of a repeated
        // unbind.
        this.target = target;

        View view;
        // findRequiredView returns a plain View, and castView then checks that it is a TextView.
        // The same view is kept both as a typed field and as the raw View used to remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip' and method 'onClick'");
        target.mTxtResultProofreadTip = Utils.castView(view, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip'", TextView.class);
        txtResultProofreadTipView = view;
        // DebouncingOnClickListener ignores further clicks, on this or any other debounced view,
        // until a re-enable posted to the main thread has run, so a quick double tap reaches
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(7196);
                // Every clickable view feeds this same onClick, which has to tell them apart by
                // the id of v.
                target.onClick(v);
                AppMethodBeat.o(7196);
            }
        });
        // Fields that take no clicks use findRequiredViewAsType, which finds the view and checks
        // its type in one step.
        target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", RelativeLayout.class);
        target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", FrameLayout.class);
        target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
        target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
        target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
        target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
        target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
        // Ids come from three R classes: common, math and the imported abrutchrank R. Each line's
        // prefix decides which one is used, and changing the prefix binds a different view or
        // fails.
        target.mTxtTopicRefereeReport = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_topic_referee_report, "field 'mTxtTopicRefereeReport'", TextView.class);
        target.mTxtQuestionAppeal = Utils.findRequiredViewAsType(source, com.xh.common.R.id.questionAppeal, "field 'mTxtQuestionAppeal'", TextView.class);
        target.mTvAppealReason = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_appeal_reason, "field 'mTvAppealReason'", TextView.class);
        target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
        target.layoutProblemView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_problem_view, "field 'layoutProblemView'", LinearLayout.class);
        target.mTvTitleSub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_title_sub, "field 'mTvTitleSub'", TextView.class);
        target.mLayoutTipStartProofread = Utils.findRequiredViewAsType(source, R.id.layout_tip_start_proofread, "field 'mLayoutTipStartProofread'", LinearLayout.class);
        target.mQtQuestionViewPager = Utils.findRequiredViewAsType(source, R.id.qt_question_view_pager, "field 'mQtQuestionViewPager'", ViewPager.class);
        // Bound without a type check, so mQtQuestionSlidingBlock may be any View.
        target.mQtQuestionSlidingBlock = Utils.findRequiredView(source, R.id.qt_question_sliding_block, "field 'mQtQuestionSlidingBlock'");
        target.mQtQuestionViewForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_view_for_complex, "field 'mQtQuestionViewForComplex'", QTQuestionView.class);
        target.mQtQuestionLayoutForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_layout_for_complex, "field 'mQtQuestionLayoutForComplex'", FrameLayout.class);
        // Only the stub itself is bound; nothing it inflates is looked up here.
        target.reloadViewStub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'reloadViewStub'", ViewStub.class);
        view = Utils.findRequiredView(source, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected' and method 'onClick'");
        target.tvQuestionCorrected = Utils.castView(view, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected'", TextView.class);
        txtQuestionCorrectedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(7197);
                target.onClick(v);
                AppMethodBeat.o(7197);
            }
        });
        target.questionTipText = Utils.findRequiredViewAsType(source, R.id.questionTipText, "field 'questionTipText'", TextView.class);
        // tvCanNotJudge and, below, tvReportAppealReason follow the same pattern as the proofread
        // tip: find, cast, keep, then attach a listener.
        view = Utils.findRequiredView(source, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge' and method 'onClick'");
        target.tvCanNotJudge = Utils.castView(view, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge'", TextView.class);
        tvCanNotJudgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(7199);
                target.onClick(v);
                AppMethodBeat.o(7199);
            }
        });
        target.layoutAppealReason = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_appeal_reason, "field 'layoutAppealReason'", LinearLayout.class);
        target.layoutAppealReasonContainer = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_appeal_reason_container, "field 'layoutAppealReasonContainer'", LinearLayout.class);
        target.tvAppealType = Utils.findRequiredViewAsType(source, R.id.tv_appeal_type, "field 'tvAppealType'", TextView.class);
        target.imgResultBg = Utils.findRequiredViewAsType(source, R.id.img_result_bg, "field 'imgResultBg'", ImageView.class);
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_report_appeal_reason, "field 'tvReportAppealReason' and method 'onClick'");
        target.tvReportAppealReason = Utils.castView(view, com.xh.abrustu.math.R.id.tv_report_appeal_reason, "field 'tvReportAppealReason'", TextView.class);
        tvReportAppealReasonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(7203);
                target.onClick(v);
                AppMethodBeat.o(7203);
            }
        });
        // Exit and submit are looked up only for their click listener; the description names just
        // the method, because neither has a field.
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_exit, "method 'onClick'");
        tvExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(7207);
                target.onClick(v);
                AppMethodBeat.o(7207);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(7213);
                target.onClick(v);
                AppMethodBeat.o(7213);
            }
        });
        AppMethodBeat.o(7222);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(7225);
        RefereeAreaDetailActivity target = this.target;
        // Calling unbind on bindings that are already cleared throws IllegalStateException, after
        // the trace pair is closed.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(7225);
            throw e;
        }
        // target is cleared before the fields, so any later call reports that the bindings are
        // already cleared.
        this.target = null;

        // Fields are nulled so the activity no longer holds these views once the bindings are
        // cleared.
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

        // Listeners are removed through the kept View references, since exit and submit have no
        // activity field to reach them by. Without this step the views would still call into the
        // activity.
        txtResultProofreadTipView.setOnClickListener(null);
        txtResultProofreadTipView = null;
        txtQuestionCorrectedView.setOnClickListener(null);
        txtQuestionCorrectedView = null;
        tvCanNotJudgeView.setOnClickListener(null);
        tvCanNotJudgeView = null;
        tvReportAppealReasonView.setOnClickListener(null);
        tvReportAppealReasonView = null;
        tvExitView.setOnClickListener(null);
        tvExitView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        AppMethodBeat.o(7225);
    }
}
