/*
 * Shows a paged list of QuestionBean items, each row with a numbered header, an optional
 * explanation, a micro-lecture button and a rendered question. convert numbers an item the first
 * time it binds, then hands the row to ViewHolder.init. init looks up the row's views, fills the
 * header in initForTxtShow and places a question view in initForAddQuestion. Question views live
 * in a static map keyed by question id, shared by every adapter instance and reused across rows
 * until clear runs. One click listener set on the adapter is passed to each row and receives views
 * tagged with a code and the item.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.adapter;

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

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class KnowledgePointTopicAdapter extends BaseQuickAdapter<QuestionBean, KnowledgePointTopicAdapter.ViewHolder> implements LoadMoreModule {

    // Question views are cached by question id and reused across bindings
    private static HashMap<String, QTQuestionView> qtQuestionViewHashMap = new HashMap<>();

    /**
     * Passed to each row as showAnswer, so in history mode the question model is told to show
     * answers.
     */
    private boolean isForHistory = false;
    
    private String bookId = "";
    
    /**
     * mTempIndex is the number the next top-level question gets, and mSonQuestionTempIndex is the
     * number the next sub-question under the latest top-level question gets; both start at 1.
     */
    private int mTempIndex = 1;
    private int mSonQuestionTempIndex = 1;

    /**
     * Handed to a row in convert, so rows bound before a change keep the old listener until they
     * rebind.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Rows inflate R.layout.item_topic, and no initial list is passed.
     */
    public KnowledgePointTopicAdapter() {
        super(R.layout.item_topic, null);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public KnowledgePointTopicAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    /**
     * Because the map is static, this drops the cached views of all adapter instances. Each view's
     * geometry listener is unset first, then the map is emptied so later binds build new views.
     */
    public void clear() {
        AppMethodBeat.i(5708);
        if (qtQuestionViewHashMap == null) {
            AppMethodBeat.o(5708);
            return;
        }
        for (Map.Entry<String, QTQuestionView> entry : qtQuestionViewHashMap.entrySet()) {
            entry.getValue().setGeometryViewListener(null);
        }
        qtQuestionViewHashMap.clear();
        AppMethodBeat.o(5708);
    }

    /**
     * notifyDataSetChanged rebinds the rows so the new flag reaches rows already on screen; items
     * that already hold an index keep it.
     */
    public void setIsForHistory(boolean isForHistory) {
        AppMethodBeat.i(5709);
        this.isForHistory = isForHistory;
        notifyDataSetChanged();
        AppMethodBeat.o(5709);
    }

    /**
     * Restarts both counters at 1. Items that already hold a nonzero index keep it, because
     * convert numbers only items whose index is 0.
     */
    public void resetTempIndex() {
        mTempIndex = 1;
        mSonQuestionTempIndex = 1;
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        AppMethodBeat.i(5710);
        CustomLoadMoreModule module = new CustomLoadMoreModule(baseQuickAdapter);
        AppMethodBeat.o(5710);
        return module;
    }

    /**
     * Called when a top-level question is numbered, so sub-question numbers restart at 1 under
     * each one.
     */
    public void resetSonQuestionTempIndex() {
        mSonQuestionTempIndex = 1;
    }


    /**
     * Numbers items in bind order, touching only items whose index is still 0. For example, with
     * fresh counters parent A gets 1 (mTempIndex becomes 2); its sons get 1 and 2 with parent
     * index 2 - 1 = 1; parent B then gets 2 and the son counter returns to 1. A son bound before
     * any parent gets parent index 0.
     */
    protected void convert(@NotNull ViewHolder holder, QuestionBean item) {
        AppMethodBeat.i(5713);
        if (!TopicUtil.isSonQuestion(item)) {
            if (item.getIndex() == 0) {
                item.setIndex(mTempIndex++);
                resetSonQuestionTempIndex();
            }
        } else {
            if (item.getIndex() == 0) {
                item.setIndex(mSonQuestionTempIndex++);
                item.setParentIndex(mTempIndex - 1);
            }
        }

        // The holder passes itself as the holder argument, and isForHistory becomes the showAnswer
        // flag.
        holder.init(holder, item, mOnClickListener, bookId, isForHistory);
        AppMethodBeat.o(5713);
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
        ImageView mTxtTopicLecture; // 微课

        @BindView(com.xh.abrutchrank.R.id.txt_topic_draft_book)
        TextView mTxtTopicDraftBook; // 草稿本

        @BindView(com.xh.abrutchrank.R.id.txt_topic_report_error)
        TextView mTxtTopicReportError; // 上报错误

        @BindView(com.xh.abrutchrank.R.id.txt_topic_collect)
        ImageView mTxtTopicCollect; // 收藏

        @BindView(com.xh.abrutchrank.R.id.txt_topic_objection)
        TextView mTxtTopicObjection; // 异议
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

        /**
         * The fields must be assigned before initForTxtShow and initForAddQuestion, which use
         * them. The header block is made visible on each bind whatever its earlier state.
         */
        public void init(ViewHolder holder, QuestionBean item, View.OnClickListener onClickListener, String bookId, boolean showAnswer) {
            AppMethodBeat.i(5704);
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
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);
            initForTxtShow(item, onClickListener, TopicUtil.isSonQuestion(item));
            initForAddQuestion(item, bookId, showAnswer, onClickListener);

            AppMethodBeat.o(5704);
        }


        /**
         * A sub-question shows the son divider, a top-level question with an index above 1 shows
         * the parent divider, and the first top-level question shows neither.
         */
        private void initForTxtShow(QuestionBean item, View.OnClickListener onClickListener, boolean isSonQuestion) {
            AppMethodBeat.i(5705);
            if (isSonQuestion) {
                sonDividerLine.setVisibility(View.VISIBLE);
                parentDividerLine.setVisibility(View.GONE);
            } else {
                if (item.getIndex() > 1) {
                    sonDividerLine.setVisibility(View.GONE);
                    parentDividerLine.setVisibility(View.VISIBLE);
                } else {
                    sonDividerLine.setVisibility(View.GONE);
                    parentDividerLine.setVisibility(View.GONE);
                }
            }
            // A top-level header reads 第N题 with its own index. A sub-question reads parent index,
            // a dash and its own index, so parent 2 and index 3 give "2-3". Only top-level rows
            // show the draft-book control.
            if (!isSonQuestion) {
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", item.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mLLTopicReportError.setVisibility(View.GONE);
                mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                // tag_first carries a code and tag_second the item, so the shared listener can
                // read both from the clicked view.
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);//草稿本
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
            // TextUtils.isEmpty treats null as empty, so a missing explanation also hides the
            // block.
            if (TextUtils.isEmpty(item.getExplainContent())) {
                mLLExplain.setVisibility(View.GONE);
            } else {
                mLLExplain.setVisibility(View.VISIBLE);
                KotlinUtils.Companion.setRichText(item.getExplainContent(), mTvExplain);
            }

            // The lecture control is shown and wired only when the item has a micro-lecture; its
            // tag_first code is 3.
            if (item.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mTxtTopicLecture.setOnClickListener(onClickListener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }
            AppMethodBeat.o(5705);
        }

        /**
         * Builds the question model from the item, applies showAnswer and restores the student's
         * answer when a student record exists, all before any view work.
         */
        private void initForAddQuestion(QuestionBean item, String bookId, boolean showAnswer, View.OnClickListener onClickListener) {
            AppMethodBeat.i(5706);
            QTQuestion mQTQuestion = TopicUtil.getQtQuestionForTeacherBrowse(item, TopicUtil.getQTQuestionEntityList());
            mQTQuestion.setShowAnswer(showAnswer);
            // 设置答案
            if (item.getStudentQuestionBean() != null) {
                TopicUtil.recoverStudentAnswerDataIml(bookId, mQTQuestion, item.getStudentQuestionBean().getStudentAnswer());
            }
            // The question id is the cache key, so rows showing the same id share one view
            // instance.
            String questionId = item.getQuestionId();
            try {
                // A cached view still in another row is detached before addView. Any exception in
                // this block is printed and shown as a long toast instead of propagating.
                mQtQuestionRl.removeAllViews();
                QTQuestionView mQuestionView;
                // New views use the application context and are stored at once, so the next bind
                // of the same id finds this instance.
                if (qtQuestionViewHashMap.containsKey(questionId)) {
                    mQuestionView = qtQuestionViewHashMap.get(questionId);
                } else {
                    mQuestionView = new QTQuestionView(XHApplication.getXHApplication());
                    qtQuestionViewHashMap.put(questionId, mQuestionView);
                }
                // The question, image listener, tags and listening listener are set on every bind,
                // replacing those left by whichever row last used the cached view.
                mQuestionView.setQuestion(mQTQuestion);
                mQuestionView.setStemImgListener(photoUrl -> {
                    AppMethodBeat.i(5707);
                    // Stem image taps open a photo dialog using the row container's context.
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), photoUrl);
                    AppMethodBeat.o(5707);
                });
                mQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                mQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                // Both play and pause report onClick with the question view as source, whose
                // tag_first is 4 and tag_second the item; with a null listener they do nothing.
                mQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {
                        AppMethodBeat.i(5700);
                        if (onClickListener != null) {
                            onClickListener.onClick(mQuestionView);
                        }
                        AppMethodBeat.o(5700);
                    }

                    @Override
                    public void pause() {
                        AppMethodBeat.i(5702);
                        if (onClickListener != null) {
                            onClickListener.onClick(mQuestionView);
                        }
                        AppMethodBeat.o(5702);
                    }
                });
                // addView throws if the child already has a parent, so the view is taken out of
                // its previous container first.
                if (mQuestionView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mQuestionView.getParent()).removeView(mQuestionView);
                }
                mQtQuestionRl.addView(mQuestionView);
            } catch (Exception exception) {
                exception.printStackTrace();
                XHToast.showLong(exception.getMessage());
            }
            AppMethodBeat.o(5706);
        }

        private String getTopicType(int topicType) {
            switch (topicType) {
                case 0:
                default:
                    return "新";
                case 1:
                    return "错";
                case 2:
                    return "老";
            }
        }
    }

}
