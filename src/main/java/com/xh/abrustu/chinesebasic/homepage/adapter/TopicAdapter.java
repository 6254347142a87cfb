/*
 * Binds a list of QuestionBean items to question cards in a RecyclerView and supplies a custom
 * load-more module. For each row, convert scans the loaded items to find a sub-question's parent
 * or a parent's sub-questions. It packs these, together with the adapter's display flags, into one
 * shared InitData and hands that to ViewHolder.init. The holder looks up its views, fills the
 * header texts, badges and buttons in initForTxtShow, and renders the question body through
 * QTQuestionView in initForAddQuestion. Every clickable view gets the single listener passed to
 * setOnClickListener, plus an integer code in tag_first and its data in tag_second.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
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

/**
 * Setters only store flags and do not refresh the list, so their changes appear as rows are next
 * bound.
 */
public class TopicAdapter extends BaseQuickAdapter<QuestionBean, TopicAdapter.ViewHolder> implements LoadMoreModule {

    /**
     * This one listener is shared by every clickable view in every row. It is read into InitData
     * on each convert.
     */
    private View.OnClickListener mOnClickListener;
    private Activity context;
    private String bookId;
    private HashSet<String> topicDoingList;
    private int gameType;
    private boolean isForHistory;
    /**
     * Collecting is on by default. Turning it off hides the collect icon and switches
     * non-sub-question headers to the reduced layout.
     */
    private boolean isCollectEnabled = true;
    private final TopicListModel topicListModel;
    /**
     * A single InitData instance is reused for all rows. convert rewrites its per-row fields right
     * before each helper.init, and the holder reads them synchronously during that call.
     */
    private InitData initData;
    private boolean isShowAsk = false;
    private boolean showExamScore;

    public TopicAdapter(Activity context, String bookId, int gameType, boolean isForHistory) {
        // Uses the item_topic layout from com.xh.abrustu.math.R and starts with no items.
        super(R.layout.item_topic, null);
        this.context = context;
        this.bookId = bookId;
        this.gameType = gameType;
        this.isForHistory = isForHistory;
        // topicListModel is assigned before init(), so InitData receives a non-null model for tag
        // loading.
        topicListModel = new TopicListModel(bookId, gameType);
        init();
    }

    /**
     * BRVAH asks the adapter for its load-more module through this hook. Returning
     * CustomLoadMoreModule puts it in place of the default module.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    /**
     * Stores only the values that stay fixed for the adapter's lifetime. Per-row values are set in
     * convert.
     */
    private void init() {
        initData = new InitData();
        initData.setBookId(bookId)
                .setForHistory(isForHistory)
                .setTopicListModel(topicListModel);
    }

    public void setCollectEnabled(boolean collectEnabled) {
        isCollectEnabled = collectEnabled;
    }

