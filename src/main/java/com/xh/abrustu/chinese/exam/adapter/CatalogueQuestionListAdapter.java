package com.xh.abrustu.chinese.exam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrutchrank.R;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.TopicUtil;
import com.xh.common.widget.DoSpellWordDialog;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.richtext.XHRichText;

import java.util.Locale;

/**
 * The questions of a book's catalogue, each shown as the teacher sees it: index, type and
 * difficulty above the question, its explanation (opened and closed by "查看解析") below. The
 * exercise entries of the do-exercise screens (do, draft book, error report, collect, objection)
 * are not offered while browsing.
 */
public class CatalogueQuestionListAdapter extends BaseListViewAdapter<QuestionBean> {

    public CatalogueQuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<QuestionBean> getViewHolder(int viewType) {
        return new CatalogueQuestionListViewHolder(context);
    }

    class CatalogueQuestionListViewHolder extends BaseViewHolder<QuestionBean> {
        @BindView(R.id.txt_topic_index)
        TextView mTxtTopicIndex;
        @BindView(R.id.txt_topic_difficulty)
        TextView mTxtTopicDifficulty;
        @BindView(R.id.txt_topic_score)
        TextView mTxtTopicScore;
        @BindView(R.id.txt_topic_type)
        TextView mTxtTopicType;
        @BindView(R.id.txt_topic_explain)
        TextView mTxtTopicExplain;
        @BindView(R.id.txt_topic_lecture)
        ImageView mTxtTopicLecture;
        @BindView(R.id.txt_topic_draft_book)
        TextView mTxtTopicDraftBook;
        @BindView(R.id.txt_topic_report_error)
        TextView mTxtTopicReportError;
        @BindView(R.id.txt_topic_collect)
        ImageView mTxtTopicCollect;
        @BindView(R.id.txt_topic_objection)
        TextView mTxtTopicObjection;
        @BindView(R.id.qt_question_view)
        QTQuestionView mQtQuestionView;
        @BindView(R.id.qt_question_rl)
        RelativeLayout mQtQuestionRl;
        @BindView(com.xh.common.R.id.layout_topic_head_info)
        View mLayoutTopicHeadInfo;
        @BindView(R.id.flow_tag_view)
        FlowTagView mFlowTagView;
        @BindView(com.xh.common.R.id.ll_topic_complain)
        LinearLayout mLLTopicComplain;
        @BindView(R.id.ll_topic_report_error)
        LinearLayout mLLTopicReportError;
        @BindView(R.id.img_multi_select)
        ImageView mImgMultiSelect;
        @BindView(R.id.img_do_problem)
        ImageView mImgDoProblem;
        @BindView(R.id.iv_play_voice)
        ImageView ivPlayVoice;
        @BindView(R.id.space_line_one)
        View mSpaceLineOne;
        @BindView(R.id.ll_explain)
        ViewGroup mLLExplain;
        @BindView(R.id.txt_explain)
        XHRichText mTvExplain;
        @BindView(R.id.parent_divider_line)
        View parentDividerLine;
        @BindView(R.id.son_divider_line)
        View sonDividerLine;
        @BindView(com.xh.common.R.id.img_close_answer)
        ImageView imgCloseAnswer;
        @BindView(com.xh.common.R.id.txt_question_corrected)
        TextView mQuestionCorrected;
        @BindView(com.xh.common.R.id.txt_look_origin_question)
        TextView mLookOriginQuestion;

        /** Whether the explanation of the row's question is open; reset for every new question. */
        private boolean explainOpen;

        CatalogueQuestionListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return com.xh.abrustu.math.R.layout.item_catalogue_question_list;
        }

        @Override
        protected void initListener() {
            super.initListener();
            mTxtTopicExplain.setOnClickListener(v -> {
                explainOpen = !explainOpen;
                showExplain();
            });
            imgCloseAnswer.setOnClickListener(v -> {
                explainOpen = false;
                showExplain();
            });
        }

        @Override
        protected void update(QuestionBean item) {
            explainOpen = false;
            boolean isSonQuestion = TopicUtil.isSonQuestion(item);
            mTxtTopicIndex.setText(isSonQuestion
                    ? String.format(Locale.getDefault(), "%d-%d", item.getParentIndex(), item.getIndex())
                    : String.format(Locale.getDefault(), "第%d题", item.getIndex()));
            String typeName = QuestionTypeMap.getQuestionTypeName(item.getQuestionUserType());
            mTxtTopicType.setText(typeName);
            mTxtTopicType.setVisibility(TextUtils.isEmpty(typeName) ? View.GONE : View.VISIBLE);
            mTxtTopicDifficulty.setText(difficultyText(item.getDifficulty()));
            mTxtTopicDifficulty.setVisibility(item.getDifficulty() > 0 ? View.VISIBLE : View.GONE);
            // A book's questions carry no score; the do-exercise entries are not offered here.
            mTxtTopicScore.setVisibility(View.GONE);
            mTxtTopicLecture.setVisibility(View.GONE);
            mTxtTopicDraftBook.setVisibility(View.GONE);
            mTxtTopicCollect.setVisibility(View.GONE);
            mTxtTopicObjection.setVisibility(View.GONE);
            mLLTopicComplain.setVisibility(View.GONE);
            mLLTopicReportError.setVisibility(View.GONE);
            mQuestionCorrected.setVisibility(View.GONE);
            mLookOriginQuestion.setVisibility(View.GONE);
            ivPlayVoice.setVisibility(TextUtils.isEmpty(item.getFileListeningUrl()) ? View.GONE : View.VISIBLE);
            mFlowTagView.setVisibility(View.GONE);
            mImgDoProblem.setVisibility(View.GONE);
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);

            boolean isMultiChoice = TopicUtil.isMultiChoice(item.getQuestionSystemType(),
                    item.getAnswerFileList() == null ? 0 : item.getAnswerFileList().size());
            mImgMultiSelect.setVisibility(isMultiChoice ? View.VISIBLE : View.GONE);
            mSpaceLineOne.setVisibility(isMultiChoice ? View.VISIBLE : View.GONE);

            sonDividerLine.setVisibility(isSonQuestion ? View.VISIBLE : View.GONE);
            parentDividerLine.setVisibility(!isSonQuestion && position > 0 ? View.VISIBLE : View.GONE);

            boolean hasExplain = !TextUtils.isEmpty(item.getExplainContent());
            mTxtTopicExplain.setVisibility(hasExplain ? View.VISIBLE : View.GONE);
            if (hasExplain) {
                KotlinUtils.Companion.setRichText(item.getExplainContent(), mTvExplain);
            }
            showExplain();

            QTQuestion qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(item, TopicUtil.getQTQuestionEntityList());
            try {
                mQtQuestionView.setQuestion(qtQuestion);
                mQtQuestionView.setStemImgListener(url ->
                        DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showExplain() {
            mLLExplain.setVisibility(explainOpen ? View.VISIBLE : View.GONE);
            mTxtTopicExplain.setText(explainOpen ? "收起解析" : "查看解析");
        }

        private String difficultyText(int difficulty) {
            switch (difficulty) {
                case 1:
                    return "容易";
                case 2:
                    return "较易";
                case 3:
                    return "中等";
                case 4:
                    return "较难";
                case 5:
                    return "困难";
                default:
                    return "";
            }
        }
    }
}
