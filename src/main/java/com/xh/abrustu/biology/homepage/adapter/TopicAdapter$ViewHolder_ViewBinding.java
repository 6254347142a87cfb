/*
 * Connects each annotated view field of TopicAdapter.ViewHolder to the matching view inside one
 * item layout, and clears those fields again on unbind. The constructor looks up each view by id
 * with ButterKnife's Utils helpers, which throw if a required view is missing or has the wrong
 * type. After that the holder can use its fields directly. unbind is a one-shot teardown that can
 * run only once per binding.
 */
package com.xh.abrustu.biology.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;

public class TopicAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. It becomes null in unbind, which is how a second
     * unbind call is detected.
     */
    private TopicAdapter.ViewHolder target;

    /**
     * Each lookup searches under source, normally the item root view. Most ids come from the
     * abrutchrank R class and a few from the common module's R class, so the item layout must
     * contain views with ids from both.
     */
    public TopicAdapter$ViewHolder_ViewBinding(TopicAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index,
                "field 'mTxtTopicIndex'", TextView.class);
        target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty,
                "field 'mTxtTopicDifficulty'", TextView.class);
        target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score,
                "field 'mTxtTopicScore'", TextView.class);
        target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type,
                "field 'mTxtTopicType'", TextView.class);
        target.mTxtTopicExplain = Utils.findRequiredViewAsType(source, R.id.txt_topic_explain,
                "field 'mTxtTopicExplain'", TextView.class);
        target.mTxtTopicLecture = Utils.findRequiredViewAsType(source, R.id.txt_topic_lecture,
                "field 'mTxtTopicLecture'", ImageView.class);
        target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(source, R.id.txt_topic_draft_book,
                "field 'mTxtTopicDraftBook'", TextView.class);
        target.mTxtTopicReportError = Utils.findRequiredViewAsType(source, R.id.txt_topic_report_error,
                "field 'mTxtTopicReportError'", TextView.class);
        target.mTxtTopicCollect = Utils.findRequiredViewAsType(source, R.id.txt_topic_collect,
                "field 'mTxtTopicCollect'", ImageView.class);
        // Unlike most of the fields, this id is taken from the common module's R class.
        target.tvAsk = Utils.findRequiredViewAsType(source, com.xh.common.R.id.tv_ask,
                "field 'tvAsk'", TextView.class);
        target.mTxtTopicObjection = Utils.findRequiredViewAsType(source, R.id.txt_topic_objection,
                "field 'mTxtTopicObjection'", TextView.class);
        target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view,
                "field 'mQtQuestionView'", QTQuestionView.class);
        target.mQtQuestionRl = Utils.findRequiredViewAsType(source, R.id.qt_question_rl,
                "field 'mQtQuestionRl'", android.widget.RelativeLayout.class);

        // The field is typed as a plain View, so the untyped lookup is enough and no cast check is
        // made.
        target.mLayoutTopicHeadInfo = Utils.findRequiredView(source, com.xh.common.R.id.layout_topic_head_info,
                "field 'mLayoutTopicHeadInfo'");
        target.mFlowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view,
                "field 'mFlowTagView'", FlowTagView.class);
        target.mLLTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.ll_topic_complain,
                "field 'mLLTopicComplain'", LinearLayout.class);
        target.mLLTopicReportError = Utils.findRequiredViewAsType(source, R.id.ll_topic_report_error,
                "field 'mLLTopicReportError'", LinearLayout.class);
        target.mImgMultiSelect = Utils.findRequiredViewAsType(source, R.id.img_multi_select,
                "field 'mImgMultiSelect'", ImageView.class);
        target.mImgDoProblem = Utils.findRequiredViewAsType(source, R.id.img_do_problem,
                "field 'mImgDoProblem'", ImageView.class);
        target.ivPlayVoice = Utils.findRequiredViewAsType(source, R.id.iv_play_voice,
                "field 'ivPlayVoice'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copying the field into a local lets the method clear this.target first and still null
        // out the holder's fields afterwards.
        TopicAdapter.ViewHolder target = this.target;
        // A repeated unbind finds target already null and fails here instead of silently doing
        // nothing.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            throw illegalStateException;
        }
        this.target = null;

        // Dropping every view reference lets the holder outlive its views without keeping the
        // layout reachable.
        target.mTxtTopicIndex = null;
        target.mTxtTopicDifficulty = null;
        target.mTxtTopicScore = null;
        target.mTxtTopicType = null;
        target.mTxtTopicExplain = null;
        target.mTxtTopicLecture = null;
        target.mTxtTopicDraftBook = null;
        target.mTxtTopicReportError = null;
        target.mTxtTopicCollect = null;
        target.tvAsk = null;
        target.mTxtTopicObjection = null;
        target.mQtQuestionView = null;
        target.mQtQuestionRl = null;
        target.mLayoutTopicHeadInfo = null;
        target.mFlowTagView = null;
        target.mLLTopicComplain = null;
        target.mLLTopicReportError = null;
        target.mImgMultiSelect = null;
        target.mImgDoProblem = null;
        target.ivPlayVoice = null;
    }
}
