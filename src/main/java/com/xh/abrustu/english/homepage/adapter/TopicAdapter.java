/*
 * Shows a list of QuestionBean items as question cards and supports paged loading through a custom
 * load-more module. For each row, convert() scans the adapter's own items to find the question's
 * parent or its son questions. It then writes the row's state into one InitData object that all
 * rows share and hands it to ViewHolder.init. The holder first sets the header controls: labels,
 * icons, divider lines and the explanation text. After that it builds and shows the QTQuestion
 * body. Every clickable control carries an integer action code under tag_first and its question,
 * or a list of questions, under tag_second, and all of them report to the single external
 * OnClickListener.
 */
package com.xh.abrustu.english.homepage.adapter;

import android.app.Activity;
import android.content.Context;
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

public class TopicAdapter extends BaseQuickAdapter<QuestionBean, TopicAdapter.ViewHolder> implements LoadMoreModule {

    /**
     * Host activity; convert passes it to each holder's init as the Context.
     */
    private Activity context;
    private HashSet<String> topicDoingList;
    /**
     * Copied into the shared InitData on every bind, so a change applies only to rows bound
     * afterwards.
     */
    private boolean showExamScore;
    private boolean isCollectEnabled = true;
    private boolean isShowAsk = false;
    private View.OnClickListener mOnClickListener;
    private String bookId;
    private int gameType;
    private boolean isForHistory;
    /**
     * Built once from bookId and gameType and shared through InitData; the holder uses it to load
     * each question's knowledge tags.
     */
    private final TopicListModel topicListModel;
    /**
     * One InitData for all rows. bookId, the history flag and the model are set once in init().
     * The browse and origin-correct flags persist from their setters. convert overwrites every
     * per-question field on each bind.
     */
    private InitData initData;

    /**
     * No initial item list is passed; rows use the item_topic layout, and init() must run last
     * because it reads bookId, isForHistory and topicListModel.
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
     * The load-more hook returns CustomLoadMoreModule, so paging uses that module's behavior for
     * this adapter.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    private void init() {
        initData = new InitData();
        initData.setBookId(bookId).setForHistory(isForHistory).setTopicListModel(topicListModel);
    }

    /**
     * Read in convert, so it affects only rows bound after the call; it also decides which header
     * branch a top-level question takes.
     */
    public void setCollectEnabled(boolean collectEnabled) {
        isCollectEnabled = collectEnabled;
    }

    /**
     * Read in convert like the collect flag; when true, each row shows the ask button.
     */
    public void setShowAsk(boolean showAsk) {
        isShowAsk = showAsk;
    }

    /**
     * Returns the adapter so the call can be chained after construction.
     */
    public TopicAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @Override
    protected void convert(ViewHolder holder, QuestionBean question) {
        // Both lookups walk every data item, so binding a compound question costs time in
        // proportion to the list length.
        boolean isSon = TopicUtil.isSonQuestion(question);
        boolean hasSon = !TextUtils.isEmpty(question.getSonQuestionIds());
        List<QuestionBean> sons = null;
        QuestionBean parent = null;
        if (isSon || hasSon) {
            int count = getDefItemCount();
            String parentId = question.getParentQuestionId();
            String sonIds = question.getSonQuestionIds();
            for (int i = 0; i < count; i++) {
                QuestionBean item = getItem(i);
                // A son stops at the first item whose id equals its parentQuestionId; if no item
                // matches, parent stays null.
                if (isSon && item.getQuestionId().equals(parentId)) {
                    parent = item;
                    break;
                } else if (hasSon) {
                    // For a parent, an item is a son when the raw sonIds string contains its id and
                    // its parentQuestionId is this question. Matches are kept in list order.
                    if (sonIds.contains(item.getQuestionId())
                            && TextUtils.equals(question.getQuestionId(), item.getParentQuestionId())) {
                        // sons stays null, not an empty list, when nothing matches, and the ask
                        // button code checks for that null.
                        if (sons == null) {
                            sons = new ArrayList<>();
                        }
                        sons.add(item);
                    }
                }
            }
        }
        // Every per-question field is reassigned here, including a null parent or sons, so nothing
        // from the previously bound row leaks through the shared InitData.
        initData.setCollectEnabled(isCollectEnabled).setShowAsk(isShowAsk).setmOnClickListener(mOnClickListener)
                .setQuestionBean(question).setParent(parent).setSons(sons).setShowQuestionRevised(question.isShowQuestionRevised())
                .setShowOriginQuestion(question.isShowOriginQuestion()).setShowExamScore(showExamScore);
        holder.init(context, initData);
    }

