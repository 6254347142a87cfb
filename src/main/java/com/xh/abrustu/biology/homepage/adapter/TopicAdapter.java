/*
 * Shows a list of QuestionBean items as question cards and lets more pages load through
 * CustomLoadMoreModule. For each item, convert finds the item's parent or its sons among the
 * loaded items, writes them and the adapter's flags into one shared InitData, then calls
 * ViewHolder.init. init looks up the views, sets text and visibility, and builds the interactive
 * question view. Every clickable view sends clicks to the single listener from setOnClickListener.
 * Each one carries an integer action code in tag_first and its data in tag_second, so that
 * listener can tell them apart. Because InitData is shared, flags set through adapter setters stay
 * in force for every later bind.
 */
package com.xh.abrustu.biology.homepage.adapter;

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

/**
 * The item layout is item_topic and the data list starts as null. Items arrive later through the
 * base adapter's data methods or load-more.
 */
public class TopicAdapter extends BaseQuickAdapter<QuestionBean, TopicAdapter.ViewHolder> implements LoadMoreModule {

    private Activity context;
    private boolean isForHistory;
    private HashSet<String> topicDoingList;
    private InitData initData;
    private boolean isCollectEnabled = true;//是否显示收藏按钮
    private boolean showExamScore;
    private boolean isShowAsk = false;//是否显示提问按钮
    private int gameType;
    private String bookId;
    /**
     * Built once from bookId and gameType. Its only use here is to look up the tag list for each
     * question when a parent card is bound.
     */
    private final TopicListModel topicListModel;

    public TopicAdapter(Activity context, String bookId, int gameType, boolean isForHistory) {
        // Passing null data makes the adapter start empty, with no items to bind until data is
        // supplied.
        super(R.layout.item_topic,null);
        this.context = context;
        this.bookId = bookId;
        this.gameType = gameType;
        this.isForHistory = isForHistory;
        this.topicListModel=new TopicListModel(bookId,gameType);
        // Must run after the fields above are assigned, because InitData copies bookId,
        // isForHistory and the model at this moment.
        init();
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new CustomLoadMoreModule(baseQuickAdapter);
    }

    /**
     * The same InitData instance is reused for every bind. convert overwrites the per-item values
     * each time.
     */
    private void init() {
        initData = new InitData()
                .setBookId(bookId)
                .setForHistory(isForHistory)
                .setTopicListModel(topicListModel);
    }

    /**
     * Read in convert, so it only affects cards bound after the call. Cards already on screen keep
     * their old state until they are rebound.
     */
    public void setCollectEnabled(boolean enabled) {
        this.isCollectEnabled = enabled;
    }

    public void setShowAsk(boolean showAsk) {
        isShowAsk = showAsk;
    }

    private View.OnClickListener mOnClickListener;

    /**
     * Returns the adapter so calls can be chained. The listener receives every tagged view and
     * should read tag_first to find the action.
     */
    public TopicAdapter setOnClickListener(View.OnClickListener onclickListener) {
        this.mOnClickListener = onclickListener;
        return this;
    }

    /**
     * Holds every view of one card. Its contents are rebuilt from scratch on each bind by init.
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
        /**
         * These fields have no binding annotation and are filled only by init through getView.
         */
        View mSpaceLineOne;
        ViewGroup mLLExplain;
        TextView mTvExplain;
        TextView tvExplainTitle;
        View parentDividerLine;
        View sonDividerLine;
        ImageView imgCloseAnswer;
        TextView mQuestionCorrected;
        TextView mLookOriginQuestion;
        ViewGroup rlReport;
        TextView txtReport;
        TextView tvMarksExam;
        /**
         * Width in adapted units for rendering the explanation. Zero means it has not been
         * measured yet, and it is computed once per holder.
         */
        private float width = 0f;
        /**
         * init runs on every bind, so this flag keeps the attach-state listener from being added
         * more than once to the same question view.
         */
        private boolean attachListenerAdded = false;

        ViewHolder(View view) {
            super(view);
        }

