/*
 * Connects a CptQuestionContentView to its layout. The constructor finds each required view in the
 * source view by id, casts it, stores it in the target's field, and gives the lecture and ask
 * views debounced listeners that call target.onClick. unbind reverses this once, clearing the
 * target's fields and removing both listeners; any later call throws IllegalStateException. The
 * ids come from the abrutchrank, common and math R classes.
 */
package com.xh.abrustu.chinesebasic.competition.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.richtext.XHRichText;

public class CptQuestionContentView_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; null afterwards marks the bindings as cleared.
     */
    private CptQuestionContentView target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View txtTopicLectureView;
    private View tvAskView;

    public CptQuestionContentView_ViewBinding(CptQuestionContentView target) {
        // With a single argument, the target itself is the source, so views are looked up inside
        // its own hierarchy.
        this(target, target);
    }

    public CptQuestionContentView_ViewBinding(final CptQuestionContentView target, View source) {
        this.target = target;

        // Each lookup fails with an exception when the id is missing or the view has the wrong
        // type, and the quoted description names the field in the error message.
        target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
        target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
        target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
        target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
        // These two ids come from the math R class rather than the abrutchrank one, and the views
        // are stored as plain View with no cast.
        target.mExtraTime = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_extra_time, "field 'mExtraTime'");
        target.mHomeExit = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_homeExit, "field 'mHomeExit'");
        // The lecture view is found once and then used both as the field and as the click source,
        // so its description names the field and the method.
        txtTopicLectureView = Utils.findRequiredView(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture' and method 'onClick'");
        target.mTxtTopicLecture = Utils.castView(txtTopicLectureView, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
        // The debouncing listener drops rapid repeated clicks before forwarding to onClick.
        txtTopicLectureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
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
        // The ask view follows the same find, cast and listener steps as the lecture view.
        tvAskView = Utils.findRequiredView(source, com.xh.common.R.id.tv_ask, "field 'tvAsk' and method 'onClick'");
        target.tvAsk = Utils.castView(tvAskView, com.xh.common.R.id.tv_ask, "field 'tvAsk'", TextView.class);
        tvAskView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CptQuestionContentView target = this.target;
        // A second unbind reaches this check with a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so a repeat call fails at the check
        // above.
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

        // Removing the listeners stops these views from calling onClick on the target once the
        // bindings are cleared.
        txtTopicLectureView.setOnClickListener(null);
        txtTopicLectureView = null;
        tvAskView.setOnClickListener(null);
        tvAskView = null;
    }
}