    public void setTopicDoingList(HashSet<String> topicDoingList) {
        this.topicDoingList = topicDoingList;
    }

    /**
     * Empty override: recycling a row does no extra work and skips the superclass implementation.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {

    }

    /**
     * Writes straight into the shared InitData, so the flag applies to every later bind until
     * changed; rows already on screen change only when they are rebound.
     */
    public void setIsQuestionAnswerBrowse(boolean isBrowser) {
        initData.setIsAnswerBrowse(isBrowser);
    }

    /**
     * Like the browse flag, this persists in the shared InitData; when set, the complain control
     * ends up INVISIBLE on each bound row.
     */
    public void setIsOriginWrongCorrect(boolean isCorrect) {
        initData.setOriginWrongCorrect(isCorrect);
    }

    public void setShowExamScore(boolean showExamScore) {
        this.showExamScore = showExamScore;
    }

    /**
     * The annotated fields match the generated binder, but init() fetches all of them again with
     * getView on every bind and also fills the unannotated ones, so init must run before any field
     * is used.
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
        View mSpaceLineOne;
        ViewGroup mLLExplain;
        TextView mTvExplain;
        TextView tvExplainTitle;
        View parentDividerLine;
        View sonDividerLine;
        ImageView imgCloseAnswer;
        TextView mQuestionCorrected;
        TextView mLookOriginQuestion;
        TextView tvMarksExam;
        ViewGroup rlReport;
        TextView txtReport;

        ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Cached maximum width for the explanation text; 0 means not yet computed, and the value
         * survives rebinds of this holder.
         */
        private float width = 0;
        /**
         * init() runs on every bind, so this flag keeps the attach-state listener from being added
         * to the question view more than once.
         */
        private boolean attachListenerAdded = false;

