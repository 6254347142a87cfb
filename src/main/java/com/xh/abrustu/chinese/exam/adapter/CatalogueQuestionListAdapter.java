/*
 * Lists a book's catalogue questions for browsing. The adapter makes one view holder per row. Each
 * holder's update fills the header (index, type, difficulty), hides the exercise-only controls,
 * sets the dividers and the explanation, then hands the question to the question view. The only
 * state is each holder's explainOpen flag. The explanation toggle and the close icon change it
 * through showExplain, and update resets it so that a recycled row never starts with the
 * explanation open.
 */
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

    // Public: the other subjects' view bindings, in their own packages, bind this copy too.
    public class CatalogueQuestionListViewHolder extends BaseViewHolder<QuestionBean> {
        @BindView(R.id.txt_topic_index)
        public TextView mTxtTopicIndex;
        @BindView(R.id.txt_topic_difficulty)
        public TextView mTxtTopicDifficulty;
        @BindView(R.id.txt_topic_score)
        public TextView mTxtTopicScore;
        @BindView(R.id.txt_topic_type)
        public TextView mTxtTopicType;
        @BindView(R.id.txt_topic_explain)
        public TextView mTxtTopicExplain;
        @BindView(R.id.txt_topic_lecture)
        public ImageView mTxtTopicLecture;
        @BindView(R.id.txt_topic_draft_book)
        public TextView mTxtTopicDraftBook;
        @BindView(R.id.txt_topic_report_error)
        public TextView mTxtTopicReportError;
        @BindView(R.id.txt_topic_collect)
        public ImageView mTxtTopicCollect;
        @BindView(R.id.txt_topic_objection)
        public TextView mTxtTopicObjection;
        @BindView(R.id.qt_question_view)
        public QTQuestionView mQtQuestionView;
        @BindView(R.id.qt_question_rl)
        public RelativeLayout mQtQuestionRl;
        @BindView(com.xh.common.R.id.layout_topic_head_info)
        public View mLayoutTopicHeadInfo;
        @BindView(R.id.flow_tag_view)
        public FlowTagView mFlowTagView;
        @BindView(com.xh.common.R.id.ll_topic_complain)
        public LinearLayout mLLTopicComplain;
        @BindView(R.id.ll_topic_report_error)
        public LinearLayout mLLTopicReportError;
        @BindView(R.id.img_multi_select)
        public ImageView mImgMultiSelect;
        @BindView(R.id.img_do_problem)
        public ImageView mImgDoProblem;
        @BindView(R.id.iv_play_voice)
        public ImageView ivPlayVoice;
        @BindView(R.id.space_line_one)
        public View mSpaceLineOne;
        @BindView(R.id.ll_explain)
        public ViewGroup mLLExplain;
        @BindView(R.id.txt_explain)
        public XHRichText mTvExplain;
        @BindView(R.id.parent_divider_line)
        public View parentDividerLine;
        @BindView(R.id.son_divider_line)
        public View sonDividerLine;
        @BindView(com.xh.common.R.id.img_close_answer)
        public ImageView imgCloseAnswer;
        @BindView(com.xh.common.R.id.txt_question_corrected)
        public TextView mQuestionCorrected;
        @BindView(com.xh.common.R.id.txt_look_origin_question)
        public TextView mLookOriginQuestion;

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
            // These listeners are set once per holder, so they act on whichever question the
            // holder shows at that moment. The toggle flips the flag, while the close icon only
            // ever closes.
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
            // The flag must be reset before showExplain runs below, because a recycled holder
            // still carries the flag of the question it showed before.
            explainOpen = false;
            boolean isSonQuestion = TopicUtil.isSonQuestion(item);
            // A child question shows its parent's index and its own, so parentIndex 3 and index 2
            // give "3-2". Any other question shows "第5题" for index 5.
            mTxtTopicIndex.setText(isSonQuestion
                    ? String.format(Locale.getDefault(), "%d-%d", item.getParentIndex(), item.getIndex())
                    : String.format(Locale.getDefault(), "第%d题", item.getIndex()));
            String typeName = QuestionTypeMap.getQuestionTypeName(item.getQuestionUserType());
            mTxtTopicType.setText(typeName);
            // A type id with no name in QuestionTypeMap hides the type label instead of showing it
            // empty.
            mTxtTopicType.setVisibility(TextUtils.isEmpty(typeName) ? View.GONE : View.VISIBLE);
            mTxtTopicDifficulty.setText(difficultyText(item.getDifficulty()));
            // The label shows only for a positive difficulty.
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
            // The voice icon appears only when the question has a listening file URL.
            ivPlayVoice.setVisibility(TextUtils.isEmpty(item.getFileListeningUrl()) ? View.GONE : View.VISIBLE);
            mFlowTagView.setVisibility(View.GONE);
            mImgDoProblem.setVisibility(View.GONE);
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);

            // A null answer file list counts as zero answers.
            boolean isMultiChoice = TopicUtil.isMultiChoice(item.getQuestionSystemType(),
                    item.getAnswerFileList() == null ? 0 : item.getAnswerFileList().size());
            mImgMultiSelect.setVisibility(isMultiChoice ? View.VISIBLE : View.GONE);
            mSpaceLineOne.setVisibility(isMultiChoice ? View.VISIBLE : View.GONE);

            sonDividerLine.setVisibility(isSonQuestion ? View.VISIBLE : View.GONE);
            // A top-level question gets a divider above it, except in the first row at position 0.
            // A child question gets the son divider instead.
            parentDividerLine.setVisibility(!isSonQuestion && position > 0 ? View.VISIBLE : View.GONE);

            // Rich text is set only when there is an explanation. Without one, the toggle is
            // hidden and explainOpen is false, so any older content left in the panel stays out of
            // sight.
            boolean hasExplain = !TextUtils.isEmpty(item.getExplainContent());
            mTxtTopicExplain.setVisibility(hasExplain ? View.VISIBLE : View.GONE);
            if (hasExplain) {
                KotlinUtils.Companion.setRichText(item.getExplainContent(), mTvExplain);
            }
            showExplain();

            QTQuestion qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(item, TopicUtil.getQTQuestionEntityList());
            // A failure while setting the question is printed and swallowed, so the header already
            // bound stays shown and binding the list goes on.
            try {
                mQtQuestionView.setQuestion(qtQuestion);
                // Tapping a stem image opens that image's URL in a centred photo dialog, using the
                // question container's context.
                mQtQuestionView.setStemImgListener(url ->
                        DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * This is the single place that applies explainOpen to the views. Every change of the
         * flag, in update and in both listeners, is followed by a call here.
         */
        private void showExplain() {
            mLLExplain.setVisibility(explainOpen ? View.VISIBLE : View.GONE);
            mTxtTopicExplain.setText(explainOpen ? "收起解析" : "查看解析");
        }

        /**
         * Maps the difficulty grade 1 to 5 to its label, so 3 gives "中等". Any other value gives an
         * empty string.
         */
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
