/*
 * Shows the questions of an exam as list rows and can switch between all questions and only those
 * flagged wrong-only. setList copies the incoming beans into originalData, filters the flagged
 * ones into wrongData, and hands the base adapter whichever list the wrong-status flag selects;
 * changeSubQuestionWrongStatus flips the flag and hands over the other list. Each row is a
 * CatalogueQuestionListViewHolder. Its update fills the item layout from a QuestionBean, taking a
 * full path for a parent question and a reduced one for a sub-question, then renders the question
 * body into a QTQuestionView. Row clicks are reported through onItemChildViewClick with a numeric
 * code. update reads subjectId and subQuestionStatus, so set those before rows are bound.
 */
package com.xh.abrustu.chinese.exam.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.chinese.exam.utils.ExamUtils;
import com.xh.abrustu.chinese.exam.view.ExamStudentAnswerView;
import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.ExamQuestionInfoEntity;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.questionBean.TagRelationBean;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.DoSpellWordDialog;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.richtext.XHRichText;
import com.xh.view.ToastUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

@SuppressWarnings({"All"})
public class ExaminationQuestionListAdapter extends BaseListViewAdapter<QuestionBean> {
    // Defaults to 0 and is only read and written through getNoteSwitch and setNoteSwitch in this
    // class.
    private int noteSwitch = 0;
    // Together with the row's assign status, selects the blue capture icon instead of the grey one
    // in update.
    private boolean subQuestionStatus;
    /**
     * 查看小题错误
     */
    private boolean subQuestionWrongStatus;
    /**
     * 考题数据
     * 错题数据  wrongData
     * 原始数据  originalData
     */
    private List<QuestionBean> wrongData = new LinkedList<>();
    // Both lists are owned here and are cleared and refilled in place by setList, never replaced.
    // A reference obtained from getOriginalData or getDataByWrongStatus therefore sees later
    // changes.
    private List<QuestionBean> originalData = new LinkedList<>();
    // Passed to ExamUtils.checkNotScience in update to choose which capture-icon rules apply;
    // stays 0 until setSubjectId is called.
    private int subjectId;

    // Row holder for one QuestionBean. Holders are reused, so update sets the visibility of every
    // optional control on each bind instead of relying on the layout defaults.
    class CatalogueQuestionListViewHolder extends BaseViewHolder<QuestionBean> {
        @BindView(R.id.txt_right_num)
        TextView txtRightNum;
        @BindView(com.xh.abrutchrank.R.id.qt_question_view)
        QTQuestionView mQtQuestionView;
        @BindView(R.id.four_line)
        View fourLine;
        @BindView(R.id.three_line)
        View threeLine;
        @BindView(R.id.ll_student_answer)
        View llStudentAnswer;
        @BindView(R.id.v_more)
        View v_more;
        @BindView(R.id.examStudentAnswerView)
        ExamStudentAnswerView examStudentAnswerView;
        /*老师便签*/
        @BindView(R.id.txt_teacher_notes)
        TextView txtTeacherNotes;
        //我的便签
        @BindView(R.id.txt_student_notes)
        TextView txtStudentNotes;
        //攻克题
        @BindView(R.id.txt_capture)
        TextView txtCapture;
        // 优质回答
        @BindView(R.id.txt_good_response)
        TextView txtGoodResponse;
        //讲师答疑
        @BindView(com.xh.abrutchrank.R.id.txt_topic_lecture)
        ImageView mTxtTopicLecture;
        //多选题图标
        @BindView(com.xh.abrutchrank.R.id.img_multi_select)
        ImageView mImgMultiSelect;
        @BindView(com.xh.abrutchrank.R.id.qt_question_rl)
        RelativeLayout mQtQuestionRl;
        /*题目标题View*/
        @BindView(com.xh.common.R.id.layout_topic_head_info)
        View mLayoutTopicHeadInfo;

        @BindView(com.xh.abrutchrank.R.id.txt_topic_index)
        TextView mTxtTopicIndex;

