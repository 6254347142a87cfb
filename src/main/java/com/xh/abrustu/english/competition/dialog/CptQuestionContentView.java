/*
 * Fills one question card from a match-result record: it shows the header line, the tags, the
 * explanation and the badge icons, then hands the question and any saved student answer to the
 * question view. update stores the question bean, and onClick later forwards it with the tapped
 * view. A sub-question takes a short "parent-index" header and hides the badges. A top-level
 * question shows its type name, tags and the extra-time and home-exit marks. Tap events leave this
 * view only through onChildViewClick, each tagged with an integer code.
 */
package com.xh.abrustu.english.competition.dialog;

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
    /**
     * Holds the bean from the latest non-null update, which may itself be null. The click handlers
     * forward it as it stands.
     */
    private QuestionBean questionBean;

    public CptQuestionContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(Object data) {
        // Any other type throws ClassCastException. A null input passes the cast and is then
        // ignored by the typed overload.
        update((MatchResultInfoResponse) data);
    }

    public void update(MatchResultInfoResponse question) {
        if (question == null) return;
        tvAsk.setVisibility(VISIBLE);
        // tvAsk is made visible before the bean is checked; a missing bean hides it and the
        // lecture control before this update stops early with the empty-content toast.
        questionBean = question.getQuestionBean();
        if (questionBean == null) {
            tvAsk.setVisibility(View.GONE);
            mTxtTopicLecture.setVisibility(View.GONE);
            CustomToastUtil.showInfoToast("题目内容为空");
            return;
        }
        // This test picks the header format below and whether the badges and tags may show at all.
        boolean isSonQuestion = TopicUtil.isSonQuestion(questionBean);
        // Every update hides the report-error and complain rows, whatever the question type.
        mLLTopicReportError.setVisibility(View.GONE);
        mLLTopicComplain.setVisibility(View.GONE);

        if (!isSonQuestion) {
            // With index 3 this shows "第3题". The default locale formats the digit.
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
            mTxtTopicDifficulty.setVisibility(VISIBLE);
            mTxtTopicDifficulty.setText(QuestionTypeMap.getQuestionTypeName(questionBean.getQuestionUserType()));
            mTxtTopicScore.setVisibility(View.GONE);
            mTxtTopicType.setVisibility(View.GONE);
            // The mark shows only when extend equals exactly 1. Every other value hides it.
            if (question.getExtend() == 1) {
                mExtraTime.setVisibility(VISIBLE);
            } else {
                mExtraTime.setVisibility(GONE);
            }
            // Checking for null first keeps a null Boolean from throwing on unboxing.
            if (question.getHomeExit() != null && question.getHomeExit()) {
                mHomeExit.setVisibility(VISIBLE);
            } else {
                mHomeExit.setVisibility(GONE);
            }
            List<TagRelationBean> tags = questionBean.getTagRelationBeans();
            // The tag list is assumed to be non-null here. An empty list uses INVISIBLE, which
            // keeps the row's space, while sub-questions use GONE.
            if (tags.size() == 0) {
                mFlowTagView.setVisibility(View.INVISIBLE);
            } else {
                mFlowTagView.setVisibility(View.VISIBLE);
                // Each update builds a fresh adapter, so tags from an earlier question never carry
                // over.
                TagAdapter tagAdapter = new TagAdapter();
                mFlowTagView.setAdapter(tagAdapter);
                tagAdapter.addAll(tags);
            }
        } else {
            // With parent index 2 and index 3 this shows "2-3".
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", questionBean.getParentIndex(), questionBean.getIndex()));
            mTxtTopicDifficulty.setVisibility(View.GONE);
            mFlowTagView.setVisibility(View.GONE);
            mExtraTime.setVisibility(View.GONE);
            mHomeExit.setVisibility(View.GONE);
            mTxtTopicScore.setVisibility(View.GONE);
            mTxtTopicType.setVisibility(View.GONE);
        }


        // Each branch here, whatever the type or index, leaves both divider lines hidden.
        if (isSonQuestion) {
            sonDividerLine.setVisibility(GONE);
            parentDividerLine.setVisibility(GONE);
        } else {
            if (questionBean.getIndex() > 1) {
                sonDividerLine.setVisibility(GONE);
                parentDividerLine.setVisibility(GONE);
            } else {
                sonDividerLine.setVisibility(GONE);
                parentDividerLine.setVisibility(GONE);
            }
        }

        // The explanation shows only when it is non-empty, the question is not being worked on,
        // and answers are not closed. Failing any one of these hides it.
        if (!TextUtils.isEmpty(questionBean.getExplainContent()) && !questionBean.isTopicDoing() && !questionBean.isCloseAnswer()) {
            mLLExplain.setVisibility(View.VISIBLE);
            KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain);
        } else {
            mLLExplain.setVisibility(View.GONE);
        }

        if (questionBean.hasMicroLecture()) {
            mTxtTopicLecture.setVisibility(View.VISIBLE);
        } else {
            mTxtTopicLecture.setVisibility(View.GONE);
        }

        // A null answer-file list counts as zero files when the multi-choice test runs.
        boolean isMulti = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(), questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());

        mImgMultiSelect.setVisibility(isMulti ? VISIBLE : GONE);
        // This check must come after the lecture, multi-select and extra-time visibilities are
        // set. Its result over those three views decides whether the separator line shows.
        boolean status = KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mImgMultiSelect, mExtraTime);

        if (status) {
            mSpaceLineOne.setVisibility(View.VISIBLE);
        } else {
            mSpaceLineOne.setVisibility(View.GONE);
        }
        //给题目赋答案
        initForAddQuestion(questionBean);

    }


    private void initForAddQuestion(QuestionBean questionBean) {
        // Builds the renderable question from the bean together with the shared entity list from
        // TopicUtil.
        QTQuestion qtQuestionForFinish = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
        // A saved answer is restored only when a student record exists. Restoring runs before
        // setQuestion hands the question to the view.
        if (questionBean.getStudentQuestionBean() != null) {
            TopicUtil.recoverStudentAnswerDataIml("DEFAULT_SCIENCE", qtQuestionForFinish, questionBean.getStudentQuestionBean().getStudentAnswer());
        }
        // Any exception while setting the question or its listeners is caught and shown as a short
        // toast with its message.
        try {
            mQtQuestionView.setQuestion(qtQuestionForFinish);
            // Tapping a stem image opens a centred photo dialog, which uses the context of the
            // enclosing layout.
            mQtQuestionView.setStemImgListener(item -> {
                DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), item);
            });
            // 听力回调函数：播放和暂停都以同一事件类型转发听力地址
            mQtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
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
     * Both taps forward the stored bean, the lecture icon with code 3 and the ask label with code
     * 14. Before any update the bean is null.
     */
    @OnClick({com.xh.abrutchrank.R.id.txt_topic_lecture, com.xh.common.R.id.tv_ask})
    protected void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.xh.abrutchrank.R.id.txt_topic_lecture) {
            onChildViewClick(v, 3, questionBean);
        } else if (viewId == com.xh.common.R.id.tv_ask) {
            onChildViewClick(v, 14, questionBean);
        }
    }

    @BindView(com.xh.common.R.id.tv_ask)
    TextView tvAsk;

    @Override
    protected int layoutId() {
        // The inflated layout must contain every id bound above.
        return R.layout.item_science_question;
    }
}
