/*
 * Renders a list of questions as rows through BaseQuickAdapter, using the item_topic layout and a
 * custom load-more module. For each row, convert finds the question's parent or child questions
 * among the adapter's current items. It copies the adapter's settings and those relations into one
 * shared InitData and passes it to ViewHolder.init. The holder looks up its views, then sets
 * labels, visibility and click tags in initForTxtShow, and finally builds and shows the question
 * body in initForAddQuestion. Clickable views are wired to the one listener given to
 * setOnClickListener, with an integer action code in tag_first and the question in tag_second.
 */
package com.xh.abrustu.chemistry.homepage.adapter;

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

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.abrustu.chinese.homepage.model.impl.TopicListModel;
import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter;
import com.xh.abrustu.math.R;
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class TopicAdapter extends BaseQuickAdapter<QuestionBean, TopicAdapter.ViewHolder> implements LoadMoreModule {

    // 单题答案、解析显示状态
    private InitData initData;
    private boolean isForHistory;
    private Activity context;
    private final TopicListModel topicListModel;
    private boolean isCollectEnabled = true;
    private boolean isShowAsk = false;
    private View.OnClickListener mOnClickListener;
    private String bookId;
    private int gameType;
    private HashSet<String> topicDoingList;
    private boolean showExamScore;

    /**
     * The base adapter starts with null data, so the list is filled later. bookId and gameType
     * also select the TopicListModel that supplies the tag lookups.
     */
    public TopicAdapter(Activity context, String bookId, int gameType, boolean isForHistory) {
        super(R.layout.item_topic, null);
        this.context = context;
        this.bookId = bookId;
        this.gameType = gameType;
        this.isForHistory = isForHistory;
        this.topicListModel = new TopicListModel(bookId, gameType);
        init();
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Replaces the default load-more module with CustomLoadMoreModule for this adapter.
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    private void init() {
        initData = new InitData();
        // The book id, history flag and model stay fixed for the adapter's life, so they are set
        // once here rather than on every bind.
        initData.setBookId(bookId).setForHistory(isForHistory).setTopicListModel(topicListModel);
    }

    public void setCollectEnabled(boolean enabled) {
        isCollectEnabled = enabled;
    }

    public void setShowAsk(boolean showAsk) {
        isShowAsk = showAsk;
    }

    public TopicAdapter setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
        return this;
    }

    @Override
    protected void convert(@NonNull ViewHolder helper, QuestionBean item) {
        // A child question needs its parent for the ask button, and a parent needs its children.
        // Both are found by scanning the current items, so each such bind costs one pass over the
        // list.
        boolean isSon = TopicUtil.isSonQuestion(item);
        boolean isHasSon = !TextUtils.isEmpty(item.getSonQuestionIds());
        QuestionBean parentQuestionBean = null;
        List<QuestionBean> sons = null;
        if (isSon || isHasSon) {
            // getDefItemCount counts only data items, so header and footer positions are not
            // scanned.
            int size = getDefItemCount();
            String parentQuestionId = item.getParentQuestionId();
            String sonQuestionIds = item.getSonQuestionIds();
            for (int i = 0; i < size; i++) {
                QuestionBean data = getItem(i);
                // For a child, the scan stops at the first item whose id equals its parent id. If
                // nothing matches, the parent stays null.
                if (isSon && data.getQuestionId().equals(parentQuestionId)) {
                    parentQuestionBean = data;
                    break;
                }
                // An item is collected as a son only when its id occurs in this item's son id
                // string and its own parent id points back to this item. For example, if the
                // string contains q7 and q8 and both of those items name this question as parent,
                // sons becomes [q7, q8] in list order. When nothing matches, sons stays null.
                if (isHasSon && sonQuestionIds.contains(data.getQuestionId())
                        && TextUtils.equals(item.getQuestionId(), data.getParentQuestionId())) {
                    if (sons == null) {
                        sons = new ArrayList<>();
                    }
                    sons.add(data);
                }
            }
        }
        // Per-item values are written into the shared InitData just before the holder reads it.
        // Parent and sons are written even when null, so values from the previously bound row
        // cannot carry over.
        initData
                .setCollectEnabled(isCollectEnabled)
                .setShowAsk(isShowAsk)
                .setmOnClickListener(mOnClickListener)
                .setQuestionBean(item)
                .setParent(parentQuestionBean)
                .setSons(sons)
                .setShowQuestionRevised(item.isShowQuestionRevised())
                .setShowOriginQuestion(item.isShowOriginQuestion())
                .setShowExamScore(showExamScore);
        helper.init(context, initData);
    }

    public void setTopicDoingList(HashSet<String> topicDoingList) {
        this.topicDoingList = topicDoingList;
    }

    /**
     * 是否显示答案
     */
    public void setIsQuestionAnswerBrowse(boolean isQuestionAnswer) {
        // Stored in the shared InitData, so it affects only rows bound after this call. In
        // initForAddQuestion it decides whether an unanswered question is built in teacher browse
        // mode.
        initData.setIsAnswerBrowse(isQuestionAnswer);
    }

    /**
     * 是否是原题显示错误订正
     */
    public void setIsOriginWrongCorrect(boolean isOriginWrongCorrect) {
        // Also kept in InitData. When true, initForTxtShow makes the complaint entry invisible
        // near the end of its checks.
        initData.setOriginWrongCorrect(isOriginWrongCorrect);
    }

    public void setShowExamScore(boolean showExamScore) {
        // Read by convert on each bind. The exam score label is shown only for top-level rows
        // while collecting is disabled.
        this.showExamScore = showExamScore;
    }

    @Override
    public void onViewRecycled(@NonNull TopicAdapter.ViewHolder holder) {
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
        @BindView(com.xh.common.R.id.tv_ask)
        TextView tvAsk;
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
        @BindView(com.xh.common.R.id.ll_topic_complain)
        LinearLayout mLLTopicComplain;
        @BindView(com.xh.abrutchrank.R.id.ll_topic_report_error)
        LinearLayout mLLTopicReportError;
        @BindView(com.xh.abrutchrank.R.id.img_multi_select)
        ImageView mImgMultiSelect;
        @BindView(com.xh.abrutchrank.R.id.img_do_problem)
        ImageView mImgDoProblem;
        @BindView(com.xh.abrutchrank.R.id.iv_play_voice)
        ImageView ivPlayVoice;
        /**
         * The fields below carry no binding annotation and are set only by init.
         */
        View mSpaceLineOne;
        // 解析
        ViewGroup mLLExplain;
        TextView mTvExplain;
        TextView tvExplainTitle;
        // 隔断线
        View parentDividerLine;
        View sonDividerLine;
        // 关闭解析的时候显示
        ImageView imgCloseAnswer;
        // 题目修正
        TextView mQuestionCorrected;
        // 查看原题
        TextView mLookOriginQuestion;
        // 分题集
        TextView tvMarksExam;
        // 被举报
        ViewGroup rlReport;
        TextView txtReport;

        // 解析最大宽度(一行文字长度)
        private float width = 0;
        /**
         * Keeps rebinding from adding another attach listener to the same question view.
         */
        private boolean attachListenerAdded = false;

        ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called from convert on every bind. It re-resolves all views and resets the visibility
         * that a previously bound row may have changed.
         */
        public void init(Context context, InitData initData) {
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

            // 公共的部分
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);
            // Header text and visibility are set before the question body is built.
            initForTxtShow(initData);
            // 显示题目
            initForAddQuestion(context, initData);
        }

        /**
         * 设置Txt显示
         */
        private void initForTxtShow(InitData initData) {
            boolean isSon = TopicUtil.isSonQuestion(initData.getQuestionBean());
            QuestionBean item = initData.getQuestionBean();
            View.OnClickListener mOnClickListener = initData.getmOnClickListener();
            // The ask button carries the questions to send as one group. A child yields [parent,
            // child], a parent with found children yields [parent, son1, son2, …], and any other
            // question yields just itself.
            if (initData.isShowAsk()) {
                tvAsk.setVisibility(View.VISIBLE);
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_first, 14);
                List<QuestionBean> askQuestions = new ArrayList<>();
                askQuestions.add(item);
                if (isSon) {
                    askQuestions.add(0, initData.getParent());
                } else {
                    if (!TextUtils.isEmpty(item.getSonQuestionIds()) && initData.getSons() != null) {
                        askQuestions.addAll(initData.getSons());
                    }
                }
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_second, askQuestions);
                tvAsk.setOnClickListener(mOnClickListener);
            } else {
                tvAsk.setVisibility(View.GONE);
            }
            // Top-level questions get the full header. Child questions take the else branch, which
            // hides almost all of it.
            if (!isSon) {
                // With collecting disabled, difficulty, score and type are hidden, report error is
                // shown only for science books, and the exam score is shown only when requested.
                if (!initData.isCollectEnabled()) {
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", item.getIndex()));
                    mTxtTopicDifficulty.setVisibility(View.GONE);
                    mTxtTopicScore.setVisibility(View.GONE);
                    mTxtTopicType.setVisibility(View.GONE);
                    // 显示问题修正与补充题逻辑
                    if (item.getStudentQuestionBean() != null && item.getStudentQuestionBean().getRight() == 0 && (item.getStudentQuestionBean().getType() == 3 || item.getStudentQuestionBean().getType() == 5 || item.getStudentQuestionBean().getType() == 6)) {
                        // 设置问题修正相关属性
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        // The complaint entry gets action code 8 and the item only when the
                        // student record has right equal to 0 and type 3, 5 or 6. In every case it
                        // stays invisible here.
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                        mLLTopicComplain.setOnClickListener(mOnClickListener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                    // 理科显示 报告错误
                    mLLTopicReportError.setVisibility(BookUtil.isExamScience(initData.getBookId()) ? View.VISIBLE : View.GONE);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                    mLLTopicReportError.setOnClickListener(mOnClickListener);
                    // 分题集
                    if (initData.isShowExamScore()) {
                        tvMarksExam.setVisibility(View.VISIBLE);
                        // A null exam mark gives an empty label instead of calling getScore.
                        tvMarksExam.setText(item.getExamMarks() == null ? "" : KotlinUtils.getScore(item.getExamMarks()));
                    } else {
                        tvMarksExam.setVisibility(View.GONE);
                    }
                } else {
                    // Formats the index into the label. For example, index 3 gives 第3题.
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", item.getIndex()));
                    mTxtTopicDifficulty.setVisibility(View.VISIBLE);
                    mTxtTopicScore.setVisibility(View.VISIBLE);
                    tvMarksExam.setVisibility(View.GONE);
                    // Chinese basic books show the question user type in parentheses in place of
                    // the difficulty.
                    if (BookUtil.isChineseBasic(initData.getBookId())) {
                        mTxtTopicDifficulty.setText(String.format(Locale.getDefault(), "(%s)", ChineseBasicTopicUtil.getUserType(item.getQuestionUserType())));
                    } else {
                        TopicUtil.setDifficultyTxt(mTxtTopicDifficulty, item.getDifficulty());
                    }
                    // The score label shows the single-question score for this book. For example,
                    // a score of 5 becomes 5分.
                    int totalScore = ScoreLevelRule.getSingleProblemScore(initData.getBookId());
                    mTxtTopicScore.setText(String.format(Locale.getDefault(), "%s分", totalScore));
                    if (initData.isForHistory()) {
                        mTxtTopicType.setVisibility(View.VISIBLE);
                        // In history mode the student record is read without a null check, so
                        // history items must carry one.
                        mTxtTopicType.setText(TopicUtil.getTopicType(item.getStudentQuestionBean().getUpLevelType()));
                    } else {
                        mTxtTopicType.setVisibility(View.GONE);
                    }
                    // 显示 报告错误
                    mLLTopicReportError.setVisibility(View.VISIBLE);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                    mLLTopicReportError.setOnClickListener(mOnClickListener);
                    // 显示问题修正与补充题逻辑
                    if (item.getStudentQuestionBean() != null && item.getStudentQuestionBean().getRight() == 0 && (item.getStudentQuestionBean().getType() == 3 || item.getStudentQuestionBean().getType() == 5 || item.getStudentQuestionBean().getType() == 6)) {
                        // 设置问题修正相关属性
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                        mLLTopicComplain.setOnClickListener(mOnClickListener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                }
                /*历史不显示草稿本*/
                if (initData.isForHistory()) {
                    mTxtTopicDraftBook.setVisibility(View.GONE);
                } else {
                    mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                    // The draft book uses action code 7 and is shown only outside history.
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                    mTxtTopicDraftBook.setOnClickListener(mOnClickListener);
                }

                StudentQuestionBean studentQuestionBean = item.getStudentQuestionBean();
                // With no student record or no report status, the report label is hidden. Status 1
                // shows 已处理, and any other value shows 被举报.
                if (studentQuestionBean == null || studentQuestionBean.getReportStatus() == null) {
                    rlReport.setVisibility(View.GONE);
                } else {
                    Integer reportStatus = studentQuestionBean.getReportStatus();
                    rlReport.setVisibility(View.VISIBLE);
                    if (reportStatus == 1) {
                        txtReport.setText("已处理");
                    } else {
                        txtReport.setText("被举报");
                    }
                }

                // The correction and original-question links use codes 9 and 10. They follow flags
                // that convert copies from the item.
                mQuestionCorrected.setVisibility(initData.isShowQuestionRevised() ? View.VISIBLE : View.GONE);
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_first, 9);
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mQuestionCorrected.setOnClickListener(initData.getmOnClickListener());

                mLookOriginQuestion.setVisibility(initData.isShowOriginQuestion() ? View.VISIBLE : View.GONE);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_first, 10);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mLookOriginQuestion.setOnClickListener(initData.getmOnClickListener());
                // 设置本地收藏属性
                initForCollectTxtShow(item, mOnClickListener, initData.isCollectEnabled());
                // 设置标签属性
                initForFloatTagViewShow(item, initData.getTopicListModel());
            } else {
                // Child rows show the parent index and their own index, so parent 2 and child 3
                // give 2-3. All header extras are hidden for them.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", item.getParentIndex(), item.getIndex()));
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
            }
            // Children get the child divider. Top-level items get the parent divider except the
            // first: index 1 shows no divider and index 2 shows the parent divider.
            if (isSon) {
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
            // The explanation is shown only when there is text and the question is neither in
            // progress nor closed for answers.
            if (!TextUtils.isEmpty(item.getExplainContent()) && !item.isTopicDoing() && !item.isCloseAnswer()) {
                mLLExplain.setVisibility(View.VISIBLE);
                if (0F == width) {
                    // 屏幕宽度减去边距和“解析：”标题长度，得到一行文字可用宽度
                    int size = mLLExplain.getContext().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_88);
                    // For example, a screen of 1080 px, dp_88 resolving to 264 px, a title
                    // measuring 96 px and a ratio of 1.0 give 720 for one line.
                    width = (XHScreenUtil.getScreenWidth() - size - tvExplainTitle.getPaint().measureText("解析：")) / TextViewAdaptationUtil.getAdaptationRadio();
                }
                KotlinUtils.Companion.setRichText(item.getExplainContent(), mTvExplain, width);
            } else {
                mLLExplain.setVisibility(View.GONE);
            }
            // The micro lecture icon uses action code 3 and is hidden when the question has none.
            if (item.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mTxtTopicLecture.setOnClickListener(mOnClickListener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }
            if (!isSon) {
                // An in-progress question shows the doing icon and hides the closed-answer icon
                // and the complaint entry. Otherwise the closed-answer icon follows isCloseAnswer.
                if (item.isTopicDoing()) {
                    mImgDoProblem.setVisibility(View.VISIBLE);
                    mLLTopicComplain.setVisibility(View.INVISIBLE);
                    imgCloseAnswer.setVisibility(View.GONE);
                } else {
                    mImgDoProblem.setVisibility(View.GONE);
                    if (item.isCloseAnswer()) {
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
            // These checks run after the branches above and may override the complaint visibility
            // they set. A student record without a server id hides the entry.
            if (item.getStudentQuestionBean() != null) {
                if (TextUtils.isEmpty(item.getStudentQuestionBean().getServerId())) {
                    mLLTopicComplain.setVisibility(View.INVISIBLE);
                }
            }
            // The answer file count, or 0 when the list is null, is passed with the system type to
            // decide the multi-select mark.
            boolean isMultiSelect = TopicUtil.isMultiChoice(item.getQuestionSystemType(), item.getAnswerFileList() == null ? 0 : item.getAnswerFileList().size());
            mImgMultiSelect.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
            // 原题显示错题订正
            if (initData.isOriginWrongCorrect()) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }
            // Only questions whose user type equals 2301 show the voice button, which uses action
            // code 11.
            if (2301 == item.getQuestionUserType()) {
                ivPlayVoice.setVisibility(View.VISIBLE);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_first, 11);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                ivPlayVoice.setOnClickListener(mOnClickListener);
            } else {
                ivPlayVoice.setVisibility(View.GONE);
            }
            // Runs after the branches above, so it overrides their draft and score visibility for
            // Chinese basic books.
            if (BookUtil.isChineseBasic(initData.getBookId())) {
                // 语文基础 草稿、分数不显示
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
            }
            // Decided last, after the visibility of all five views passed in has been set for this
            // row.
            if (KotlinUtils.Companion.judgeViewListStatus(
                    mTxtTopicLecture,
                    mQuestionCorrected,
                    mLookOriginQuestion,
                    mImgDoProblem,
                    mImgMultiSelect)) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
        }

        /**
         * Chooses how the question model is built. Questions in progress or closed for answers use
         * browse mode, and child questions outside history use finish mode. Otherwise, an
         * unanswered question (no answer, or only "[]") uses teacher browse when answer browsing
         * or original-question display is on. Every other case uses finish mode.
         */
        private void initForAddQuestion(Context context, InitData obj) {
            QuestionBean questionBean = obj.getQuestionBean();
            QTQuestion qtQuestion;
            if (questionBean.isTopicDoing() || questionBean.isCloseAnswer()) {
                qtQuestion = TopicUtil.getQtQuestionForBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
            } else if (TopicUtil.isSonQuestion(questionBean) && !obj.isForHistory()) {
                qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
            } else {
                String studentAnswer = null;
                if (questionBean.getStudentQuestionBean() != null) {
                    studentAnswer = questionBean.getStudentQuestionBean().getStudentAnswer();
                }
                boolean hasStudentAnswer = !TextUtils.isEmpty(studentAnswer) && !TextUtils.equals(studentAnswer, "[]");
                if ((obj.isAnswerBrowse() || obj.isShowOriginQuestion()) && !hasStudentAnswer) {
                    qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
                } else {
                    qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                }
            }
            // Student answers are restored only when a record exists and the question is neither
            // in progress nor closed. These are exactly the cases not built in browse mode.
            if (questionBean.getStudentQuestionBean() != null && !questionBean.isTopicDoing() && !questionBean.isCloseAnswer()) {
                // 回显学生答案
                TopicUtil.recoverStudentAnswerDataIml(obj.getBookId(), qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
            }
            // Any exception while filling the view is printed and its message shown as a long
            // toast, so it does not propagate out of the bind.
            try {
                mQtQuestionView.setQuestion(qtQuestion);
                // Tapping a stem image opens it in a centered photo dialog.
                mQtQuestionView.setStemImgListener(url -> {
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), url);
                });
                // Action code 4 and the question let the shared listener handle listening clicks.
                // Play and pause both pass this same view, so the listener receives an identical
                // call for either.
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mQtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {
                        if (obj.getmOnClickListener() != null) {
                            obj.getmOnClickListener().onClick(mQtQuestionView);
                        }
                    }

                    @Override
                    public void pause() {
                        if (obj.getmOnClickListener() != null) {
                            obj.getmOnClickListener().onClick(mQtQuestionView);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                XHToast.showLong(e.getMessage());
            }
            // init runs on every bind, so this flag keeps the holder to a single attach listener.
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
         * 本地收藏 显示控制
         */
        private void initForCollectTxtShow(QuestionBean item, View.OnClickListener mOnClickListener,
                                           boolean isCollectEnabled) {
            // The collect icon is hidden for user type 1 or when collecting is off. Otherwise,
            // collect type 1 shows the checked icon and any other value the unchecked one, and
            // clicks carry code 2.
            if (UserManager.getInstance().getUserType() == 1 || !isCollectEnabled) {
                mTxtTopicCollect.setVisibility(View.GONE);
            } else {
                mTxtTopicCollect.setVisibility(View.VISIBLE);
                Context mContext = mTxtTopicCollect.getContext();
                if (item.getCollectType() == 1) {
                    mTxtTopicCollect.setImageDrawable(Utils.getDrawable(mContext, com.xh.abrutchrank.R.mipmap.collect_checked));
                } else {
                    mTxtTopicCollect.setImageDrawable(Utils.getDrawable(mContext, com.xh.abrutchrank.R.mipmap.collect_unchecked));
                }
                mTxtTopicCollect.setTag(com.xh.abrutchrank.R.id.tag_first, 2);
                mTxtTopicCollect.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mTxtTopicCollect.setOnClickListener(mOnClickListener);
            }
        }

        /**
         * 设置标签显示
         */
        private void initForFloatTagViewShow(QuestionBean item, TopicListModel topicListModel) {
            // With no model, the tag view keeps whatever visibility the previous row left.
            if (topicListModel == null) {
                return;
            }
            List<com.xh.common.db.questionBean.TagRelationBean> list = topicListModel.loadTagListByQuestionId(item.getQuestionId());
            if (list.isEmpty()) {
                // INVISIBLE rather than GONE keeps the tag view's space in the layout.
                mFlowTagView.setVisibility(View.INVISIBLE);
            } else {
                mFlowTagView.setVisibility(View.VISIBLE);
                // A new TagAdapter is attached on each bind and then filled with this question's
                // tags.
                TagAdapter tagAdapter = new TagAdapter();
                mFlowTagView.setAdapter(tagAdapter);
                tagAdapter.addAll(list);
            }
        }
    }
}