        @BindView(com.xh.abrutchrank.R.id.txt_topic_score)
        TextView mTxtTopicScore;

        /*题目标签*/
        @BindView(com.xh.abrutchrank.R.id.flow_tag_view)
        FlowTagView mFlowTagView;

        /*投诉*/
        @BindView(com.xh.common.R.id.ll_topic_complain)
        LinearLayout mLLTopicComplain;
        /*纠错*/
        @BindView(com.xh.abrutchrank.R.id.ll_topic_report_error)
        LinearLayout mLLTopicReportError;
        @BindView(R.id.two_line)
        View twoLine;
        /*解析布局*/
        @BindView(com.xh.abrutchrank.R.id.ll_explain)
        ViewGroup mLLExplain;
        /*解析*/
        @BindView(com.xh.abrutchrank.R.id.txt_explain)
        XHRichText mTvExplain;
        @BindView(com.xh.abrutchrank.R.id.parent_divider_line)
        View parentDividerLine;
        @BindView(com.xh.abrutchrank.R.id.son_divider_line)
        View sonDividerLine;


        /**
         * Info of the bound question, replaced on each update. The capture click listener reads it
         * at click time, so it matches the row currently shown.
         */
        private ExamQuestionInfoEntity.QuestionInfoDto questionInfoDto;

        /**
         * The attach-state listener is registered once per holder view.
         */
        private boolean attachListenerAdded;

        public CatalogueQuestionListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_exam_topic;

        }

        /**
         * Registers the row's click handlers. Each forwards the clicked view with a code: 1
         * teacher notes, 2 my notes, 3 capture, 4 lecture, 7 good answers, 8 more. The student
         * answer view forwards its own view and code pairs unchanged.
         */
        @Override
        protected void initListener() {
            super.initListener();
            /*老师便签*/
            txtTeacherNotes.setOnClickListener(v -> {
                onItemChildViewClick(v, 1);

            });
            /*我的便签*/
            txtStudentNotes.setOnClickListener(v -> {
                onItemChildViewClick(v, 2);

            });
            /*攻克题，已攻克时不响应*/
            txtCapture.setOnClickListener(v -> {
                // A needCapture of 2 is the state that update shows as the captured text, so
                // clicks on that label are dropped.
                if (questionInfoDto.getNeedCapture() != 2) {
                    onItemChildViewClick(v, 3);
                }
            });
            mTxtTopicLecture.setOnClickListener(v -> {
                onItemChildViewClick(v, 4);

            });
            examStudentAnswerView.setOnChildViewClickListener(this::onItemChildViewClick);
            // 优质回答
            txtGoodResponse.setOnClickListener(v -> {
                onItemChildViewClick(v, 7);
            });
            v_more.setOnClickListener(v -> {
                onItemChildViewClick(v, 8);
            });
        }


