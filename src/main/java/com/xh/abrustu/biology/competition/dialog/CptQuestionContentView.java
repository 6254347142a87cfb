/*
 * Renders one competition question result into this layout. `update` takes a
 * `MatchResultInfoResponse` and fills the header: index label, type name, extra-time and home-exit
 * markers, and tags, laid out differently for top-level and child questions. It then sets the
 * explanation, lecture, multi-select and spacer visibility, and passes the question body to
 * `QTQuestionView` through `initForAddQuestion`. The `QuestionBean` from the latest `update` stays
 * in a field, so the ask and lecture clicks can forward it through `onChildViewClick`. The
 * `BindView` fields are filled by `CptQuestionContentView_ViewBinding`.
 */
package com.xh.abrustu.biology.competition.dialog;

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
 * 类描述：科学比赛题目详情界面
 */
public class CptQuestionContentView extends BaseDataFrameLayout {
    @BindView(com.xh.common.R.id.ll_topic_complain)
    LinearLayout mLLTopicComplain;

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
     * 题目实体类
     */
    private QuestionBean questionBean;

    public CptQuestionContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(Object o) {
        // The cast throws `ClassCastException` for any other type, while null passes through and
        // is ignored by the overload's null check.
        update((MatchResultInfoResponse) o);
    }

    /**
     * Null data leaves the view untouched. The ask button is made visible before the question
     * check and hidden again when the question is missing.
     */
    public void update(MatchResultInfoResponse data) {
        if (data == null) {
            return;
        }
        tvAsk.setVisibility(VISIBLE);
        questionBean = data.getQuestionBean();
        // A null question hides the ask and lecture controls, shows a toast and returns early, so
        // the header, tags and body keep the previous question's state.
        if (questionBean == null) {
            tvAsk.setVisibility(View.GONE);
            mTxtTopicLecture.setVisibility(View.GONE);
            CustomToastUtil.showInfoToast("题目内容为空");
            return;
        }
        // `isSon` picks the header layout below and again the divider handling.
        boolean isSon = TopicUtil.isSonQuestion(questionBean);

        // The report-error and complain rows are hidden for every non-null question, whether or
        // not it is a child.
        mLLTopicReportError.setVisibility(View.GONE);

        mLLTopicComplain.setVisibility(View.GONE);

        //如果不是子题
        if (!isSon) {
            // Top-level label, e.g. index 3 gives "第3题"; the default locale formats the digits.
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
            mTxtTopicDifficulty.setVisibility(View.VISIBLE);
            // The difficulty view shows the question type name looked up from
            // `getQuestionUserType`, while score and type views stay hidden.
            mTxtTopicDifficulty.setText(QuestionTypeMap.getQuestionTypeName(questionBean.getQuestionUserType()));
            mTxtTopicScore.setVisibility(View.GONE);
            mTxtTopicType.setVisibility(View.GONE);
            //extend为1时显示加时标识
            if (data.getExtend() == 1) {
                mExtraTime.setVisibility(View.VISIBLE);
            } else {
                mExtraTime.setVisibility(View.GONE);
            }

            //homeExit为true时显示退出标识
            if (data.getHomeExit() != null && data.getHomeExit()) {
                mHomeExit.setVisibility(View.VISIBLE);
            } else {
                mHomeExit.setVisibility(View.GONE);
            }

            //获取标签关系列表
            List<TagRelationBean> list = questionBean.getTagRelationBeans();
            // An empty tag list uses `INVISIBLE`, so the row keeps its space; child questions use
            // `GONE` instead.
            if (list.size() == 0) {
                mFlowTagView.setVisibility(INVISIBLE);
            } else {
                //显示标签的流式布局
                mFlowTagView.setVisibility(VISIBLE);
                // A fresh adapter on each update means tags from the previously shown question are
                // not carried over.
                TagAdapter tagAdapter = new TagAdapter();
                mFlowTagView.setAdapter(tagAdapter);
                tagAdapter.addAll(list);
            }
        } else {
            //如果是子题
            mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", questionBean.getParentIndex(), questionBean.getIndex()));
            // The label set just above joins parent and own index, e.g. parent 2 and index 3 give
            // "2-3"; child headers drop difficulty, tags and both markers.
            mTxtTopicDifficulty.setVisibility(View.GONE);
            mFlowTagView.setVisibility(View.GONE);
            mExtraTime.setVisibility(View.GONE);
            mHomeExit.setVisibility(View.GONE);
            mTxtTopicScore.setVisibility(View.GONE);
            mTxtTopicType.setVisibility(View.GONE);
        }

        //隐藏分隔线
        //如果是子题
        if (isSon) {
            // Every branch of this check hides both divider lines.
            sonDividerLine.setVisibility(View.GONE);
            parentDividerLine.setVisibility(View.GONE);
        } else {
            //如果是父题
            if (questionBean.getIndex() > 1) {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            } else {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            }
        }

        //解析内容数据
        if (TextUtils.isEmpty(questionBean.getExplainContent()) || questionBean.isTopicDoing() || questionBean.isCloseAnswer()) {
            //不可以查看解析
            mLLExplain.setVisibility(View.GONE);
        } else {
            // The explanation appears only when its content is non-empty, the question is not
            // being done, and the answer is not closed.
            mLLExplain.setVisibility(View.VISIBLE);
            KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain);
        }

