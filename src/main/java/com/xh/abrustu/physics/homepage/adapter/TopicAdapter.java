/*
 * Shows a scrollable list of questions as RecyclerView items and supports paged loading. For each
 * item, convert searches the loaded data for the item's parent question or its child questions. It
 * then writes the item, its relatives and the adapter's display flags into one shared InitData
 * object and hands that object to ViewHolder.init. init looks up all child views, sets their
 * visibility and text from the question and the flags, and builds a QTQuestion for the embedded
 * question view. Every clickable child carries an integer action code in tag_first and a payload
 * in tag_second, and all of them share one OnClickListener that tells actions apart by that code.
 * Flags set through the adapter's setters only affect rows bound afterwards.
 */
package com.xh.abrustu.physics.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter;
import com.xh.common.base.CustomLoadMoreModule;
import com.xh.common.chinesebasics.common.util.ChineseBasicTopicUtil;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.rules.ScoreLevelRule;
import com.xh.common.user.UserManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.DoSpellWordDialog;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.xh.xhcore.common.util.XHToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Implementing LoadMoreModule makes BaseQuickAdapter create a load-more module through
 * addLoadMoreModule.
 */
public class TopicAdapter extends BaseQuickAdapter<QuestionBean, TopicAdapter.ViewHolder> implements LoadMoreModule {

    /**
     * The Activity passed to each holder's init when a row is bound.
     */
    private            Activity             context;
    private            String               bookId;
    private            int                  gameType;
    private            boolean              isForHistory;
    private            boolean              isCollectEnabled = true;
    private            boolean              isShowAsk        = false;
    /**
     * One listener shared by every clickable child view. The view's tag_first code says which
     * action was clicked, and tag_second holds the question or question list it applies to.
     */
    private            View.OnClickListener mOnClickListener;
    /**
     * A single instance shared by every bind. convert overwrites the per-item fields before each
     * holder.init. The answer-browse and origin-wrong-correct flags are written only by their
     * adapter setters, so they carry over to every later row.
     */
    private            InitData initData;
    private            HashSet<String>      topicDoingList;
    /**
     * Defaults to false. It is copied into initData on every convert and decides whether the
     * exam-marks text shows when collecting is disabled.
     */
    private            boolean              showExamScore;

    /**
     * Built from bookId and gameType. It is handed to holders through initData and used to load
     * the tag list of each question.
     */
    private final TopicListModel topicListModel;

    /**
     * Uses the item_topic layout and starts with null data, so items arrive later through the base
     * adapter.
     */
    public TopicAdapter(Activity context, String bookId, int gameType, boolean isForHistory) {
        super(R.layout.item_topic, null);
        this.context = context;
        this.bookId = bookId;
        this.gameType = gameType;
        this.isForHistory = isForHistory;
        // topicListModel must be assigned before init(), because init copies it into initData.
        this.topicListModel = new TopicListModel(bookId, gameType);
        init();
    }

    /**
     * Called by BaseQuickAdapter because this class implements LoadMoreModule. It returns the
     * project's CustomLoadMoreModule instead of the default module.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Stores the values that stay fixed for this adapter's lifetime: book id, history mode and tag
     * model. The per-item values are filled in later by convert.
     */
    private void init() {
        initData = new InitData();
        initData.setBookId(bookId).setForHistory(isForHistory).setTopicListModel(topicListModel);
    }

    /**
     * Read only inside convert, so rows that are already bound keep their old state until they are
     * bound again.
     */
    public void setCollectEnabled(boolean collectEnabled) {
        isCollectEnabled = collectEnabled;
    }

    public void setShowAsk(boolean showAsk) {
        isShowAsk = showAsk;
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public TopicAdapter setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
        return this;
    }