        /**
         * Binds one question to the row in a fixed order: hide the report and complaint controls;
         * fill either the parent-question or the sub-question controls, as decided by
         * TopicUtil.isSonQuestion; set the student answer, dividers, explanation and multi-choice
         * icon; set the lines that depend on those icons; and render the question body last.
         */
        protected void update(QuestionBean questionBean) {
            questionInfoDto = questionBean.getQuestionInfoDto();
            //是否是小题
            boolean isSonQuestion = TopicUtil.isSonQuestion(questionBean);
            mLLTopicReportError.setVisibility(View.GONE);
            mLLTopicComplain.setVisibility(View.GONE);
            if (!isSonQuestion) {
                //非小题
                twoLine.setVisibility(View.VISIBLE);
                v_more.setVisibility(View.VISIBLE);
                txtRightNum.setVisibility(View.VISIBLE);
                mTxtTopicScore.setVisibility(View.VISIBLE);
                txtStudentNotes.setVisibility(View.VISIBLE);
                if (questionInfoDto.isExistTeacherNote()) {
                    //有老师便签
                    txtTeacherNotes.setVisibility(View.VISIBLE);
                } else {
                    txtTeacherNotes.setVisibility(View.GONE);
                }
                if (questionInfoDto.isExistLectrue()) {
                    //有讲师答疑
                    mTxtTopicLecture.setVisibility(View.VISIBLE);
                } else {
                    mTxtTopicLecture.setVisibility(View.GONE);
                }
                //设置题目标题信息
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", questionBean.getIndex()));
                //获取考题总分
                String score = KotlinUtils.Companion.getScore(questionInfoDto.getMaxScore());
                mTxtTopicScore.setText(score);
                //答题正确
                txtRightNum.setText(String.format(Locale.getDefault(), "正确：%d/%d人",
                        questionInfoDto.getRightCount(), questionInfoDto.getStudentCount()));
                // The good-answer link appears only when TopicUtil.isNotNewNeedProofread is false
                // for the question type and the excellent-answer count is above zero. The whole
                // string, e.g. "优质回答：5", is colored and underlined.
                if (!TopicUtil.isNotNewNeedProofread(questionBean.getQuestionSystemType()) && questionInfoDto.getExcellentAnswerCount() > 0) {
                    // 添加优质回答
                    txtGoodResponse.setVisibility(View.VISIBLE);
                    String strGoodResponse = String.format(Locale.getDefault(), "优质回答：%d", questionInfoDto.getExcellentAnswerCount());
                    SpannableStringBuilder spannableStringBuilder = SpannableStringBuilderUtil.createColorAndUnderline(strGoodResponse, strGoodResponse, Utils.getColor(context, com.xh.common.R.color.color_5a8948));
                    txtGoodResponse.setText(spannableStringBuilder);
                } else {
                    txtGoodResponse.setVisibility(View.GONE);
                }
                //攻克题
                txtCapture.setVisibility(View.VISIBLE);
                // The capture control follows needCapture: 1 or 4 show an icon, 2 shows the
                // captured text, and any other value hides it. For non-science subjects the blue
                // icon needs subQuestionStatus and an assigned question; otherwise the control is
                // hidden. For science subjects the blue icon also shows whenever need is 1, and
                // need 4 without assignment keeps a visible grey icon.
                int need = questionInfoDto.getNeedCapture();
                if (need == 1 || need == 4) {
                    if (ExamUtils.checkNotScience(subjectId)) {
                        //不是科学的
                        if ((isSubQuestionStatus() && questionInfoDto.isAssignStatus())) {
                            //非科学题目  有攻坚
                            txtCapture.setText("");
                            txtCapture.setBackground(Utils.getDrawable(this.context, R.mipmap.gongke_blue));
                        } else {
                            //非科学题目   没有攻坚
                            txtCapture.setText("");
                            txtCapture.setBackground(Utils.getDrawable(this.context, R.mipmap.gongke_grey));
                            txtCapture.setVisibility(View.GONE);
                        }
                    } else if ((isSubQuestionStatus() && questionInfoDto.isAssignStatus()) || need == 1) {
                        //如果是科学、显示攻克题小图标
                        txtCapture.setText("");
                        txtCapture.setBackground(Utils.getDrawable(this.context, R.mipmap.gongke_blue));
                    } else {
                        txtCapture.setText("");
                        txtCapture.setBackground(Utils.getDrawable(this.context, R.mipmap.gongke_grey));
                    }
                } else if (need == 2) {//不需要攻坚 展示已攻克
                    txtCapture.setText("已攻克");
                    txtCapture.setBackground(null);
                    txtCapture.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));

                } else {
                    txtCapture.setVisibility(View.GONE);
                }
                //我的便签
                if (Utils.isListEmpty(questionInfoDto.getNoteContent())) {
                    txtStudentNotes.setText("");
                    txtStudentNotes.setBackground(Utils.getDrawable(this.context, com.xh.common.R.mipmap.add_note_icon));
                    txtStudentNotes.setVisibility(View.GONE);
                } else {
                    txtStudentNotes.setText("我的便签");
                    txtStudentNotes.setBackground(null);
                    txtStudentNotes.setVisibility(View.VISIBLE);
                }
                /*题目标签*/
                List<TagRelationBean> list = questionBean.getTagRelationBeans();
                // A fresh TagAdapter is attached on each bind, so tags from a previously bound
                // question are not kept.
                if (list.size() == 0) {
                    mFlowTagView.setVisibility(View.GONE);
                } else {
                    mFlowTagView.setVisibility(View.VISIBLE);
                    TagAdapter tagAdapter = new TagAdapter();
                    mFlowTagView.setAdapter(tagAdapter);
                    /*添加数据*/
                    tagAdapter.addAll(list);
                }

            } else {
                //展示题号
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", questionBean.getParentIndex(), questionBean.getIndex()));

                v_more.setVisibility(View.GONE);
                //小题暂不给出分数
                mTxtTopicScore.setVisibility(View.GONE);
                txtRightNum.setVisibility(View.GONE);
                txtGoodResponse.setVisibility(View.GONE);
                txtCapture.setVisibility(View.GONE);
                txtStudentNotes.setVisibility(View.GONE);
                txtTeacherNotes.setVisibility(View.GONE);
                twoLine.setVisibility(View.GONE);
                mFlowTagView.setVisibility(View.GONE);
                mTxtTopicLecture.setVisibility(View.GONE);
            }

            /*学生作答*/
            if (TopicUtil.isShowStudentAnswer(questionInfoDto, questionBean.getQuestionSystemType())) {
                llStudentAnswer.setVisibility(View.VISIBLE);
                examStudentAnswerView.updateAnswerUrlList(questionBean.getIndex(), questionInfoDto.getAnswerUrlList(), questionBean.getPicStatus());
            } else {
                llStudentAnswer.setVisibility(View.GONE);
            }
            // Sub-questions get the inner divider. Parent questions after the first (index above
            // 1) get the outer divider, and question 1 gets none, so no line appears above the
            // first question.
            if (isSonQuestion) {
                // 子题目显示子分割线
                sonDividerLine.setVisibility(View.VISIBLE);
                parentDividerLine.setVisibility(View.GONE);
            } else {
                if (questionBean.getIndex() > 1) {
                    sonDividerLine.setVisibility(View.GONE);
                    parentDividerLine.setVisibility(View.VISIBLE);
                } else {
                    sonDividerLine.setVisibility(View.GONE);
                    parentDividerLine.setVisibility(View.GONE);
                }
            }

            if (TextUtils.isEmpty(questionBean.getExplainContent())) {
                mLLExplain.setVisibility(View.GONE);
            } else {
                mLLExplain.setVisibility(View.VISIBLE);
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), mTvExplain);
            }

            //是否多选题
            boolean isMultiChoice = TopicUtil.isMultiChoice(questionBean.getQuestionSystemType(), questionBean.getAnswerFileList() == null ? 0 : questionBean.getAnswerFileList().size());
            mImgMultiSelect.setVisibility(isMultiChoice ? View.VISIBLE : View.GONE);

            // These two lines depend on the current states of the lecture and multi-select icons,
            // so they must run after both visibilities above are set.
            if (KotlinUtils.Companion.judgeViewListStatus(mTxtTopicLecture, mImgMultiSelect)) {
                threeLine.setVisibility(View.VISIBLE);
            } else {
                threeLine.setVisibility(View.GONE);
            }
            if (KotlinUtils.Companion.judgeAllViewListStatus(mTxtTopicLecture, mImgMultiSelect)) {
                fourLine.setVisibility(View.VISIBLE);
            } else {
                fourLine.setVisibility(View.GONE);
            }
            // The question body is rendered last, once all row controls are set.
            initForAddQuestion(questionBean);
        }

        /**
         * Builds the QTQuestion for the row. Choice questions use the finished form and, when info
         * is present, have the student's answers and right flag restored onto them; other types
         * use the teacher-browse form. Both forms read the shared entity list from
         * TopicUtil.getQTQuestionEntityList.
         */
        private void initForAddQuestion(QuestionBean item) {
            QTQuestion qtQuestion;
            //根据学生的做答信息更新考题
            if(TopicUtil.isChoice(item.getQuestionSystemType())){
                qtQuestion = TopicUtil.getQtQuestionForFinish(item,TopicUtil.getQTQuestionEntityList());
                if (questionInfoDto != null) {
                    TopicUtil.recoverStudentAnswerDataIml(qtQuestion, questionInfoDto.getAnswerList(),
                            item.getQuestionSystemType(), questionInfoDto.getRight());
                }
            }else{
                qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(item,TopicUtil.getQTQuestionEntityList());
            }
            // A failure while setting the question or its listeners is printed and shown as a
            // short toast with the exception message instead of ending the bind. The attach
            // listener below is still handled.
            try {
                mQtQuestionView.setQuestion(qtQuestion);
                // Tapping a stem image opens it in a centered photo dialog.
                mQtQuestionView.setStemImgListener(url -> {
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), url);
                });
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                // The bound bean is stored on the view under tag_second, so code holding only the
                // view can reach the row's question.
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, item);
                mQtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {
                        //暂未使用
                    }

                    @Override
                    public void pause() {
                        //暂未使用
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(context, e.getMessage());
            }

            // The flag stops rebinding of a reused holder from stacking another attach listener on
            // the same view each time. The listener's callbacks do nothing.
            if (!attachListenerAdded) {
                attachListenerAdded = true;
                mQtQuestionView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }
    }


    @Override
    protected BaseViewHolder<QuestionBean> getViewHolder(int viewType) {
        // Every view type gets the same holder class, so the list has a single row layout.
        return new CatalogueQuestionListViewHolder(context);
    }


    public ExaminationQuestionListAdapter(Context context) {
        super(context);
    }

    public int getNoteSwitch() {
        return noteSwitch;
    }

    public void setNoteSwitch(int noteSwitch) {
        this.noteSwitch = noteSwitch;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isSubQuestionStatus() {
        return subQuestionStatus;
    }

    public void setSubQuestionStatus(boolean subQuestionStatus) {
        this.subQuestionStatus = subQuestionStatus;
    }

    public boolean isSubQuestionWrongStatus() {
        return subQuestionWrongStatus;
    }

    public void setSubQuestionWrongStatus(boolean subQuestionWrongStatus) {
        this.subQuestionWrongStatus = subQuestionWrongStatus;
    }

    // Sets the flag first so getDataByWrongStatus returns the newly chosen list. It calls the base
    // setList directly because the override here would clear wrongData and originalData and then
    // copy from one of them, leaving both empty. notifyDataSetChanged then redraws the rows.
    public void changeSubQuestionWrongStatus(boolean status) {
        this.setSubQuestionWrongStatus(status);
        super.setList(this.getDataByWrongStatus());
        this.notifyDataSetChanged();
    }

    /**
     * 根据是否查看小题错误返回错题列表或者原始列表
     */
    public List<QuestionBean> getDataByWrongStatus() {
        // Returns the adapter's own list, not a copy.
        if (this.isSubQuestionWrongStatus()) {
            return this.wrongData;
        } else {
            return this.originalData;
        }
    }

    public List<QuestionBean> getOriginalData() {
        return originalData;
    }

    // Rebuilds both lists from listDatas, keeping their order. For beans A (wrong-only), B, and C
    // (wrong-only), originalData becomes A, B, C and wrongData becomes A, C. A null input leaves
    // both lists empty. The base adapter then gets the list chosen by the current wrong-status
    // flag.
    @Override
    public void setList(List<QuestionBean> listDatas) {
        this.wrongData.clear();
        this.originalData.clear();
        if (listDatas != null) {
            this.originalData.addAll(listDatas);

            for (QuestionBean tempBean : listDatas) {
                if (tempBean.isWrongOnly()) {
                    this.wrongData.add(tempBean);
                }
            }
        }
        super.setList(this.getDataByWrongStatus());
    }

}
