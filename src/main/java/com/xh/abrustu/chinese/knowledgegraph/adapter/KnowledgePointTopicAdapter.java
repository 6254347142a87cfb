/*
 * Shows a load-more list of QuestionBean questions, one item_topic row each, and numbers questions
 * and their sub-questions as rows are bound. convert gives each unnumbered question a number from
 * two counters, then hands the row to ViewHolder.init. init sets the index text, dividers,
 * explanation and micro-lecture icon, and mounts a QTQuestionView for the question body. These
 * question views live in a static map keyed by question id, shared by every adapter instance,
 * reused across binds and emptied by clear. Clicks from the draft-book view, the lecture icon and
 * audio play/pause all go to one listener, which reads tag_first and tag_second to identify the
 * source and its question.
 */
package com.xh.abrustu.chinese.knowledgegraph.adapter;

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
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Because this class implements LoadMoreModule, BaseQuickAdapter obtains its load-more module from
 * addLoadMoreModule.
 */
public class KnowledgePointTopicAdapter extends BaseQuickAdapter implements LoadMoreModule {

    /**
     * Shared by every clickable view of every row. It may be null: the audio callbacks then skip
     * it, and the other views get a null click listener.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * Passed to QTQuestion.setShowAnswer on each bind. It changes only through setIsForHistory,
     * which rebinds all rows.
     */
    private boolean isForHistory = false;
    /**
     * Passed to TopicUtil.recoverStudentAnswerDataIml when a student's answer is restored.
     */
    private String bookId = "";
    /**
     * 试题下面的所有区域公用一个指数，即遇到为试题时+=1，遇到非试题+=0
     */
    private int mTempIndex = 1;
    /**
     * 子试题有一个独立的指数，逻辑同题的指数，有区别的地方是：当“题”的指数++时，需要将子题指数重置为1
     */
    private int mSonQuestionTempIndex = 1;
    //融合题型控件 key：question_id value QTQuestionView
    private static HashMap<String, QTQuestionView> qtQuestionViewHashMap;

    static {
        AppMethodBeat.i(5726);
        // The map is static, so views cached by one adapter are reused by any other adapter
        // showing the same question id, until clear is called.
        qtQuestionViewHashMap = new HashMap<String, QTQuestionView>();
        AppMethodBeat.o(5726);
    }

    public KnowledgePointTopicAdapter() {

        // Every row uses item_topic. Null data starts the adapter with no items.
        super(R.layout.item_topic, null);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {

        // Makes every holder the nested ViewHolder, which the cast in convert(BaseViewHolder,
        // Object) relies on.
        return new ViewHolder(view);
    }

    public KnowledgePointTopicAdapter setOnClickListener(View.OnClickListener onClickListener) {

        mOnClickListener = onClickListener;
        // Returns this so setup calls can be chained.
        return this;
    }

    /**
     * Empties the shared cache for all instances, so later binds build fresh question views.
     */
    public void clear() {

        AppMethodBeat.i(5721);
        if (qtQuestionViewHashMap == null) {
            AppMethodBeat.o(5721);
            return;
        }
        Iterator<Map.Entry<String, QTQuestionView>> iterator = qtQuestionViewHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, QTQuestionView> entry = iterator.next();
            // Removes the geometry listener from each cached view before the map drops it.
            entry.getValue().setGeometryViewListener(null);
        }
        qtQuestionViewHashMap.clear();
        AppMethodBeat.o(5721);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        AppMethodBeat.i(5725);
        // The data list must hold only QuestionBean objects; anything else makes this cast throw
        // ClassCastException.
        convert((ViewHolder) helper, (QuestionBean) item);
        AppMethodBeat.o(5725);
    }

    public void setIsForHistory(boolean isForHistory) {

        AppMethodBeat.i(5722);
        this.isForHistory = isForHistory;
        // Every bound row is redrawn so its question view picks up the new show-answer flag.
        notifyDataSetChanged();
        AppMethodBeat.o(5722);
    }

