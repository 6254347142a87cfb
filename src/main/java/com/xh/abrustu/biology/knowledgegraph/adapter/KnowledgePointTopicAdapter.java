/*
 * Shows a paged list of QuestionBean items, each rendered as a numbered question card with a draft
 * button, an optional explanation, an optional micro-lecture icon and an interactive
 * QTQuestionView. convert numbers items on their first bind using two counters, one for main
 * questions and one for sub-questions under the latest main question. It then hands the bean to
 * ViewHolder.init, which fetches the row views, sets visibility and click tags, and places a
 * question view. Question views are cached in a static map keyed by question id and shared by all
 * adapter instances, and clear() empties it. One click listener, set before rows bind, receives
 * clicks from the tagged views.
 */
package com.xh.abrustu.biology.knowledgegraph.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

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
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class KnowledgePointTopicAdapter extends BaseQuickAdapter<QuestionBean, KnowledgePointTopicAdapter.ViewHolder> implements LoadMoreModule {
    /**
     * Shared by every row. When it is null, views receive a null listener and the listening
     * callbacks skip the call.
     */
    private View.OnClickListener    mOnClickListener;
    /**
     * When true, each question is rendered with its answer shown; changed through setIsForHistory.
     */
    private boolean                 isForHistory        = false;
    /**
     * Handed to TopicUtil.recoverStudentAnswerDataIml for every row whose bean carries a student
     * record.
     */
    private String                  bookId              = "";
    /**
     * Next number for a main question; starts at 1 and only grows until resetTempIndex.
     */
    private int                     mTempIndex = 1;
    /**
     * Next number for a sub-question under the most recent main question; reset to 1 whenever a
     * main question is numbered.
     */
    private int                     mSonQuestionTempIndex = 1;
    /**
     * Static, so the cache outlives any one adapter and is shared by all instances. It is keyed by
     * question id, so rebinding the same question reuses its view instead of building a new one.
     */
    private static HashMap<String, QTQuestionView> qtQuestionViewHashMap = new HashMap<>();


    public KnowledgePointTopicAdapter() {
        // Every row inflates item_topic, and no initial data list is given.
        super(R.layout.item_topic, null);
    }

    /**
     * Returns this so the call can be chained. Rows already bound keep the listener they were
     * given until they rebind.
     */
    public KnowledgePointTopicAdapter setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    public void clear() {
        if (qtQuestionViewHashMap == null) {
            return;
        }
        // Removes the geometry listener from each cached view before the map is emptied, so the
        // views no longer hold those callbacks.
        Set<Map.Entry<String, QTQuestionView>> entrySet = qtQuestionViewHashMap.entrySet();
        Iterator<Map.Entry<String, QTQuestionView>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, QTQuestionView> next = iterator.next();
            next.getValue().setGeometryViewListener(null);
        }
        qtQuestionViewHashMap.clear();
    }


    /**
     * set isForHistory and refresh
     */
    public void setIsForHistory(boolean isForHistory) {
       this.isForHistory = isForHistory;
       // Rebinds every row so init passes the new flag into setShowAnswer.
       this.notifyDataSetChanged();
    }

    public void resetTempIndex() {
         // Restarts both counters. Items that already carry a nonzero index keep it, because
         // convert numbers only items whose index is still 0.
         mTempIndex = 1;
         mSonQuestionTempIndex = 1;
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Supplies the project's CustomLoadMoreModule in place of the library's default load-more
        // module.
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    public void resetSonQuestionTempIndex() {
        mSonQuestionTempIndex = 1;
    }

    @Override
    protected void convert(ViewHolder holder, QuestionBean item) {
        // Example: binding main A, subs A1 and A2, main B and sub B1 in that order gives A 1, A1
        // 1-1, A2 1-2, B 2 and B1 2-1, with mTempIndex ending at 3.
        if (!TopicUtil.isSonQuestion(item)) {
            // A nonzero index means the bean was numbered on an earlier bind, so rebinding it
            // after scrolling does not renumber it.
            if (item.getIndex() == 0) {
                // 主题目的标号
                item.setIndex(mTempIndex++);
                // 遇到主题目, 子题目重新从1开始
                resetSonQuestionTempIndex();
            }
        } else {
            if (item.getIndex() == 0) {
                item.setIndex(mSonQuestionTempIndex++);
                // mTempIndex has already moved one past the last main question, so subtracting 1
                // gives that main question's number.
                item.setParentIndex(mTempIndex - 1);
            }
        }
        // bookId and isForHistory are read at bind time, so a change affects only rows bound
        // afterwards.
        holder.init(holder, item, mOnClickListener, bookId, isForHistory);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(com.xh.abrutchrank.R.id.txt_topic_index)
        TextView               mTxtTopicIndex;            // 题目序号
        @BindView(com.xh.abrutchrank.R.id.txt_topic_difficulty)
        TextView               mTxtTopicDifficulty;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_score)
        TextView               mTxtTopicScore;           // 题目分数
        @BindView(com.xh.abrutchrank.R.id.txt_topic_explain)
        TextView               mTxtTopicExplain;        // 题目解析
        @BindView(com.xh.abrutchrank.R.id.txt_topic_draft_book)
        TextView               mTxtTopicDraftBook;      // 手写草稿
        @BindView(com.xh.abrutchrank.R.id.txt_topic_report_error)
        TextView               mTxtTopicReportError;    // 报错
        @BindView(com.xh.abrutchrank.R.id.txt_topic_collect)
        ImageView               mTxtTopicCollect;        // 收藏
        @BindView(com.xh.abrutchrank.R.id.txt_topic_type)
        TextView               mTxtTopicType;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_objection)
        TextView               mTxtTopicObjection;
        @BindView(com.xh.abrutchrank.R.id.qt_question_view)
        QTQuestionView         mQtQuestionView;

        @BindView(com.xh.abrutchrank.R.id.qt_question_rl)
        RelativeLayout         mQtQuestionRl;
        TextView               mTvExplain;
        ViewGroup              mLLExplain;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_lecture)
        ImageView              mTxtTopicLecture;       // 微课
        @BindView(com.xh.abrutchrank.R.id.ll_topic_report_error)
        LinearLayout           mLLTopicReportError;
        @BindView(com.xh.abrutchrank.R.id.flow_tag_view)
        FlowTagView            mFlowTagView;
        @BindView(com.xh.common.R.id.layout_topic_head_info)
        View                   mLayoutTopicHeadInfo;      // 试题头部信息
        View                   mSpaceLineOne;
        View                   parentDividerLine;
        View                   sonDividerLine;

        ViewHolder(View view) {
            super(view);
        }

        /**
         * convert passes this same holder as holder. The method looks up all views afresh, makes
         * the head info visible, fills text and buttons, and then places the question view.
         */
        public void init(ViewHolder holder, QuestionBean bean, View.OnClickListener onClickListener,
                         String bookId, boolean isForHistory) {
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

            mLayoutTopicHeadInfo.setVisibility(VISIBLE);
            initForTxtShow(bean, onClickListener, TopicUtil.isSonQuestion(bean));
            initForAddQuestion(bean, bookId, isForHistory, onClickListener);
        }

        private void initForTxtShow(QuestionBean bean, View.OnClickListener onClickListener, boolean sonQuestion) {
            // A sub-question shows the son divider, a main question numbered above 1 shows the
            // parent divider, and the first main question shows neither, so no line sits above the
            // first card.
            if (sonQuestion) {
                sonDividerLine.setVisibility(VISIBLE);
                parentDividerLine.setVisibility(GONE);
            } else {
                if (bean.getIndex() > 1) {
                    sonDividerLine.setVisibility(GONE);
                    parentDividerLine.setVisibility(VISIBLE);
                } else {
                    sonDividerLine.setVisibility(GONE);
                    parentDividerLine.setVisibility(View.GONE);
                }
            }
            if (!sonQuestion) {
                // Main questions read as 第N题 using their own index, with the number formatted for
                // the default locale.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", bean.getIndex()));
                mTxtTopicDifficulty.setVisibility(GONE);
                mTxtTopicScore.setVisibility(GONE);
                mTxtTopicType.setVisibility(GONE);

                mLLTopicReportError.setVisibility(GONE);
                mTxtTopicDraftBook.setVisibility(VISIBLE);
                // Tag 7 under tag_first, with the bean under tag_second, lets the shared listener
                // tell the draft button apart from the lecture icon (3) and the question view (4).
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, bean);
                mTxtTopicDraftBook.setOnClickListener(onClickListener);

                mTxtTopicCollect.setVisibility(GONE);
            } else {
                // Sub-questions show parentIndex-index, for example 2-1 for the first sub-question
                // under the second main question.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", bean.getParentIndex(), bean.getIndex()));
                mTxtTopicDifficulty.setVisibility(GONE);
                mTxtTopicScore.setVisibility(GONE);
                mTxtTopicType.setVisibility(GONE);
                mTxtTopicReportError.setVisibility(GONE);
                // The draft button is hidden for sub-questions, so only main questions carry the
                // draft click.
                mTxtTopicDraftBook.setVisibility(GONE);
                mTxtTopicCollect.setVisibility(GONE);
            }

            // 解析
            if (!TextUtils.isEmpty(bean.getExplainContent())) {
                mLLExplain.setVisibility(VISIBLE);
                KotlinUtils.Companion.setRichText(bean.getExplainContent(), mTvExplain);
            } else {
                mLLExplain.setVisibility(GONE);
            }
            // 微课
            if (bean.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(VISIBLE);
                // Tag 3 with the bean marks the lecture icon for the shared listener; rows without
                // a micro lecture hide the icon.
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, bean);
                mTxtTopicLecture.setOnClickListener(onClickListener);
            } else {
                mTxtTopicLecture.setVisibility(GONE);
            }
        }

        private void initForAddQuestion(QuestionBean bean,
                                        String bookId,
                                        boolean isForHistory,
                                        View.OnClickListener onClickListener) {
            // 处理原数据
            QTQuestion qtQuestionForTeacherBrowse = TopicUtil.getQtQuestionForTeacherBrowse(bean, TopicUtil.getQTQuestionEntityList());
            // Whether the answer is shown follows isForHistory.
            qtQuestionForTeacherBrowse.setShowAnswer(isForHistory);

            // 数据还原
            if (bean.getStudentQuestionBean() != null) {
                TopicUtil.recoverStudentAnswerDataIml(bookId, qtQuestionForTeacherBrowse, bean.getStudentQuestionBean().getStudentAnswer());
            }
            String questionId = bean.getQuestionId();
            try {
                // Empties the container first so the row never keeps the question view of the item
                // it was previously bound to.
                mQtQuestionRl.removeAllViews();
                QTQuestionView mQuestionView;
                // Reusing by question id keeps one view per question across rebinds. A new view is
                // built with the application context rather than the hosting screen's.
                if (qtQuestionViewHashMap.containsKey(questionId)) {
                    mQuestionView = qtQuestionViewHashMap.get(questionId);
                } else {
                    mQuestionView = new QTQuestionView(XHApplication.getXHApplication());
                    qtQuestionViewHashMap.put(questionId, mQuestionView);
                }
                mQuestionView.setQuestion(qtQuestionForTeacherBrowse);
                QTQuestionView finalMQuestionView = mQuestionView;
                // Listeners are attached again on every bind and capture this row's container and
                // onClickListener. The image dialog uses the container's context, which belongs to
                // the hosting screen.
                mQuestionView.setStemImgListener(imgPath -> {
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), imgPath);
                });
                // Tag 4 with the bean lets the shared listener identify clicks forwarded from the
                // listening callbacks below.
                mQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                mQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, bean);
                // Play and pause both forward the same question view, so the receiver cannot tell
                // them apart from the call alone.
                mQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {
                        if (onClickListener != null) {
                            onClickListener.onClick(finalMQuestionView);
                        }
                    }

                    @Override
                    public void pause() {
                        if (onClickListener != null) {
                            onClickListener.onClick(finalMQuestionView);
                        }
                    }
                });

                // A cached view may still sit in another row's container. Android allows a view
                // only one parent, so addView would throw IllegalStateException without this
                // detach.
                if (mQuestionView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mQuestionView.getParent()).removeView(mQuestionView);
                }
                mQtQuestionRl.addView(mQuestionView);
            } catch (Exception e) {
                e.printStackTrace();
                XHToast.showLong(e.getMessage());
            }
        }

        /**
         * Maps 0, 1 and 2 to three labels; every other value gets the same label as 0.
         */
        private String getTopicType(int topicType) {
            if (topicType == 0) {
                return "新";
            } else if (topicType == 1) {
                return "错";
            } else if (topicType == 2) {
                return "老";
            } else {
                return "新";
            }
        }

    }
}