    public void setShowAsk(boolean showAsk) {
        isShowAsk = showAsk;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public TopicAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @Override
    protected void convert(ViewHolder helper, QuestionBean item) {

        // isSon marks a sub-question. hasSon marks a question whose sonQuestionIds string is
        // non-empty.
        boolean isSon = TopicUtil.isSonQuestion(item);
        List<QuestionBean> sons = null;
        QuestionBean parent = null;
        boolean hasSon = !TextUtils.isEmpty(item.getSonQuestionIds());

        if (isSon || hasSon) {
            // The scan covers only the items currently loaded, and it runs on every bind, so each
            // bind costs time linear in the list size.
            int itemCount = getDefItemCount();
            String parentTopicId = item.getParentQuestionId();
            String sonQuestionIds = item.getSonQuestionIds();
            QuestionBean element;
            for (int i = 0; i < itemCount; i++) {
                element = getItem(i);
                // For a sub-question, the scan stops at the first item whose id equals its
                // parentQuestionId. parent stays null when no loaded item matches.
                if (isSon && element.getQuestionId().equals(parentTopicId)) {
                    parent = element;
                    break;
                }
                // contains is a substring test against the whole id string, not a split on
                // separators, so the son's parentQuestionId must also be this question.
                if (hasSon && sonQuestionIds.contains(element.getQuestionId())
                        && TextUtils.equals(item.getQuestionId(), element.getParentQuestionId())) {
                    // sons stays null until a match is found, so a parent with no loaded
                    // sub-questions passes null, and matches keep the list order.
                    if (sons == null) {
                        sons = new ArrayList<>();
                    }
                    sons.add(element);
                }
            }
        }
        // Each per-row field is overwritten here, so no value from the previous row survives. The
        // answer-browse and origin-wrong-correct flags are not touched here; they keep whatever
        // value their setters last gave them.
        initData.setCollectEnabled(isCollectEnabled)
                .setShowAsk(isShowAsk)
                .setmOnClickListener(mOnClickListener)
                .setQuestionBean(item)
                .setParent(parent)
                .setSons(sons)
                .setShowQuestionRevised(item.isShowQuestionRevised())
                .setShowOriginQuestion(item.isShowOriginQuestion())
                .setShowExamScore(showExamScore);
        helper.init(context, initData);
    }

    public void setTopicDoingList(HashSet<String> ids) {
        topicDoingList = ids;
    }

    /**
     * Writes straight into the shared InitData, so the flag applies to every row until it is
     * changed again.
     */
    public void setIsQuestionAnswerBrowse(boolean isQuestionAnswerBrowse) {
        initData.setIsAnswerBrowse(isQuestionAnswerBrowse);
    }

    public void setIsOriginWrongCorrect(boolean isWrongCorrect) {
        initData.setOriginWrongCorrect(isWrongCorrect);
    }

    public void setShowExamScore(boolean showExamScore) {
        this.showExamScore = showExamScore;
    }

    /**
     * Does nothing on recycle. The holder keeps its views and listeners until convert binds it
     * again.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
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
        View mSpaceLineOne;//第一条辅助线
        ViewGroup mLLExplain;
        TextView mTvExplain;
        View parentDividerLine;
        View sonDividerLine;
        ImageView imgCloseAnswer;
        TextView mQuestionCorrected;
        TextView mLookOriginQuestion;
        TextView tvExplainTitle;
        TextView tvMarksExam;//改卷
        ViewGroup rlReport;//举报状态
        TextView txtReport;//举报状态
        /**
         * Available width for the explanation text, computed once per holder when first needed and
         * reused after that.
         */
        private float width = 0f;
        /**
         * Guards against adding another attach-state listener each time the holder is rebound.
         */
        private boolean attachListenerAdded = false;

        ViewHolder(View view) {
            super(view);
        }

        /**
         * Looks up all views, forces the head-info block visible, then fills the header before the
         * question body.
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

            // Forced visible on every bind, so the head-info block always shows.
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);

            initForTxtShow(data);
            initForAddQuestion(context, data);
        }

        /**
         * 填充TXT属性
         */
        private void initForTxtShow(InitData data) {
            // Many of the later branches depend on this flag; a sub-question hides nearly all of
            // the header controls.
            boolean isSon = TopicUtil.isSonQuestion(data.getQuestionBean());

            QuestionBean item = data.getQuestionBean();
            View.OnClickListener listener = data.getmOnClickListener();

            if (data.isShowAsk()) {
                tvAsk.setVisibility(View.VISIBLE);
                // For a sub-question the payload list is [parent, item]. For a parent whose sons
                // were found it is [item, son1, son2, …]. Otherwise it holds only item.
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_first, 14);
                List<QuestionBean> questionBeanList = new ArrayList<>();
                questionBeanList.add(item);
                if (isSon) {
                    questionBeanList.add(0, data.getParent());
                } else {
                    if (!TextUtils.isEmpty(item.getSonQuestionIds()) && data.getSons() != null) {
                        questionBeanList.addAll(data.getSons());
                    }
                }
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_second, questionBeanList);
                tvAsk.setOnClickListener(listener);
            } else {
                tvAsk.setVisibility(View.GONE);
            }

