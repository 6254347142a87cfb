/*
 * Shows one competition question and its header badges. update reads a MatchResultInfoResponse,
 * keeps its QuestionBean and sets the index label, tags, badges, divider lines and explanation,
 * with different choices for sub-questions and top-level ones. It then hands the bean to
 * initForAddQuestion, which builds a QTQuestion, restores any stored student answer and installs
 * it in the question view. Clicks on the ask button and the lecture icon, and listening play or
 * pause, go out through onChildViewClick as an integer code plus a payload. update and onClick use
 * the BindView fields, so those must already be bound to the inflated layout.
 */
package com.xh.abrustu.englishword.competition.dialog;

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

/**
 * 题目的展示view
 */
public class CptQuestionContentView extends BaseDataFrameLayout<MatchResultInfoResponse> {
    @BindView(com.xh.abrutchrank.R.id.img_multi_select)
    ImageView mImgMultiSelect;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_index)//显示题号
    TextView mTxtTopicIndex;
    @BindView(com.xh.abrutchrank.R.id.qt_question_view)
    QTQuestionView mQtQuestionView;
    @BindView(R.id.img_extra_time)
    View mExtraTime;
    @BindView(R.id.img_homeExit)
    View mHomeExit;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_difficulty)
    TextView mTxtTopicDifficulty;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_score)
    TextView mTxtTopicScore;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_type)
    TextView mTxtTopicType;
    @BindView(com.xh.abrutchrank.R.id.flow_tag_view)
    FlowTagView mFlowTagView;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_lecture)//有无微课
    ImageView mTxtTopicLecture;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_report_error)
    TextView mTxtTopicReportError;
    @BindView(com.xh.abrutchrank.R.id.ll_topic_report_error)
    LinearLayout mLLTopicReportError;
    @BindView(com.xh.common.R.id.ll_topic_complain)
    LinearLayout mLLTopicComplain;
    @BindView(com.xh.abrutchrank.R.id.space_line_one)
    View mSpaceLineOne;
    @BindView(com.xh.abrutchrank.R.id.ll_explain)
    ViewGroup mLLExplain;
    @BindView(com.xh.abrutchrank.R.id.qt_question_rl)
    RelativeLayout mQtQuestionRl;
    @BindView(com.xh.abrutchrank.R.id.txt_explain)
    XHRichText mTvExplain;
    @BindView(com.xh.common.R.id.tv_ask)
    TextView tvAsk;
    // 父题下设置横线
    @BindView(com.xh.abrutchrank.R.id.parent_divider_line)
    View parentDividerLine;
    // 子题下都设置横线
    @BindView(com.xh.abrutchrank.R.id.son_divider_line)
    View sonDividerLine;

    /**
     * Bean from the most recent update, read by onClick. It stays null until a bean arrives, and
     * becomes null when a response carries none, so clicks then pass null.
     */
    private QuestionBean questionBean; // 该题目的实体

    public CptQuestionContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        // Every BindView id must exist in this layout, because required lookups fail on a missing
        // view.
        return R.layout.item_science_question;
    }


    /**
     * A null response returns at once and leaves the previous question on screen. Any non-null
     * response makes tvAsk visible; a null bean hides it and the lecture control again.
     */
    public void update(MatchResultInfoResponse matchEndResponse) {
        if(matchEndResponse == null){
            return;
        }
        // Shown first so that an earlier call with a null bean, which hid the button, is undone.
        tvAsk.setVisibility(View.VISIBLE);
        questionBean = matchEndResponse.getQuestionBean();
        if (questionBean == null) {
            tvAsk.setVisibility(View.GONE);
            mTxtTopicLecture.setVisibility(View.GONE);
            // Only the ask button and the lecture icon are hidden. Every other view keeps whatever
            // the previous question set.
            CustomToastUtil.showInfoToast("\u9898\u76ee\u5185\u5bb9\u4e3a\u7a7a");
            return;
        }
        boolean isSonQuestion = TopicUtil.isSonQuestion(questionBean);
        // The report and complain rows are hidden for every question type.
        mLLTopicReportError.setVisibility(View.GONE);
        mLLTopicComplain.setVisibility(View.GONE);
        if (!isSonQuestion) {
            // Top-level questions format their own index with the default locale. Sub-questions
            // instead get a parent-child form, so parent 2 and index 3 give "2-3".
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "\u7b2c%d\u9898", questionBean.getIndex()));
            mTxtTopicDifficulty.setVisibility(View.VISIBLE);
            // The difficulty view holds the type name that QuestionTypeMap gives for the user
            // type, not a difficulty.
            mTxtTopicDifficulty.setText(QuestionTypeMap.getQuestionTypeName(questionBean.getQuestionUserType()));
            mTxtTopicScore.setVisibility(View.GONE);
            mTxtTopicType.setVisibility(View.GONE);
            // Only an extend value of exactly 1 shows the extra-time badge. Any other value hides
            // it.
            if(matchEndResponse.getExtend() == 1){
                mExtraTime.setVisibility(View.VISIBLE);
            } else {
                mExtraTime.setVisibility(View.GONE);
            }

            // getHomeExit is boxed, so the null check comes first. A missing value then hides the
            // badge instead of throwing on unboxing.
            if(matchEndResponse.getHomeExit() != null && matchEndResponse.getHomeExit() == true) {
                mHomeExit.setVisibility(View.VISIBLE);
            } else {
                mHomeExit.setVisibility(View.GONE);
            }

            List<TagRelationBean> tagRelationBeans = questionBean.getTagRelationBeans();
            // An empty tag list makes the view INVISIBLE, which keeps its space. Sub-questions use
            // GONE, which removes it.
            if (tagRelationBeans.size() == 0) {
                mFlowTagView.setVisibility(View.INVISIBLE);
            } else {
                mFlowTagView.setVisibility(View.VISIBLE);
                // Each update gets a new adapter, so tags from the previous question do not pile
                // up in the view.
                TagAdapter adapter = new TagAdapter();
                mFlowTagView.setAdapter(adapter);
                adapter.addAll(tagRelationBeans);
            }
        } else {
            // 子题不显示标签
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", questionBean.getParentIndex(), questionBean.getIndex()));
            mTxtTopicDifficulty.setVisibility(View.GONE);
            mFlowTagView.setVisibility(View.GONE);
            mExtraTime.setVisibility(View.GONE);
            mHomeExit.setVisibility(View.GONE);
            mTxtTopicScore.setVisibility(View.GONE);
            mTxtTopicType.setVisibility(View.GONE);
        }
        if (isSonQuestion) {
            // 子题不设置横线
            sonDividerLine.setVisibility(View.GONE);
            parentDividerLine.setVisibility(View.GONE);
        } else {
            if (questionBean.getIndex() > 1) {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            } else {
                // 第1道题跟父题连在一起
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            }
        }
        // The explanation shows only when it has text, the question is not in progress, and
        // answers are not closed. Any one of these conditions hides it.
        if(TextUtils.isEmpty(questionBean.getExplainContent()) || questionBean.isTopicDoing() || questionBean.isCloseAnswer()){
            mLLExplain.setVisibility(View.GONE);
        }else {
            mLLExplain.setVisibility(View.VISIBLE);
            KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain);
        }
        if (questionBean.hasMicroLecture()) {
            mTxtTopicLecture.setVisibility(View.VISIBLE);
        } else {
            mTxtTopicLecture.setVisibility(View.GONE);
        }
        //多选的判断
        boolean isMultiChoice = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(), questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());
        mImgMultiSelect.setVisibility(isMultiChoice ? View.VISIBLE : View.GONE);
        //上方标签展示完毕 判断是否显示线条
        if(KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mImgMultiSelect, mExtraTime)){
            mSpaceLineOne.setVisibility(View.VISIBLE);
        }else{
            mSpaceLineOne.setVisibility(View.GONE);
        }
        // The question body is built last, after every header view is set.
        initForAddQuestion(questionBean);
    }

    /**
     * 设置题目内容并回填学生答案
     */
    private void initForAddQuestion(QuestionBean question) {
        // Builds the renderable question from the bean and the shared QTQuestion entity list.
        QTQuestion qtQuestionForFinish = TopicUtil.getQtQuestionForFinish(question, TopicUtil.getQTQuestionEntityList());
        //答题数据显示回填
        if (question.getStudentQuestionBean() != null) {
            TopicUtil.recoverStudentAnswerDataIml("DEFAULT_SCIENCE", qtQuestionForFinish, question.getStudentQuestionBean().getStudentAnswer());
        }
        // If setQuestion throws, the two listeners below are never attached, and the exception
        // message is shown as a short toast.
        try {
            mQtQuestionView.setQuestion(qtQuestionForFinish);
            // Tapping a stem image opens it in a centered photo dialog.
            mQtQuestionView.setStemImgListener(imgUrl -> {
                DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), imgUrl);
            });
            // Play and pause both send code 9 with the same listening URL, so the receiver gets
            // identical arguments for either action.
            mQtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
                    onChildViewClick(mQtQuestionView, 9, question.getFileListeningUrl());
                }

                @Override
                public void pause() {
                    onChildViewClick(mQtQuestionView, 9, question.getFileListeningUrl());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(context, e.getMessage());
        }
    }

    @OnClick({com.xh.common.R.id.tv_ask, com.xh.abrutchrank.R.id.txt_topic_lecture})
    protected void onClick(View v) {
        // Sends the questionBean as it stands after the latest update, together with a per-button
        // code.
        int id = v.getId();
        if (id == com.xh.common.R.id.tv_ask) {
            onChildViewClick(v, 14, questionBean);
        } else if (id == com.xh.abrutchrank.R.id.txt_topic_lecture) {
            onChildViewClick(v, 3, questionBean);
        }
    }
}
