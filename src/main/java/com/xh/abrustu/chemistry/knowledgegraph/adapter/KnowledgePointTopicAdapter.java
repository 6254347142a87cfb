/*
 * Shows a paged list of questions, each row with a header, an optional explanation and a
 * QTQuestionView. convert numbers each question on its first bind and passes the bean to
 * ViewHolder.init. init looks up the row's views, fills the header in initForTxtShow and builds
 * the question view in initForAddQuestion. Question views are cached in a static map keyed by
 * question id and shared by all adapter instances until clear empties it. One click listener, set
 * before binding, receives clicks from the tagged buttons and the question view's play and pause,
 * while isForHistory and bookId control answer display and restoring.
 */
package com.xh.abrustu.chemistry.knowledgegraph.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.base.CustomLoadMoreModule;
import com.xh.common.base.XHApplication;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.TopicUtil;
import com.xh.common.widget.DoSpellWordDialog;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.util.XHToast;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class KnowledgePointTopicAdapter extends BaseQuickAdapter<QuestionBean, KnowledgePointTopicAdapter.ViewHolder> implements LoadMoreModule {
    private boolean isForHistory = false;
    private String bookId = "";
    /**
     * Holds the next number for a top-level question. After a parent takes number n it holds n+1,
     * and convert uses that to recover the parent's number for the child questions that follow.
     */
    private int mTempIndex = 1;
    /**
     * Holds the next number for a child question under the current parent, and is reset to 1
     * whenever a new top-level question is numbered.
     */
    private int mSonQuestionTempIndex = 1;
    /**
     * Because the map is static, it outlives any one adapter and is shared between instances;
     * views stay in it until clear runs.
     */
    private static HashMap<String, QTQuestionView> qtQuestionViewHashMap = new HashMap<>();
    /**
     * Shared by every clickable view the rows set up; the listening callbacks skip the call if it
     * is null.
     */
    private View.OnClickListener mOnClickListener;


    public KnowledgePointTopicAdapter() {
        // Rows use the item_topic layout, and BaseQuickAdapter creates each holder from it.
        super(R.layout.item_topic);
    }

    /**
     * Returns this so the call can be chained after the constructor; it must be set before rows
     * bind, because convert passes the value current at bind time.
     */
    public KnowledgePointTopicAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    public void clear() {
        AppMethodBeat.i(5640);
        if (qtQuestionViewHashMap == null) {
            AppMethodBeat.o(5640);
            return;
        }
        // Each cached view's geometry listener is set to null before the map is emptied, so views
        // dropped from the cache no longer hold a listener.
        for (Map.Entry<String, QTQuestionView> entry : qtQuestionViewHashMap.entrySet()) {
            entry.getValue().setGeometryViewListener(null);
        }
        qtQuestionViewHashMap.clear();
        AppMethodBeat.o(5640);
    }

    public void setIsForHistory(boolean isForHistory) {
        AppMethodBeat.i(5641);
        this.isForHistory = isForHistory;
        // Rebinds all rows so the new value reaches setShowAnswer in initForAddQuestion.
        notifyDataSetChanged();
        AppMethodBeat.o(5641);
    }

    /**
     * Restarts numbering at 1 for parents and children. Questions whose index is already non-zero
     * keep it, because convert numbers only beans with index 0.
     */
    public void resetTempIndex() {
        mTempIndex = 1;
        mSonQuestionTempIndex = 1;
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        AppMethodBeat.i(5643);
        CustomLoadMoreModule customLoadMoreModule = new CustomLoadMoreModule(baseQuickAdapter);
        AppMethodBeat.o(5643);
        return customLoadMoreModule;
    }

    @Override
    protected void convert(ViewHolder viewHolder, QuestionBean questionBean) {
        AppMethodBeat.i(5644);
        // An index of 0 means the question is not yet numbered; the number written into the bean
        // sticks, so a row bound again shows the same number.
        boolean isMySonQuestion = TopicUtil.isSonQuestion(questionBean);
        if (!isMySonQuestion) {
            if (questionBean.getIndex() == 0) {
                // Example with parents P1 and P2 and children C1 and C2 under P1, bound in that
                // order: P1 gets 1 and mTempIndex becomes 2; C1 gets 1 and C2 gets 2, both with
                // parent 2-1=1; P2 gets 2 and the child counter resets. Numbers follow the order
                // of first binding.
                questionBean.setIndex(mTempIndex++);
                resetSonQuestionTempIndex();
            }
        } else {
            if (questionBean.getIndex() == 0) {
                questionBean.setIndex(mSonQuestionTempIndex++);
                // mTempIndex - 1 is the number given to the parent numbered most recently.
                questionBean.setParentIndex(mTempIndex - 1);
            }
        }
        // bookId and isForHistory are passed on each bind, so rows bound after a change pick up
        // the new values.
        viewHolder.init(viewHolder, questionBean, mOnClickListener,bookId, isForHistory);
        AppMethodBeat.o(5644);
    }

    /**
     * Called when a new parent is numbered, so the children of each parent count from 1.
     */
    public void resetSonQuestionTempIndex() {
        mSonQuestionTempIndex = 1;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(com.xh.abrutchrank.R.id.txt_topic_index)
        TextView mTxtTopicIndex;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_difficulty)
        TextView mTxtTopicDifficulty;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_score)
        TextView mTxtTopicScore;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_type)
        TextView mTxtTopicType;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_explain)
        TextView mTxtTopicExplain;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_lecture)
        ImageView mTxtTopicLecture;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_draft_book)
        TextView mTxtTopicDraftBook;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_report_error)
        TextView mTxtTopicReportError;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_collect)
        ImageView mTxtTopicCollect;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_objection)
        TextView mTxtTopicObjection;
        @BindView(com.xh.abrutchrank.R.id.qt_question_view)
        QTQuestionView mQtQuestionView;
        @BindView(com.xh.abrutchrank.R.id.qt_question_rl)
        RelativeLayout mQtQuestionRl;

        @BindView(com.xh.common.R.id.layout_topic_head_info)
        View mLayoutTopicHeadInfo;

        @BindView(com.xh.abrutchrank.R.id.flow_tag_view)
        FlowTagView mFlowTagView;
        @BindView(com.xh.abrutchrank.R.id.ll_topic_report_error)
        LinearLayout mLLTopicReportError;
        View mSpaceLineOne;
        ViewGroup mLLExplain;
        TextView mTvExplain;

        View parentDividerLine;
        View sonDividerLine;

        ViewHolder(View itemView) {
            super(itemView);
        }

        public void init(ViewHolder viewHolder, QuestionBean questionBean, View.OnClickListener clickListener, String bookId, boolean isForHistory) {
            AppMethodBeat.i(5635);
            mTxtTopicIndex = viewHolder.getView(com.xh.abrutchrank.R.id.txt_topic_index);
            mTxtTopicDifficulty = viewHolder.getView(com.xh.abrutchrank.R.id.txt_topic_difficulty);
            mTxtTopicScore = viewHolder.getView(com.xh.abrutchrank.R.id.txt_topic_score);
            mTxtTopicExplain = viewHolder.getView(com.xh.abrutchrank.R.id.txt_topic_explain);
            mTxtTopicDraftBook = viewHolder.getView(com.xh.abrutchrank.R.id.txt_topic_draft_book);
            mTxtTopicReportError = viewHolder.getView(com.xh.abrutchrank.R.id.txt_topic_report_error);
            mTxtTopicCollect = viewHolder.getView(com.xh.abrutchrank.R.id.txt_topic_collect);
            mTxtTopicObjection = viewHolder.getView(com.xh.abrutchrank.R.id.txt_topic_objection);
            mQtQuestionView = viewHolder.getView(com.xh.abrutchrank.R.id.qt_question_view);
            mQtQuestionRl = viewHolder.getView(com.xh.abrutchrank.R.id.qt_question_rl);
            mTxtTopicType = viewHolder.getView(com.xh.abrutchrank.R.id.txt_topic_type);
            mTxtTopicLecture = viewHolder.getView(com.xh.abrutchrank.R.id.txt_topic_lecture);
            mLayoutTopicHeadInfo = viewHolder.getView(com.xh.common.R.id.layout_topic_head_info);
            mFlowTagView = viewHolder.getView(com.xh.abrutchrank.R.id.flow_tag_view);
            mLLTopicReportError = viewHolder.getView(com.xh.abrutchrank.R.id.ll_topic_report_error);
            mSpaceLineOne = viewHolder.getView(com.xh.abrutchrank.R.id.space_line_one);
            mLLExplain = viewHolder.getView(com.xh.abrutchrank.R.id.ll_explain);
            mTvExplain = viewHolder.getView(com.xh.abrutchrank.R.id.txt_explain);
            parentDividerLine = viewHolder.getView(com.xh.abrutchrank.R.id.parent_divider_line);
            sonDividerLine = viewHolder.getView(com.xh.abrutchrank.R.id.son_divider_line);
            // The head block is made visible on every bind, whatever state the recycled row had
            // before.
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);
            // Whether the row is a child is decided once here, and that result sets both the
            // divider choice and the header layout in initForTxtShow.
            boolean mySonQuestion = TopicUtil.isSonQuestion(questionBean);
            initForTxtShow(questionBean, clickListener, mySonQuestion);
            initForAddQuestion(questionBean,bookId, isForHistory, clickListener);
            AppMethodBeat.o(5635);
        }

        private void initForTxtShow(QuestionBean questionBean, View.OnClickListener clickListener, boolean isOnlyxxx) {
            AppMethodBeat.i(5636);
            // Child rows show the child divider. A parent shows the parent divider only from
            // number 2 on, so the first question has no divider above it.
            if (isOnlyxxx) {
                sonDividerLine.setVisibility(View.VISIBLE);
                parentDividerLine.setVisibility(View.GONE);
            } else {
                if (questionBean.getIndex() > 1) {
                    sonDividerLine.setVisibility(View.GONE);
                    parentDividerLine.setVisibility(View.VISIBLE);
                } else {
                    sonDividerLine.setVisibility(View.GONE);
                    parentDividerLine.setVisibility(View.GONE);
                }
            }
            if (!isOnlyxxx) {
                // With a parent numbered 3, the header reads "第3题".
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mLLTopicReportError.setVisibility(View.GONE);
                mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                // tag_first holds a number (7 here) and tag_second holds the question, so the
                // shared listener, which receives only the clicked view, can read which button and
                // which question were clicked.
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mTxtTopicDraftBook.setOnClickListener(clickListener);
                mTxtTopicCollect.setVisibility(View.GONE);
            } else {
                // A child shows the parent number and its own number joined by a dash, so
                // parentIndex 1 and index 2 give "1-2".
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", questionBean.getParentIndex(), questionBean.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mTxtTopicReportError.setVisibility(View.GONE);
                // Children get no draft-book or collect button, so no click tags are set for them.
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicCollect.setVisibility(View.GONE);
            }
            // A null or empty explanation hides the block; otherwise the text is rendered as rich
            // text into mTvExplain.
            if (TextUtils.isEmpty(questionBean.getExplainContent())) {
                mLLExplain.setVisibility(View.GONE);
            } else {
                mLLExplain.setVisibility(View.VISIBLE);
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain);
            }
            boolean isHasLecture = questionBean.hasMicroLecture();
            // The lecture icon carries tag 3 and the question for the shared listener. Without a
            // lecture the icon is hidden, so a recycled row does not keep it.
            if (isHasLecture) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mTxtTopicLecture.setOnClickListener(clickListener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }
            AppMethodBeat.o(5636);
        }

        /**
         * Maps 1 to "错" and 2 to "老"; 0 and any other value map to "新".
         */
        private String getTopicType(int type) {
            if (type == 0)
                return "新";
            if (type == 1)
                return "错";
            if (type == 2)
                return "老";
            return "新";
        }

        private void initForAddQuestion(QuestionBean questionBean, String bookId, boolean isForHistory, View.OnClickListener onClickListener) {
            AppMethodBeat.i(5638);
            // The QTQuestion is rebuilt from the bean on every bind, and whether answers are shown
            // follows isForHistory.
            QTQuestion qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
            qtQuestion.setShowAnswer(isForHistory);
            // With a student record, the stored answer is written into qtQuestion using bookId;
            // without one, no answer is restored.
            if (questionBean.getStudentQuestionBean() != null) {
                TopicUtil.recoverStudentAnswerDataIml(bookId, qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
            }
            String questionId = questionBean.getQuestionId();
            try {
                // The container is emptied first so a recycled row never shows the previous
                // question's view next to the new one.
                mQtQuestionRl.removeAllViews();
                QTQuestionView qtQuestionView;
                // question views are cached per question id and reused across binds
                if (qtQuestionViewHashMap.containsKey(questionId)) {
                    qtQuestionView = qtQuestionViewHashMap.get(questionId);
                } else {
                    qtQuestionView = new QTQuestionView(XHApplication.getXHApplication());
                    qtQuestionViewHashMap.put(questionId, qtQuestionView);
                }
                // A reused view receives the new question and new listeners, replacing those from
                // its last bind, so its callbacks point at this row's container and listener.
                qtQuestionView.setQuestion(qtQuestion);
                qtQuestionView.setStemImgListener((imgUrl -> {
                    AppMethodBeat.i(5642);
                    // A tap on a stem image opens a photo dialog for that image URL using the row
                    // container's context, while the view itself was built with the application
                    // context.
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), imgUrl);
                    AppMethodBeat.o(5642);
                }));
                // Tag 4 and the question let the shared listener identify this view when play or
                // pause forwards it.
                qtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                qtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                qtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {
                        AppMethodBeat.i(5633);
                        // Play and pause both forward one click with the question view as the
                        // source, and both do nothing if the listener is null.
                        if (onClickListener != null) {
                            onClickListener.onClick(qtQuestionView);
                        }
                        AppMethodBeat.o(5633);
                    }

                    @Override
                    public void pause() {
                        AppMethodBeat.i(5634);
                        if (onClickListener != null) {
                            onClickListener.onClick(qtQuestionView);
                        }
                        AppMethodBeat.o(5634);
                    }
                });
                // A cached view may still sit in another row, so it is detached from that parent
                // before being added here.
                if (qtQuestionView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) qtQuestionView.getParent()).removeView(qtQuestionView);
                }
                // The view is added last, after any earlier parent has released it, because a view
                // can have only one parent at a time.
                mQtQuestionRl.addView(qtQuestionView);
            } catch (Exception e) {
                // Any failure while building or attaching the question view is printed and shown
                // as a long toast with the exception message, and the container stays as it was at
                // the point of failure.
                e.printStackTrace();
                XHToast.showLong(e.getMessage());
            }
            AppMethodBeat.o(5638);
        }
    }

}