        //如果有微课,就显示微课标

        if (questionBean.hasMicroLecture()) {
            mTxtTopicLecture.setVisibility(View.VISIBLE);
        } else {
            mTxtTopicLecture.setVisibility(View.GONE);

        }

        // Multi-choice is judged from the system type plus the answer file count, with a null file
        // list counted as 0.
        boolean isMultiSel = TopicUtil.isMultiChoice(
                questionBean.getQuestionSystemType(),
                questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());
        //多选题显示多选标识
        mImgMultiSelect.setVisibility(isMultiSel ? View.VISIBLE : View.GONE);


        //多选，微课，加时
        if (KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mImgMultiSelect, mExtraTime)) {
            // This check reads the lecture, multi-select and extra-time visibilities, so it must
            // stay after all three are set above.
            mSpaceLineOne.setVisibility(View.VISIBLE);
        } else {
            mSpaceLineOne.setVisibility(View.GONE);
        }

        // The body is rendered last, after the header and markers are settled.
        initForAddQuestion(questionBean);

    }

    /**
     * 初始化题目布局
     *
     * @param questionBean
     */
    private void initForAddQuestion(QuestionBean questionBean) {
        // Builds the renderable `QTQuestion` from the bean and the entity list from `TopicUtil`.
        QTQuestion questionEntity = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());

        // The student's saved answer is restored under "DEFAULT_SCIENCE" only when a student
        // record exists; otherwise the question renders without one.
        if (questionBean.getStudentQuestionBean() != null) {
            /* 恢复学生答案 */
            TopicUtil.recoverStudentAnswerDataIml("DEFAULT_SCIENCE", questionEntity, questionBean.getStudentQuestionBean().getStudentAnswer());
        }

        // A failure while setting the question or its listeners is logged and shown as a short
        // toast, leaving the header already updated above.
        try {
            mQtQuestionView.setQuestion(questionEntity);
            // Tapping a stem image opens a photo dialog built on the question container's context.
            mQtQuestionView.setStemImgListener(current -> {
                DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), current);
            });
            // Play and pause both send code 9 with the same listening URL, so the receiver cannot
            // tell them apart from the event alone.
            mQtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
                    //开始播放
                    onChildViewClick(mQtQuestionView,9,questionBean.getFileListeningUrl());
                }

                @Override
                public void pause() {
                    //结束播放
                    onChildViewClick(mQtQuestionView,9,questionBean.getFileListeningUrl());

                }


            });
        } catch (Exception e) {

            e.printStackTrace();

            ToastUtil.showShort(context, e.getMessage());
        }
    }


    @Override
    protected int layoutId() {
        return R.layout.item_science_question;
    }

    @OnClick({com.xh.common.R.id.tv_ask, com.xh.abrutchrank.R.id.txt_topic_lecture})
    protected void onClick(View view) {
        // Clicks are routed by view id, with code 14 for ask and 3 for lecture; the field is
        // forwarded as it stands, which is null after an update whose question was missing.
        int i = view.getId();
        if (i == com.xh.common.R.id.tv_ask) {
            onChildViewClick(view, 14, questionBean);

        } else if (i == com.xh.abrutchrank.R.id.txt_topic_lecture) {
            onChildViewClick(view, 3, questionBean);

        }
    }

}
