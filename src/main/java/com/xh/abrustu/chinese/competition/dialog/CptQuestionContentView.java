/*
 * Shows one competition result question. update takes a MatchResultInfoResponse and keeps its
 * QuestionBean. It then sets the header views (index, type badge, extra-time and home-exit marks,
 * tags), the explanation, and the lecture and multi-select marks. Last, initForAddQuestion hands
 * the question to QTQuestionView. The stored bean is what onClick passes on, so a click only
 * carries a question once update has stored one. Clicks and the listening player's play and pause
 * go out through onChildViewClick with the codes 3, 14 and 9.
 */
package com.xh.abrustu.chinese.competition.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.MatchResultInfoResponse;
import com.xh.brush.view.base.BaseDataFrameLayout;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.questionBean.TagRelationBean;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.TopicUtil;
import com.xh.common.widget.DoSpellWordDialog;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.richtext.XHRichText;
import com.xh.view.ToastUtil;

import java.util.List;
import java.util.Locale;

public class CptQuestionContentView extends BaseDataFrameLayout {


    @BindView(com.xh.abrutchrank.R.id.txt_topic_index)
    TextView mTxtTopicIndex;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_difficulty)
    TextView mTxtTopicDifficulty;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_score)
    TextView mTxtTopicScore;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_type)
    TextView mTxtTopicType;
    //延时卡
    @BindView(R.id.img_extra_time)
    View         mExtraTime;
    @BindView(R.id.img_homeExit)
    View mHomeExit;
    //名师讲解
    @BindView(com.xh.abrutchrank.R.id.txt_topic_lecture)
    ImageView    mTxtTopicLecture;
    //多选题
    @BindView(com.xh.abrutchrank.R.id.img_multi_select)
    ImageView mImgMultiSelect;
    @BindView(com.xh.abrutchrank.R.id.qt_question_view)
    QTQuestionView mQtQuestionView;
    @BindView(com.xh.abrutchrank.R.id.qt_question_rl)
    RelativeLayout mQtQuestionRl;
    @BindView(com.xh.abrutchrank.R.id.flow_tag_view)
    FlowTagView mFlowTagView;

    //投诉
    @BindView(com.xh.common.R.id.ll_topic_complain)
    LinearLayout mLLTopicComplain;
    //查错
    @BindView(com.xh.abrutchrank.R.id.ll_topic_report_error)
    LinearLayout mLLTopicReportError;
    /**
     * Kept bound, but nothing in update touches this label; only its row, mLLTopicReportError, is
     * hidden.
     */
    @BindView(com.xh.abrutchrank.R.id.txt_topic_report_error)
    TextView  mTxtTopicReportError;
    /**
     * Shown or hidden at the end of update, from the final visibility of the lecture, multi-select
     * and extra-time views.
     */
    @BindView(com.xh.abrutchrank.R.id.space_line_one)
    View   mSpaceLineOne;
    @BindView(com.xh.abrutchrank.R.id.ll_explain)
    ViewGroup mLLExplain;
    @BindView(com.xh.abrutchrank.R.id.txt_explain)
    XHRichText mTvExplain;

    /**
     * Both divider lines end GONE on every update that gets past the null-bean check, whatever the
     * question's position.
     */
    @BindView(com.xh.abrutchrank.R.id.parent_divider_line)
    View parentDividerLine;
    @BindView(com.xh.abrutchrank.R.id.son_divider_line)
    View sonDividerLine;
    //追问
    @BindView(com.xh.common.R.id.tv_ask)
    TextView tvAsk;

    /**
     * Last bean seen by update and passed on by onClick. It is null before the first update and
     * after a response with no question.
     */
    private QuestionBean questionBean;


    public CptQuestionContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_science_question;
    }


    /**
     * The object is cast, so a non-null argument of any other type throws ClassCastException
     * before anything is shown.
     */
    @Override
    public void update(Object data) {
        update((MatchResultInfoResponse) data);
    }

    /**
     * A null response leaves every view as it was. A null question bean hides the ask and lecture
     * controls, shows a toast and stops before any other view is touched.
     */
    public void update(MatchResultInfoResponse response) {
        if (response == null) {
            return;
        }
        // Set before the question bean is checked; a missing question hides it and the lecture
        // control again before the empty-content toast returns early.
        tvAsk.setVisibility(View.VISIBLE);
        questionBean = response.getQuestionBean();
        if (questionBean == null){
            tvAsk.setVisibility(View.GONE);
            mTxtTopicLecture.setVisibility(View.GONE);
            CustomToastUtil.showInfoToast("题目内容为空");
            return;
        }
        //判断是否是子题
        boolean hasParent = TopicUtil.isSonQuestion(questionBean);
        // Report-error and complain rows are hidden for every question, parent or child.
        mLLTopicReportError.setVisibility(View.GONE);
        mLLTopicComplain.setVisibility(View.GONE);
        // Top-level questions get "第N题", the type badge, the extra-time and home-exit marks and
        // tags. Sub-questions get an index like "3-2" for item 2 under question 3, and the marks
        // and tags are hidden for them.
        if (!hasParent) {
            //题序
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
            //难度系数
            mTxtTopicDifficulty.setVisibility(View.VISIBLE);
            // The difficulty slot shows the name mapped from the question user type, not a
            // difficulty value.
            mTxtTopicDifficulty.setText(QuestionTypeMap.getQuestionTypeName(questionBean.getQuestionUserType()));
            //分数
            mTxtTopicScore.setVisibility(View.GONE);
            //题目类型
            mTxtTopicType.setVisibility(View.GONE);

            // Only an extend value of exactly 1 shows the extra-time mark; 0 or any other value
            // hides it.
            if (response.getExtend() == 1){
                mExtraTime.setVisibility(View.VISIBLE);
            } else {
                mExtraTime.setVisibility(View.GONE);
            }

            // A null homeExit counts as false and hides the mark.
            if (response.getHomeExit() != null && response.getHomeExit()){
                mHomeExit.setVisibility(View.VISIBLE);
            }else {
                mHomeExit.setVisibility(View.GONE);
            }

            List<TagRelationBean> tags = questionBean.getTagRelationBeans();
            // An empty tag list leaves the row INVISIBLE, so it still takes its space. Otherwise a
            // fresh TagAdapter is set on each update and the tags are added to it.
            if (tags.size() == 0) {
                mFlowTagView.setVisibility(View.INVISIBLE);
            } else {
                mFlowTagView.setVisibility(View.VISIBLE);
                TagAdapter adapter = new TagAdapter();
                mFlowTagView.setAdapter(adapter);
                adapter.addAll(tags);
            }
        } else {
            //题序
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d",
                    questionBean.getParentIndex(), questionBean.getIndex()));
            //难度系数
            mTxtTopicDifficulty.setVisibility(View.GONE);
            // Sub-questions hide the tags with GONE, so unlike the empty-tags case no space is
            // kept.
            mFlowTagView.setVisibility(View.GONE);
            mExtraTime.setVisibility(View.GONE);
            mHomeExit.setVisibility(View.GONE);
            //分数
            mTxtTopicScore.setVisibility(View.GONE);
            //题目类型
            mTxtTopicType.setVisibility(View.GONE);
        }
        // Top-level and sub-questions, first or later, all take a branch that hides both lines.
        if (hasParent) {
            sonDividerLine.setVisibility(View.GONE);
            parentDividerLine.setVisibility(View.GONE);
        } else {
            if (questionBean.getIndex() > 1) {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            } else {
                //第一题的上面不显示
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            }

        }


        // The explanation appears only when it has text, the question is not being answered and
        // the answer is not closed. Any one of the three hides it.
        if (TextUtils.isEmpty(questionBean.getExplainContent()) || questionBean.isTopicDoing() ||
                questionBean.isCloseAnswer()) {
            mLLExplain.setVisibility(View.GONE);
        } else {
            mLLExplain.setVisibility(View.VISIBLE);
            // Rich text is set only when the block is visible, so a hidden block keeps whatever
            // text it had before.
            KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain);
        }

        if (questionBean.hasMicroLecture()) {
            mTxtTopicLecture.setVisibility(View.VISIBLE);
        } else {
            mTxtTopicLecture.setVisibility(View.GONE);
        }

        // A null answer file list counts as zero files when deciding whether to show the
        // multi-choice mark.
        boolean isMulti = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(),
                questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());
        mImgMultiSelect.setVisibility(isMulti ? View.VISIBLE : View.GONE);

        // Must run after the lecture, multi-select and extra-time visibilities are final, since
        // those three views are what the helper is given.
        if (KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mImgMultiSelect, mExtraTime)) {
            mSpaceLineOne.setVisibility(View.VISIBLE);
        } else {
            mSpaceLineOne.setVisibility(View.GONE);
        }
        // The question view is filled last, after all header state is set.
        initForAddQuestion(questionBean);
    }

    /**
     * 加载 QTQuestionView
     */
    private void initForAddQuestion(final QuestionBean questionBean) {
        // Builds the renderable question from the bean and the shared entity list. This call and
        // the answer recovery run outside the try, so their exceptions are not caught here.
        QTQuestion qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());

        //初始化学生作答数据
        if (questionBean.getStudentQuestionBean() != null) {
            // Restores a saved student answer into qtQuestion before it is set on the view. It is
            // skipped when the bean has no student record.
            TopicUtil.recoverStudentAnswerDataIml("DEFAULT_SCIENCE", qtQuestion,
                    questionBean.getStudentQuestionBean().getStudentAnswer());
        }

        // An exception from setting the question or its listeners is printed and shown as a short
        // toast with its message.
        try {
            mQtQuestionView.setQuestion(qtQuestion);
            // Tapping a stem image opens that URL in a centred photo dialog.
            mQtQuestionView.setStemImgListener(url -> {
                DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), url);
            });
            mQtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
                    // Play and pause send the same code 9 and the same listening URL, so these
                    // arguments alone do not tell the two apart.
                    onChildViewClick(mQtQuestionView, 9, questionBean.getFileListeningUrl());
                }

                @Override
                public void pause() {
                    onChildViewClick(mQtQuestionView, 9, questionBean.getFileListeningUrl());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(context, e.getMessage());
        }
    }

    /**
     * Ask sends code 14 and lecture sends code 3, each with the stored question bean.
     */
    @OnClick({com.xh.common.R.id.tv_ask, com.xh.abrutchrank.R.id.txt_topic_lecture})
    protected void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.xh.common.R.id.tv_ask) {
            onChildViewClick(v, 14, questionBean);
        } else if (viewId == com.xh.abrutchrank.R.id.txt_topic_lecture) {
            onChildViewClick(v, 3, questionBean);
        }
    }

}
