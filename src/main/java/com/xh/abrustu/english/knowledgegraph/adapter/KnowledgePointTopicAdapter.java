/*
 * Displays a paged list of QuestionBean items, each row rendering a numbered header and a
 * QTQuestionView with the student's restored answer. The BaseQuickAdapter convert callback assigns
 * numbers lazily on first bind: parent questions count 1, 2, 3… and child questions count from 1
 * under the last numbered parent. ViewHolder.init then lays out the header and hosts the question
 * view. Question views are cached in a static map by questionId and shared across all adapter
 * instances until clear runs. Clickable parts carry an action code under tag_first and the bean
 * under tag_second, so a single shared listener can dispatch.
 */
package com.xh.abrustu.english.knowledgegraph.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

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

    /**
     * One listener serves every row; it reads the clicked view's tag_first code and tag_second
     * bean to decide what to do.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Passed to QTQuestion.setShowAnswer on each bind.
     */
    private boolean isForHistory = false;
    /**
     * Handed to TopicUtil.recoverStudentAnswerDataIml when restoring a student's answer.
     */
    private String bookId = "";
    /**
     * Static, so entries persist across adapter instances and screen changes until clear. Views
     * are keyed by questionId; beans with equal ids share one view.
     */
    private static HashMap<String, QTQuestionView> qtQuestionViewHashMap;
    /**
     * Next parent number to hand out, starting at 1; mSonQuestionTempIndex is the next child
     * number under the current parent.
     */
    private int mTempIndex = 1;
    private int mSonQuestionTempIndex = 1;

    static {
        AppMethodBeat.i(5726);
        qtQuestionViewHashMap = new HashMap<>();
        AppMethodBeat.o(5726);
    }


    public KnowledgePointTopicAdapter() {
        // Rows inflate item_topic; no initial data list is given.
        super(R.layout.item_topic, null);
    }

    public KnowledgePointTopicAdapter setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }


    /**
     * Detaches each cached view's geometry listener and empties the shared map, so later binds
     * create fresh QTQuestionView instances in every adapter.
     */
    public void clear() {
        AppMethodBeat.i(5720);
        if (qtQuestionViewHashMap == null) {
            AppMethodBeat.o(5720);
            return;
        }
        for (Map.Entry<String, QTQuestionView> entry : qtQuestionViewHashMap.entrySet()) {
            entry.getValue().setGeometryViewListener(null);
        }
        qtQuestionViewHashMap.clear();
        AppMethodBeat.o(5720);
    }

    public void setIsForHistory(boolean isForHistory) {
        AppMethodBeat.i(5722);
        this.isForHistory = isForHistory;
        // Rebinds every row so the new flag reaches setShowAnswer; beans already numbered keep
        // their numbers.
        notifyDataSetChanged();
        AppMethodBeat.o(5722);
    }

    /**
     * Restarts both counters. Only beans whose index is still 0 are renumbered, so numbers already
     * written to beans are unaffected.
     */
    public void resetTempIndex() {
        this.mTempIndex = 1;
        this.mSonQuestionTempIndex = 1;
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        AppMethodBeat.i(5723);
        CustomLoadMoreModule customLoadMoreModule = new CustomLoadMoreModule(baseQuickAdapter);
        AppMethodBeat.o(5723);
        return customLoadMoreModule;
    }

    public void resetSonQuestionTempIndex() {
        mSonQuestionTempIndex = 1;
    }

    @Override
    protected void convert(ViewHolder viewHolder, QuestionBean t) {
        // Numbers are written back into the bean on first bind, so rebinding a scrolled row keeps
        // its number. They follow the order in which rows are first bound. Example: parent, son,
        // son, parent, son gives 1, 1-1, 1-2, 2, 2-1.
        AppMethodBeat.i(5724);
        //题目索引初始为0
        if (!TopicUtil.isSonQuestion(t)) {
            //父题
            if (t.getIndex() == 0) {
                t.setIndex(mTempIndex++);
                // Each new parent restarts child numbering at 1.
                resetSonQuestionTempIndex();
            }
        } else {
            if (t.getIndex() == 0) {
                t.setIndex(mSonQuestionTempIndex++);
                // mTempIndex - 1 is the number given to the most recent parent; a child bound
                // before any parent gets parent index 0.
                t.setParentIndex(mTempIndex - 1);
            }
        }
        viewHolder.init(viewHolder, t, mOnClickListener, bookId, isForHistory);
        AppMethodBeat.o(5724);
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

        public void init(ViewHolder holder, QuestionBean questionBean, View.OnClickListener onClickListener, String bookId, boolean isForHistory) {
            AppMethodBeat.i(5715);
            // Fields are assigned before the helper methods run, because both read them.
            mTxtTopicIndex = holder.getView(com.xh.abrutchrank.R.id.txt_topic_index);
            mTxtTopicDifficulty = holder.getView(com.xh.abrutchrank.R.id.txt_topic_difficulty);
            mTxtTopicScore = holder.getView(com.xh.abrutchrank.R.id.txt_topic_score);
            mTxtTopicExplain = holder.getView(com.xh.abrutchrank.R.id.txt_topic_explain);
            mTxtTopicDraftBook = holder.getView(com.xh.abrutchrank.R.id.txt_topic_draft_book);
            mTxtTopicReportError = holder.getView(com.xh.abrutchrank.R.id.txt_topic_report_error);
            mTxtTopicCollect = holder.getView(com.xh.abrutchrank.R.id.txt_topic_collect);
            mTxtTopicObjection = holder.getView(com.xh.abrutchrank.R.id.txt_topic_objection);
            mQtQuestionView = holder.getView(com.xh.abrutchrank.R.id.qt_question_view);
            mQtQuestionRl = holder.getView(com.xh.abrutchrank.R.id.qt_question_rl);
            mTxtTopicType = holder.getView(com.xh.abrutchrank.R.id.txt_topic_type);
            mTxtTopicLecture = holder.getView(com.xh.abrutchrank.R.id.txt_topic_lecture);
            mLayoutTopicHeadInfo = holder.getView(com.xh.common.R.id.layout_topic_head_info);
            mFlowTagView = holder.getView(com.xh.abrutchrank.R.id.flow_tag_view);
            mLLTopicReportError = holder.getView(com.xh.abrutchrank.R.id.ll_topic_report_error);
            mSpaceLineOne = holder.getView(com.xh.abrutchrank.R.id.space_line_one);
            mLLExplain = holder.getView(com.xh.abrutchrank.R.id.ll_explain);
            mTvExplain = holder.getView(com.xh.abrutchrank.R.id.txt_explain);
            parentDividerLine = holder.getView(com.xh.abrutchrank.R.id.parent_divider_line);
            sonDividerLine = holder.getView(com.xh.abrutchrank.R.id.son_divider_line);

            // The head-info block is forced visible on every bind because the recycled holder may
            // carry state from a previous row.
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);
            initForTxtShow(questionBean, onClickListener, TopicUtil.isSonQuestion(questionBean));
            initForAddQuestion(questionBean, bookId, isForHistory, onClickListener);
            AppMethodBeat.o(5715);
        }

        private void initForTxtShow(QuestionBean questionBean, View.OnClickListener onClickListener, boolean isSonQuestion) {
            AppMethodBeat.i(5716);
            // Child rows show the thin divider, parent rows after the first show the parent
            // divider, and the first parent shows none. Example: index 1 gets no line and index 2
            // gets the parent line.
            if (isSonQuestion) {
                sonDividerLine.setVisibility(View.VISIBLE);
                parentDividerLine.setVisibility(View.GONE);
            } else {
                //是父题,是第一题不需要分割线
                if (questionBean.getIndex() > 1) {
                    sonDividerLine.setVisibility(View.GONE);
                    parentDividerLine.setVisibility(View.VISIBLE);
                } else {
                    sonDividerLine.setVisibility(View.GONE);
                    parentDividerLine.setVisibility(View.GONE);
                }
            }
            //非子题展示的和子题不一样
            if (!isSonQuestion) {
                // For example, index 3 renders as 第3题. The default locale formats the digits.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mLLTopicReportError.setVisibility(View.GONE);
                mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                // Code 7 under tag_first identifies the draft-book action to the shared listener;
                // the bean under tag_second tells it which question.
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mTxtTopicDraftBook.setOnClickListener(onClickListener);
                mTxtTopicCollect.setVisibility(View.GONE);
            } else {
                // 子题索引显示为父题索引-子题索引
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", questionBean.getParentIndex(), questionBean.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mTxtTopicReportError.setVisibility(View.GONE);
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicCollect.setVisibility(View.GONE);
            }
            // A null or empty explanation hides the whole panel; otherwise the content is rendered
            // as rich text into mTvExplain.
            if (TextUtils.isEmpty(questionBean.getExplainContent())) {
                mLLExplain.setVisibility(View.GONE);
            } else {
                mLLExplain.setVisibility(View.VISIBLE);
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain);
            }

            if (questionBean.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                // Code 3 marks the micro-lecture action; the listener is attached only when a
                // lecture exists.
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mTxtTopicLecture.setOnClickListener(onClickListener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }
            AppMethodBeat.o(5716);
        }


        private void initForAddQuestion(QuestionBean questionBean, String bookId, boolean isForHistory, View.OnClickListener onClickListener) {
            AppMethodBeat.i(5718);
            // Exceptions from building the question or restoring the answer are not caught by the
            // try block below and propagate to convert.
            final QTQuestion qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
            qtQuestion.setShowAnswer(isForHistory);
            if (questionBean.getStudentQuestionBean() != null) {
                // Runs only when the bean carries student data, so rows without it show an
                // unanswered question.
                TopicUtil.recoverStudentAnswerDataIml(bookId, qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
            }
            final String questionId = questionBean.getQuestionId();
            try {
                // A recycled holder still contains the previous row's question view, so the
                // container is emptied before the new one is added.
                mQtQuestionRl.removeAllViews();
                final QTQuestionView mQuestionView;

                if (qtQuestionViewHashMap.containsKey(questionId)) {
                    mQuestionView = qtQuestionViewHashMap.get(questionId);
                } else {
                    // Created with the application context so the cached view can outlive the
                    // activity. The image dialog below uses the container's context instead.
                    mQuestionView = new QTQuestionView(XHApplication.getXHApplication());
                    qtQuestionViewHashMap.put(questionId, mQuestionView);
                }

                // Question, listeners and tags are reset on every bind because a cached view may
                // last have served another holder.
                mQuestionView.setQuestion(qtQuestion);
                mQuestionView.setStemImgListener(imageUrl -> {
                    AppMethodBeat.i(5721);
                    // mQtQuestionRl is read when the image is tapped, so the dialog opens in
                    // whichever holder currently hosts the view.
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), imageUrl);
                    AppMethodBeat.o(5721);
                });
                // Code 4 under tag_first identifies listening events; the listener receives the
                // question view itself.
                mQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                mQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                // Play and pause both forward the same view to the listener, so it cannot tell
                // them apart from the call alone.
                mQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {
                        AppMethodBeat.i(5713);
                        if (onClickListener != null) {
                            onClickListener.onClick(mQuestionView);
                        }
                        AppMethodBeat.o(5713);
                    }

                    @Override
                    public void pause() {
                        AppMethodBeat.i(5714);
                        if (onClickListener != null) {
                            onClickListener.onClick(mQuestionView);
                        }
                        AppMethodBeat.o(5714);
                    }
                });
                // A view can have only one parent, and addView throws otherwise. The cached view
                // may still sit in another row's container, so it is detached first.
                if (mQuestionView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mQuestionView.getParent()).removeView(mQuestionView);
                }
                mQtQuestionRl.addView(mQuestionView);
            } catch (Exception e) {
                // Any failure here is printed and shown as a long toast. The container stays empty
                // if the failure comes after removeAllViews.
                e.printStackTrace();
                XHToast.showLong(e.getMessage());
            }

            AppMethodBeat.o(5718);
        }

        /**
         * Maps 0 to 新, 1 to 错 and 2 to 老; any other value falls back to 新, the same as 0.
         */
        private String getTopicType(int type) {
            if (type == 0) {
                return "新";
            } else if (type == 1) {
                return "错";
            } else if (type == 2) {
                return "老";
            }
            return "新";
        }
    }
}
