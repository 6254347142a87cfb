/*
 * Binds a list of QuestionBean items into question cards for a paged list, with load-more handled
 * by a custom module. For each item, convert finds the item's parent or sons among the loaded
 * items. It packs them, together with the adapter's flags and click listener, into one InitData
 * object that every bind shares, and passes that to ViewHolder.init. The holder first sets the
 * header texts, buttons and visibilities from that data, then builds a QTQuestion for the question
 * view in one of three modes. Every clickable view gets the same listener, with an int code in
 * tag_first and the question in tag_second.
 */
package com.xh.abrustu.englishword.homepage.adapter;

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
import com.xh.abrutchrank.R;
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
     * A single instance for the adapter's life, reused by every bind. convert overwrites its
     * per-item fields before each holder.init. Book id, history flag, model, answer-browse and
     * origin-wrong-correct keep whatever value was last set.
     */
    private InitData initData;
    private Activity context;
    private int gameType;
    private String bookId;
    private View.OnClickListener mOnClickListener;
    private HashSet<String> topicDoingList;
    private boolean isForHistory;
    private boolean isCollectEnabled = true;
    private boolean isShowAsk = false;
    private boolean showExamScore;
    private final TopicListModel topicListModel;

    /**
     * The item layout comes from the math module's R. init() must run after the fields above are
     * assigned, because it copies bookId, the history flag and the model into InitData.
     */
    public TopicAdapter(Activity context, String bookId, int gameType, boolean isForHistory) {
        super(com.xh.abrustu.math.R.layout.item_topic);
        this.context = context;
        this.bookId = bookId;
        this.gameType = gameType;
        this.isForHistory = isForHistory;
        // Built once from bookId and gameType, and handed to every holder through InitData for tag
        // lookups.
        topicListModel = new TopicListModel(bookId, gameType);
        init();
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // BaseQuickAdapter asks for this module because the adapter implements LoadMoreModule.
        // Returning CustomLoadMoreModule puts it in place of the library's default.
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    private void init() {
        initData = new InitData();
        initData.setBookId(bookId)
                .setForHistory(isForHistory)
                .setTopicListModel(topicListModel);
    }

    /**
     * Stored here and copied into InitData in convert, as are the show-ask and exam-score flags.
     * The change appears on the next bind of each row, not on rows already drawn.
     */
    public void setCollectEnabled(boolean collectEnabled) {
        isCollectEnabled = collectEnabled;
    }

    public void setShowAsk(boolean showAsk) {
        isShowAsk = showAsk;
    }

    /**
     * Returns the adapter for chaining. The listener reaches every clickable view through InitData
     * at bind time.
     */
    public TopicAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    /**
     * Runs for each row bind. The parent/son search must come before the InitData update, because
     * setParent and setSons take its results. Both are null for items with neither role, so
     * nothing carries over from the previous bind.
     */
    @Override
    protected void convert(ViewHolder holder, QuestionBean item) {
        boolean isSubQuestion = TopicUtil.isSonQuestion(item);
        boolean haveSubQuestion = !TextUtils.isEmpty(item.getSonQuestionIds());
        QuestionBean questionBeanParent = null;
        List<QuestionBean> questionBeanSon = null;
        if (isSubQuestion || haveSubQuestion) {
            // Scans every loaded item on each bind, so cost grows with list length. A parent is
            // found by exact id, and finding it ends the scan. Sons are matched by a substring
            // test of their id against the son-id string and by their parentQuestionId, and are
            // gathered in list order. Either result stays null when nothing in the loaded list
            // matches.
            int count = getDefItemCount();
            String parentId = item.getParentQuestionId();
            String sonIds = item.getSonQuestionIds();
            QuestionBean questionBean;
            for (int i = 0; i < count; i++) {
                questionBean = getItem(i);
                if (isSubQuestion && questionBean.getQuestionId().equals(parentId)) {
                    questionBeanParent = questionBean;
                    break;
                }
                // The substring test alone could match an id contained in a longer one, e.g. 12
                // inside the string 112,113. The parentQuestionId check is what confirms the
                // match.
                if (haveSubQuestion && sonIds.contains(questionBean.getQuestionId())
                        && TextUtils.equals(item.getQuestionId(), questionBean.getParentQuestionId())) {
                    if (questionBeanSon == null) questionBeanSon = new ArrayList<>();
                    questionBeanSon.add(questionBean);
                }
            }
        }
        // Every per-item field is set on each call because InitData is shared across rows, and
        // skipping one would show the previous row's value. showExamScore, isCollectEnabled and
        // isShowAsk are read from the adapter at this point.
        initData.setCollectEnabled(isCollectEnabled)
                .setShowAsk(isShowAsk)
                .setmOnClickListener(mOnClickListener)
                .setQuestionBean(item)
                .setParent(questionBeanParent)
                .setSons(questionBeanSon)
                .setShowQuestionRevised(item.isShowQuestionRevised())
                .setShowOriginQuestion(item.isShowOriginQuestion())
                .setShowExamScore(showExamScore)
        ;
        // Holder setup reads only this shared object, so it has to be fully updated first.
        holder.init(context, initData);
    }

    public void setTopicDoingList(HashSet<String> topicDoingList) {
        this.topicDoingList = topicDoingList;
    }

    /**
     * Writes straight into the shared InitData, unlike the flags copied in convert. The value
     * holds for all rows until changed and appears on their next bind.
     */
    public void setIsQuestionAnswerBrowse(boolean isAnswerBrowse) {
        initData.setIsAnswerBrowse(isAnswerBrowse);
    }

    /**
     * Like the setter above, this applies to every row from its next bind on.
     */
    public void setIsOriginWrongCorrect(boolean isOriginWrongCorrect) {
        initData.setOriginWrongCorrect(isOriginWrongCorrect);
    }

    public void setShowExamScore(boolean showExamScore) {
        this.showExamScore = showExamScore;
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {

    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.txt_topic_index)
        TextView mTxtTopicIndex;
        @BindView(R.id.txt_topic_difficulty)
        TextView mTxtTopicDifficulty;
        @BindView(R.id.txt_topic_score)
        TextView mTxtTopicScore;
        @BindView(R.id.txt_topic_type)
        TextView mTxtTopicType;
        @BindView(R.id.txt_topic_explain)
        TextView mTxtTopicExplain;
        @BindView(R.id.txt_topic_lecture)
        ImageView mTxtTopicLecture;
        @BindView(R.id.txt_topic_draft_book)
        TextView mTxtTopicDraftBook;
        @BindView(R.id.txt_topic_report_error)
        TextView mTxtTopicReportError;
        @BindView(R.id.txt_topic_collect)
        ImageView mTxtTopicCollect;
        @BindView(com.xh.common.R.id.tv_ask)
        TextView tvAsk;
        @BindView(R.id.txt_topic_objection)
        TextView mTxtTopicObjection;
        @BindView(R.id.qt_question_view)
        QTQuestionView mQtQuestionView;
        @BindView(R.id.qt_question_rl)
        RelativeLayout mQtQuestionRl;
        @BindView(com.xh.common.R.id.layout_topic_head_info)
        View mLayoutTopicHeadInfo;
        @BindView(R.id.flow_tag_view)
        FlowTagView mFlowTagView;
        @BindView(com.xh.common.R.id.ll_topic_complain)
        LinearLayout mLLTopicComplain;
        @BindView(R.id.ll_topic_report_error)
        LinearLayout mLLTopicReportError;
        @BindView(R.id.img_multi_select)
        ImageView mImgMultiSelect;
        @BindView(R.id.img_do_problem)
        ImageView mImgDoProblem;
        @BindView(R.id.iv_play_voice)
        ImageView ivPlayVoice;
        ViewGroup mLLExplain;
        TextView mTvExplain;
        TextView tvMarksExam;
        TextView tvExplainTitle;
        View sonDividerLine;
        View parentDividerLine;
        View mSpaceLineOne;
        ImageView imgCloseAnswer;
        TextView mQuestionCorrected;
        TextView mLookOriginQuestion;
        ViewGroup rlReport;
        TextView txtReport;

        /**
         * Pixel width given to the explanation rich text. 0 means not yet measured; once set, the
         * value is kept for the life of this holder.
         */
        private float width = 0;
        /**
         * Stops a new attach listener from being added on every rebind of this holder.
         */
        private boolean attachListenerAdded = false;

        ViewHolder(View view) {
            super(view);
        }

        /**
         * Called on every bind with the shared InitData. Views are looked up first, then the texts
         * and buttons are set, then the question view is filled. The head info block is always
         * made visible.
         */
        public void init(Context context, InitData initData) {

            mTxtTopicIndex = getView(R.id.txt_topic_index);
            mTxtTopicDifficulty = getView(R.id.txt_topic_difficulty);
            mTxtTopicScore = getView(R.id.txt_topic_score);
            mTxtTopicExplain = getView(R.id.txt_topic_explain);
            mTxtTopicDraftBook = getView(R.id.txt_topic_draft_book);

            mTxtTopicReportError = getView(R.id.txt_topic_report_error);
            mTxtTopicCollect = getView(R.id.txt_topic_collect);
            tvAsk = getView(com.xh.common.R.id.tv_ask);
            mTxtTopicObjection = getView(R.id.txt_topic_objection);
            mQtQuestionView = getView(R.id.qt_question_view);
            mQtQuestionRl = getView(R.id.qt_question_rl);
            mTxtTopicType = getView(R.id.txt_topic_type);
            mTxtTopicLecture = getView(R.id.txt_topic_lecture);
            mLayoutTopicHeadInfo = getView(com.xh.common.R.id.layout_topic_head_info);
            mFlowTagView = getView(R.id.flow_tag_view);
            mLLTopicComplain = getView(com.xh.common.R.id.ll_topic_complain);
            mLLTopicReportError = getView(R.id.ll_topic_report_error);
            mImgMultiSelect = getView(R.id.img_multi_select);
            mImgDoProblem = getView(R.id.img_do_problem);
            ivPlayVoice = getView(R.id.iv_play_voice);
            mSpaceLineOne = getView(R.id.space_line_one);

            mLLExplain = getView(R.id.ll_explain);
            mTvExplain = getView(R.id.txt_explain);
            tvExplainTitle = getView(R.id.tv_explain_title);
            parentDividerLine = getView(R.id.parent_divider_line);
            sonDividerLine = getView(R.id.son_divider_line);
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
         * Sets every header and footer view from scratch on each bind, because a recycled holder
         * still shows the last row's state. Later steps override earlier ones: the complain block,
         * draft book and score can be set in one branch and then hidden by a check further down,
         * so reordering the checks changes what shows.
         */
        private void initForTxtShow(InitData initData) {
            boolean isSubQuestion = TopicUtil.isSonQuestion(initData.getQuestionBean());
            QuestionBean questionBean = initData.getQuestionBean();
            View.OnClickListener onClickListener = initData.getmOnClickListener();
            int index;
            boolean isShowAsk = initData.isShowAsk();
            // The ask button's list holds the related questions in display order. For a
            // sub-question that is its parent and then itself; for a parent it is itself and then
            // its loaded sons. If the parent is not among the loaded items, getParent() is null
            // and that null goes first.
            if (isShowAsk) {
                tvAsk.setVisibility(View.VISIBLE);
                tvAsk.setTag(R.id.tag_first, 14);
                List<QuestionBean> questionBeanList = new ArrayList<>();
                questionBeanList.add(questionBean);
                if (isSubQuestion) {
                    questionBeanList.add(0, initData.getParent());
                } else if (!TextUtils.isEmpty(questionBean.getSonQuestionIds()) && initData.getSons() != null) {
                    questionBeanList.addAll(initData.getSons());
                }
                tvAsk.setTag(R.id.tag_second, questionBeanList);
                tvAsk.setOnClickListener(onClickListener);
            } else {
                tvAsk.setVisibility(View.GONE);
            }
            // Top-level questions get the full header. Sub-questions take the else branch, which
            // hides nearly all of it.
            if (!isSubQuestion) {
                // With collect disabled, difficulty, score and type are hidden. Report-error shows
                // only for exam-science books, and the exam score line can show instead.
                if (!initData.isCollectEnabled()) {
                    index = questionBean.getIndex();
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", index));
                    mTxtTopicDifficulty.setVisibility(View.GONE);
                    mTxtTopicScore.setVisibility(View.GONE);
                    mTxtTopicType.setVisibility(View.GONE);

                    // The complain block gets its tag and listener only when the student record
                    // has right == 0 and type 3, 5 or 6. Its visibility is INVISIBLE in both
                    // cases, so it keeps its space.
                    if (questionBean.getStudentQuestionBean() != null && questionBean.getStudentQuestionBean().getRight() == 0 && (
                            (questionBean.getStudentQuestionBean().getType() == 3)
                                    || (questionBean.getStudentQuestionBean().getType() == 5)
                                    || (questionBean.getStudentQuestionBean().getType() == 6))) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(R.id.tag_first, 8);
                        mLLTopicComplain.setTag(R.id.tag_second, questionBean);
                        mLLTopicComplain.setOnClickListener(onClickListener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                    mLLTopicReportError.setVisibility(BookUtil.isExamScience(initData.getBookId()) ? View.VISIBLE : View.GONE);
                    mLLTopicReportError.setTag(R.id.tag_first, 1);
                    mLLTopicReportError.setTag(R.id.tag_second, questionBean);
                    mLLTopicReportError.setOnClickListener(onClickListener);
                    if (initData.isShowExamScore()) {
                        tvMarksExam.setVisibility(View.VISIBLE);
                        // A null exam mark shows an empty string instead of calling getScore.
                        tvMarksExam.setText(questionBean.getExamMarks() == null ? "" :
                                KotlinUtils.getScore(questionBean.getExamMarks()));
                    } else {
                        tvMarksExam.setVisibility(View.GONE);
                    }
                } else {
                    index = questionBean.getIndex();
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", index));
                    mTxtTopicDifficulty.setVisibility(View.VISIBLE);
                    mTxtTopicScore.setVisibility(View.VISIBLE);
                    tvMarksExam.setVisibility(View.GONE);

                    // Chinese-basic books show the user type in parentheses where other books show
                    // difficulty, e.g. a user type text X becomes (X).
                    if (BookUtil.isChineseBasic(initData.getBookId())) {
                        String userType = ChineseBasicTopicUtil.getUserType(questionBean.getQuestionUserType());
                        mTxtTopicDifficulty.setText(String.format(Locale.getDefault(), "(%s)", userType));
                    } else {
                        TopicUtil.setDifficultyTxt(mTxtTopicDifficulty, questionBean.getDifficulty());
                    }
                    // The score text is the book's per-problem score followed by 分, e.g. 5 gives
                    // 5分.
                    mTxtTopicScore.setText(String.format(Locale.getDefault(), "%s分", ScoreLevelRule.getSingleProblemScore(initData.getBookId())));
                    if (initData.isForHistory()) {
                        mTxtTopicType.setVisibility(View.VISIBLE);
                        mTxtTopicType.setText(TopicUtil.getTopicType(questionBean.getStudentQuestionBean().getUpLevelType()));
                    } else {
                        mTxtTopicType.setVisibility(View.GONE);
                    }

                    mLLTopicReportError.setVisibility(View.VISIBLE);
                    mLLTopicReportError.setTag(R.id.tag_first, 1);
                    mLLTopicReportError.setTag(R.id.tag_second, questionBean);
                    mLLTopicReportError.setOnClickListener(onClickListener);

                    if (questionBean.getStudentQuestionBean() != null && questionBean.getStudentQuestionBean().getRight() == 0 && (
                            (questionBean.getStudentQuestionBean().getType() == 3)
                                    || (questionBean.getStudentQuestionBean().getType() == 5)
                                    || (questionBean.getStudentQuestionBean().getType() == 6))) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(R.id.tag_first, 8);
                        mLLTopicComplain.setTag(R.id.tag_second, questionBean);
                        mLLTopicComplain.setOnClickListener(onClickListener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                }

                if (initData.isForHistory()) {
                    mTxtTopicDraftBook.setVisibility(View.GONE);
                } else {
                    mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                    mTxtTopicDraftBook.setTag(R.id.tag_first, 7);
                    mTxtTopicDraftBook.setTag(R.id.tag_second, questionBean);
                    mTxtTopicDraftBook.setOnClickListener(onClickListener);
                }
                StudentQuestionBean studentQuestionBean = questionBean.getStudentQuestionBean();
                // Report status: null hides the badge, 1 shows 已处理, and any other value shows 被举报.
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
                // The revised and origin buttons always get their tags and the listener; only
                // their visibility depends on the flags.
                mQuestionCorrected.setVisibility(initData.isShowQuestionRevised() ? View.VISIBLE : View.GONE);
                mQuestionCorrected.setTag(R.id.tag_first, 9);
                mQuestionCorrected.setTag(R.id.tag_second, questionBean);
                mQuestionCorrected.setOnClickListener(initData.getmOnClickListener());

                mLookOriginQuestion.setVisibility(initData.isShowOriginQuestion() ? View.VISIBLE : View.GONE);
                mLookOriginQuestion.setTag(R.id.tag_first, 10);
                mLookOriginQuestion.setTag(R.id.tag_second, questionBean);
                mLookOriginQuestion.setOnClickListener(initData.getmOnClickListener());

                // Collect and tag rows are set only for top-level questions. Sub-questions hide
                // collect and the tag view below.
                initForCollectTxtShow(questionBean, onClickListener, initData.isCollectEnabled());
                initForFloatTagViewShow(questionBean, initData.getTopicListModel());
            } else {
                index = questionBean.getIndex();
                int parentIndex = questionBean.getParentIndex();
                // Sub-question numbers read parent-child, e.g. parentIndex 3 and index 2 give 3-2.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", parentIndex, index));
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
            // A sub-question shows the son divider. A top-level question shows the parent divider
            // only from index 2 on, so the first card has none.
            if (isSubQuestion) {
                sonDividerLine.setVisibility(View.VISIBLE);
                parentDividerLine.setVisibility(View.GONE);
            } else {
                index = questionBean.getIndex();
                if (index > 1) {
                    sonDividerLine.setVisibility(View.GONE);
                    parentDividerLine.setVisibility(View.VISIBLE);
                } else {
                    sonDividerLine.setVisibility(View.GONE);
                    parentDividerLine.setVisibility(View.GONE);
                }
            }
            // The explanation shows only when there is content and the question is neither being
            // done nor closed.
            if (!TextUtils.isEmpty(questionBean.getExplainContent()) &&
                    !questionBean.isTopicDoing() &&
                    !questionBean.isCloseAnswer()) {
                mLLExplain.setVisibility(View.VISIBLE);
                // Measured once per holder: screen width minus 88dp minus the drawn width of the
                // 解析： title, then scaled by the adaptation ratio. For example, a 1080 px screen,
                // 88dp at 264 px and a 60 px title give 756, and dividing by a ratio of 1.2 gives
                // 630.
                if (0 == width) {
                    int dp88 = mLLExplain.getContext().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_88);
                    float restWidth = XHScreenUtil.getScreenWidth() - dp88 - tvExplainTitle.getPaint().measureText("解析：");
                    width = restWidth / TextViewAdaptationUtil.getAdaptationRadio();
                }
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain, width);
            } else {
                mLLExplain.setVisibility(View.GONE);
            }
            if (questionBean.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                mTxtTopicLecture.setTag(R.id.tag_first, 3);
                mTxtTopicLecture.setTag(R.id.tag_second, questionBean);
                mTxtTopicLecture.setOnClickListener(onClickListener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }

            // Doing takes priority over closed: a question being done shows the doing icon and
            // hides the closed-answer icon even if it is also closed.
            if (!isSubQuestion) {
                if (questionBean.isTopicDoing()) {
                    mImgDoProblem.setVisibility(View.VISIBLE);
                    mLLTopicComplain.setVisibility(View.INVISIBLE);
                    imgCloseAnswer.setVisibility(View.GONE);
                } else {
                    mImgDoProblem.setVisibility(View.GONE);
                    if (questionBean.isCloseAnswer()) {
                        imgCloseAnswer.setVisibility(View.VISIBLE);
                    } else
                        imgCloseAnswer.setVisibility(View.GONE);
                }
            } else {
                mImgDoProblem.setVisibility(View.GONE);
                mLLTopicComplain.setVisibility(View.GONE);
                imgCloseAnswer.setVisibility(View.GONE);
            }

            // When a student record exists but has an empty server id, the complain block is made
            // INVISIBLE whatever the earlier branches set.
            if (questionBean.getStudentQuestionBean() != null && TextUtils.isEmpty(questionBean.getStudentQuestionBean().getServerId())) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }

            // A null answer file list counts as size 0.
            boolean mulTiSelect = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(),
                    questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());
            mImgMultiSelect.setVisibility((mulTiSelect) ? View.VISIBLE : View.GONE);

            // This check runs after all the branches above, so it has the final say on the
            // complain block.
            if (initData.isOriginWrongCorrect()) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }

            // Only questions of user type 2301 get the play-voice button, with its tag and
            // listener.
            if (2301 == questionBean.getQuestionUserType()) {
                ivPlayVoice.setVisibility(View.VISIBLE);
                ivPlayVoice.setTag(R.id.tag_first, 11);
                ivPlayVoice.setTag(R.id.tag_second, questionBean);
                ivPlayVoice.setOnClickListener(onClickListener);
            } else {
                ivPlayVoice.setVisibility(View.GONE);
            }

            // Chinese-basic books hide the draft book and score here, even if an earlier branch
            // showed them.
            if (BookUtil.isChineseBasic(initData.getBookId())) {
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
            }

            // Must stay last, because it is given the five views after their visibility is final.
            // The first space line follows its result.
            if (KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mQuestionCorrected, mLookOriginQuestion,
                    mImgDoProblem, mImgMultiSelect)) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
        }

        /**
         * Builds the QTQuestion in one of three modes from the shared entity list. Browse is used
         * when the question is being done or closed. Teacher browse is used when answer browsing
         * or the origin view is on and the student gave no answer. Finish is used otherwise, and a
         * sub-question outside history always uses finish.
         */
        private void initForAddQuestion(Context context, InitData initData) {
            QuestionBean questionBean = initData.getQuestionBean();
            QTQuestion qtQuestion;
            if (questionBean.isTopicDoing() ||
                    questionBean.isCloseAnswer()) {
                qtQuestion = TopicUtil.getQtQuestionForBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
            } else {
                boolean isSonQuestion = TopicUtil.isSonQuestion(questionBean);
                if ((isSonQuestion && !initData.isForHistory())) {
                    qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                } else {
                    String studentAnswer = null;
                    if (questionBean.getStudentQuestionBean() != null) {
                        studentAnswer = questionBean.getStudentQuestionBean().getStudentAnswer();
                    }
                    // An empty answer or the literal [] counts as no answer. For example,
                    // studentAnswer "[]" with answer browse on leads to teacher browse.
                    boolean hasAnswer = !TextUtils.isEmpty(studentAnswer) && !TextUtils.equals(studentAnswer, "[]");
                    if ((initData.isAnswerBrowse() || initData.isShowOriginQuestion()) && !hasAnswer) {
                        qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
                    } else {
                        qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                    }
                }
            }

            // Saved answers are restored into the question only in the modes that show them, that
            // is, not while the question is being done or closed, and only when a student record
            // exists.
            if (questionBean.getStudentQuestionBean() != null) {
                if (!questionBean.isTopicDoing() && !questionBean.isCloseAnswer()) {
                    TopicUtil.recoverStudentAnswerDataIml(initData.getBookId(), qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
                }
            }
            // A failure while setting up the question view is printed and shown as a long toast.
            // Binding continues, so the attach listener below is still added.
            try {
                mQtQuestionView.setQuestion(qtQuestion);
                mQtQuestionView.setStemImgListener(stemImg -> {
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), stemImg);
                });
                mQtQuestionView.setTag(R.id.tag_first, 4);
                mQtQuestionView.setTag(R.id.tag_second, questionBean);
                // Play and pause both call the listener with the question view itself, so the
                // listener receives that view's tags (4 and the question). The listener is read
                // from InitData at click time, not at bind time.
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
            // The holder is rebound many times, but the flag keeps this at one listener per
            // holder.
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
         * Collect is hidden for teachers (user type 1) and when collecting is disabled. Otherwise
         * collectType 1 shows the checked icon and any other value shows the unchecked one.
         */
        private void initForCollectTxtShow(QuestionBean questionBean, View.OnClickListener onClickListener, boolean isCollectEnabled) {
            boolean isTeacher = UserManager.getInstance().getUserType() == 1;
            if (!isTeacher && isCollectEnabled) {
                mTxtTopicCollect.setVisibility(View.VISIBLE);
                Context context = mTxtTopicCollect.getContext();
                if (questionBean.getCollectType() == 1) {
                    mTxtTopicCollect.setImageDrawable(Utils.getDrawable(context, R.mipmap.collect_checked));
                } else {
                    mTxtTopicCollect.setImageDrawable(Utils.getDrawable(context, R.mipmap.collect_unchecked));
                }

                mTxtTopicCollect.setTag(R.id.tag_first, 2);
                mTxtTopicCollect.setTag(R.id.tag_second, questionBean);
                mTxtTopicCollect.setOnClickListener(onClickListener);
            } else {
                mTxtTopicCollect.setVisibility(View.GONE);
            }
        }

        /**
         * A null model returns at once and leaves the tag view as the last bind left it. An empty
         * tag list makes the view INVISIBLE, keeping its space. Otherwise a new TagAdapter, filled
         * with the list, is set on every bind.
         */
        private void initForFloatTagViewShow(QuestionBean questionBean, TopicListModel topicListModel) {
            if (topicListModel == null) {
                return;
            }
            List list = topicListModel.loadTagListByQuestionId(questionBean.getQuestionId());
            if (list.isEmpty()) {
                mFlowTagView.setVisibility(View.INVISIBLE);
            } else {
                mFlowTagView.setVisibility(View.VISIBLE);
                TagAdapter mAdapter = new TagAdapter();
                mFlowTagView.setAdapter(mAdapter);
                mAdapter.addAll(list);
            }
        }
    }
}