    /**
     * Restarts numbering: the next unnumbered top-level question gets 1, and so does its first
     * sub-question. Beans that already have a nonzero index keep it, because convert only numbers
     * beans whose index is 0.
     */
    public void resetTempIndex() {

        mTempIndex = 1;
        mSonQuestionTempIndex = 1;
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        AppMethodBeat.i(5723);
        // Replaces the library's default module with the app's CustomLoadMoreModule, bound to this
        // adapter.
        CustomLoadMoreModule customLoadMoreModule = new CustomLoadMoreModule(baseQuickAdapter);
        AppMethodBeat.o(5723);
        return customLoadMoreModule;
    }

    public void resetSonQuestionTempIndex() {

        mSonQuestionTempIndex = 1;
    }

    /**
     * Numbers follow the order in which rows are first bound, and a bean keeps its number once
     * set, so rebinding a row after scrolling does not renumber it. Example from fresh counters:
     * question A gets 1 (counters become 2 and 1), and its sub-questions get 1 and 2 with parent
     * index 1. Question B then gets 2, and its sub-question restarts at 1 with parent 2. The rows
     * show 第1题, 1-1, 1-2, 第2题, 2-1.
     */
    protected void convert(ViewHolder helper, QuestionBean item) {

        AppMethodBeat.i(5724);
        if (!TopicUtil.isSonQuestion(item)) {
            if (item.getIndex() == 0) {
                //非子题 题数++
                item.setIndex(mTempIndex++);
                //每当出现一道非子题，则子试题序号索引重置；因从新的题干开始
                resetSonQuestionTempIndex();
            }
        } else {
            if (item.getIndex() == 0) {
                //子题的序号
                item.setIndex(mSonQuestionTempIndex++);
                // mTempIndex has already moved past the last top-level question, so subtracting
                // one gives that question's number.
                item.setParentIndex(mTempIndex - 1);
            }
        }
        // bookId and isForHistory are read from the adapter at bind time, so changes take effect
        // on the next bind.
        helper.init(helper, item, mOnClickListener, bookId, isForHistory);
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
        TextView mTvExplain;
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
        ViewGroup mLLExplain;
        /**
         * 顶部间隔线
         */
        View mSpaceLineOne;
        /**
         * 子题间的间隔线
         */
        View sonDividerLine;
        /**
         * 题间的间隔线
         */
        View parentDividerLine;

        ViewHolder(View itemView) {

            super(itemView);
        }

        /**
         * Called on every bind, with holder being this same object. It first refetches every view
         * field through getView so that initForTxtShow and initForAddQuestion work on this row's
         * views, and it forces the head-info block visible.
         */
        public void init(ViewHolder holder, QuestionBean item, View.OnClickListener onClickListener, String bookId, boolean isForHistory) {

            AppMethodBeat.i(5715);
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
            initForAddQuestion(item, bookId, isForHistory, onClickListener);
            AppMethodBeat.o(5715);
        }

        private void initForTxtShow(QuestionBean item, View.OnClickListener onClickListener, boolean isSonTopic) {

            AppMethodBeat.i(5716);
            // A sub-question shows only the son divider. A top-level question shows the parent
            // divider only when its index is above 1, so the first question has no divider.
            if (isSonTopic) {
                //子题
                parentDividerLine.setVisibility(View.GONE);
                sonDividerLine.setVisibility(View.VISIBLE);
            } else {
                //题干
                if (item.getIndex() > 1) {
                    parentDividerLine.setVisibility(View.VISIBLE);
                    sonDividerLine.setVisibility(View.GONE);
                } else {
                    parentDividerLine.setVisibility(View.GONE);
                    sonDividerLine.setVisibility(View.GONE);
                }
            }


            if (!isSonTopic) {
                // Top-level rows read 第N题 in the default locale; for example, index 3 gives 第3题.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", item.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mLLTopicReportError.setVisibility(View.GONE);
                mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                // tag_first holds the code the shared listener uses to identify this view (7 here,
                // 3 for the lecture icon, 4 for the question view). tag_second holds the bean.
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mTxtTopicDraftBook.setOnClickListener(onClickListener);
                mTxtTopicCollect.setVisibility(View.GONE);
            } else {
                // Sub-question rows read parent-child; for example, parent index 2 and index 1
                // give 2-1.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", item.getParentIndex(), item.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mTxtTopicReportError.setVisibility(View.GONE);
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicCollect.setVisibility(View.GONE);
            }
            //  无法获取到解析时 隐藏解析
            if (TextUtils.isEmpty(item.getExplainContent())) {
                // TextUtils.isEmpty treats null and "" alike, so a question without explanation
                // text hides the whole explanation block.
                mLLExplain.setVisibility(View.GONE);
            } else {
                mLLExplain.setVisibility(View.VISIBLE);
                // Renders the explanation as rich text into mTvExplain.
                KotlinUtils.Companion.setRichText(item.getExplainContent(), mTvExplain);
            }
            if (item.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mTxtTopicLecture.setOnClickListener(onClickListener);
            } else {
                // Hidden explicitly because a recycled row may still show the icon from its
                // previous question.
                mTxtTopicLecture.setVisibility(View.GONE);
            }

            AppMethodBeat.o(5716);
        }

        private void initForAddQuestion(QuestionBean item, String bookId, boolean isForHistory, View.OnClickListener onClickListener) {

            AppMethodBeat.i(5718);
            // The display model is rebuilt on every bind from the bean and the shared entity list.
            QTQuestion qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(item, TopicUtil.getQTQuestionEntityList());
            // In history mode, the question view shows the answers.
            qtQuestion.setShowAnswer(isForHistory);
            if (item.getStudentQuestionBean() != null) {
                //恢复答案
                TopicUtil.recoverStudentAnswerDataIml(bookId, qtQuestion, item.getStudentQuestionBean().getStudentAnswer());
            }
            final String questionId = item.getQuestionId();
            QTQuestionView qtQuestionView;
            try {
                // Empties the container first, so a recycled row never keeps the question view of
                // the question it showed before.
                mQtQuestionRl.removeAllViews();
                // A question seen earlier reuses its cached view and that view's state. Other
                // questions get a new view built on the application context rather than the row's
                // context.
                if (qtQuestionViewHashMap.containsKey(questionId)) {
                    qtQuestionView = qtQuestionViewHashMap.get(questionId);
                } else {
                    qtQuestionView = new QTQuestionView(XHApplication.getXHApplication());
                    qtQuestionViewHashMap.put(questionId, qtQuestionView);
                }
                // The question, image listener, tags and audio listener are reapplied on every
                // bind, so a cached view always reflects the latest bean and click listener.
                qtQuestionView.setQuestion(qtQuestion);
                qtQuestionView.setStemImgListener(imageUrl -> {

                    AppMethodBeat.i(5720);
                    // Opens the photo dialog with the container's context, since the question view
                    // itself was built on the application context.
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), imageUrl);
                    AppMethodBeat.o(5720);
                });
                qtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                qtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                // An effectively final copy is needed so the anonymous listener can reference the
                // view.
                QTQuestionView finalQtQuestionView = qtQuestionView;
                qtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {

                        AppMethodBeat.i(5713);
                        if (null != onClickListener) {
                            // Play and pause both report the question view itself as the clicked
                            // view, so the listener sees tag_first 4 and the bean. This call alone
                            // does not tell play from pause.
                            onClickListener.onClick(finalQtQuestionView);
                        }
                        AppMethodBeat.o(5713);
                    }

                    @Override
                    public void pause() {

                        AppMethodBeat.i(5714);
                        if (null != onClickListener) {
                            onClickListener.onClick(finalQtQuestionView);
                        }
                        AppMethodBeat.o(5714);
                    }
                });
                // A cached view may still sit in another row's container. Android allows a view
                // only one parent, and addView would throw IllegalStateException otherwise, so the
                // view is detached first.
                if (qtQuestionView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) qtQuestionView.getParent()).removeView(qtQuestionView);
                }
                mQtQuestionRl.addView(qtQuestionView);
            } catch (Exception exception) {
                // Any failure while mounting is printed, and its message is shown as a long toast;
                // the container may then be left empty.
                exception.printStackTrace();
                XHToast.showLong(exception.getMessage());
            }

            AppMethodBeat.o(5718);
        }

        /**
         * Maps 0 to 新, 1 to 错 and 2 to 老. Any other value, such as -1 or 5, falls back to 新, the
         * same as 0.
         */
        private String getTopicType(int value) {

            if (0 == value) {
                return "新";
            } else if (1 == value) {
                return "错";
            } else if (2 == value) {
                return "老";
            } else {
                return "新";
            }
        }
    }
}
