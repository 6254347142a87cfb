/*
 * Shows a pageable list of questions. Each row has a header (number, divider, draft-book and
 * lecture buttons, explanation) and a rendered question view. On each bind, convert numbers the
 * bean if it has no number yet; then ViewHolder.init looks up the row's views, fills the header in
 * initForTxtShow and attaches the question view in initForAddQuestion. Question views live in a
 * static map keyed by question id that every adapter instance shares, and they are moved between
 * rows rather than rebuilt. Clickable views carry an action code and the bean as tags for the one
 * listener set through setOnClickListener.
 */
package com.xh.abrustu.englishword.knowledgegraph.adapter;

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
     * Passed to each bound question as showAnswer; setIsForHistory rebinds every row when it
     * changes.
     */
    private boolean isForHistory = false;

    private String bookId = "";

    /**
     * Next number for a top-level question and, on the line below, for a child of the most
     * recently numbered top-level question. Both start at 1 and advance only when convert numbers
     * a bean whose index is still 0.
     */
    private int mTempIndex = 1;
    private int mSonQuestionTempIndex = 1;

    public KnowledgePointTopicAdapter() {
        super(R.layout.item_topic, null);
    }
    /**
     * One listener shared by all rows for draft-book, lecture and listening play/pause clicks. It
     * may be null, and the listening callbacks check for that.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Returns this so the call can be chained. Rows receive whatever value is current when they
     * bind, so set it before binding starts.
     */
    public KnowledgePointTopicAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    // Question views cached by question id and reused across binds
    private static HashMap<String, QTQuestionView> qtQuestionViewHashMap = new HashMap<>();

    /**
     * Detaches the geometry listener from every cached question view and empties the shared map.
     * Because the map is static, this affects all adapter instances, and rows bound afterwards
     * build new views.
     */
    public void clear() {
        AppMethodBeat.i(5718);
        if (qtQuestionViewHashMap == null) {
            AppMethodBeat.o(5718);
            return;
        }

        for (Map.Entry<String, QTQuestionView> entry : qtQuestionViewHashMap.entrySet()) {
            QTQuestionView value = entry.getValue();
            value.setGeometryViewListener(null);
        }

        qtQuestionViewHashMap.clear();
        AppMethodBeat.o(5718);
    }

    /**
     * Rebinds all rows so that each question's answer visibility is applied again with the new
     * flag.
     */
    public void setIsForHistory(boolean isForHistory) {
        AppMethodBeat.i(5719);
        this.isForHistory = isForHistory;
        notifyDataSetChanged();
        AppMethodBeat.o(5719);
    }

    /**
     * Restarts both counters at 1. Beans that already carry a nonzero index keep it, because
     * convert only numbers beans whose index is 0.
     */
    public void resetTempIndex() {
        mTempIndex = 1;
        mSonQuestionTempIndex = 1;
    }

    /**
     * Swaps the library's default load-more module for CustomLoadMoreModule.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        AppMethodBeat.i(5721);
        CustomLoadMoreModule module = new CustomLoadMoreModule(baseQuickAdapter);
        AppMethodBeat.o(5721);
        return module;
    }

    /**
     * Called whenever a top-level question is numbered, so child numbering restarts under each new
     * parent.
     */
    public void resetSonQuestionTempIndex() {
        mSonQuestionTempIndex = 1;
    }

    @Override
    protected void convert(ViewHolder viewHolder, QuestionBean item) {
        AppMethodBeat.i(5722);

        // Numbers follow the order in which rows are first bound. Example: a parent with index 0
        // gets 1, mTempIndex becomes 2 and the child counter resets to 1; its next two children
        // get 1 and 2 with parent index 2 - 1 = 1; the next parent gets 2. The index is stored on
        // the bean, so later rebinds reuse it.
        if (!TopicUtil.isSonQuestion(item)) {
            if (item.getIndex() == 0) {
                item.setIndex(mTempIndex++);
                resetSonQuestionTempIndex();
            }
        } else {
            if (item.getIndex() == 0) {
                item.setIndex(mSonQuestionTempIndex++);
                // mTempIndex - 1 is the number most recently given to a parent, so a child that
                // binds before any parent gets parent index 0.
                item.setParentIndex(mTempIndex - 1);
            }
        }
        viewHolder.init(viewHolder, item, mOnClickListener, bookId, isForHistory);

        AppMethodBeat.o(5722);
    }


    /**
     * The fields carry binding annotations, yet init reassigns all of them, plus five unannotated
     * views, through getView on every bind.
     */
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

        /**
         * Runs on every bind, whether the row is fresh or recycled: it looks up all views, shows
         * the head info, fills the header and then builds the question view. showAnswer carries
         * the adapter's isForHistory flag.
         */
        public void init(ViewHolder viewHolder, QuestionBean questionBean, View.OnClickListener onClickListener, String bookId, boolean showAnswer) {
            AppMethodBeat.i(5713);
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
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);
            boolean isSonQuestion = TopicUtil.isSonQuestion(questionBean);

            initForTxtShow(questionBean, onClickListener, isSonQuestion);

            initForAddQuestion(questionBean, bookId, showAnswer, onClickListener);

            AppMethodBeat.o(5713);
        }

        /**
         * Maps flag 1 to 错 and 2 to 老; 0 and any other value give 新.
         */
        private String getTopicType(int modifyFlag) {
            String addTag = "新";
            if (modifyFlag == 0) {
                addTag = "新";
            } else if (modifyFlag == 1) {
                addTag = "错";
            } else if (modifyFlag == 2) {
                addTag = "老";
            }
            return addTag;
        }

        private void initForTxtShow(QuestionBean questionBean, View.OnClickListener onClickListener, boolean isSonQuestion) {
            AppMethodBeat.i(5716);
            // A child shows the child divider; a parent numbered above 1 shows the parent divider;
            // the first parent (index 1, or 0 if unnumbered) shows neither. Both dividers are set
            // in every branch because the row may be recycled.
            if (isSonQuestion) {
                sonDividerLine.setVisibility(View.VISIBLE);
                parentDividerLine.setVisibility(View.GONE);
            } else if (questionBean.getIndex() > 1) {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.VISIBLE);
            } else {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            }

            if (!isSonQuestion) {
                // A parent header reads, for example, 第3题 for index 3. Only the draft-book button
                // is shown, tagged with code 7 and the bean for the shared listener.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mLLTopicReportError.setVisibility(View.GONE);
                mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mTxtTopicDraftBook.setOnClickListener(onClickListener);
                mTxtTopicCollect.setVisibility(View.GONE);
            } else {
                // A child header joins the parent index and its own index, so parent 2 with index
                // 3 gives 2-3; the header buttons in this branch stay hidden.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", questionBean.getParentIndex(), questionBean.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mTxtTopicReportError.setVisibility(View.GONE);
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicCollect.setVisibility(View.GONE);
            }

            // A null or empty explanation hides the block; otherwise it is rendered as rich text
            // into mTvExplain.
            if (TextUtils.isEmpty(questionBean.getExplainContent())) {
                mLLExplain.setVisibility(View.GONE);
            } else {
                mLLExplain.setVisibility(View.VISIBLE);
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain);
            }

            // This applies to parents and children alike; the lecture view carries code 3 and the
            // bean for the shared listener.
            if (questionBean.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mTxtTopicLecture.setOnClickListener(onClickListener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }
            AppMethodBeat.o(5716);
        }

        private void initForAddQuestion(QuestionBean questionBean, String bookId, boolean showAnswer, View.OnClickListener onClickListener) {
            AppMethodBeat.i(5717);
            // A fresh question model is built from the bean on each bind. The answer flag is
            // applied before any saved student answer is restored into it.
            QTQuestion qtQuestionForTeacherBrowse = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
            qtQuestionForTeacherBrowse.setShowAnswer(showAnswer);

            if (questionBean.getStudentQuestionBean() != null) {

                com.xh.common.util.TopicUtil.recoverStudentAnswerDataIml(
                        bookId,
                        qtQuestionForTeacherBrowse,
                        questionBean.getStudentQuestionBean().getStudentAnswer()
                );
            }
            String questionId = questionBean.getQuestionId();
            // Any exception from here on is printed and shown as a long toast instead of
            // propagating. The container was emptied first, so a failure can leave the row without
            // a question view.
            try {
                mQtQuestionRl.removeAllViews();
                QTQuestionView qtQuestionView;
                // One view is kept per question id across all adapter instances. New views use the
                // application context, so the image dialog below takes the container's context
                // instead.
                if (qtQuestionViewHashMap.containsKey(questionId)) {
                    qtQuestionView = qtQuestionViewHashMap.get(questionId);
                } else {
                    qtQuestionView = new QTQuestionView(XHApplication.getXHApplication());
                    qtQuestionViewHashMap.put(questionId, qtQuestionView);
                }
                // The question and its listeners are set again on every bind, because a cached
                // view may last have served another row whose container the old callbacks would
                // still reference.
                qtQuestionView.setQuestion(qtQuestionForTeacherBrowse);
                qtQuestionView.setStemImgListener(url -> {
                    AppMethodBeat.i(5720);
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), url);
                    AppMethodBeat.o(5720);
                });

                // Code 4 and the bean let the shared listener recognise clicks that come from the
                // question view.
                qtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                qtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);

                QTQuestionView mQuestionView = qtQuestionView;
                // Play and pause both pass the question view itself, with its code-4 tags, to the
                // listener; nothing happens when no listener is set.
                qtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {
                        AppMethodBeat.i(5708);
                        if (onClickListener != null) {
                            onClickListener.onClick(mQuestionView);
                        }
                        AppMethodBeat.o(5708);
                    }

                    @Override
                    public void pause() {
                        AppMethodBeat.i(5710);
                        if (onClickListener != null) {
                            onClickListener.onClick(mQuestionView);
                        }
                        AppMethodBeat.o(5710);
                    }
                });
                // A View may have only one parent, so a cached view still inside another row's
                // container is detached first; otherwise addView would throw
                // IllegalStateException.
                if (qtQuestionView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) qtQuestionView.getParent()).removeView(qtQuestionView);
                }
                mQtQuestionRl.addView(qtQuestionView);
            } catch (Exception e) {
                e.printStackTrace();
                XHToast.showLong(e.getMessage());
            }

            AppMethodBeat.o(5717);
        }

    }
}
