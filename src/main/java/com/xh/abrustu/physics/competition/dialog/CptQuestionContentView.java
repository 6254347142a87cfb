/*
 * Renders one competition question from a MatchResultInfoResponse and forwards user actions upward
 * through onChildViewClick with integer codes. update sets the header text, badges, tag chips,
 * explanation and helper icons. It then calls initForAddQuestion, which builds the QTQuestion,
 * restores any saved student answer and installs stem-image and listening listeners. The
 * questionBean field set in update is shared with onClick, so clicks report whichever bean was
 * last bound. Every @BindView field must be populated by the companion binding class before update
 * runs, or the calls on those fields fail.
 */
package com.xh.abrustu.physics.competition.dialog;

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

import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.MatchResultInfoResponse;
import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter;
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
    TextView                      mTxtTopicIndex;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_difficulty)
    TextView               mTxtTopicDifficulty;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_score)
    TextView                      mTxtTopicScore;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_type)
    TextView                      mTxtTopicType;
    @BindView(R.id.img_extra_time)
    View                          mExtraTime;
    @BindView(R.id.img_homeExit)
    View                          mHomeExit;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_lecture)
    ImageView                     mTxtTopicLecture;
    @BindView(com.xh.abrutchrank.R.id.img_multi_select)
    ImageView                     mImgMultiSelect;
    @BindView(com.xh.abrutchrank.R.id.qt_question_view)
    QTQuestionView mQtQuestionView;
    @BindView(com.xh.abrutchrank.R.id.qt_question_rl)
    RelativeLayout mQtQuestionRl;
    @BindView(com.xh.abrutchrank.R.id.flow_tag_view)
    FlowTagView   mFlowTagView;
    @BindView(com.xh.common.R.id.ll_topic_complain)
    LinearLayout  mLLTopicComplain;
    @BindView(com.xh.abrutchrank.R.id.ll_topic_report_error)
    LinearLayout                  mLLTopicReportError;
    @BindView(com.xh.abrutchrank.R.id.txt_topic_report_error)
    TextView                      mTxtTopicReportError;
    @BindView(com.xh.abrutchrank.R.id.space_line_one)
    View                          mSpaceLineOne;
    @BindView(com.xh.abrutchrank.R.id.ll_explain)
    ViewGroup                     mLLExplain;
    @BindView(com.xh.abrutchrank.R.id.txt_explain)
    XHRichText                    mTvExplain;

    @BindView(com.xh.abrutchrank.R.id.parent_divider_line)
    View parentDividerLine;
    @BindView(com.xh.abrutchrank.R.id.son_divider_line)
    View sonDividerLine;

    @BindView(com.xh.common.R.id.tv_ask)
    TextView  tvAsk;

    /**
     * Last bound question. It is kept when update returns early on a null response and overwritten
     * with null when the response carries no bean.
     */
    private QuestionBean questionBean;

    public CptQuestionContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.item_science_question;
    }

    @Override
    public void update(MatchResultInfoResponse data) {
        // A null response leaves every view unchanged, including tvAsk.
        if (data == null) {
            return;
        }
        // The ask button is shown first and is hidden again only when the bean is missing.
        tvAsk.setVisibility(View.VISIBLE);
        questionBean = data.getQuestionBean();
        // Without a bean, the ask and lecture controls are hidden; the toast shows and all other
        // views keep their previous state.
        if (questionBean == null) {
            tvAsk.setVisibility(View.GONE);
            mTxtTopicLecture.setVisibility(View.GONE);
            CustomToastUtil.showInfoToast("题目内容为空");
            return;
        }
        // Chooses the header form. A sub-question shows parent-index numbering and hides
        // difficulty, tags and badges. A top-level question shows its own number, type name,
        // badges and tags.
        boolean isSon        = TopicUtil.isSonQuestion(questionBean);
        // The report-error and complaint rows are hidden in both forms.
        mLLTopicReportError.setVisibility(View.GONE);
        mLLTopicComplain.setVisibility(View.GONE);
        if (!isSon) {
            // Top-level numbering uses the default locale, so index 3 renders 第3题.
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
            mTxtTopicDifficulty.setVisibility(View.VISIBLE);
            // The difficulty text view is reused to show the type name mapped from
            // getQuestionUserType.
            mTxtTopicDifficulty.setText(QuestionTypeMap.getQuestionTypeName(questionBean.getQuestionUserType()));
            mTxtTopicScore.setVisibility(View.GONE);
            mTxtTopicType.setVisibility(View.GONE);
            // Only an extend value of exactly 1 shows the extra-time badge; any other value hides
            // it.
            if (data.getExtend() == 1) {
                mExtraTime.setVisibility(View.VISIBLE);
            } else {
                mExtraTime.setVisibility(View.GONE);
            }
            // getHomeExit returns a Boolean, so the null check keeps unboxing from throwing; null
            // counts as false.
            if (data.getHomeExit() != null && data.getHomeExit()) {
                mHomeExit.setVisibility(View.VISIBLE);
            }else {
                mHomeExit.setVisibility(View.GONE);
            }

            List<TagRelationBean> tagRelationBeans = questionBean.getTagRelationBeans();
            // An empty tag list makes the flow view INVISIBLE rather than GONE, so it still takes
            // up its space; the sub-question branch uses GONE instead.
            if (tagRelationBeans.size() == 0) {
                mFlowTagView.setVisibility(View.INVISIBLE);
            }else {
                mFlowTagView.setVisibility(View.VISIBLE);
                // Each update installs a fresh adapter, so chips from the previously bound
                // question are replaced rather than appended.
                TagAdapter tagAdapter = new TagAdapter();
                mFlowTagView.setAdapter(tagAdapter);
                tagAdapter.addAll(tagRelationBeans);
            }
        } else {
            // Sub-question numbering joins the parent and own index, so parent index 2 and index 3
            // give "2-3".
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", questionBean.getParentIndex(), questionBean
                    .getIndex()));
            mTxtTopicDifficulty.setVisibility(View.GONE);
            mFlowTagView.setVisibility(View.GONE);
            mExtraTime.setVisibility(View.GONE);
            mHomeExit.setVisibility(View.GONE);
            mTxtTopicScore.setVisibility(View.GONE);
            mTxtTopicType.setVisibility(View.GONE);
        }

        // 分隔线在所有情况下都隐藏
        if (isSon) {
            sonDividerLine.setVisibility(View.GONE);
            parentDividerLine.setVisibility(View.GONE);
        } else if (questionBean.getIndex() > 1) {
            sonDividerLine.setVisibility(View.GONE);
            parentDividerLine.setVisibility(View.GONE);
        } else {
            sonDividerLine.setVisibility(View.GONE);
            parentDividerLine.setVisibility(View.GONE);
        }

        // The explanation shows only when text exists, the question is not still being answered
        // and answers are not closed; all three conditions must hold.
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
        // A null answer file list counts as zero files when asking TopicUtil whether this is
        // multiple choice.
        boolean isMultiSelect = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(), questionBean
                .getAnswerFileList() == null? 0 : questionBean.getAnswerFileList().size());
        mImgMultiSelect.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
        // The spacer depends on KotlinUtils' check of the lecture, multi-select and extra-time
        // views. It must therefore run after all three visibilities are set above.
        if (KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mImgMultiSelect, mExtraTime)) {
            mSpaceLineOne.setVisibility(View.VISIBLE);
        } else {
            mSpaceLineOne.setVisibility(View.GONE);
        }

        // Builds and binds the question body. Exceptions there are caught inside, so the header
        // state set above stays as it is.
        initForAddQuestion(questionBean);
    }

    private void initForAddQuestion(QuestionBean questionBean) {
        // Looks up the QTQuestion for this bean in TopicUtil's question entity list.
        QTQuestion qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
        // A stored student answer is restored into the QTQuestion before it reaches the view, so
        // the view renders with the answer already filled in.
        if (questionBean.getStudentQuestionBean() != null) {
            String studentAnswer = questionBean.getStudentQuestionBean().getStudentAnswer();
            TopicUtil.recoverStudentAnswerDataIml("DEFAULT_SCIENCE", qtQuestion, studentAnswer);
        }
        // Failures from setQuestion or from listener setup are printed and shown as a toast with
        // the exception message instead of propagating out of update.
        try {
            mQtQuestionView.setQuestion(qtQuestion);

            // Tapping stem images opens a photo dialog for the given image list, using the
            // container's context.
            mQtQuestionView.setStemImgListener((list) -> DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), list));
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

    @OnClick({com.xh.abrutchrank.R.id.txt_topic_lecture, com.xh.common.R.id.tv_ask})
    protected void onClick(View view) {
        // Dispatches by view id. The ask button sends code 14 and the lecture icon sends code 3,
        // each with the current questionBean.
        int id = view.getId();
        if (id == com.xh.common.R.id.tv_ask) {
            onChildViewClick(view, 14, questionBean);
        } else if (id == com.xh.abrutchrank.R.id.txt_topic_lecture) {
            onChildViewClick(view, 3, questionBean);
        }
    }
}