        /**
         * Looks up every view, then fills the header and labels before building the question view.
         * Both steps read the same InitData, so its values must already be set for this item.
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
            // The header block is shown on every bind, so a recycled holder never keeps it hidden.
            mLayoutTopicHeadInfo.setVisibility(View.VISIBLE);
            initForTxtShow(initData);
            initForAddQuestion(context, initData);
        }

        // tag_first 存放点击类型，tag_second 存放对应的数据
        private void initForTxtShow(InitData initData) {
            // Whether the item is a sub-question decides most branches below. Son cards get a
            // reduced header and no collect or tag views.
            boolean isSon = TopicUtil.isSonQuestion(initData.getQuestionBean());
            final QuestionBean questionBean = initData.getQuestionBean();
            View.OnClickListener onClickListener = initData.getmOnClickListener();
            // The ask button gets action code 14 and a list of questions. A son gets [parent, son]
            // and a parent with loaded sons gets [parent, sons...]. Any other question gets
            // [question]. If a son's parent was not found among loaded items, the first element of
            // the list is null.
            if (initData.isShowAsk()) {
                tvAsk.setVisibility(View.VISIBLE);
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_first, 14);
                List<QuestionBean> list = new ArrayList<>();
                list.add(questionBean);
                if (isSon) {
                    list.add(0, initData.getParent());
                } else if (!TextUtils.isEmpty(questionBean.getSonQuestionIds()) && initData.getSons() != null) {
                    list.addAll(initData.getSons());
                }
                tvAsk.setTag(com.xh.abrutchrank.R.id.tag_second, list);
                tvAsk.setOnClickListener(onClickListener);
            } else {
                tvAsk.setVisibility(View.GONE);
            }
            // A son shows its index as parentIndex-index, so parentIndex 3 and index 2 display as
            // "3-2". The header widgets for parents are hidden.
            if (isSon) {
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
            } else {
                // When collecting is disabled there are no difficulty, score or type labels. The
                // report-error entry (code 1) is only shown for books that BookUtil.isExamScience
                // accepts.
                if (!initData.isCollectEnabled()) {
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
                    mTxtTopicDifficulty.setVisibility(View.GONE);
                    mTxtTopicScore.setVisibility(View.GONE);
                    mTxtTopicType.setVisibility(View.GONE);
                    // The complain entry gets action code 8 and a listener only when the student
                    // record is wrong (right == 0) and its type is 3, 5 or 6.
                    if (questionBean.getStudentQuestionBean() != null
                            && questionBean.getStudentQuestionBean().getRight() == 0
                            && (questionBean.getStudentQuestionBean().getType() == 3 || questionBean.getStudentQuestionBean().getType() == 5 || questionBean.getStudentQuestionBean().getType() == 6)) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                        mLLTopicComplain.setOnClickListener(onClickListener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                    mLLTopicReportError.setVisibility(BookUtil.isExamScience(initData.getBookId()) ? View.VISIBLE : View.GONE);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mLLTopicReportError.setOnClickListener(onClickListener);

                    // A null examMarks shows an empty label. Otherwise KotlinUtils.getScore
                    // formats the double value.
                    if (initData.isShowExamScore()) {
                        tvMarksExam.setVisibility(View.VISIBLE);
                        tvMarksExam.setText(questionBean.getExamMarks() == null ? "" : KotlinUtils.getScore(questionBean.getExamMarks().doubleValue()));
                    } else {
                        tvMarksExam.setVisibility(View.GONE);
                    }
                } else {
                    // With collecting enabled, the card shows difficulty and the fixed
                    // per-question score, and the report-error entry is always shown.
                    mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
                    mTxtTopicDifficulty.setVisibility(View.VISIBLE);
                    mTxtTopicScore.setVisibility(View.VISIBLE);
                    tvMarksExam.setVisibility(View.GONE);
                    // Chinese-basic books show the question's user type in parentheses in place of
                    // the difficulty text.
                    if (BookUtil.isChineseBasic(initData.getBookId())) {
                        mTxtTopicDifficulty.setText(String.format(Locale.getDefault(),
                                "(%s)", ChineseBasicTopicUtil.getUserType(questionBean.getQuestionUserType())));
                    } else {
                        TopicUtil.setDifficultyTxt(mTxtTopicDifficulty, questionBean.getDifficulty());
                    }
                    // The score comes from ScoreLevelRule for the book, so a rule value of 5
                    // displays as "5分".
                    mTxtTopicScore.setText(String.format(Locale.getDefault(), "%s分", ScoreLevelRule.getSingleProblemScore(initData.getBookId())));
                    if (initData.isForHistory()) {
                        mTxtTopicType.setVisibility(View.VISIBLE);
                        // History cards read upLevelType from the student record, so history items
                        // need a non-null StudentQuestionBean here.
                        mTxtTopicType.setText(TopicUtil.getTopicType(questionBean.getStudentQuestionBean().getUpLevelType()));
                    } else {
                        mTxtTopicType.setVisibility(View.GONE);
                    }
                    mLLTopicReportError.setVisibility(View.VISIBLE);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_first, 1);
                    mLLTopicReportError.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mLLTopicReportError.setOnClickListener(onClickListener);
                    if (questionBean.getStudentQuestionBean() != null
                            && questionBean.getStudentQuestionBean().getRight() == 0
                            && (questionBean.getStudentQuestionBean().getType() == 3 || questionBean.getStudentQuestionBean().getType() == 5 || questionBean.getStudentQuestionBean().getType() == 6)) {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_first, 8);
                        mLLTopicComplain.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                        mLLTopicComplain.setOnClickListener(onClickListener);
                    } else {
                        mLLTopicComplain.setVisibility(View.INVISIBLE);
                    }
                }
                // The draft book entry (code 7) is offered only outside history mode.
                if (initData.isForHistory()) {
                    mTxtTopicDraftBook.setVisibility(View.GONE);
                } else {
                    mTxtTopicDraftBook.setVisibility(View.VISIBLE);
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_first, 7);
                    mTxtTopicDraftBook.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                    mTxtTopicDraftBook.setOnClickListener(onClickListener);
                }
                StudentQuestionBean studentQuestionBean = questionBean.getStudentQuestionBean();
                // Report badge: reportStatus 1 shows "已处理", any other non-null status shows "被举报",
                // and a null record or status hides the badge.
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
                //是否需要显示纠正后试题的状态
                mQuestionCorrected.setVisibility(initData.isShowQuestionRevised() ? View.VISIBLE : View.GONE);
                // The corrected (code 9) and origin-question (code 10) entries are tagged and
                // wired even when hidden, so showing them later needs only a visibility change.
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_first, 9);
                mQuestionCorrected.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mQuestionCorrected.setOnClickListener(initData.getmOnClickListener());
                mLookOriginQuestion.setVisibility(initData.isShowOriginQuestion() ? View.VISIBLE : View.GONE);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_first, 10);
                mLookOriginQuestion.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mLookOriginQuestion.setOnClickListener(initData.getmOnClickListener());
                // Only parent cards reach the collect and tag setup, so son cards never show these
                // views.
                initForCollectTxtShow(questionBean, onClickListener, initData.isCollectEnabled());
                initForFloatTagViewShow(questionBean, initData.getTopicListModel());
            }

            // Divider choice: a son gets the thin son line, a parent with index above 1 gets the
            // parent line, and the first question gets no line.
            if (isSon) {
                sonDividerLine.setVisibility(View.VISIBLE);
                parentDividerLine.setVisibility(View.GONE);
            } else if (questionBean.getIndex() > 1) {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.VISIBLE);
            } else {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            }

            // The explanation appears only when there is content and the question is neither being
            // answered nor has its answer closed.
            if (!TextUtils.isEmpty(questionBean.getExplainContent()) && !questionBean.isTopicDoing() && !questionBean.isCloseAnswer()) {
                mLLExplain.setVisibility(View.VISIBLE);
                // Available width is the screen width minus the dp_88 margin minus the drawn width
                // of the "解析：" label, then divided by the adaptation ratio. For example, 1080 -
                // 264 - 60 = 756, and with a ratio of 1.5 the result is 504.
                if (0f == width) {
                    int marginWidth = mLLExplain.getContext().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_88);
                    width = XHScreenUtil.getScreenWidth() - marginWidth - tvExplainTitle.getPaint().measureText("解析：");
                    width = width / TextViewAdaptationUtil.getAdaptationRadio();
                }
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain, width);
            } else {
                mLLExplain.setVisibility(View.GONE);
            }
            // The micro-lecture icon carries action code 3 and appears only when the question has
            // one.
            if (questionBean.hasMicroLecture()) {
                mTxtTopicLecture.setVisibility(View.VISIBLE);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_first, 3);
                mTxtTopicLecture.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mTxtTopicLecture.setOnClickListener(onClickListener);
            } else {
                mTxtTopicLecture.setVisibility(View.GONE);
            }

            // Sons never show the doing, complain or closed-answer indicators. For parents, the
            // doing state wins over the closed-answer icon.
            if (isSon) {
                mImgDoProblem.setVisibility(View.GONE);
                mLLTopicComplain.setVisibility(View.GONE);
                imgCloseAnswer.setVisibility(View.GONE);
            } else {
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
            }

            // A student record with an empty serverId makes the complain entry invisible,
            // overriding the earlier branches.
            if(questionBean.getStudentQuestionBean() != null && TextUtils.isEmpty(questionBean.getStudentQuestionBean().getServerId())){
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }

            // A null answer file list counts as zero files when deciding whether to show the
            // multi-choice marker.
            boolean isMulti = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(), questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());
            mImgMultiSelect.setVisibility(isMulti ? View.VISIBLE : View.GONE);
            // This runs after the other complain settings, so the origin-wrong-correct mode has
            // the final say on that entry.
            if (initData.isOriginWrongCorrect()) {
                mLLTopicComplain.setVisibility(View.INVISIBLE);
            }
            //这类题需要显示播放语音
            if (2301 == questionBean.getQuestionUserType()) {
                ivPlayVoice.setVisibility(View.VISIBLE);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_first, 11);
                ivPlayVoice.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                ivPlayVoice.setOnClickListener(onClickListener);
            } else {
                ivPlayVoice.setVisibility(View.GONE);
            }
            // 语文基础  草稿本与得分一直隐藏
            if (BookUtil.isChineseBasic(initData.getBookId())) {
                mTxtTopicDraftBook.setVisibility(View.GONE);
                mTxtTopicScore.setVisibility(View.GONE);
            }

            // Runs last, after all five views have had their visibility set for this bind.
            if (KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture,
                    mQuestionCorrected, mLookOriginQuestion, mImgDoProblem, mImgMultiSelect)) {
                mSpaceLineOne.setVisibility(View.VISIBLE);
            } else {
                mSpaceLineOne.setVisibility(View.GONE);
            }
        }

        /**
         * Chooses how the question view is built. Doing or closed questions use the browse form,
         * and sons outside history use the finished form. Answer-browse or origin-question mode
         * with no student answer uses the teacher-browse form, which shows only the correct
         * answer. Every other case uses the finished form.
         */
        private void initForAddQuestion(final Context context, final InitData initData) {
            QuestionBean questionBean = initData.getQuestionBean();
            QTQuestion QTQuestionEntity;
            if (questionBean.isTopicDoing() || questionBean.isCloseAnswer()) {
                QTQuestionEntity = TopicUtil.getQtQuestionForBrowse(questionBean,
                        TopicUtil.getQTQuestionEntityList());
            } else {
                if (TopicUtil.isSonQuestion(questionBean) && !initData.isForHistory()) {
                    QTQuestionEntity = TopicUtil.getQtQuestionForFinish(questionBean,
                            TopicUtil.getQTQuestionEntityList());
                } else {
                    String studentAnswer = null;
                    if (questionBean.getStudentQuestionBean() != null) {
                        studentAnswer = questionBean.getStudentQuestionBean().getStudentAnswer();
                    }
                    boolean isValid = true;
                    // A null, empty or "[]" student answer counts as unanswered.
                    if (TextUtils.isEmpty(studentAnswer) || TextUtils.equals(studentAnswer, "[]")) {
                        isValid = false;
                    }
                    if ((initData.isAnswerBrowse() || initData.isShowOriginQuestion())
                            && !isValid) {//查看还没答的试题，只能看到正确答案，学生答案是空
                        QTQuestionEntity = TopicUtil.getQtQuestionForTeacherBrowse(questionBean,
                                TopicUtil.getQTQuestionEntityList());
                    } else {
                        QTQuestionEntity = TopicUtil.getQtQuestionForFinish(questionBean,
                                TopicUtil.getQTQuestionEntityList());
                    }
                }
            }
            // The student's saved answer is written back into the built entity only when a record
            // exists and the question is neither being answered nor closed.
            if (questionBean.getStudentQuestionBean() != null && !questionBean.isTopicDoing() && !questionBean.isCloseAnswer()) {
                TopicUtil.recoverStudentAnswerDataIml(initData.getBookId(), QTQuestionEntity, questionBean.getStudentQuestionBean().getStudentAnswer());
            }
            // A failure while setting up the question view is printed and shown as a long toast
            // instead of breaking the bind.
            try {
                mQtQuestionView.setQuestion(QTQuestionEntity);
                mQtQuestionView.setStemImgListener(url -> DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(),url));
                // Code 4 marks the question view, so the shared listener receives it for both play
                // and pause and cannot tell them apart by tag.
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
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
            // The flag lives on the holder, so a recycled holder reuses its first listener.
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

        private void initForCollectTxtShow(QuestionBean questionBean, View.OnClickListener onClickListener,
                                           boolean isCollectEnabled) {
            // The collect icon is hidden for user type 1 or when collecting is disabled. Otherwise
            // collectType 1 shows the checked icon, any other value shows the unchecked one, and
            // clicks carry action code 2.
            if (UserManager.getInstance().getUserType() == 1 || !isCollectEnabled) {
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

        private void initForFloatTagViewShow(QuestionBean questionBean,TopicListModel topicListModel) {
            // With no model the method returns at once and leaves the tag view's current
            // visibility unchanged.
            if(topicListModel==null){
                return;
            }
            List tagList = topicListModel.loadTagListByQuestionId(questionBean.getQuestionId());
            // An empty tag list makes the view INVISIBLE, so it still takes up its space.
            // Otherwise a new TagAdapter is created on each bind and filled with the tags.
            if (tagList.isEmpty()) {
                mFlowTagView.setVisibility(View.INVISIBLE);
            } else {
                mFlowTagView.setVisibility(View.VISIBLE);
                TagAdapter mTagAdapter = new TagAdapter();
                mFlowTagView.setAdapter(mTagAdapter);
                mTagAdapter.addAll(tagList);
            }
        }
    }

    /**
     * Does nothing when a holder is recycled. Its state is fully rewritten on the next bind.
     */
    public void onViewRecycled(ViewHolder holder) {
    }


    @Override
    protected void convert(ViewHolder helper, QuestionBean item) {
        // For a son, the loop finds its parent: the first loaded item whose id equals
        // parentQuestionId. For a parent, it collects sons: every loaded item whose id occurs as a
        // substring of sonQuestionIds and whose parentQuestionId is the parent. Items not yet
        // loaded are not found.
        QuestionBean questionBean = null;
        List<QuestionBean> sonQuestions = null;
        boolean isSon = TopicUtil.isSonQuestion(item);
        boolean hasSon = !TextUtils.isEmpty(item.getSonQuestionIds());
        if (isSon || hasSon) {
            // The scan covers only the loaded data items, so each bind of a parent or son item
            // costs one pass over the list.
            int count = getDefItemCount();
            String parentQuestionId = item.getParentQuestionId();
            String sonQuestionIds = item.getSonQuestionIds();
            for (int i = 0; i < count; i++) {
                QuestionBean questionBean1 = getItem(i);
                if (isSon && questionBean1.getQuestionId().equals(parentQuestionId)) {
                    questionBean = questionBean1;
                    break;
                } else if (hasSon && sonQuestionIds.contains(questionBean1.getQuestionId())
                        && TextUtils.equals(item.getQuestionId(), questionBean1.getParentQuestionId())) {
                    if (sonQuestions == null) {
                        sonQuestions = new ArrayList<>();
                    }
                    sonQuestions.add(questionBean1);
                }
            }
        }
        // Every per-item value is overwritten here, including parent and sons, which are null when
        // nothing was found. The answer-browse and origin-wrong-correct flags are not touched and
        // keep whatever the adapter setters last stored.
        initData.setCollectEnabled(this.isCollectEnabled)
                .setShowAsk(this.isShowAsk)
                .setmOnClickListener(this.mOnClickListener)
                .setQuestionBean(item)
                .setParent(questionBean)
                .setSons(sonQuestions)
                .setShowQuestionRevised(item.isShowQuestionRevised())
                .setShowOriginQuestion(item.isShowOriginQuestion())
                .setShowExamScore(showExamScore);
        helper.init(context, initData);
    }

    public void setTopicDoingList(HashSet<String> ids) {
        topicDoingList = ids;
    }

    /**
     * 设置是否为答案浏览
     */
    public void setIsQuestionAnswerBrowse(boolean isQuestionAnswerBrowse) {
        // Written straight into the shared InitData. convert never resets it, so it applies to
        // every bind until changed.
        initData.setIsAnswerBrowse(isQuestionAnswerBrowse);
    }

    /**
     * 设置是否为原错题作对
     */
    public void setIsOriginWrongCorrect(boolean isOriginWrongCorrect) {
        // Also stored only in InitData. When true, initForTxtShow makes the complain entry
        // invisible on every card.
        initData.setOriginWrongCorrect(isOriginWrongCorrect);
    }

    public void setShowExamScore(boolean showExamScore) {
        // Copied into InitData on each convert, so it affects a card only when that card is next
        // bound.
        this.showExamScore = showExamScore;
    }
}
