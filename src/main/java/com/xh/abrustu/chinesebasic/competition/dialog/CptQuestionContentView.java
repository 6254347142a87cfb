/*
 * Renders one competition question from a MatchResultInfoResponse into the question layout, whose
 * views are bound into the annotated fields. update is the entry point: it stores the response's
 * QuestionBean, sets the header, tag, divider, explanation and badge visibility depending on
 * whether the question is a child question, and then passes the bean to initForAddQuestion to fill
 * the QTQuestionView. Clicks on the ask and lecture views, and play or pause on the listening
 * control, are forwarded through onChildViewClick with a numeric code and a payload. onClick reads
 * the stored bean, so it depends on update having run first.
 */
package com.xh.abrustu.chinesebasic.competition.dialog;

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
     * Set by each update and read later by onClick. An update with null data leaves the previous
     * value in place, and a response without a question sets it to null.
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
        // A null response returns before any view is touched, so the previous question's display
        // stays as it was.
        if (data == null) {
            return;
        }
        tvAsk.setVisibility(View.VISIBLE);
        questionBean = data.getQuestionBean();
        // tvAsk is already visible at this point, so a missing question hides it and the lecture
        // control before returning.
        if (questionBean == null) {
            tvAsk.setVisibility(View.GONE);
            mTxtTopicLecture.setVisibility(View.GONE);
            CustomToastUtil.showInfoToast("题目内容为空");
            return;
        }
        //设置index
        boolean isSonTopic = TopicUtil.isSonQuestion(questionBean);
        // The report-error and complaint rows are hidden for child and top-level questions alike.
        mLLTopicReportError.setVisibility(View.GONE);
        mLLTopicComplain.setVisibility(View.GONE);
        if (!isSonTopic) {
            // Top-level questions put their own index into the %d slot, formatted with the default
            // locale; for example, index 5 fills the slot with 5.
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
            //设置难度
            mTxtTopicDifficulty.setVisibility(View.VISIBLE);
            // The difficulty label shows the name that QuestionTypeMap gives for the user question
            // type.
            mTxtTopicDifficulty.setText(QuestionTypeMap.getQuestionTypeName(questionBean.getQuestionUserType()));
            //设置分数
            mTxtTopicScore.setVisibility(View.GONE);
            //设置类型
            mTxtTopicType.setVisibility(View.GONE);
            //设置加时赛
            if (data.getExtend() == 1) {
                mExtraTime.setVisibility(View.VISIBLE);
            } else {
                mExtraTime.setVisibility(View.GONE);
            }
            //回家
            if (data.getHomeExit() != null && data.getHomeExit()) {
                mHomeExit.setVisibility(View.VISIBLE);
            } else {
                mHomeExit.setVisibility(View.GONE);
            }

            List<TagRelationBean> tagList = questionBean.getTagRelationBeans();
            //知识点
            if (tagList.size() == 0) {
                mFlowTagView.setVisibility(View.INVISIBLE);
            } else {
                mFlowTagView.setVisibility(View.VISIBLE);
                TagAdapter adapter = new TagAdapter();
                mFlowTagView.setAdapter(adapter);
                adapter.addAll(tagList);
            }

        } else {
            // Child questions read as "parent-index", e.g. parentIndex 3 and index 2 give "3-2".
            // Tags and the extra-time and home-exit marks are hidden for them.
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", questionBean.getParentIndex(), questionBean.getIndex()));
            //设置难度
            mTxtTopicDifficulty.setVisibility(View.GONE);
            mFlowTagView.setVisibility(View.GONE);
            mExtraTime.setVisibility(View.GONE);
            mHomeExit.setVisibility(View.GONE);
            //设置分数
            mTxtTopicScore.setVisibility(View.GONE);
            //设置类型
            mTxtTopicType.setVisibility(View.GONE);
        }
        // 分割线设置问题
        if (isSonTopic) {
            sonDividerLine.setVisibility(View.GONE);
            parentDividerLine.setVisibility(View.GONE);
        } else {
            if (questionBean.getIndex() > 1) {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            } else {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            }
        }
        //设置解析
        if (!TextUtils.isEmpty(questionBean.getExplainContent())
                && !questionBean.isTopicDoing()
                && !questionBean.isCloseAnswer()) {
            mLLExplain.setVisibility(View.VISIBLE);
            KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain);
        } else {
            mLLExplain.setVisibility(View.GONE);
        }
        //设置微课
        if (questionBean.hasMicroLecture()) {
            mTxtTopicLecture.setVisibility(View.VISIBLE);
        } else {
            mTxtTopicLecture.setVisibility(View.GONE);
        }
        // A null answer file list is passed to isMultiChoice as a count of 0 instead of being
        // dereferenced.
        boolean multiChoice = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(),
                questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());

        mImgMultiSelect.setVisibility(multiChoice ? View.VISIBLE : View.GONE);
        // 控制横线
        if (KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mImgMultiSelect, mExtraTime)) {
            mSpaceLineOne.setVisibility(View.VISIBLE);
        } else {
            mSpaceLineOne.setVisibility(View.GONE);
        }
        // 初始化QTQuestionView部分
        initForAddQuestion(questionBean);

    }

    /**
     * 初始化QTQuestionView
     */
    private void initForAddQuestion(final QuestionBean questionBean) {
        // Builds the QTQuestion the view displays from the bean and the shared entity list.
        QTQuestion qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean,
                TopicUtil.getQTQuestionEntityList());

        // A saved student answer is restored into qtQuestion before the question is handed to the
        // view, so it is already present when setQuestion runs; without a saved answer the
        // question is set as built.
        if (questionBean.getStudentQuestionBean() != null) {
            TopicUtil.recoverStudentAnswerDataIml("DEFAULT_SCIENCE",
                    qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
        }
        // Any exception while setting up the view is printed and shown as a toast instead of
        // propagating.
        try {
            mQtQuestionView.setQuestion(qtQuestion);
            // Tapping a stem image opens that image in a centred photo dialog, using the
            // container's context.
            mQtQuestionView.setStemImgListener(imagePath -> DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), imagePath));
            // Play and pause forward the same code, 9, with the same listening URL, so nothing in
            // the forwarded call tells them apart.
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

    @OnClick({com.xh.common.R.id.tv_ask, com.xh.abrutchrank.R.id.txt_topic_lecture})
    protected void onClick(View v) {
        // The lecture view forwards code 3 and the ask view forwards code 14, each with the stored
        // questionBean.
        int id = v.getId();
        if (id == com.xh.abrutchrank.R.id.txt_topic_lecture) {
            // 微课
            onChildViewClick(v, 3, questionBean);
        } else if (id == com.xh.common.R.id.tv_ask) {
            onChildViewClick(v, 14, questionBean);
        }
    }
}
