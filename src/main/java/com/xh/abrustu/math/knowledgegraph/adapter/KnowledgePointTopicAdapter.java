/*
 * Shows a load-more list of QuestionBean rows using the item_topic layout. convert numbers
 * questions lazily and then hands the row to ViewHolder.init. init sets the dividers, the header
 * label, the explanation and the micro-lecture button, and mounts a QTQuestionView taken from a
 * static cache keyed by question id. That cache is shared by all instances. Every click goes to
 * one View.OnClickListener: the view's tag_first holds an action code (7 draft book, 3 lecture, 4
 * question) and tag_second holds the bean. clear() detaches the cached views' geometry listeners
 * and empties the cache.
 */
package com.xh.abrustu.math.knowledgegraph.adapter;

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
     * This map is static, so cached question views outlive any single adapter and are shared
     * across instances. In this class, entries are removed only by clear().
     */
    private static HashMap<String, QTQuestionView> qtQuestionViewHashMap;
    private View.OnClickListener mOnClickListener;
    /**
     * When true, each question is built with setShowAnswer(true).
     */
    private boolean isForHistory = false;
    /**
     * Passed to recoverStudentAnswerDataIml. No method in this class changes it from the empty
     * string.
     */
    private String bookId = "";
    /**
     * Holds the next number for a top-level question, starting at 1.
     */
    private int mTempIndex = 1;
    /**
     * Holds the next sub-number under the current top-level question, starting at 1.
     */
    private int mSonQuestionTempIndex = 1;

    static {
        AppMethodBeat.i(5725);
        qtQuestionViewHashMap = new HashMap<>();
        AppMethodBeat.o(5725);
    }

    public KnowledgePointTopicAdapter() {
        // Passing null data makes the adapter start with its own empty list.
        super(R.layout.item_topic, null);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public KnowledgePointTopicAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    public void clear() {
        AppMethodBeat.i(5716);
        if (qtQuestionViewHashMap == null) {
            AppMethodBeat.o(5716);
            return;
        }

        for (Map.Entry<String, QTQuestionView> entry : qtQuestionViewHashMap.entrySet()) {
            // Clears each cached view's geometry listener before the map is emptied, so the views
            // no longer carry those callbacks.
            entry.getValue().setGeometryViewListener(null);
        }

        qtQuestionViewHashMap.clear();
        AppMethodBeat.o(5716);
    }

    public void setIsForHistory(boolean isForHistoryData) {
        AppMethodBeat.i(5718);
        this.isForHistory = isForHistoryData;
        // Rebinds every row, so each question is rebuilt with the new answer-visibility flag.
        notifyDataSetChanged();
        AppMethodBeat.o(5718);
    }

    /**
     * Resetting the counters affects only beans whose index is still 0. Beans that were already
     * numbered keep their numbers.
     */
    public void resetTempIndex() {
        mTempIndex = 1;
        mSonQuestionTempIndex = 1;
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        AppMethodBeat.i(5719);
        // BaseQuickAdapter calls this because the class implements LoadMoreModule. It returns the
        // project's CustomLoadMoreModule in place of the default module.
        CustomLoadMoreModule customLoadMoreModule = new CustomLoadMoreModule(baseQuickAdapter);
        AppMethodBeat.o(5719);
        return customLoadMoreModule;
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, QuestionBean questionBean) {
        AppMethodBeat.i(5721);
        // Only beans with index 0 are numbered, so a row rebound after scrolling keeps its number.
        // For example, first binds in the order A, A1, A2, B, B1 (A1, A2 and B1 are sons) give
        // A=1, A1=1 with parent 1, A2=2 with parent 1, B=2, and B1=1 with parent 2.
        if (!TopicUtil.isSonQuestion(questionBean)) {
            if (questionBean.getIndex() == 0) {
                questionBean.setIndex(mTempIndex++);
                resetSonQuestionTempIndex();
            }
        } else {
            if (questionBean.getIndex() == 0) {
                questionBean.setIndex(mSonQuestionTempIndex++);
                // mTempIndex - 1 is the number most recently given to a top-level question. A son
                // bound before any top-level question gets parent 0.
                questionBean.setParentIndex(mTempIndex - 1);
            }
        }
        helper.init(helper, questionBean, mOnClickListener, bookId, isForHistory);
        AppMethodBeat.o(5721);
    }

    public void resetSonQuestionTempIndex() {
        mSonQuestionTempIndex = 1;
    }

    /**
     * init fetches every view through getView on each bind. The fields therefore refer to the
     * current row's views whether or not a ButterKnife binding has run.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.layout_topic_head_info)
        View mLayoutTopicHeadInfo;
        View mSpaceLineOne;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_index)
        TextView mTxtTopicIndex;
        @BindView(R.id.txt_topic_difficulty)
        TextView mTxtTopicDifficulty;
        @BindView(R.id.txt_topic_score)
        TextView mTxtTopicScore;
        @BindView(R.id.txt_topic_type)
        TextView mTxtTopicType;
        @BindView(R.id.txt_topic_explain)
        TextView mTxtTopicExplain;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_lecture)
        ImageView mTxtTopicLecture;
        @BindView(R.id.txt_topic_draft_book)
        TextView mTxtTopicDraftBook;
        @BindView(R.id.txt_topic_report_error)
        TextView mTxtTopicReportError;
        @BindView(R.id.txt_topic_collect)
        ImageView mTxtTopicCollect;
        @BindView(R.id.txt_topic_objection)
        TextView mTxtTopicObjection;
        @BindView(com.xh.abrutchrank.R.id.qt_question_view)
        QTQuestionView mQtQuestionView;
        @BindView(R.id.qt_question_rl)
        RelativeLayout mQtQuestionRl;
        @BindView(com.xh.abrutchrank.R.id.flow_tag_view)
        FlowTagView mFlowTagView;
        @BindView(com.xh.abrutchrank.R.id.ll_topic_report_error)
        LinearLayout mLLTopicReportError;
        TextView mTvExplain;
        ViewGroup mLLExplain;
        View parentDividerLine;
        View sonDividerLine;

        ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * convert passes the holder itself as helper, so getView looks up views in this row.
         */
        public void init(ViewHolder helper, final QuestionBean questionBean, final View.OnClickListener mOnClickListener, String bookId, boolean isForHistoryData) {
            AppMethodBeat.i(5717);
            mTxtTopicIndex = helper.getView(com.xh.abrutchrank.R.id.txt_topic_index);
            mTxtTopicDifficulty = helper.getView(R.id.txt_topic_difficulty);
            mTxtTopicScore = helper.getView(R.id.txt_topic_score);
            mTxtTopicExplain = helper.getView(R.id.txt_topic_explain);
            mTxtTopicDraftBook = helper.getView(R.id.txt_topic_draft_book);
            mTxtTopicReportError = helper.getView(R.id.txt_topic_report_error);
            mTxtTopicCollect = helper.getView(R.id.txt_topic_collect);
            mTxtTopicObjection = helper.getView(R.id.txt_topic_objection);
            mQtQuestionView = helper.getView(com.xh.abrutchrank.R.id.qt_question_view);
            mQtQuestionRl = helper.getView(R.id.qt_question_rl);
            mTxtTopicType = helper.getView(R.id.txt_topic_type);
            mTxtTopicLecture = helper.getView(com.xh.abrutchrank.R.id.txt_topic_lecture);
            mLayoutTopicHeadInfo = helper.getView(R.id.layout_topic_head_info);
            mFlowTagView = helper.getView(com.xh.abrutchrank.R.id.flow_tag_view);
            mLLTopicReportError = helper.getView(com.xh.abrutchrank.R.id.ll_topic_report_error);
            mSpaceLineOne = helper.getView(R.id.space_line_one);
            mLLExplain = helper.getView(com.xh.abrutchrank.R.id.ll_explain);
            mTvExplain = helper.getView(com.xh.abrutchrank.R.id.txt_explain);
            parentDividerLine = helper.getView(com.xh.abrutchrank.R.id.parent_divider_line);
            sonDividerLine = helper.getView(com.xh.abrutchrank.R.id.son_divider_line);
            // The header is made visible on every bind because rows are recycled.
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);
            boolean isSonQuestion = TopicUtil.isSonQuestion(questionBean);
            initForTxtShow(questionBean, mOnClickListener, isSonQuestion);
            initForAddQuestion(questionBean, bookId, isForHistoryData, mOnClickListener);
            AppMethodBeat.o(5717);
        }

        private void initForTxtShow(QuestionBean questionBean, final View.OnClickListener mOnClickListener, boolean isSonQuestion) {
            AppMethodBeat.i(5720);
            // A son shows the son divider. A top-level question numbered above 1 shows the parent
            // divider. The first question, numbered 1, shows neither divider, so no line appears
            // above the list.
            if (isSonQuestion) {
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

            if (!isSonQuestion) {
                // Top-level rows are labeled with their own number, for example "第2题" for the
                // second question.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));

                mTxtTopicDifficulty.setVisibility(View.GONE);

                mTxtTopicScore.setVisibility(View.GONE);

                mTxtTopicType.setVisibility(View.GONE);
                mLLTopicReportError.setVisibility(View.GONE);

                mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                // Action code 7 with the bean lets the shared listener recognize a draft-book
                // click and find its question.
                mTxtTopicDraftBook.setTag(R.id.tag_first, 7);
                mTxtTopicDraftBook.setTag(R.id.tag_second, questionBean);
                mTxtTopicDraftBook.setOnClickListener(mOnClickListener);

                mTxtTopicCollect.setVisibility(View.GONE);
            } else {
                // Son rows are labeled "parent-index", for example "2-1" for the first son of
                // question 2.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d",
                        questionBean.getParentIndex(), questionBean.getIndex()));

                mTxtTopicDifficulty.setVisibility(View.GONE);

                mTxtTopicScore.setVisibility(View.GONE);

                mTxtTopicType.setVisibility(View.GONE);

                mTxtTopicReportError.setVisibility(View.GONE);

                mTxtTopicDraftBook.setVisibility(View.GONE);

                mTxtTopicCollect.setVisibility(View.GONE);
            }

            // Both a null and an empty explanation hide the block.
            if (TextUtils.isEmpty(questionBean.getExplainContent())) {
                mLLExplain.setVisibility(View.GONE);
            } else {
                mLLExplain.setVisibility(View.VISIBLE);
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain);
            }

            if (questionBean.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                // Action code 3 marks a micro-lecture click.
                mTxtTopicLecture.setTag(R.id.tag_first, 3);
                mTxtTopicLecture.setTag(R.id.tag_second, questionBean);
                mTxtTopicLecture.setOnClickListener(mOnClickListener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }
            AppMethodBeat.o(5720);
        }

        private void initForAddQuestion(final QuestionBean questionBean, String bookId, boolean isForHistoryData, final View.OnClickListener onClickListener) {
            AppMethodBeat.i(5722);
            // Builds the display model on every bind; answers are shown only for history data.
            QTQuestion qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
            qtQuestion.setShowAnswer(isForHistoryData);
            // The student's earlier answer is restored only when the bean carries student data.
            if (questionBean.getStudentQuestionBean() != null) {
                TopicUtil.recoverStudentAnswerDataIml(bookId, qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
            }
            final String questionId = questionBean.getQuestionId();
            try {
                // Emptying the container first stops a recycled row from showing the view of the
                // question it held before.
                mQtQuestionRl.removeAllViews();
                QTQuestionView qtView;
                // A view is reused for each questionId. New views are created on the application
                // context, so the static cache holds no Activity.
                if (qtQuestionViewHashMap.containsKey(questionId)) {
                    qtView = qtQuestionViewHashMap.get(questionId);
                } else {
                    qtView = new QTQuestionView(XHApplication.getXHApplication());
                    qtQuestionViewHashMap.put(questionId, qtView);
                }
                // The question, listeners and tags are set again on every bind because a cached
                // view may last have been bound with a different bean or listener.
                qtView.setQuestion(qtQuestion);
                // Tapping a stem image opens a photo dialog using the container's context.
                qtView.setStemImgListener(url -> {
                    AppMethodBeat.i(5724);
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), url);
                    AppMethodBeat.o(5724);
                });
                qtView.setTag(R.id.tag_first, 4);
                qtView.setTag(R.id.tag_second, questionBean);
                // An effectively final copy of the view, so the anonymous listener can refer to
                // it.
                final QTQuestionView mQuestionView = qtView;
                // Play and pause both send the same click with the question view, whose tag_first
                // is 4. The listener cannot tell the two apart from the view alone.
                qtView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {
                        AppMethodBeat.i(5711);
                        if (onClickListener != null) {
                            onClickListener.onClick(mQuestionView);
                        }
                        AppMethodBeat.o(5711);
                    }

                    @Override
                    public void pause() {
                        AppMethodBeat.i(5712);
                        if (onClickListener != null) {
                            onClickListener.onClick(mQuestionView);
                        }
                        AppMethodBeat.o(5712);
                    }
                });
                // A cached view may still be attached to another row's container. Detaching it
                // first avoids the exception addView throws for a child that already has a parent.
                if (qtView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) qtView.getParent()).removeView(qtView);
                }
                mQtQuestionRl.addView(qtView);
            } catch (Exception e) {
                e.printStackTrace();
                XHToast.showLong(e.getMessage());
            }
            AppMethodBeat.o(5722);
        }

        private String getTopicType(int typeCode) {
            if (typeCode == 0) {
                return "新";
            } else if (typeCode == 1) {
                return "错";
            } else if (typeCode == 2) {
                return "老";
            }
            return "新";
        }
    }
}
