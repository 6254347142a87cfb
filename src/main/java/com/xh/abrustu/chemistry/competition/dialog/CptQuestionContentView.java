/*
 * Shows one competition question result: update takes the QuestionBean out of a
 * MatchResultInfoResponse, sets the header, badges, tags and explanation according to whether it
 * is a sub-question, then passes the bean to initForAddQuestion, which builds a QTQuestion,
 * restores the student's answer and renders it. The bean is kept in a field so that the lecture
 * and ask click handlers can forward it through onChildViewClick with codes 3 and 14, while
 * listening playback sends code 9 with the listening URL. update uses the bound view fields
 * without null checks, so binding must happen before the first update.
 */
package com.xh.abrustu.chemistry.competition.dialog;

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

public class CptQuestionContentView extends BaseDataFrameLayout<MatchResultInfoResponse> {

    @BindView(com.xh.abrutchrank.R.id.txt_topic_index)
    TextView mTxtTopicIndex;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_difficulty)
    TextView mTxtTopicDifficulty;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_score)
    TextView mTxtTopicScore;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_type)
    TextView mTxtTopicType;
    @BindView(R.id.img_extra_time)
    View mExtraTime;
    @BindView(R.id.img_homeExit)
    View mHomeExit;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_lecture)
    ImageView mTxtTopicLecture;
    @BindView(com.xh.abrutchrank.R.id.img_multi_select)
    ImageView mImgMultiSelect;
    @BindView(com.xh.abrutchrank.R.id.qt_question_view)
    QTQuestionView mQtQuestionView;
    @BindView(com.xh.abrutchrank.R.id.qt_question_rl)
    RelativeLayout mQtQuestionRl;
    @BindView(com.xh.abrutchrank.R.id.flow_tag_view)
    FlowTagView mFlowTagView;
    @BindView(com.xh.common.R.id.ll_topic_complain)
    LinearLayout mLLTopicComplain;
    @BindView(com.xh.abrutchrank.R.id.ll_topic_report_error)
    LinearLayout mLLTopicReportError;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_report_error)
    TextView mTxtTopicReportError;
    @BindView(com.xh.abrutchrank.R.id.space_line_one)
    View mSpaceLineOne;
    @BindView(com.xh.abrutchrank.R.id.ll_explain)
    ViewGroup mLLExplain;
    @BindView(com.xh.abrutchrank.R.id.txt_explain)
    XHRichText mTvExplain;
    @BindView(com.xh.abrutchrank.R.id.parent_divider_line)
    View parentDividerLine;
    @BindView(com.xh.abrutchrank.R.id.son_divider_line)
    View sonDividerLine;
    @BindView(com.xh.common.R.id.tv_ask)
    TextView tvAsk;
    /**
     * Last bean set by update. It is null before the first update or after a response with no
     * bean, and onClick forwards it as is, so a click then sends null.
     */
    private QuestionBean questionBean;

    public CptQuestionContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(MatchResultInfoResponse data) {
        // A null response leaves every view untouched, tvAsk included.
        if (data == null) {
            return;
        }
        // Made visible before the bean check so that a hide from an earlier empty response is
        // undone once a bean arrives.
        tvAsk.setVisibility(View.VISIBLE);
        this.questionBean = data.getQuestionBean();
        // With no question bean the ask and lecture controls are hidden, the toast is shown and
        // the method returns. All other views keep the state left by the last update.
        if (questionBean == null) {
            tvAsk.setVisibility(GONE);
            mTxtTopicLecture.setVisibility(GONE);
            CustomToastUtil.showInfoToast("题目内容为空");
            return;
        }
        // The sub-question flag picks the header format and which badges may appear; sub-questions
        // never show difficulty, tags, extra-time or home-exit badges.
        boolean isSonTopic = TopicUtil.isSonQuestion(questionBean);
        //老版本，上报错题
        mLLTopicReportError.setVisibility(GONE);
        //电子班牌题目投诉 或 屏蔽
        mLLTopicComplain.setVisibility(GONE);
        if (!isSonTopic) {
            // For example, index 4 gives "第4题", and the difficulty view shows the question type
            // name rather than a difficulty.
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
            mTxtTopicDifficulty.setVisibility(VISIBLE);
            mTxtTopicDifficulty.setText(QuestionTypeMap.getQuestionTypeName(questionBean.getQuestionUserType()));
            mTxtTopicScore.setVisibility(GONE);
            mTxtTopicType.setVisibility(GONE);
            //加时标识
            if (data.getExtend() == 1) {
                mExtraTime.setVisibility(VISIBLE);
            } else {
                mExtraTime.setVisibility(GONE);
            }

            //家庭卷离校标识
            if (data.getHomeExit() != null && data.getHomeExit()) {
                mHomeExit.setVisibility(VISIBLE);
            } else {
                mHomeExit.setVisibility(GONE);
            }

            List<TagRelationBean> tagRelationBeans = questionBean.getTagRelationBeans();
            // The tag list is used without a null check. When it is empty, INVISIBLE keeps the tag
            // row's space in the layout, unlike GONE. When it has tags, a fresh TagAdapter is
            // attached on every update.
            if (tagRelationBeans.size() == 0) {
                mFlowTagView.setVisibility(INVISIBLE);
            } else {
                mFlowTagView.setVisibility(VISIBLE);
                TagAdapter adapter = new TagAdapter();
                mFlowTagView.setAdapter(adapter);
                adapter.addAll(tagRelationBeans);
            }
        } else {
            // For example, parent index 3 and index 2 give "3-2".
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", questionBean.getParentIndex(), questionBean.getIndex()));
            mTxtTopicDifficulty.setVisibility(GONE);
            mFlowTagView.setVisibility(GONE);
            mExtraTime.setVisibility(GONE);
            mHomeExit.setVisibility(GONE);
            mTxtTopicScore.setVisibility(GONE);
            mTxtTopicType.setVisibility(GONE);
        }
        if (isSonTopic) {
            //子题
            sonDividerLine.setVisibility(GONE);
            parentDividerLine.setVisibility(GONE);
        } else {
            //大题
            if (questionBean.getIndex() > 1) {
                //非首题
                sonDividerLine.setVisibility(GONE);
                parentDividerLine.setVisibility(GONE);
            } else {
                //首题
                sonDividerLine.setVisibility(GONE);
                parentDividerLine.setVisibility(GONE);
            }
        }
        // The explanation shows only when its content is non-empty (TextUtils.isEmpty also treats
        // null as empty), the topic is not in progress and answers are not closed.
        if (TextUtils.isEmpty(questionBean.getExplainContent()) || questionBean.isTopicDoing() || questionBean.isCloseAnswer()) {
            mLLExplain.setVisibility(GONE);
        } else {
            mLLExplain.setVisibility(VISIBLE);
            KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain);

        }

        if (questionBean.hasMicroLecture()) {
            mTxtTopicLecture.setVisibility(VISIBLE);
        } else {
            mTxtTopicLecture.setVisibility(GONE);
        }


        // A null answer file list is passed as a count of 0 to the multi-choice test.
        boolean isMultiChoice = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(),
                questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());
        mImgMultiSelect.setVisibility(isMultiChoice ? VISIBLE : GONE);
        // This must run after the lecture, multi-select and extra-time visibilities are set above,
        // because the separator line's visibility is derived from their current state.
        boolean showLine = KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mImgMultiSelect, mExtraTime);
        if (showLine) {
            mSpaceLineOne.setVisibility(VISIBLE);
        } else {
            mSpaceLineOne.setVisibility(GONE);
        }

        // The question body is rendered last, after all header state is settled.
        initForAddQuestion(questionBean);
    }

    private void initForAddQuestion(final QuestionBean questionBean) {
        // Builds the renderable question from the bean and the shared entity list.
        QTQuestion qtQuestionForFinish = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());

        // The student's saved answer is restored only when a student record exists; otherwise the
        // question renders unanswered.
        if (questionBean.getStudentQuestionBean() != null) {
            TopicUtil.recoverStudentAnswerDataIml("DEFAULT_SCIENCE", qtQuestionForFinish, questionBean.getStudentQuestionBean().getStudentAnswer());
        }
        // Any exception while setting the question or its listeners is printed and shown as a
        // short toast.
        try {
            mQtQuestionView.setQuestion(qtQuestionForFinish);
            // Tapping a stem image opens a photo dialog for that URL, using the context of the
            // question's container.
            mQtQuestionView.setStemImgListener(imgUrl -> DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), imgUrl));
            // Play and pause send the same code 9 with the same URL, so the receiver cannot tell
            // them apart from the event alone.
            mQtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
                    //播放
                    onChildViewClick(mQtQuestionView, 9, questionBean.getFileListeningUrl());
                }

                @Override
                public void pause() {
                    //暂停
                    onChildViewClick(mQtQuestionView, 9, questionBean.getFileListeningUrl());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort(context, e.getMessage());
        }
    }


    @Override
    protected int layoutId() {
        // Layout inflated by the base class; it must contain every id bound in this class.
        return R.layout.item_science_question;
    }

    @OnClick({com.xh.abrutchrank.R.id.txt_topic_lecture, com.xh.common.R.id.tv_ask})
    protected void onClick(final View view) {
        switch (view.getId()) {
            case com.xh.abrutchrank.R.id.txt_topic_lecture:
                //播放课课练微课
                onChildViewClick(view, 3, questionBean);
                break;
            case com.xh.common.R.id.tv_ask:
                onChildViewClick(view, 14, questionBean);
                break;
        }
    }
}