            if (!isSon) {
                if (!data.isCollectEnabled()) {
                    // With collecting disabled, only the "第%d题" index is shown. For example, index
                    // 3 gives 第3题.
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", item.getIndex()));
                    mTxtTopicDifficulty.setVisibility(View.GONE);
                    mTxtTopicScore.setVisibility(View.GONE);
                    mTxtTopicType.setVisibility(View.GONE);

                    // Both branches leave the complaint row INVISIBLE, so it keeps its space. Only
                    // a wrong answer (getRight() == 0) of type 3, 5 or 6 also gets tag 8 and the
                    // listener.
                    if (item.getStudentQuestionBean() != null && item.getStudentQuestionBean().getRight() == 0 && (item.getStudentQuestionBean().getType() == 3 || item.getStudentQuestionBean().getType() == 5 || item.getStudentQuestionBean().getType() == 6)) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                        mLLTopicComplain.setOnClickListener(listener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }

                    // In this mode the report-error row shows only for books that
                    // BookUtil.isExamScience accepts.
                    mLLTopicReportError.setVisibility(BookUtil.isExamScience(data.getBookId()) ? View.VISIBLE : View.GONE);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                    mLLTopicReportError.setOnClickListener(listener);

                    if (data.isShowExamScore()) {
                        tvMarksExam.setVisibility(View.VISIBLE);
                        // Null exam marks show as empty text. Otherwise KotlinUtils.getScore
                        // formats the double value.
                        tvMarksExam.setText(item.getExamMarks() == null ? "" : KotlinUtils.getScore(item.getExamMarks().doubleValue()));
                    } else {
                        tvMarksExam.setVisibility(View.GONE);
                    }

                } else {
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", item.getIndex()));
                    mTxtTopicDifficulty.setVisibility(View.VISIBLE);
                    mTxtTopicScore.setVisibility(View.VISIBLE);
                    tvMarksExam.setVisibility(View.GONE);

                    if (BookUtil.isChineseBasic(data.getBookId())) {
                        // Chinese-basic books show the question's user-type label in parentheses
                        // instead of the difficulty.
                        mTxtTopicDifficulty.setText(String.format(Locale.getDefault(), "(%s)", ChineseBasicTopicUtil.getUserType(item.getQuestionUserType())));
                    } else {
                        TopicUtil.setDifficultyTxt(mTxtTopicDifficulty, item.getDifficulty());
                    }

                    // The score label is the per-book single-question score followed by 分.
                    mTxtTopicScore.setText(String.format(Locale.getDefault(), "%s分", ScoreLevelRule.getSingleProblemScore(data.getBookId())));
                    if (data.isForHistory()) {
                        mTxtTopicType.setVisibility(View.VISIBLE);
                        // Reads getStudentQuestionBean() without a null check, so in history mode
                        // every top-level item must carry a StudentQuestionBean.
                        mTxtTopicType.setText(TopicUtil.getTopicType(item.getStudentQuestionBean().getUpLevelType()));
                    } else {
                        mTxtTopicType.setVisibility(View.GONE);
                    }

                    // With collecting enabled, the report-error row is visible for every book.
                    mLLTopicReportError.setVisibility(View.VISIBLE);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                    mLLTopicReportError.setOnClickListener(listener);

                    if (item.getStudentQuestionBean() != null && item.getStudentQuestionBean().getRight() == 0 && (item.getStudentQuestionBean().getType() == 3 || item.getStudentQuestionBean().getType() == 5 || item.getStudentQuestionBean().getType() == 6)) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                        mLLTopicComplain.setOnClickListener(listener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                }

                // History mode hides the draft-book button. Otherwise the button gets tag 7 and
                // the item.
                if (data.isForHistory()) {
                    mTxtTopicDraftBook.setVisibility(View.GONE);
                } else {
                    mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                    mTxtTopicDraftBook.setOnClickListener(listener);

                }

                //判断举报状态
                StudentQuestionBean studentQuestionBean = item.getStudentQuestionBean();
                // The badge appears only when a report status exists: 1 shows 已处理, and any other
                // value shows 被举报.
                if (null != studentQuestionBean && null != studentQuestionBean.getReportStatus()) {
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

                //是否显示更正后题目
                mQuestionCorrected.setVisibility(data.isShowQuestionRevised() ? View.VISIBLE : View.GONE);
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_first, 9);
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mQuestionCorrected.setOnClickListener(data.getmOnClickListener());

                //是否显示查看原题
                mLookOriginQuestion.setVisibility(data.isShowOriginQuestion() ? View.VISIBLE : View.GONE);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_first, 10);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mLookOriginQuestion.setOnClickListener(data.getmOnClickListener());

                // The collect icon and the tag strip are filled only for top-level questions; the
                // sub-question branch below hides both.
                initForCollectTxtShow(item, listener, data.isCollectEnabled());
                initForFloatTagViewShow(item, data.getTopicListModel());
            } else {
                // A sub-question's index is shown as parentIndex-index. For example, the second
                // sub-question of question 3 shows 3-2.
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

            // Sub-questions get the inner divider. Top-level questions after the first (index > 1)
            // get the outer divider. The first question gets neither.
            if (isSon) {
                sonDividerLine.setVisibility(View.VISIBLE);
                parentDividerLine.setVisibility(View.GONE);
            } else if (item.getIndex() > 1) {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.VISIBLE);
            } else {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            }