    /**
     * Finds the item's relatives with a linear scan over all loaded items, which costs O(n) per
     * bind. A child question stops at the first item whose questionId equals its parentQuestionId.
     * A parent question collects every item whose id occurs in its sonQuestionIds string and whose
     * parentQuestionId is the parent's own id. The second check matters because contains is a
     * substring test: with sonIds "12,13", an item with id "1" passes contains but is dropped
     * unless its parent id matches.
     */
    @Override
    protected void convert(@NonNull TopicAdapter.ViewHolder holder, QuestionBean item) {
        boolean showParent = TopicUtil.isSonQuestion(item);
        boolean showSon = !TextUtils.isEmpty(item.getSonQuestionIds());
        QuestionBean parent = null;
        List<QuestionBean> sons = null;
        // getDefItemCount counts only data items, and getItem(i) indexes the same data list.
        int size = getDefItemCount();
        if (showParent || showSon) {
            String parentId = item.getParentQuestionId();
            String sonIds = item.getSonQuestionIds();
            for (int i = 0; i < size; i++) {
                QuestionBean bean = getItem(i);
                if (showParent && bean.getQuestionId().equals(parentId)) {
                    parent = getItem(i);
                    break;
                } else if (showSon && sonIds.contains(bean.getQuestionId())
                        && TextUtils.equals(item.getQuestionId(), bean.getParentQuestionId())) {
                    if (sons == null) {
                        sons = new ArrayList<>();
                    }
                    sons.add(bean);
                }
            }
        }
        // parent and sons are set on every bind, even when they are null. This stops a row from
        // showing the relatives left in initData by the previously bound item.
        initData.setCollectEnabled(isCollectEnabled)
                .setShowAsk(isShowAsk).setmOnClickListener(mOnClickListener)
                .setQuestionBean(item).setParent(parent)
                .setSons(sons)
                .setShowQuestionRevised(item.isShowQuestionRevised())
                .setShowOriginQuestion(item.isShowOriginQuestion())
                .setShowExamScore(showExamScore);
        // Everything the holder needs comes through the shared initData, so it must be fully
        // updated before this call.
        holder.init(context, initData);
    }

    public void setTopicDoingList(HashSet<String> topicDoingList) {
        this.topicDoingList = topicDoingList;
    }


    static class ViewHolder extends BaseViewHolder {

