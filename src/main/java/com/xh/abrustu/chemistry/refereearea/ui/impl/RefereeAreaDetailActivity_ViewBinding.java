/*
 * Butter Knife binding for RefereeAreaDetailActivity: the constructor finds each required view in
 * the root view, writes it into the activity's fields, and attaches click listeners that all go to
 * the activity's single onClick method. The ids come from several modules' R classes, so the
 * inflated layout must contain every one of them. The six clickable views are also kept in this
 * object so that unbind can detach their listeners after it nulls the activity's fields.
 * Construction and unbind come in pairs: unbind may run only once, and only after the constructor
 * has finished.
 */
package com.xh.abrustu.chemistry.refereearea.ui.impl;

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
     * Kept only so unbind can remove the click listeners. tv_exit and tv_submit have no activity
     * field, so their fields here are the only references to those two views.
     */
    private View txtResultProofreadTipView;
    private View txtQuestionCorrectedView;
    private View tvCanNotJudgeView;
    private View tvReportAppealReasonView;
    private View tvExitView;
    private View tvSubmitView;

    public RefereeAreaDetailActivity_ViewBinding(RefereeAreaDetailActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run before
        // binding.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(7231);
        AppMethodBeat.o(7231);
    }

    public RefereeAreaDetailActivity_ViewBinding(final RefereeAreaDetailActivity target, View source) {
        AppMethodBeat.i(7240);
        this.target = target;

        View view;
        // Looked up as a plain View first because the same object needs both the TextView cast for
        // the field and the click listener. A missing id throws, and the message quotes the field
        // and method names.
        view = Utils.findRequiredView(source, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip' and method 'onClick'");
        target.mTxtResultProofreadTip = Utils.castView(view, R.id.txt_result_proofread_tip, "field 'mTxtResultProofreadTip'", TextView.class);
        txtResultProofreadTipView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // reset, so a fast double tap reaches onClick once. Every listener here calls
        // target.onClick(v), so the activity must tell the views apart by v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(7192);
                target.onClick(v);
                AppMethodBeat.o(7192);
            }
        });
        // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.mLayoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'mLayoutResult'", RelativeLayout.class);
        target.mLayoutHeadView = Utils.findRequiredViewAsType(source, R.id.layout_head_view, "field 'mLayoutHeadView'", FrameLayout.class);
        target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
        target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
        target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
        target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
        target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
        // This id and several below come from com.xh.common.R or com.xh.abrustu.math.R instead of
        // the imported R, so the layout combines resources from those modules.
        target.mTxtTopicRefereeReport = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_topic_referee_report, "field 'mTxtTopicRefereeReport'", TextView.class);
        target.mTxtQuestionAppeal = Utils.findRequiredViewAsType(source, com.xh.common.R.id.questionAppeal, "field 'mTxtQuestionAppeal'", TextView.class);
        target.mTvAppealReason = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_appeal_reason, "field 'mTvAppealReason'", TextView.class);
        target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
        target.layoutProblemView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.layout_problem_view, "field 'layoutProblemView'", LinearLayout.class);
        target.mTvTitleSub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.tv_title_sub, "field 'mTvTitleSub'", TextView.class);
        target.mLayoutTipStartProofread = Utils.findRequiredViewAsType(source, R.id.layout_tip_start_proofread, "field 'mLayoutTipStartProofread'", LinearLayout.class);
        target.mQtQuestionViewPager = Utils.findRequiredViewAsType(source, R.id.qt_question_view_pager, "field 'mQtQuestionViewPager'", ViewPager.class);
        // Bound without a type check, so this field only needs to be a View.
        target.mQtQuestionSlidingBlock = Utils.findRequiredView(source, R.id.qt_question_sliding_block, "field 'mQtQuestionSlidingBlock'");
        target.mQtQuestionViewForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_view_for_complex, "field 'mQtQuestionViewForComplex'", QTQuestionView.class);
        target.mQtQuestionLayoutForComplex = Utils.findRequiredViewAsType(source, R.id.qt_question_layout_for_complex, "field 'mQtQuestionLayoutForComplex'", FrameLayout.class);
        // The ViewStub itself is stored here, not the view it inflates into.
        target.reloadViewStub = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'reloadViewStub'", ViewStub.class);
        view = Utils.findRequiredView(source, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected' and method 'onClick'");
        target.tvQuestionCorrected = Utils.castView(view, com.xh.common.R.id.txt_question_corrected, "field 'tvQuestionCorrected'", TextView.class);
        txtQuestionCorrectedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(7194);
                target.onClick(v);
                AppMethodBeat.o(7194);
            }
        });
        target.questionTipText = Utils.findRequiredViewAsType(source, R.id.questionTipText, "field 'questionTipText'", TextView.class);
        view = Utils.findRequiredView(source, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge' and method 'onClick'");
        target.tvCanNotJudge = Utils.castView(view, com.xh.common.R.id.tv_can_not_judge, "field 'tvCanNotJudge'", TextView.class);
        tvCanNotJudgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(7204);
                target.onClick(v);
                AppMethodBeat.o(7204);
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
                AppMethodBeat.i(7217);
                target.onClick(v);
                AppMethodBeat.o(7217);
            }
        });
        // Only a listener is attached and no activity field is set. tvExitView keeps the reference
        // that unbind needs.
        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.tv_exit, "method 'onClick'");
        tvExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(7206);
                target.onClick(v);
                AppMethodBeat.o(7206);
            }
        });
        // Same as tv_exit: the button only triggers onClick, and tvSubmitView is kept for unbind.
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
        AppMethodBeat.o(7240);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(7243);
        RefereeAreaDetailActivity target = this.target;
        // Stops a second unbind. The tracer exit is recorded before the throw so its enter and
        // exit calls stay matched.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(7243);
            throw exception;
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the views. The order does not
        // matter because each assignment stands alone, which is why mTxtResultProofreadTip can be
        // cleared last.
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
        target.mTxtResultProofreadTip = null;

        // The listeners are cleared through the stored views, which are non-null only if the
        // constructor finished. The anonymous listeners capture target, so detaching them stops
        // the views from keeping the activity reachable.
        this.txtResultProofreadTipView.setOnClickListener(null);
        this.txtResultProofreadTipView = null;
        this.txtQuestionCorrectedView.setOnClickListener(null);
        this.txtQuestionCorrectedView = null;
        this.tvCanNotJudgeView.setOnClickListener(null);
        this.tvCanNotJudgeView = null;
        this.tvReportAppealReasonView.setOnClickListener(null);
        this.tvReportAppealReasonView = null;
        this.tvExitView.setOnClickListener(null);
        this.tvExitView = null;
        this.tvSubmitView.setOnClickListener(null);
        this.tvSubmitView = null;
        AppMethodBeat.o(7243);
    }
}