            // The explanation is hidden when it is empty, while the question is being done, or
            // when the answer is closed.
            if (TextUtils.isEmpty(item.getExplainContent()) || item.isTopicDoing() || item.isCloseAnswer()) {
                mLLExplain.setVisibility(View.GONE);
            } else {
                mLLExplain.setVisibility(View.VISIBLE);
                // Example: screen 1080px, dp_88 = 264px, title text 90px and an adaptation ratio
                // of 1 give (1080 − 264 − 90) / 1 = 726. The value is not recomputed if the screen
                // size changes.
                if (0F == width) {
                    int marginPx = mLLExplain.getContext().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_88);
                    Paint paint = tvExplainTitle.getPaint();
                    width = (XHScreenUtil.getScreenWidth() - marginPx - paint.measureText("解析：")) / TextViewAdaptationUtil.getAdaptationRadio();
                }
                KotlinUtils.Companion.setRichText(item.getExplainContent(), mTvExplain, width);
            }

            // Tag 3 and the item are attached only when a micro-lecture exists.
            if (item.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mTxtTopicLecture.setOnClickListener(listener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }

            if (!isSon) {
                // While the question is being done, the doing icon replaces the closed-answer icon
                // and the complaint row is hidden.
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

            // The steps from here down overwrite visibilities set earlier, so they must stay after
            // those steps. An answer with an empty serverId hides the complaint row.
            if (item.getStudentQuestionBean() != null && TextUtils.isEmpty(item.getStudentQuestionBean().getServerId())) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }

            // A null answer-file list counts as 0 files when deciding whether the question is
            // multiple choice.
            int answerFiles = item.getAnswerFileList() == null ? 0 : item.getAnswerFileList().size();
            boolean isMultiChoice = TopicUtil.isMultiChoice(item.getQuestionSystemType(), answerFiles);
            mImgMultiSelect.setVisibility(isMultiChoice ? View.VISIBLE : View.GONE);

            // Adapter-wide flag set through setIsOriginWrongCorrect. It hides the complaint row on
            // every row.
            if (data.isOriginWrongCorrect()) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }

            // Only this question user type shows the play-voice button, with tag 11 and the item.
            if (2301 == item.getQuestionUserType()) {
                ivPlayVoice.setVisibility(View.VISIBLE);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_first, 11);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                ivPlayVoice.setOnClickListener(listener);
            } else {
                ivPlayVoice.setVisibility(View.GONE);
            }

            //语文有些TXT的属性，是要进行特殊处理的
            if (BookUtil.isChineseBasic(data.getBookId())) {
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
            }

            // Must run last, because it reads the final visibility of these five icons to decide
            // whether the helper line shows.
            if (KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mQuestionCorrected, mLookOriginQuestion, mImgDoProblem, mImgMultiSelect)) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
        }

        private void initForAddQuestion(Context context, InitData initData) {
            QTQuestion question;
            QuestionBean questionBean = initData.getQuestionBean();
            // Picks one of three QTQuestion builds. The browse form is used while doing or when
            // the answer is closed. The finish form is used for sub-questions outside history, and
            // otherwise whenever the student has answered. The teacher-browse form is used for
            // unanswered questions when answer browsing or the original question is requested.
            if (questionBean.isTopicDoing() || questionBean.isCloseAnswer()) {//是否展示浏览模式
                question = TopicUtil.getQtQuestionForBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
            } else {
                if (TopicUtil.isSonQuestion(questionBean) && !initData.isForHistory()) {//是否是子题
                    question = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                } else {
                    String userAnswer = null;
                    if (questionBean.getStudentQuestionBean() != null) {
                        userAnswer = questionBean.getStudentQuestionBean().getStudentAnswer();
                    }
                    //学生是否已作答
                    boolean userIsAnswered = !TextUtils.isEmpty(userAnswer) && !TextUtils.equals(userAnswer, "[]");
                    if ((initData.isAnswerBrowse() || initData.isShowOriginQuestion()) && !userIsAnswered) {//教师版对答案
                        question = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
                    } else {
                        question = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                    }
                }
            }
            // The saved student answer is restored into the built question only outside the doing
            // and closed-answer states. The answer may be null.
            if (questionBean.getStudentQuestionBean() != null && !questionBean.isTopicDoing() && !questionBean.isCloseAnswer()) {
                TopicUtil.recoverStudentAnswerDataIml(initData.getBookId(), question, questionBean.getStudentQuestionBean().getStudentAnswer());
            }
            // If setQuestion throws, the message is shown as a toast and the listeners below are
            // skipped for this bind.
            mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
            mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
            try {
                mQtQuestionView.setQuestion(question);
                // Stem image clicks open a centered photo dialog using the context of the
                // question's layout.
                mQtQuestionView.setStemImgListener(new QTQuestionView.StemImgClickListener() {
                    @Override
                    public void onImgClick(String path) {
                        DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), path);
                    }
                });
                // Play and pause both forward the same onClick with mQtQuestionView, so the
                // listener sees tag 4 and cannot tell play from pause by the call alone.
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
            // init runs on every rebind. Without this flag, each bind would stack one more
            // listener on the same view.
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

        private void initForCollectTxtShow(QuestionBean item, View.OnClickListener onClickListener, boolean isCollectEnabled) {
            // Hidden for user type 1 or when collecting is off. The early return leaves the icon's
            // tags and old listener as they were.
            if (UserManager.getInstance().getUserType() == 1 || !isCollectEnabled) {
                mTxtTopicCollect.setVisibility(View.GONE);
                return;
            }

            mTxtTopicCollect.setVisibility(View.VISIBLE);
            Context context = mTxtTopicCollect.getContext();
            // collectType 1 shows the checked icon, and any other value shows the unchecked one.
            if (item.getCollectType() == 1) {
                mTxtTopicCollect.setImageDrawable(Utils.getDrawable(context, com.xh.abrutchrank.R.mipmap.collect_checked));
            } else {
                mTxtTopicCollect.setImageDrawable(Utils.getDrawable(context, com.xh.abrutchrank.R.mipmap.collect_unchecked));
            }
            mTxtTopicCollect.setTag(com.xh.abrutchrank.R.id.tag_first, 2);
            mTxtTopicCollect.setTag(com.xh.abrutchrank.R.id.tag_second, item);
            mTxtTopicCollect.setOnClickListener(onClickListener);
        }

        private void initForFloatTagViewShow(QuestionBean item, TopicListModel topicListModel) {
            // With no model, the method returns and the tag strip keeps its previous visibility.
            if (null == topicListModel) {
                return;
            }

            List tagBeans = topicListModel.loadTagListByQuestionId(item.getQuestionId());

            // isEmpty is called directly, so the model must return a non-null list. An empty list
            // hides the strip but keeps its space.
            if (tagBeans.isEmpty()) {
                mFlowTagView.setVisibility(View.INVISIBLE);
            } else {
                mFlowTagView.setVisibility(View.VISIBLE);
                // A new TagAdapter is created on every bind, so tags from the previous row are not
                // carried over.
                TagAdapter tagAdapter = new TagAdapter();
                mFlowTagView.setAdapter(tagAdapter);
                tagAdapter.addAll(tagBeans);
            }
        }
    }
}