        /**
         * Order matters: the header controls are set first, then the question body, and both read
         * the same InitData.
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
            // Forced visible on each bind, so header visibility does not depend on what a previous
            // row left behind.
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);
            initForTxtShow(initData);
            initForAddQuestion(context, initData);
        }

        private void initForTxtShow(InitData initData) {
            boolean isSonQuestion = TopicUtil.isSonQuestion(initData.getQuestionBean());
            QuestionBean questionBean = initData.getQuestionBean();
            View.OnClickListener onClickListener = initData.getmOnClickListener();
            // Ask button, code 14. Its list is [parent, son] for a son, [question, son1, son2…]
            // for a parent whose sons were found, and [question] otherwise.
            if (initData.isShowAsk()) {
                tvAsk.setVisibility(View.VISIBLE);
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_first, 14);
                List<QuestionBean> questions = new ArrayList<>();
                questions.add(questionBean);
                if (isSonQuestion) {
                    questions.add(0, initData.getParent());
                } else if (!TextUtils.isEmpty(questionBean.getSonQuestionIds())) {
                    if (initData.getSons() != null) {
                        questions.addAll(initData.getSons());
                    }
                }
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_second, questions);
                tvAsk.setOnClickListener(onClickListener);
            } else {
                tvAsk.setVisibility(View.GONE);
            }
            // Only top-level questions get the header controls; sons get a compact header with
            // most controls hidden.
            if (!isSonQuestion) {
                // Collect disabled: the index text, e.g. "第3题" for index 3, is shown without
                // difficulty, score or type.
                if (!initData.isCollectEnabled()) {
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
                    mTxtTopicDifficulty.setVisibility(View.GONE);
                    mTxtTopicScore.setVisibility(View.GONE);
                    mTxtTopicType.setVisibility(View.GONE);
                    // Code 8 and the listener are attached only when the student record has right
                    // == 0 and type 3, 5 or 6; in both outcomes the complain view is INVISIBLE
                    // here, and later steps may change that.
                    if (questionBean.getStudentQuestionBean() != null && questionBean.getStudentQuestionBean().getRight() == 0
                            && (questionBean.getStudentQuestionBean().getType() == 3 || questionBean.getStudentQuestionBean().getType() == 5 || questionBean.getStudentQuestionBean().getType() == 6)) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                        mLLTopicComplain.setOnClickListener(onClickListener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                    // Report-error (code 1) is visible only for exam-science books, but its tags
                    // and listener are set either way.
                    mLLTopicReportError.setVisibility(BookUtil.isExamScience(initData.getBookId()) ? View.VISIBLE : View.GONE);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mLLTopicReportError.setOnClickListener(onClickListener);
                    if (initData.isShowExamScore()) {
                        tvMarksExam.setVisibility(View.VISIBLE);
                        // A null exam mark shows as an empty string rather than hiding the view.
                        tvMarksExam.setText(questionBean.getExamMarks() == null ? "" : KotlinUtils.getScore(questionBean.getExamMarks()));
                    } else {
                        tvMarksExam.setVisibility(View.GONE);
                    }
                } else {
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
                    mTxtTopicDifficulty.setVisibility(View.VISIBLE);
                    mTxtTopicScore.setVisibility(View.VISIBLE);
                    tvMarksExam.setVisibility(View.GONE);
                    if (BookUtil.isChineseBasic(initData.getBookId())) {
                        // Chinese-basic books show the question's user type in parentheses, e.g.
                        // "(x)"; other books get text from the difficulty value.
                        mTxtTopicDifficulty.setText(String.format(Locale.getDefault(), "(%s)", ChineseBasicTopicUtil.getUserType(questionBean.getQuestionUserType())));
                    } else {
                        TopicUtil.setDifficultyTxt(mTxtTopicDifficulty, questionBean.getDifficulty());
                    }
                    // The score is per book, formatted with a 分 suffix, so a rule value of "5"
                    // shows "5分".
                    mTxtTopicScore.setText(String.format(Locale.getDefault(), "%s分", ScoreLevelRule.getSingleProblemScore(initData.getBookId())));
                    if (initData.isForHistory()) {
                        mTxtTopicType.setVisibility(View.VISIBLE);
                        // In history mode the question must carry a student record, since its
                        // up-level type is read without a null check.
                        mTxtTopicType.setText(TopicUtil.getTopicType(questionBean.getStudentQuestionBean().getUpLevelType()));
                    } else {
                        mTxtTopicType.setVisibility(View.GONE);
                    }
                    mLLTopicReportError.setVisibility(View.VISIBLE);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mLLTopicReportError.setOnClickListener(onClickListener);
                    if (questionBean.getStudentQuestionBean() != null && questionBean.getStudentQuestionBean().getRight() == 0
                            && (questionBean.getStudentQuestionBean().getType() == 3 || questionBean.getStudentQuestionBean().getType() == 5 || questionBean.getStudentQuestionBean().getType() == 6)) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                        mLLTopicComplain.setOnClickListener(onClickListener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                }
                // Draft book (code 7) is hidden in history mode and otherwise gets its tags and
                // listener.
                if (initData.isForHistory()) {
                    mTxtTopicDraftBook.setVisibility(View.GONE);
                } else {
                    mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mTxtTopicDraftBook.setOnClickListener(onClickListener);
                }
                StudentQuestionBean studentQuestionBean = questionBean.getStudentQuestionBean();
                // The report badge shows only when a report status exists; status 1 shows "已处理"
                // and any other value shows "被举报".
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
                // Corrected (code 9) and look-at-origin (code 10) get their tags and listener even
                // when hidden by their flags.
                mQuestionCorrected.setVisibility(initData.isShowQuestionRevised() ? View.VISIBLE : View.GONE);
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_first, 9);
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mQuestionCorrected.setOnClickListener(initData.getmOnClickListener());
                mLookOriginQuestion.setVisibility(initData.isShowOriginQuestion() ? View.VISIBLE : View.GONE);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_first, 10);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mLookOriginQuestion.setOnClickListener(initData.getmOnClickListener());
                initForCollectTxtShow(questionBean, onClickListener, initData.isCollectEnabled());
                // Knowledge tags are loaded only for top-level questions; sons hide the tag view.
                initForFloatTagViewShow(questionBean, initData.getTopicListModel());
            } else {
                // A son's index combines both numbers, so son 2 of question 3 shows "3-2".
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
            }
            // Sons show the son divider. Top-level questions with index above 1 show the parent
            // divider. The first question shows neither.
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
            // The explanation is shown only when content exists and the question is neither in
            // progress nor answer-closed.
            if (!TextUtils.isEmpty(questionBean.getExplainContent()) && !questionBean.isTopicDoing() && !questionBean.isCloseAnswer()) {
                mLLExplain.setVisibility(View.VISIBLE);
                // Width = (screen width − dp_88 in px − width of the "解析：" label) ÷ adaptation
                // ratio. For example, (1080 − 264 − 90) ÷ 1.1 = 660. It is computed once per
                // holder.
                if (0 == width) {
                    int adsXDp = mLLExplain.getContext().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_88);
                    float stemTextViewMaxWidth = XHScreenUtil.getScreenWidth() - adsXDp - tvExplainTitle.getPaint().measureText("解析：");
                    width = stemTextViewMaxWidth / TextViewAdaptationUtil.getAdaptationRadio();
                }
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain, width);
            } else {
                mLLExplain.setVisibility(View.GONE);
            }
            // The micro-lecture icon has code 3 and is hidden when the question has no micro
            // lecture.
            if (questionBean.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mTxtTopicLecture.setOnClickListener(onClickListener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }
            if (!isSonQuestion) {
                // An in-progress question shows the doing icon and hides the close-answer icon;
                // otherwise the close-answer icon follows isCloseAnswer. Sons hide both.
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
            // The steps from here on override complain visibility set earlier, so they must stay
            // after the branches above; an empty serverId on the student record keeps it
            // INVISIBLE.
            if (questionBean.getStudentQuestionBean() != null && TextUtils.isEmpty(questionBean.getStudentQuestionBean().getServerId())) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }
            // A null answer-file list counts as size 0 in the multi-choice check.
            boolean isMulti = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(), questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());
            mImgMultiSelect.setVisibility(isMulti ? View.VISIBLE : View.GONE);
            if (initData.isOriginWrongCorrect()) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }
            // Only questions whose user type is 2301 get the voice button, code 11.
            if (2301 == questionBean.getQuestionUserType()) {
                ivPlayVoice.setVisibility(View.VISIBLE);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_first, 11);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                ivPlayVoice.setOnClickListener(onClickListener);
            } else {
                ivPlayVoice.setVisibility(View.GONE);
            }
            // Chinese-basic books hide draft book and score after all earlier branches, whatever
            // those branches set.
            if (BookUtil.isChineseBasic(initData.getBookId())) {
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
            }
            // Evaluated last, after all five views have their visibility set for this bind, to
            // decide the spacer line.
            if (KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mQuestionCorrected, mLookOriginQuestion, mImgDoProblem, mImgMultiSelect)) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
        }

        /**
         * Picks how the question body is built from the question's state and InitData, restores
         * the student's answer when allowed, and then shows the result.
         */
        private void initForAddQuestion(Context context, InitData initData) {
            QuestionBean questionBean = initData.getQuestionBean();
            List<QTQuestion> questions = TopicUtil.getQTQuestionEntityList();
            QTQuestion question;
            // In-progress or answer-closed questions always use the browse form, whatever the
            // other flags say.
            if (questionBean.isTopicDoing() || questionBean.isCloseAnswer()) {
                question = TopicUtil.getQtQuestionForBrowse(questionBean, questions);
            } else {
                // A son outside history mode always uses the finished form.
                if (TopicUtil.isSonQuestion(questionBean) && !initData.isForHistory()) {
                    question = TopicUtil.getQtQuestionForFinish(questionBean, questions);
                } else {
                    String studentAnswer = null;
                    if (questionBean.getStudentQuestionBean() != null) {
                        studentAnswer = questionBean.getStudentQuestionBean().getStudentAnswer();
                    }
                    // An answer counts as finished only when it is non-empty and not "[]"; for
                    // example, "[]" with answer-browse on gives the teacher-browse form.
                    boolean isFinished = !TextUtils.isEmpty(studentAnswer) && !TextUtils.equals(studentAnswer, "[]");
                    if ((initData.isAnswerBrowse() || initData.isShowOriginQuestion()) && !isFinished) {
                        question = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, questions);
                    } else {
                        question = TopicUtil.getQtQuestionForFinish(questionBean, questions);
                    }
                }
            }
            // The student's answer is restored only when a record exists and the question is
            // neither in progress nor answer-closed, the same cases that skip the browse form.
            if (questionBean.getStudentQuestionBean() != null && !questionBean.isTopicDoing() && !questionBean.isCloseAnswer()) {
                TopicUtil.recoverStudentAnswerDataIml(initData.getBookId(), question, questionBean.getStudentQuestionBean().getStudentAnswer());
            }
            // A failure in any step is printed and shown as a long toast; the steps after the
            // failing one do not run for this bind.
            try {
                mQtQuestionView.setQuestion(question);
                // Tapping an image in the question stem opens a centered photo dialog for that
                // image's URL.
                mQtQuestionView.setStemImgListener(url -> DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), url));
                // Code 4 and the question let the shared listener identify listening events coming
                // from this view.
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                // Play and pause both call the shared listener with the question view, so the
                // listener gets the same view and tags for either event.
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
            // The listener attached once here does nothing on attach and prints a line to standard
            // output on detach.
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
         * collectType 1 shows the checked icon, any other value shows the unchecked one, and the
         * tag code is 2.
         */
        private void initForCollectTxtShow(QuestionBean questionBean, View.OnClickListener onClickListener, boolean isCollectEnabled) {
            int userType = UserManager.getInstance().getUserType();
            if (userType != 1 && isCollectEnabled) {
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
            } else {
                mTxtTopicCollect.setVisibility(View.GONE);
            }
        }

        /**
         * 显示每一道题目的所有知识点
         */
        private void initForFloatTagViewShow(QuestionBean questionBean, TopicListModel topicListModel) {
            // With no model the method returns early, leaving the tag view's visibility as the
            // previous bind left it.
            if (topicListModel == null) {
                return;
            }
            List<com.xh.common.db.questionBean.TagRelationBean> tagList = topicListModel.loadTagListByQuestionId(questionBean.getQuestionId());
            // An empty list makes the view INVISIBLE, so it keeps its space, unlike sons, where it
            // is GONE.
            if (tagList.isEmpty()) {
                mFlowTagView.setVisibility(View.INVISIBLE);
            } else {
                mFlowTagView.setVisibility(View.VISIBLE);
                // A fresh TagAdapter is created on each bind, so no tags from the previous row
                // remain.
                TagAdapter tagAdapter = new TagAdapter();
                mFlowTagView.setAdapter(tagAdapter);
                tagAdapter.addAll(tagList);
            }
        }
    }
}
