/*
 * Shows a list of QuestionBean items as question cards in a BaseQuickAdapter with load-more
 * support. One InitData object is seeded in the constructor with the book id, history flag and a
 * TopicListModel. On every bind, convert refreshes it with the current toggles, the item, and the
 * item's parent or son questions found by scanning the data list, then hands it to
 * ViewHolder.init. The holder looks up its views, sets their visibility, text and click tags in
 * initForTxtShow, then builds the question widget in initForAddQuestion. Each clickable view
 * carries an integer action code under tag_first and its data under tag_second, and all of them
 * share the one listener set through setOnClickListener.
 */
package com.xh.abrustu.chinese.homepage.adapter;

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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 问题适配器
 */
public class TopicAdapter extends BaseQuickAdapter<QuestionBean, TopicAdapter.ViewHolder>
        implements LoadMoreModule {

    /**
     * Passed to each holder's init on every bind.
     */
    private Activity context;
    /**
     * Chooses the book-specific rules applied per card: the Chinese-basic checks, the exam-science
     * report row, the single-problem score and answer recovery.
     */
    private String bookId;
    /**
     * Used here only to build the TopicListModel.
     */
    private int gameType;

    /**
     * 1.收藏显示开关
     * 2.提问显示开关
     */
    private boolean isCollectEnabled = true, isShowAsk = false;

    private HashSet<String> topicDoingList;

    /**
     * The single listener given to every clickable view. It may be null: the audio play and pause
     * callbacks check for that before calling it.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Shared by all rows and overwritten on each convert, so its per-item values hold only for the
     * bind in progress. The two browse flags set through setIsQuestionAnswerBrowse and
     * setIsOriginWrongCorrect are written straight into it, so they last across binds until
     * changed.
     */
    private InitData initData;

    /**
     * When true, the draft-book button is hidden, the question type is shown, and son questions
     * are rendered through the general answer branch in initForAddQuestion.
     */
    private boolean isForHistory;

    private boolean showExamScore;


    /**
     * Built from bookId and gameType; each non-son card loads its tags from it.
     */
    private final TopicListModel topicListModel;


    /**
     * Supplies CustomLoadMoreModule as the adapter's load-more module instead of the library
     * default.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new CustomLoadMoreModule(adapter);
    }

    /**
     * Starts with the item_topic layout and a null data list. init() must run after topicListModel
     * is assigned, because it copies that model into InitData.
     */
    public TopicAdapter(Activity context, String bookId, int gameType, boolean isForHistory) {
        super(R.layout.item_topic, null);
        this.context = context;
        this.bookId = bookId;
        this.gameType = gameType;
        this.isForHistory = isForHistory;
        topicListModel = new TopicListModel(bookId, gameType);

        init();

    }

    /**
     * Seeds the InitData fields that stay fixed for this adapter's lifetime; convert later fills
     * in the per-item fields.
     */
    private void init() {
        initData = new InitData();
        initData.setBookId(bookId)
                .setForHistory(isForHistory)
                .setTopicListModel(topicListModel);
    }


    /**
     * Read only in convert, so rows already on screen keep their old look until they are bound
     * again.
     */
    public void setCollectEnabled(boolean collectEnabled) {
        isCollectEnabled = collectEnabled;
    }

    public void setShowAsk(boolean showAsk) {
        isShowAsk = showAsk;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public TopicAdapter setOnClickListener(View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        return this;
    }

    @Override
    protected void convert(ViewHolder holder, QuestionBean questionBean) {
        // A son links to its parent through parentQuestionId, and a parent lists its sons in a
        // single id string; an item may be both.
        boolean isSon = TopicUtil.isSonQuestion(questionBean);

        QuestionBean parent = null;
        List<QuestionBean> sons = null;
        boolean findSon = !TextUtils.isEmpty(questionBean.getSonQuestionIds());

        if (isSon || findSon) {
            // Parent and sons are looked up in the whole data list on each bind. A son stops at
            // its parent. A parent collects every item whose id appears in its son id string and
            // whose parentQuestionId is the parent, in list order. Either result stays null when
            // nothing matches.
            int itemCount = getDefItemCount();


            String parentId = questionBean.getParentQuestionId();
            String sonIds = questionBean.getSonQuestionIds();

            // The scan is linear in the item count and runs on every bind. sonIds.contains is a
            // substring test, so with sonIds "12,13" an item with id "1" also passes it. Only the
            // parentQuestionId check below keeps such an item out.
            for (int j = 0; j < itemCount; j++) {
                QuestionBean bean = getItem(j);

                // If an item is both a son and a parent, the loop stops as soon as the parent is
                // found, so sons positioned after the parent in the list are not collected.
                if (isSon && bean.getQuestionId().equals(parentId)) {
                    parent = bean;
                    break;
                } else if (findSon && sonIds.contains(bean.getQuestionId())
                        && TextUtils.equals(questionBean.getQuestionId(), bean.getParentQuestionId())) {
                    if (sons == null) {
                        sons = new ArrayList<>();
                    }
                    sons.add(bean);
                }
            }
        }

        // parent and sons are written even when null, so a previous row's relatives never leak
        // into this one.
        initData
                .setCollectEnabled(isCollectEnabled)
                .setShowAsk(isShowAsk)
                .setmOnClickListener(mOnClickListener)
                .setQuestionBean(questionBean)
                .setParent(parent)
                .setSons(sons)
                .setShowQuestionRevised(questionBean.isShowQuestionRevised())
                .setShowOriginQuestion(questionBean.isShowOriginQuestion())
                .setShowExamScore(showExamScore);


        holder.init(context, initData);

    }


    public void setTopicDoingList(HashSet<String> topicDoingList) {
        this.topicDoingList = topicDoingList;
    }


    /**
     * Left empty: a recycled holder keeps its views, tags and listeners until the next convert
     * overwrites them.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {

    }

    /**
     * 设置是否是答案浏览
     */
    public void setIsQuestionAnswerBrowse(boolean isAnswerBrowse) {
        // Writes into the shared InitData, so the flag applies to every later bind;
        // initForAddQuestion reads it to choose the question mode.
        initData.setIsAnswerBrowse(isAnswerBrowse);
    }


    /**
     * 设置是否是原始错题订正
     */
    public void setIsOriginWrongCorrect(boolean isOriginWrongCorrect) {
        // Also persistent in InitData. When true, initForTxtShow forces the complain row
        // INVISIBLE.
        initData.setOriginWrongCorrect(isOriginWrongCorrect);
    }

    public void setShowExamScore(boolean showExamScore) {
        this.showExamScore = showExamScore;
    }


    /**
     * The annotated fields are also resolved by getView in init on every bind. The unannotated
     * fields are set only there, so they stay null until the first init.
     */
    static class ViewHolder extends BaseViewHolder {
        //问题序号
        @BindView(com.xh.abrutchrank.R.id.txt_topic_index)
        TextView mTxtTopicIndex;
        //问题难度
        @BindView(com.xh.abrutchrank.R.id.txt_topic_difficulty)
        TextView mTxtTopicDifficulty;
        //问题分值
        @BindView(com.xh.abrutchrank.R.id.txt_topic_score)
        TextView mTxtTopicScore;
        //问题类型
        @BindView(com.xh.abrutchrank.R.id.txt_topic_type)
        TextView mTxtTopicType;
        //问题解析
        @BindView(com.xh.abrutchrank.R.id.txt_topic_explain)
        TextView mTxtTopicExplain;
        //讲题启发
        @BindView(com.xh.abrutchrank.R.id.txt_topic_lecture)
        ImageView mTxtTopicLecture;
        //草稿本
        @BindView(com.xh.abrutchrank.R.id.txt_topic_draft_book)
        TextView mTxtTopicDraftBook;
        //问题举报
        @BindView(com.xh.abrutchrank.R.id.txt_topic_report_error)
        TextView mTxtTopicReportError;
        //问题收藏
        @BindView(com.xh.abrutchrank.R.id.txt_topic_collect)
        ImageView mTxtTopicCollect;
        //提问
        @BindView(com.xh.common.R.id.tv_ask)
        TextView tvAsk;
        //问题质疑
        @BindView(com.xh.abrutchrank.R.id.txt_topic_objection)
        TextView mTxtTopicObjection;
        //问题题型可视化
        @BindView(com.xh.abrutchrank.R.id.qt_question_view)
        QTQuestionView mQtQuestionView;
        @BindView(com.xh.abrutchrank.R.id.qt_question_rl)
        RelativeLayout mQtQuestionRl;
        //问题基本信息布局
        @BindView(com.xh.common.R.id.layout_topic_head_info)
        View mLayoutTopicHeadInfo;

        //标签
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

        View mSpaceLineOne;
        ViewGroup mLLExplain;


        TextView mTvExplain;

        TextView tvExplainTitle;

        View parentDividerLine;
        View sonDividerLine;

        ImageView imgCloseAnswer;

        //问题修正查阅
        TextView mQuestionCorrected;
        //原始问题
        TextView mLookOriginQuestion;
        TextView tvMarksExam;

        ViewGroup rlReport;

        TextView txtReport;

        ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Pixel width for the explanation rich text. It is computed once, on the first explanation
         * this holder shows, then reused; 0 means it has not been computed yet.
         */
        private float width = 0;
        /**
         * Keeps the attach-state listener registered only once per holder, although init runs on
         * every bind.
         */
        private boolean attachListenerAdded = false;

        /**
         * Views are resolved first because both helper steps below read them. initForTxtShow runs
         * before initForAddQuestion, which then builds the question widget from the same InitData.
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

            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);

            initForTxtShow(initData);
            initForAddQuestion(context, initData);
        }

        /**
         * Sets the card header, action buttons, explanation and badges for this bind. Later blocks
         * deliberately override visibilities set by earlier ones; the complain row, for example,
         * is touched up to six times.
         */
        private void initForTxtShow(InitData initData) {
            boolean isSon = TopicUtil.isSonQuestion(initData.getQuestionBean());
            final QuestionBean questionBean = initData.getQuestionBean();
            View.OnClickListener onClickListener = initData.getmOnClickListener();

            // 是否显示提问
            if (initData.isShowAsk()) {
                tvAsk.setVisibility(View.VISIBLE);
                // Action 14 carries an ordered list. For a son it is parent then the item; for a
                // parent it is the item then its sons. If no parent was found, that list holds
                // null at index 0.
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_first, 14);
                List<QuestionBean> list = new ArrayList<>();
                list.add(questionBean);
                if (isSon) {
                    list.add(0, initData.getParent());
                } else {
                    if (!TextUtils.isEmpty(questionBean.getSonQuestionIds()) && initData.getSons() != null) {
                        List<QuestionBean> sonList = initData.getSons();
                        list.addAll(sonList);
                    }
                }
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_second, list);
                tvAsk.setOnClickListener(onClickListener);
            } else {
                tvAsk.setVisibility(View.GONE);
            }


            // Non-son cards get the full header. Son cards get the short "parent-child" header in
            // the else branch below.
            if (!isSon) {
                if (!initData.isCollectEnabled()) {
                    // 收藏的 不显示难度、分值、类型
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题"
                            , questionBean.getIndex()));
                    mTxtTopicDifficulty.setVisibility(View.GONE);
                    mTxtTopicScore.setVisibility(View.GONE);
                    mTxtTopicType.setVisibility(View.GONE);

                    // Both branches leave the complain row INVISIBLE, which keeps its space in the
                    // layout. Only the first also attaches action 8 and the question, and only for
                    // an answer with right 0 and type 3, 5 or 6.
                    if (questionBean.getStudentQuestionBean() != null &&
                            questionBean.getStudentQuestionBean().getRight() == 0 &&
                            (questionBean.getStudentQuestionBean().getType() == 3 ||
                                    questionBean.getStudentQuestionBean().getType() == 5 ||
                                    questionBean.getStudentQuestionBean().getType() == 6)) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                        mLLTopicComplain.setOnClickListener(onClickListener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }

                    // Here the report-error row is visible only for exam-science books. Its
                    // action-1 tag and listener are set either way.
                    if (BookUtil.isExamScience(initData.getBookId())) {
                        mLLTopicReportError.setVisibility(View.VISIBLE);
                    } else {
                        mLLTopicReportError.setVisibility(View.GONE);
                    }

                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mLLTopicReportError.setOnClickListener(onClickListener);

                    // Shows the exam marks formatted by KotlinUtils.getScore, or an empty string
                    // when there are no marks.
                    if (initData.isShowExamScore()) {
                        tvMarksExam.setVisibility(View.VISIBLE);
                        tvMarksExam.setText(questionBean.getExamMarks() == null
                                ? "" : KotlinUtils.getScore(questionBean.getExamMarks()));
                    } else {
                        tvMarksExam.setVisibility(View.GONE);
                    }
                } else {
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题"
                            , questionBean.getIndex()));

                    mTxtTopicDifficulty.setVisibility(View.VISIBLE);
                    mTxtTopicScore.setVisibility(View.VISIBLE);

                    tvMarksExam.setVisibility(View.GONE);

                    // Chinese-basic books show the question user type in parentheses in place of
                    // the difficulty level.
                    if (BookUtil.isChineseBasic(initData.getBookId())) {
                        mTxtTopicDifficulty.setText(String.format(Locale.getDefault(), "(%s)",
                                ChineseBasicTopicUtil.getUserType(questionBean.getQuestionUserType())));
                    } else {
                        TopicUtil.setDifficultyTxt(mTxtTopicDifficulty, questionBean.getDifficulty());
                    }

                    // The score text is the book's single-problem score plus "分". It is the same
                    // for every question in the book.
                    mTxtTopicScore.setText(String.format(Locale.getDefault(), "%s分",
                            ScoreLevelRule.getSingleProblemScore(initData.getBookId())));

                    // In history mode the type comes from getStudentQuestionBean() with no null
                    // check, so history items need a StudentQuestionBean.
                    if (initData.isForHistory()) {
                        mTxtTopicType.setVisibility(View.VISIBLE);
                        mTxtTopicType.setText(TopicUtil.getTopicType(questionBean.getStudentQuestionBean().getUpLevelType()));
                    } else {
                        mTxtTopicType.setVisibility(View.GONE);
                    }

                    mLLTopicReportError.setVisibility(View.VISIBLE);

                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mLLTopicReportError.setOnClickListener(onClickListener);

                    if (questionBean.getStudentQuestionBean() != null &&
                            questionBean.getStudentQuestionBean().getRight() == 0 &&
                            (questionBean.getStudentQuestionBean().getType() == 3 ||
                                    questionBean.getStudentQuestionBean().getType() == 5 ||
                                    questionBean.getStudentQuestionBean().getType() == 6)) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                        mLLTopicComplain.setOnClickListener(onClickListener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                }
                // History cards have no draft-book button; in other modes the button gets action 7
                // and the question.
                if (initData.isForHistory()) {
                    mTxtTopicDraftBook.setVisibility(View.GONE);
                } else {
                    mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mTxtTopicDraftBook.setOnClickListener(onClickListener);
                }

                // No answer record, or a null reportStatus, hides the report badge. Status 1 shows
                // "已处理" (handled), and any other value shows "被举报" (reported).
                StudentQuestionBean studentQuestionBean = questionBean.getStudentQuestionBean();
                if (studentQuestionBean != null && studentQuestionBean.getReportStatus() != null) {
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


                // Visibility follows the per-item flags, but actions 9 and 10 are attached in any
                // case.
                mQuestionCorrected.setVisibility(initData.isShowQuestionRevised() ? View.VISIBLE : View.GONE);
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_first, 9);
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mQuestionCorrected.setOnClickListener(initData.getmOnClickListener());

                mLookOriginQuestion.setVisibility(initData.isShowOriginQuestion() ? View.VISIBLE : View.GONE);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_first, 10);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mLookOriginQuestion.setOnClickListener(initData.getmOnClickListener());

                initForCollectTxtShow(questionBean, onClickListener, initData.isCollectEnabled());
                initForFloatTagViewShow(questionBean, initData.getTopicListModel());
            } else {
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d",
                        questionBean.getParentIndex(), questionBean.getIndex()));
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

            // Son cards show the son divider. A parent card shows the parent divider only when its
            // index is above 1, so the first question (index 1) has no divider.
            if (isSon) {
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

            // The explanation is hidden while the question is being done, when its answer is
            // closed, or when there is no explanation text.
            if (TextUtils.isEmpty(questionBean.getExplainContent()) || questionBean.isTopicDoing()
                    || questionBean.isCloseAnswer()) {
                mLLExplain.setVisibility(View.GONE);
            } else {
                mLLExplain.setVisibility(View.VISIBLE);

                // Available width = (screen width - dp_88 padding - width of the "解析：" title) /
                // adaptation ratio. For example, with a 1080 px screen, 264 px padding, a 90 px
                // title and ratio 1.5, the width is (1080 - 264 - 90) / 1.5 = 484.
                if (0 == width) {
                    int paddingLeft = mLLExplain.getContext().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_88);

                    float tvWidthTitle = tvExplainTitle.getPaint().measureText("解析：");

                    width = (XHScreenUtil.getScreenWidth() - paddingLeft - tvWidthTitle) / TextViewAdaptationUtil.getAdaptationRadio();
                }


                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(),
                        mTvExplain, width);
            }

            // Action 3 with the question is attached only when a micro lecture exists.
            if (questionBean.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mTxtTopicLecture.setOnClickListener(onClickListener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }


            // A question in progress shows the doing badge and hides the close-answer badge.
            // Otherwise the close-answer badge follows isCloseAnswer. Son cards show neither
            // badge.
            if (!isSon) {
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

            // A local answer record with no server id keeps the complain row INVISIBLE, overriding
            // the branches above.
            if (questionBean.getStudentQuestionBean() != null &&
                    TextUtils.isEmpty(questionBean.getStudentQuestionBean().getServerId())) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }

            // A null answer file list counts as 0 files when deciding whether to show the
            // multi-choice badge.
            boolean isMulti = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(),
                    questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());

            mImgMultiSelect.setVisibility(isMulti ? View.VISIBLE : View.GONE);

            if (initData.isOriginWrongCorrect()) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }

            // Only question user type 2301 gets the voice button, which carries action 11.
            if (2301 == questionBean.getQuestionUserType()) {
                ivPlayVoice.setVisibility(View.VISIBLE);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_first, 11);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                ivPlayVoice.setOnClickListener(onClickListener);
            } else {
                ivPlayVoice.setVisibility(View.GONE);
            }

            // 语文基础不显示草稿本和分值
            if (BookUtil.isChineseBasic(initData.getBookId())) {
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
            }

            // This call comes after all five of these views have been configured for this bind.
            if (KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture,
                    mQuestionCorrected, mLookOriginQuestion, mImgDoProblem, mImgMultiSelect)) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
        }

        /**
         * Picks how the question widget is rendered. In progress or closed: browse only. A son
         * outside history mode: the finished view. Answer browse or origin view: finished with an
         * answer, teacher browse without one. Every other case: finished.
         */
        private void initForAddQuestion(Context context, InitData initData) {
            QTQuestion qtQuestion = null;
            QuestionBean bean = initData.getQuestionBean();

            if (!bean.isTopicDoing() && !bean.isCloseAnswer()) {
                if (TopicUtil.isSonQuestion(bean) && !initData.isForHistory()) {
                    qtQuestion = TopicUtil.getQtQuestionForFinish(bean, TopicUtil.getQTQuestionEntityList());
                } else {
                    String studentAnswer = null;
                    if (bean.getStudentQuestionBean() != null) {
                        studentAnswer = bean.getStudentQuestionBean().getStudentAnswer();
                    }

                    // An answer stored as "[]" counts as no answer, the same as null or empty.
                    boolean hasAnswer = !TextUtils.isEmpty(studentAnswer) && !TextUtils.equals(studentAnswer, "[]");

                    if (initData.isAnswerBrowse() || initData.isShowOriginQuestion()) {
                        if (hasAnswer) {
                            qtQuestion = TopicUtil.getQtQuestionForFinish(bean, TopicUtil.getQTQuestionEntityList());
                        } else {
                            qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(bean, TopicUtil.getQTQuestionEntityList());
                        }
                    } else {
                        qtQuestion = TopicUtil.getQtQuestionForFinish(bean, TopicUtil.getQTQuestionEntityList());
                    }
                }

            } else {
                // 做题中或已关闭答案时，仅浏览题目
                qtQuestion = TopicUtil.getQtQuestionForBrowse(bean, TopicUtil.getQTQuestionEntityList());
            }


            // 恢复已答数据
            if (bean.getStudentQuestionBean() != null
                    && !bean.isTopicDoing() && !bean.isCloseAnswer()) {
                // Restores the saved answer only for the answerable modes chosen above, never in
                // browse-only mode.
                TopicUtil.recoverStudentAnswerDataIml(initData.getBookId(), qtQuestion,
                        bean.getStudentQuestionBean().getStudentAnswer());
            }

            // Any exception while setting up the widget is printed and shown as a long toast with
            // its message, and the bind continues.
            try {
                mQtQuestionView.setQuestion(qtQuestion);

                // Tapping a stem image opens it in a photo dialog.
                mQtQuestionView.setStemImgListener(stemImg -> {
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), stemImg);
                });

                // The play and pause callbacks below both pass this view to the shared listener,
                // so the listener sees action 4 for both and cannot tell them apart from the tags.
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, bean);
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

            // Registered only on the first bind of this holder; later binds reuse the same
            // listener.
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
         * Hidden for user type 1 or when collecting is disabled. Otherwise the icon is filled when
         * collectType is 1 and empty for any other value, and action 2 is attached.
         */
        private void initForCollectTxtShow(QuestionBean questionBean, View.OnClickListener onClickListener, boolean isCollectEnabled) {
            int userType = UserManager.getInstance().getUserType();
            if (userType == 1 || !isCollectEnabled) {
                mTxtTopicCollect.setVisibility(View.GONE);
            } else {
                mTxtTopicCollect.setVisibility(View.VISIBLE);

                Context context = mTxtTopicCollect.getContext();
                if (questionBean.getCollectType() == 1) {
                    mTxtTopicCollect.setImageDrawable(Utils.getDrawable(context, com.xh.abrutchrank.R.mipmap.collect_checked));
                } else {
                    mTxtTopicCollect.setImageDrawable(Utils.getDrawable(context, com.xh.abrutchrank.R.mipmap.collect_unchecked));
                }

                mTxtTopicCollect.setTag(com.xh.abrutchrank.R.id.tag_first, 2);
                mTxtTopicCollect.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mTxtTopicCollect.setOnClickListener(onClickListener);
            }
        }

        /**
         * A null model returns early and leaves the tag view as the previous bind left it. An
         * empty tag list hides the view but keeps its space; otherwise a new TagAdapter is filled
         * on each bind.
         */
        private void initForFloatTagViewShow(QuestionBean questionBean, TopicListModel model) {
            if (model == null)
                return;

            List tagList = model.loadTagListByQuestionId(questionBean.getQuestionId());

            if (tagList.isEmpty()) {
                mFlowTagView.setVisibility(View.INVISIBLE);
            } else {
                mFlowTagView.setVisibility(View.VISIBLE);

                TagAdapter tagAdapter = new TagAdapter();
                mFlowTagView.setAdapter(tagAdapter);
                tagAdapter.addAll(tagList);
            }
        }
    }
}