        @BindView(com.xh.abrutchrank.R.id.txt_topic_index)
        TextView                             mTxtTopicIndex;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_difficulty)
        TextView                             mTxtTopicDifficulty;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_score)
        TextView                             mTxtTopicScore;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_explain)
        TextView                             mTxtTopicExplain;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_draft_book)
        TextView                             mTxtTopicDraftBook;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_report_error)
        TextView                             mTxtTopicReportError;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_collect)
        ImageView                            mTxtTopicCollect;
        @BindView(com.xh.common.R.id.tv_ask)
        TextView                             tvAsk;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_objection)
        TextView                             mTxtTopicObjection;
        @BindView(com.xh.abrutchrank.R.id.qt_question_view)
        QTQuestionView                       mQtQuestionView;
        @BindView(com.xh.abrutchrank.R.id.qt_question_rl)
        RelativeLayout                       mQtQuestionRl;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_type)
        TextView                             mTxtTopicType;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_lecture)
        ImageView                            mTxtTopicLecture;
        @BindView(com.xh.common.R.id.layout_topic_head_info)
        View                                 mLayoutTopicHeadInfo;
        @BindView(com.xh.abrutchrank.R.id.flow_tag_view)
        FlowTagView                          mFlowTagView;
        @BindView(com.xh.common.R.id.ll_topic_complain)
        LinearLayout                         mLLTopicComplain;
        @BindView(com.xh.abrutchrank.R.id.ll_topic_report_error)
        LinearLayout                         mLLTopicReportError;
        @BindView(com.xh.abrutchrank.R.id.img_multi_select)
        ImageView                            mImgMultiSelect;//多选
        @BindView(com.xh.abrutchrank.R.id.img_do_problem)
        ImageView                            mImgDoProblem;
        @BindView(com.xh.abrutchrank.R.id.iv_play_voice)
        ImageView                            ivPlayVoice;
        View                                 mSpaceLineOne;
        ViewGroup                            mLLExplain;
        TextView                             mTvExplain;
        View                                 parentDividerLine;
        View                                 sonDividerLine;
        ViewGroup                            rlReport;
        TextView                             txtReport;
        ImageView                            imgCloseAnswer;
        /**
         * Cached pixel width for the rich-text explanation. 0 means it has not been computed yet,
         * so it is measured once per holder and reused on later binds.
         */
        private float                        width = 0;
        /**
         * Ensures the attach-state listener is registered only once per holder, even though
         * initForAddQuestion runs on every bind.
         */
        private boolean                      attachListenerAdded = false;
        TextView                             mQuestionCorrected;
        TextView                             mLookOriginQuestion;
        TextView                             tvExplainTitle;
        TextView                             tvMarksExam;

        ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up the child views, makes the head info row visible, then sets the text and badges
         * before building the question view. initForTxtShow relies on the views assigned here.
         */
        public void init(Context context, InitData data) {
            mTxtTopicIndex = getView(com.xh.abrutchrank.R.id.txt_topic_index);
            mTxtTopicDifficulty = getView(com.xh.abrutchrank.R.id.txt_topic_difficulty);
            mTxtTopicScore = getView(com.xh.abrutchrank.R.id.txt_topic_score);
            mTxtTopicExplain = getView(com.xh.abrutchrank.R.id.txt_topic_explain);
            mTxtTopicDraftBook = getView(com.xh.abrutchrank.R.id.txt_topic_draft_book);
            mTxtTopicReportError = getView(com.xh.abrutchrank.R.id.txt_topic_report_error);
            mTxtTopicCollect = getView(com.xh.abrutchrank.R.id.txt_topic_collect);
            tvAsk = getView(com.xh.common.R.id.tv_ask);
            mTxtTopicObjection = getView(com.xh.abrutchrank.R.id.txt_topic_objection);
            mQtQuestionView = getView(com.xh.abrutchrank.R.id.qt_question_view);
            mQtQuestionRl = getView(com.xh.abrutchrank.R.id.qt_question_rl);
            mTxtTopicType = getView(com.xh.abrutchrank.R.id.txt_topic_type);
            mTxtTopicLecture = getView(com.xh.abrutchrank.R.id.txt_topic_lecture);
            mLayoutTopicHeadInfo = getView(com.xh.common.R.id.layout_topic_head_info);
            mFlowTagView = getView(com.xh.abrutchrank.R.id.flow_tag_view);
            mLLTopicComplain = getView(com.xh.common.R.id.ll_topic_complain);
            mLLTopicReportError = getView(com.xh.abrutchrank.R.id.ll_topic_report_error);
            mImgMultiSelect = getView(com.xh.abrutchrank.R.id.img_multi_select);
            mImgDoProblem = getView(com.xh.abrutchrank.R.id.img_do_problem);
            ivPlayVoice = getView(com.xh.abrutchrank.R.id.iv_play_voice);
            mSpaceLineOne = getView(com.xh.abrutchrank.R.id.space_line_one);
            mLLExplain = getView(com.xh.abrutchrank.R.id.ll_explain);
            mTvExplain = getView(com.xh.abrutchrank.R.id.txt_explain);
            tvExplainTitle = getView(com.xh.abrutchrank.R.id.tv_explain_title);
            parentDividerLine = getView(com.xh.abrutchrank.R.id.parent_divider_line);
            sonDividerLine = getView(com.xh.abrutchrank.R.id.son_divider_line);
            imgCloseAnswer = getView(com.xh.common.R.id.img_close_answer);
            mQuestionCorrected = getView(com.xh.common.R.id.txt_question_corrected);
            mLookOriginQuestion = getView(com.xh.common.R.id.txt_look_origin_question);
            tvMarksExam = getView(com.xh.common.R.id.tv_marks_exam);
            rlReport = getView(com.xh.common.R.id.rl_report);
            txtReport = getView(com.xh.common.R.id.txt_report);

            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);
            initForTxtShow(data);
            initForAddQuestion(context, data);
        }

        /**
         * Sets every badge, label and action tag of the row. Several later steps override
         * visibilities set earlier, such as the complain layout, the draft box and the score.
         * Reordering these blocks changes what is finally shown.
         */
        private void initForTxtShow(InitData data) {
            boolean sonQuestion = TopicUtil.isSonQuestion(data.getQuestionBean());
            final QuestionBean questionBean = data.getQuestionBean();
            final View.OnClickListener listener = data.getmOnClickListener();
            // The ask button gets action code 14 and a list of questions. For a child question the
            // list is parent then child. For a parent question it is the parent followed by the
            // sons convert found. The parent entry is whatever convert found, which is null when
            // the parent is not among the loaded items.
            if (data.isShowAsk()) {
                tvAsk.setVisibility(View.VISIBLE);
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_first, 14);
                List<QuestionBean> list = new ArrayList<>();
                list.add(questionBean);
                if (sonQuestion) {
                    list.add(0, data.getParent());
                } else {
                    if (!TextUtils.isEmpty(questionBean.getSonQuestionIds()) && data.getSons() != null) {
                        list.addAll(data.getSons());
                    }
                }
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_second, list);
                tvAsk.setOnClickListener(listener);
            } else {
                tvAsk.setVisibility(View.GONE);
            }
            //题的属性
            if (sonQuestion) {
                // A child question is numbered parentIndex-index, for example parent 3 and child 2
                // give "3-2". All header badges are hidden for children.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", questionBean.getParentIndex(), questionBean.getIndex()));
                mTxtTopicDifficulty.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
                tvMarksExam.setVisibility(View.GONE);
                mTxtTopicType.setVisibility(View.GONE);
                mLLTopicReportError.setVisibility(View.GONE);
                mLLTopicComplain.setVisibility(View.GONE);
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicCollect.setVisibility(View.GONE);
                mQuestionCorrected.setVisibility(View.GONE);
                mLookOriginQuestion.setVisibility(View.GONE);
                rlReport.setVisibility(View.GONE);
                mFlowTagView.setVisibility(View.GONE);
            } else {
                //收藏本布局关闭
                if (!data.isCollectEnabled()) {
                    //题序
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
                    mTxtTopicDifficulty.setVisibility(View.GONE);
                    mTxtTopicScore.setVisibility(View.GONE);
                    mTxtTopicType.setVisibility(View.GONE);
                    // Both branches leave the complain layout INVISIBLE. Only the first attaches
                    // action code 8 and the question, and only when the student record has right
                    // == 0 and type 3, 5 or 6.
                    if (questionBean.getStudentQuestionBean() != null && questionBean.getStudentQuestionBean().getRight() == 0
                            && (questionBean.getStudentQuestionBean().getType() == 3
                            || questionBean.getStudentQuestionBean().getType() == 5
                            || questionBean.getStudentQuestionBean().getType() == 6)) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                        mLLTopicComplain.setOnClickListener(listener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                    // The report-error row is visible only for exam-science books. Its code 1 tag
                    // and listener are attached either way.
                    mLLTopicReportError.setVisibility(BookUtil.isExamScience(data.getBookId()) ? View.VISIBLE : View.GONE);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mLLTopicReportError.setOnClickListener(listener);
                    //显示考试成绩
                    if (data.isShowExamScore()) {
                        tvMarksExam.setVisibility(View.VISIBLE);
                        // A null exam mark shows as an empty string. Otherwise the double value is
                        // formatted by KotlinUtils.getScore.
                        tvMarksExam.setText(questionBean.getExamMarks() == null ? "" : KotlinUtils.getScore(questionBean.getExamMarks().doubleValue()));
                    } else {
                        tvMarksExam.setVisibility(View.GONE);
                    }
                } else {
                    //题序
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
                    mTxtTopicDifficulty.setVisibility(View.VISIBLE);
                    mTxtTopicScore.setVisibility(View.VISIBLE);
                    tvMarksExam.setVisibility(View.GONE);
                    //难度
                    if (BookUtil.isChineseBasic(data.getBookId())) { //语文基础版
                        // Chinese-basic books show the question's user-type label in parentheses
                        // instead of a difficulty level.
                        mTxtTopicDifficulty.setText(String.format(Locale.getDefault(), "(%s)",
                                ChineseBasicTopicUtil.getUserType(questionBean.getQuestionUserType())));
                    } else {
                        TopicUtil.setDifficultyTxt(mTxtTopicDifficulty, questionBean.getDifficulty());
                    }
                    //分数
                    int score = ScoreLevelRule.getSingleProblemScore(data.getBookId());
                    mTxtTopicScore.setText(String.format(Locale.getDefault(), "%s分", score));
                    //题目类型
                    if (data.isForHistory()) {
                        mTxtTopicType.setVisibility(View.VISIBLE);
                        // Dereferences the student record without a null check, so rows in history
                        // mode are expected to carry one.
                        mTxtTopicType.setText(TopicUtil.getTopicType(questionBean.getStudentQuestionBean().getUpLevelType()));
                    } else {
                        mTxtTopicType.setVisibility(View.GONE);
                    }
                    //题目报错
                    mLLTopicReportError.setVisibility(View.VISIBLE);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mLLTopicReportError.setOnClickListener(listener);
                    if (questionBean.getStudentQuestionBean() != null && questionBean.getStudentQuestionBean().getRight() == 0
                            && (questionBean.getStudentQuestionBean().getType() == 3
                            || questionBean.getStudentQuestionBean().getType() == 5
                            || questionBean.getStudentQuestionBean().getType() == 6)) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                        mLLTopicComplain.setOnClickListener(listener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                }
                //草稿箱
                if (data.isForHistory()) {//历史练习时，不需要显示草稿箱
                    mTxtTopicDraftBook.setVisibility(View.GONE);
                } else {
                    mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                    // Draft box uses action code 7. It is hidden in history mode, and later also
                    // for Chinese-basic books.
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mTxtTopicDraftBook.setOnClickListener(listener);
                }
                //举报状态
                StudentQuestionBean studentQuestionBean = questionBean.getStudentQuestionBean();
                // The report badge shows whenever a report status exists. Status 1 reads "已处理",
                // and any other value reads "被举报".
                if (studentQuestionBean != null && studentQuestionBean.getReportStatus() != null
                ) {
                    Integer reportStatus = studentQuestionBean.getReportStatus();
                    rlReport.setVisibility(View.VISIBLE);
                    if (reportStatus == 1) {
                        txtReport.setText("已处理");
                    } else {
                        txtReport.setText("被举报");

                    }
                } else {
                    rlReport.setVisibility(View.GONE);
                }
                //题目已修正
                mQuestionCorrected.setVisibility(data.isShowQuestionRevised() ? View.VISIBLE : View.GONE);
                // Corrected uses code 9 and view-original uses code 10. Their tags and listener
                // are attached even while they are hidden.
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_first, 9);
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mQuestionCorrected.setOnClickListener(data.getmOnClickListener());
                //查看原题
                mLookOriginQuestion.setVisibility(data.isShowOriginQuestion() ? View.VISIBLE : View.GONE);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_first, 10);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mLookOriginQuestion.setOnClickListener(data.getmOnClickListener());
                // Collect state and question tags are only set up for top-level questions. A child
                // question's collect icon and tag view stay hidden from the branch above.
                initForCollectTxtShow(questionBean, listener, data.isCollectEnabled());
                initForFloatTagViewShow(questionBean, data.getTopicListModel());
            }
            // Child questions show the thin son divider. A top-level question shows the parent
            // divider only when its index is above 1, so no line appears above the first question.
            if (sonQuestion) {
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
            //解析
            if (!TextUtils.isEmpty(questionBean.getExplainContent()) && !(questionBean.isTopicDoing()) && !(questionBean.isCloseAnswer())) {
                mLLExplain.setVisibility(View.VISIBLE);
                if (0 == width) {
                    int marginLeft = mLLExplain.getContext().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_88);
                    float heading = tvExplainTitle.getPaint().measureText("解析：");
                    width = (XHScreenUtil.getScreenWidth() - marginLeft - heading) / TextViewAdaptationUtil.getAdaptationRadio();
                }
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain, width);
            } else {
                mLLExplain.setVisibility(View.GONE);
            }
            //微课
            if (questionBean.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                // Micro-lecture button uses action code 3.
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mTxtTopicLecture.setOnClickListener(listener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }
            //子题不需要这些标记
            if (!sonQuestion) {
                // An in-progress question shows the doing image and suppresses the close-answer
                // image. Otherwise the close-answer image follows isCloseAnswer. Child questions
                // get none of these marks, and their complain layout is GONE.
                if (questionBean.isTopicDoing()) {
                    mImgDoProblem.setVisibility(View.VISIBLE);
                    mLLTopicComplain.setVisibility(View.INVISIBLE);
                    imgCloseAnswer.setVisibility(View.GONE);
                } else {
                    mImgDoProblem.setVisibility(View.GONE);
                    if (questionBean.isCloseAnswer()) {
                        imgCloseAnswer.setVisibility(View.VISIBLE);
                    } else {
                        imgCloseAnswer.setVisibility(View.GONE);
                    }
                }
            } else {
                mImgDoProblem.setVisibility(View.GONE);
                mLLTopicComplain.setVisibility(View.GONE);
                imgCloseAnswer.setVisibility(View.GONE);
            }
            // A student record with an empty server id hides the complain layout again, whatever
            // the steps above set.
            if (questionBean.getStudentQuestionBean() != null && TextUtils.isEmpty(questionBean.getStudentQuestionBean().getServerId())) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }
            //题的系统类型，多选
            final boolean isMultiChoice = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(),
                    questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());
            mImgMultiSelect.setVisibility(isMultiChoice ? View.VISIBLE : View.GONE);
            // Origin-wrong-correct mode comes from the adapter setter and always leaves the
            // complain layout invisible.
            if (data.isOriginWrongCorrect()) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }
            //语音题
            if (2301 == questionBean.getQuestionUserType()) {
                ivPlayVoice.setVisibility(View.VISIBLE);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_first, 11);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                ivPlayVoice.setOnClickListener(listener);
            } else {
                ivPlayVoice.setVisibility(View.GONE);
            }
            // Runs after the draft-box and score settings above, so for Chinese-basic books it
            // overrides them.
            if (BookUtil.isChineseBasic(data.getBookId())) {
                //隐藏草稿箱和分数
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
            }
            // Runs last so it sees the five views in their final state. The spacer follows its
            // result.
            if (KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mQuestionCorrected,
                    mLookOriginQuestion, mImgDoProblem, mImgMultiSelect)) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
        }

        /**
         * 加载题目视图
         */
        private void initForAddQuestion(Context context, final InitData initData) {
            // Builds the question model. In-progress or answer-closed questions use browse mode. A
            // child question outside history uses finish mode. Otherwise the answer counts as
            // finished when it is non-empty and not "[]". An unfinished answer in answer-browse or
            // show-original mode uses teacher browse, and everything else uses finish. For
            // example, the answer "[]" with answer-browse on gives teacher browse.
            QTQuestion qtQuestion;
            final QuestionBean questionBean = initData.getQuestionBean();
            if (questionBean.isTopicDoing() || questionBean.isCloseAnswer()) {
                qtQuestion = TopicUtil.getQtQuestionForBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
            } else {
                if (TopicUtil.isSonQuestion(questionBean) && !initData.isForHistory()) {
                    qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                } else {
                    String studentAnswer = "";
                    if (questionBean.getStudentQuestionBean() != null) {
                        studentAnswer = questionBean.getStudentQuestionBean().getStudentAnswer();
                    }
                    boolean isFinish = !TextUtils.isEmpty(studentAnswer) && !TextUtils.equals(studentAnswer, "[]");
                    boolean browse = initData.isAnswerBrowse() || initData.isShowOriginQuestion();
                    if (browse && !isFinish) {
                        qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
                    } else {
                        qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                    }
                }
            }
            //恢复自己答案
            if (questionBean.getStudentQuestionBean() != null && !questionBean.isTopicDoing() && !questionBean.isCloseAnswer()) {
                TopicUtil.recoverStudentAnswerDataIml(initData.getBookId(), qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
            }
            // Any exception while filling the view is printed and shown as a long toast. The bind
            // then continues with the attach-listener step.
            try {
                mQtQuestionView.setQuestion(qtQuestion);
                // Tapping a stem image opens it in a centered photo dialog.
                mQtQuestionView.setStemImgListener(imagePath ->
                        DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), imagePath));
                // The question view uses action code 4 with the question as payload, so the shared
                // listener can handle it like the other views.
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                // Play and pause both forward the question view itself to the shared listener, so
                // the listener gets the same call for either event. A missing listener is skipped.
                mQtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {
                        if (initData.getmOnClickListener() != null) {
                            initData.getmOnClickListener().onClick(mQtQuestionView);
                        }
                    }

                    @Override
                    public void pause() {
                        if (initData.getmOnClickListener() != null) {
                            initData.getmOnClickListener().onClick(mQtQuestionView);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                XHToast.showLong(e.getMessage());
            }
            // The flag keeps repeated binds of the same holder from stacking duplicate listeners.
            // The detach callback only prints a line.
            if (!attachListenerAdded) {
                attachListenerAdded = true;
                mQtQuestionView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        System.out.println("onViewDetachedFromWindow()");
                    }
                });
            }

        }

        /**
         * The collect icon is hidden for user type 1 or when collecting is disabled. Otherwise
         * collect type 1 shows the checked icon, any other value shows the unchecked icon, and the
         * icon gets action code 2.
         */
        private void initForCollectTxtShow(QuestionBean item, View.OnClickListener listener, boolean isCollectEnabled) {
            if (UserManager.getInstance().getUserType() == 1 || !isCollectEnabled) {
                mTxtTopicCollect.setVisibility(View.GONE);
            } else {
                //显示收藏状态
                mTxtTopicCollect.setVisibility(View.VISIBLE);
                Context context = mTxtTopicCollect.getContext();
                if (item.getCollectType() == 1) {
                    mTxtTopicCollect.setImageDrawable(Utils.getDrawable(context, com.xh.abrutchrank.R.mipmap.collect_checked));
                } else {
                    mTxtTopicCollect.setImageDrawable(Utils.getDrawable(context, com.xh.abrutchrank.R.mipmap.collect_unchecked));
                }
                mTxtTopicCollect.setTag(com.xh.abrutchrank.R.id.tag_first, 2);
                mTxtTopicCollect.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mTxtTopicCollect.setOnClickListener(listener);
            }
        }

        /**
         * Returns without touching the tag view when no model is given. The adapter's constructor
         * always supplies one.
         */
        private void initForFloatTagViewShow(QuestionBean item, TopicListModel topicListModel) {
            if (topicListModel == null) {
                return;
            }
            List list = topicListModel.loadTagListByQuestionId(item.getQuestionId());
            // An empty tag list makes the view INVISIBLE rather than GONE, so its space stays
            // reserved. A non-empty list gets a new TagAdapter on every bind.
            if (list.isEmpty()) {
                mFlowTagView.setVisibility(View.INVISIBLE);
            } else {
                mFlowTagView.setVisibility(View.VISIBLE);
                TagAdapter adapter = new TagAdapter();
                mFlowTagView.setAdapter(adapter);
                adapter.addAll(list);
            }
        }
    }


    /**
     * Overridden with an empty body, so recycling a holder does no work in this adapter.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
    }

    /**
     * Writes straight into the shared initData, which convert never overwrites. The value
     * therefore applies to every row bound afterwards, where initForAddQuestion uses it to choose
     * teacher-browse mode.
     */
    public void setIsQuestionAnswerBrowse(boolean isAnswerBrowse) {
        initData.setIsAnswerBrowse(isAnswerBrowse);
    }

    /**
     * Also stored only in the shared initData. While it is true, initForTxtShow keeps every row's
     * complain layout invisible.
     */
    public void setIsOriginWrongCorrect(boolean isOriginWrongCorrect) {
        initData.setOriginWrongCorrect(isOriginWrongCorrect);
    }

    /**
     * Takes effect on the next convert, which copies it into initData for the exam-marks text.
     */
    public void setShowExamScore(boolean showExamScore) {
        this.showExamScore = showExamScore;
    }
}
