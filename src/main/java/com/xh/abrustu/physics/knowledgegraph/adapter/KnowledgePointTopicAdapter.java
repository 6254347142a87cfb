/*
 * Shows QuestionBean items as question cards in item_topic rows, with paging handled by a
 * CustomLoadMoreModule. convert numbers each item the first time it is bound, using two counters
 * on the adapter. It then hands the item, the shared click listener, bookId and the history flag
 * to ViewHolder.init. init looks up the row's views, sets the index label, dividers, explanation
 * and lecture button, and places a QTQuestionView for the item into the row's container. Question
 * views are cached per question id in a static map shared by every adapter instance, and clear()
 * detaches their geometry listeners and empties that map. Clickable views carry an int code under
 * tag_first and the item under tag_second for the shared listener to read.
 */
package com.xh.abrustu.physics.knowledgegraph.adapter;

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

    /**
     * Because the map is static, its entries persist across adapter instances until clear() runs;
     * keys are QuestionBean.getQuestionId() values.
     */
    private static HashMap<String, QTQuestionView> qtQuestionViewHashMap = new HashMap<>();
    /**
     * This listener is shared by the draft-book button, the lecture button and the question view's
     * play and pause callbacks; it may be null.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Passed to QTQuestion.setShowAnswer for every bound row.
     */
    private boolean isForHistory = false;
    /**
     * Handed to TopicUtil.recoverStudentAnswerDataIml when a student answer is restored.
     */
    private String bookId = "";
    /**
     * Next number for a top-level question. mTempIndex - 1 is the number of the most recently
     * numbered top-level question, and son questions use it as their parent index.
     */
    private int mTempIndex = 1;
    /**
     * Next number within the current top-level question; it is reset to 1 whenever a new top-level
     * question is numbered.
     */
    private int mSonQuestionTempIndex = 1;

    public KnowledgePointTopicAdapter() {
        // Starts with no data list, and every row inflates item_topic.
        super(R.layout.item_topic, null);
    }

    public KnowledgePointTopicAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    /**
     * Clears each cached view's geometry listener and then empties the shared map, which affects
     * every adapter instance.
     */
    public void clear() {
        AppMethodBeat.i(5721);
        if (qtQuestionViewHashMap == null) {
            AppMethodBeat.o(5721);
            return;
        }
        for (Map.Entry<String, QTQuestionView> qtQuestionViewEntry : qtQuestionViewHashMap.entrySet()) {
            QTQuestionView qtQuestionView = qtQuestionViewEntry.getValue();
            qtQuestionView.setGeometryViewListener(null);
        }
        qtQuestionViewHashMap.clear();
        AppMethodBeat.o(5721);
    }

    public void setIsForHistory(boolean value) {
        AppMethodBeat.i(5722);
        isForHistory = value;
        // Rebinds every row so each QTQuestion gets the new show-answer flag; rows that already
        // have a number keep it.
        notifyDataSetChanged();
        AppMethodBeat.o(5722);
    }

    /**
     * Restarts both counters at 1. Only items whose index is still 0 take new numbers, so items
     * numbered before the reset keep their numbers.
     */
    public void resetTempIndex() {
        mTempIndex = 1;
        mSonQuestionTempIndex = 1;
    }

    /**
     * Because the adapter implements LoadMoreModule, BaseQuickAdapter gets its load-more module
     * from this method, so paging behaviour comes from CustomLoadMoreModule.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        AppMethodBeat.i(5723);
        CustomLoadMoreModule loadMoreModule = new CustomLoadMoreModule(baseQuickAdapter);
        AppMethodBeat.o(5723);
        return loadMoreModule;
    }

    public void resetSonQuestionTempIndex() {
        mSonQuestionTempIndex = 1;
    }

    /**
     * Numbering follows bind order, because the counters advance as rows are bound. Take parent A,
     * sons A1 and A2, then parent B, all at index 0. A gets 1, leaving mTempIndex 2 and the son
     * counter 1. A1 gets 1 with parent 1, and A2 gets 2 with parent 1. B gets 2, leaving
     * mTempIndex 3 and resetting the son counter. The labels are 第1题, 1-1, 1-2, 第2题.
     */
    @Override
    protected void convert(ViewHolder helper, QuestionBean item) {
        AppMethodBeat.i(5724);

        if (!TopicUtil.isSonQuestion(item)) {
            // An index of 0 means the item is not yet numbered. A nonzero index is kept, so
            // rebinding a row after scrolling does not advance the counters.
            if (item.getIndex() == 0) {
                item.setIndex(mTempIndex++);
                resetSonQuestionTempIndex();
            }
        } else {
            if (item.getIndex() == 0) {
                item.setIndex(mSonQuestionTempIndex++);
                // parentIndex is the top-level number given out most recently; it is not read from
                // the item itself.
                item.setParentIndex(mTempIndex - 1);
            }
        }
        helper.init(helper, item, mOnClickListener, bookId, isForHistory);
        AppMethodBeat.o(5724);
    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(com.xh.abrutchrank.R.id.qt_question_view)
        QTQuestionView mQtQuestionView;
        @BindView(com.xh.abrutchrank.R.id.qt_question_rl)
        RelativeLayout mQtQuestionRl;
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
        View mSpaceLineOne;
        @BindView(com.xh.abrutchrank.R.id.flow_tag_view)
        FlowTagView mFlowTagView;
        ViewGroup mLLExplain;
        TextView mTvExplain;
        @BindView(com.xh.abrutchrank.R.id.ll_topic_report_error)
        LinearLayout mLLTopicReportError;
        @BindView(com.xh.common.R.id.layout_topic_head_info)
        View mLayoutTopicHeadInfo;
        View parentDividerLine, sonDividerLine;

        ViewHolder(View view) {
            super(view);
        }

        public void init(ViewHolder helper, QuestionBean item, View.OnClickListener onClickListener, String bookId, boolean isForHistory) {
            AppMethodBeat.i(5717);
            mTxtTopicIndex = helper.getView(com.xh.abrutchrank.R.id.txt_topic_index);
            mTxtTopicDifficulty = helper.getView(com.xh.abrutchrank.R.id.txt_topic_difficulty);
            mTxtTopicScore = helper.getView(com.xh.abrutchrank.R.id.txt_topic_score);
            mTxtTopicExplain = helper.getView(com.xh.abrutchrank.R.id.txt_topic_explain);
            mTxtTopicDraftBook = helper.getView(com.xh.abrutchrank.R.id.txt_topic_draft_book);
            mTxtTopicReportError = helper.getView(com.xh.abrutchrank.R.id.txt_topic_report_error);
            mTxtTopicCollect = helper.getView(com.xh.abrutchrank.R.id.txt_topic_collect);
            mTxtTopicObjection = helper.getView(com.xh.abrutchrank.R.id.txt_topic_objection);
            mQtQuestionView = helper.getView(com.xh.abrutchrank.R.id.qt_question_view);
            mQtQuestionRl = helper.getView(com.xh.abrutchrank.R.id.qt_question_rl);
            mTxtTopicType = helper.getView(com.xh.abrutchrank.R.id.txt_topic_type);
            mTxtTopicLecture = helper.getView(com.xh.abrutchrank.R.id.txt_topic_lecture);
            mLayoutTopicHeadInfo = helper.getView(com.xh.common.R.id.layout_topic_head_info);
            mFlowTagView = helper.getView(com.xh.abrutchrank.R.id.flow_tag_view);
            mLLTopicReportError = helper.getView(com.xh.abrutchrank.R.id.ll_topic_report_error);
            mSpaceLineOne = helper.getView(com.xh.abrutchrank.R.id.space_line_one);
            mLLExplain = helper.getView(com.xh.abrutchrank.R.id.ll_explain);
            mTvExplain = helper.getView(com.xh.abrutchrank.R.id.txt_explain);
            parentDividerLine = helper.getView(com.xh.abrutchrank.R.id.parent_divider_line);
            sonDividerLine = helper.getView(com.xh.abrutchrank.R.id.son_divider_line);

            // Set visible on each bind, since the holder may have been used for another row
            // before.
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);

            initForTxtShow(item, onClickListener, TopicUtil.isSonQuestion(item));
            initForAddQuestion(item, bookId, isForHistory, onClickListener);
            AppMethodBeat.o(5717);
        }

        private void initForTxtShow(QuestionBean item, View.OnClickListener onClickListener, boolean sonQuestion) {
            AppMethodBeat.i(5718);
            // A son question shows the son divider. A top-level question numbered 2 or higher
            // shows the parent divider. The first top-level question, index 1, shows neither.
            if (sonQuestion) {
                sonDividerLine.setVisibility(View.VISIBLE);
                parentDividerLine.setVisibility(View.GONE);
            } else if (item.getIndex() > 1) {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.VISIBLE);
            } else {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            }
            // Both branches set the header views, so a recycled holder does not keep visibility
            // from its previous row. Top-level rows show 第N题 and a clickable draft-book button.
            // Son rows show a parent-child number such as 1-2 and hide the draft-book button.
            if (!sonQuestion) {
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", item.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mLLTopicReportError.setVisibility(View.GONE);
                mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                // Code 7 together with the item lets the shared listener identify a draft-book
                // click and its question.
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mTxtTopicDraftBook.setOnClickListener(onClickListener);
                mTxtTopicCollect.setVisibility(View.GONE);
            } else {
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", item.getParentIndex(), item.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mTxtTopicReportError.setVisibility(View.GONE);
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicCollect.setVisibility(View.GONE);
            }
            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the explain
            // block. Otherwise the content is rendered as rich text into mTvExplain.
            if (TextUtils.isEmpty(item.getExplainContent())) {
                mLLExplain.setVisibility(View.GONE);
            } else {
                mLLExplain.setVisibility(View.VISIBLE);
                KotlinUtils.Companion.setRichText(item.getExplainContent(), mTvExplain);
            }
            if (item.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mTxtTopicLecture.setOnClickListener(onClickListener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }
            AppMethodBeat.o(5718);
        }

        private void initForAddQuestion(QuestionBean item, String bookId, boolean isForHistory, View.OnClickListener onClickListener) {
            AppMethodBeat.i(5719);
            // A fresh QTQuestion is built from the item on every bind; the cached view only
            // supplies the widget, and setQuestion below fills it with this question.
            QTQuestion qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(item, TopicUtil.getQTQuestionEntityList());
            qtQuestion.setShowAnswer(isForHistory);
            // A saved student answer, when present, is written into the QTQuestion along with
            // bookId before the question reaches the view.
            if (item.getStudentQuestionBean() != null) {
                TopicUtil.recoverStudentAnswerDataIml(bookId, qtQuestion, item.getStudentQuestionBean().getStudentAnswer());
            }
            final QTQuestionView mQuestionView;
            String key = item.getQuestionId();
            try {
                // Clears the container so it holds only this question's view. A cached view still
                // sitting in another container is detached from it before addView below.
                mQtQuestionRl.removeAllViews();
                // Question views are cached per question id and reused across binds
                if (qtQuestionViewHashMap.containsKey(key)) {
                    mQuestionView = qtQuestionViewHashMap.get(key);
                } else {
                    // New views are created with the application context, not the row's context;
                    // the stem-image dialog below takes its context from mQtQuestionRl instead.
                    mQuestionView = new QTQuestionView(XHApplication.getXHApplication());
                    qtQuestionViewHashMap.put(key, mQuestionView);
                }
                mQuestionView.setQuestion(qtQuestion);
                mQuestionView.setStemImgListener(imgUrl -> {
                    AppMethodBeat.i(5720);
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), imgUrl);
                    AppMethodBeat.o(5720);
                });

                // Code 4 together with the item lets the shared listener recognise clicks that
                // come from the question view.
                mQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                mQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                // Play and pause both call onClick with the question view itself, so the listener
                // sees tag 4 and the item either way. Without a listener, both callbacks do
                // nothing.
                mQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {
                        AppMethodBeat.i(5706);
                        if (onClickListener != null) {
                            onClickListener.onClick(mQuestionView);
                        }
                        AppMethodBeat.o(5706);
                    }

                    @Override
                    public void pause() {
                        AppMethodBeat.i(5708);
                        if (onClickListener != null) {
                            onClickListener.onClick(mQuestionView);
                        }
                        AppMethodBeat.o(5708);
                    }
                });
                // Android's addView throws IllegalStateException for a child that already has a
                // parent. The removeAllViews above only empties this holder's container, not the
                // one a cached view may still sit in.
                if (mQuestionView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mQuestionView.getParent()).removeView(mQuestionView);
                }
                mQtQuestionRl.addView(mQuestionView);
            } catch (Exception e) {
                // Any failure while building or attaching the view is printed and shown as a long
                // toast. The container was already emptied, so the row may be left without a
                // question view.
                e.printStackTrace();
                XHToast.showLong(e.getMessage());
            }
            AppMethodBeat.o(5719);
        }

        // 0: new, 1: wrong, 2: old; anything else counts as new
        private String getTopicType(int topicType) {
            if (topicType == 0) {
                return "新";
            } else if (topicType == 1) {
                return "错";
            }
            if (topicType == 2) {
                return "老";
            }
            return "新";
        }
    }
}
