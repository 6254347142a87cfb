/*
 * Connects CptQuestionContentView to its inflated layout. The constructor looks up each bound view
 * by id and stores it in the target's field, then attaches debounced tap listeners to the lecture
 * and ask views that call the target's onClick. unbind reverses this by clearing every field and
 * removing both listeners. Ids come from three resource classes, the imported R plus the math and
 * common ones, and each must match the class it used in the annotations. A second unbind throws,
 * because the first one drops the target reference.
 */
package com.xh.abrustu.english.competition.dialog;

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

/**
 * One instance serves one target. It must be created before the fields are used and unbound at
 * most once.
 */
public class CptQuestionContentView_ViewBinding implements Unbinder {
    private CptQuestionContentView target;

    /**
     * These keep the two clickable views so unbind can detach their listeners after the target's
     * fields are cleared.
     */
    private View txtTopicLectureView;
    private View tvAskView;

    public CptQuestionContentView_ViewBinding(CptQuestionContentView target) {
        // Uses the target view itself as the root to search for child ids.
        this(target, target);
    }

    public CptQuestionContentView_ViewBinding(CptQuestionContentView target, View source) {
        // AppMethodBeat.i and AppMethodBeat.o wrap the constructor body as a matched pair, and
        // each listener and unbind follows the same pattern.
        AppMethodBeat.i(3394);
        this.target = target;

        // A required lookup throws if the id is absent or the view has another type. The quoted
        // text names the field in that error.
        target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
        target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
        target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
        target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
        // These two ids come from the math R class, matching the annotations on mExtraTime and
        // mHomeExit.
        target.mExtraTime = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_extra_time, "field 'mExtraTime'");
        target.mHomeExit = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_homeExit, "field 'mHomeExit'");
        View view;
        // The view is fetched as a plain View, then cast, so the same reference can also receive
        // the listener.
        view = Utils.findRequiredView(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture' and method 'onClick'");
        target.mTxtTopicLecture = Utils.castView(view, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
        txtTopicLectureView = view;
        // DebouncingOnClickListener ignores a tap that arrives while an earlier tap is still being
        // handled, so rapid double taps reach onClick once.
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
        // The ask view's id comes from the common R class, the same one used in the onClick
        // annotation.
        view = Utils.findRequiredView(source, com.xh.common.R.id.tv_ask, "field 'tvAsk' and method 'onClick'");
        target.tvAsk = Utils.castView(view, com.xh.common.R.id.tv_ask, "field 'tvAsk'", TextView.class);
        tvAskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(3386);
                target.onClick(clicked);
                AppMethodBeat.o(3386);
            }
        });
        AppMethodBeat.o(3394);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3395);
        // The field is read into a local first. Clearing it then makes any later unbind fail the
        // null check.
        CptQuestionContentView target = this.target;
        if (target == null) {
            // The closing trace call runs before the throw, so the pair stays matched on this path
            // too.
            AppMethodBeat.o(3395);
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each bound field is reset to null so the target no longer points at the layout's views.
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

        // Listeners are removed through the saved views, because the target's fields are already
        // null by this point.
        txtTopicLectureView.setOnClickListener(null);
        txtTopicLectureView = null;
        tvAskView.setOnClickListener(null);
        tvAskView = null;

        AppMethodBeat.o(3395);
    }
}
