/*
 * Binds the views of a KnowledgePointTopicAdapter.ViewHolder and releases them again. The
 * constructor looks up fifteen views by id in the given root view and stores each one on the
 * holder. unbind clears the same fifteen fields and drops its own target, so calling it twice
 * throws. The holder's other view fields, such as the divider lines, the explain block and the
 * space line, are not touched here. All ids come from com.xh.abrutchrank.R except the head-info
 * layout, which comes from com.xh.common.R.
 */
package com.xh.abrustu.physics.knowledgegraph.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;

public class KnowledgePointTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
    private KnowledgePointTopicAdapter.ViewHolder target;

    public KnowledgePointTopicAdapter$ViewHolder_ViewBinding(KnowledgePointTopicAdapter.ViewHolder target, View view) {
        AppMethodBeat.i(5713);
        this.target = target;
        // Every required lookup throws, naming the quoted field, if the id is missing from view
        // or, for typed lookups, if the view is of another class. A layout change that drops or
        // retypes one of these views therefore fails at bind time rather than at first use.
        target.mTxtTopicIndex = Utils.findRequiredViewAsType(view, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
        target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(view, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
        target.mTxtTopicScore = Utils.findRequiredViewAsType(view, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
        target.mTxtTopicType = Utils.findRequiredViewAsType(view, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
        target.mTxtTopicExplain = Utils.findRequiredViewAsType(view, R.id.txt_topic_explain, "field 'mTxtTopicExplain'", TextView.class);
        // The lecture and collect entries are typed ImageView, so the views behind those ids in
        // the layout must be ImageView instances.
        target.mTxtTopicLecture = Utils.findRequiredViewAsType(view, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
        target.mTxtTopicDraftBook = Utils.findRequiredViewAsType(view, R.id.txt_topic_draft_book, "field 'mTxtTopicDraftBook'", TextView.class);
        target.mTxtTopicReportError = Utils.findRequiredViewAsType(view, R.id.txt_topic_report_error, "field 'mTxtTopicReportError'", TextView.class);
        target.mTxtTopicCollect = Utils.findRequiredViewAsType(view, R.id.txt_topic_collect, "field 'mTxtTopicCollect'", ImageView.class);
        target.mTxtTopicObjection = Utils.findRequiredViewAsType(view, R.id.txt_topic_objection, "field 'mTxtTopicObjection'", TextView.class);
        target.mQtQuestionView = Utils.findRequiredViewAsType(view, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
        target.mQtQuestionRl = Utils.findRequiredViewAsType(view, R.id.qt_question_rl, "field 'mQtQuestionRl'", RelativeLayout.class);
        // This is an untyped lookup because the field is a plain View, so any view class with this
        // id is accepted.
        target.mLayoutTopicHeadInfo = Utils.findRequiredView(view, com.xh.common.R.id.layout_topic_head_info, "field 'mLayoutTopicHeadInfo'");
        target.mFlowTagView = Utils.findRequiredViewAsType(view, R.id.flow_tag_view, "field 'mFlowTagView'", FlowTagView.class);
        target.mLLTopicReportError = Utils.findRequiredViewAsType(view, R.id.ll_topic_report_error, "field 'mLLTopicReportError'", LinearLayout.class);
        AppMethodBeat.o(5713);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(5715);
        KnowledgePointTopicAdapter.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(5715);
            throw e;
        }
        // Clearing target before nulling the fields makes a repeated unbind hit the null check
        // above and throw.
        this.target = null;

        target.mTxtTopicIndex = null;
        target.mTxtTopicDifficulty = null;
        target.mTxtTopicScore = null;
        target.mTxtTopicType = null;
        target.mTxtTopicExplain = null;
        target.mTxtTopicLecture = null;
        target.mTxtTopicDraftBook = null;
        target.mTxtTopicReportError = null;
        target.mTxtTopicCollect = null;
        target.mTxtTopicObjection = null;
        target.mQtQuestionView = null;
        target.mQtQuestionRl = null;
        target.mLayoutTopicHeadInfo = null;
        target.mFlowTagView = null;
        target.mLLTopicReportError = null;
        AppMethodBeat.o(5715);
    }
}
