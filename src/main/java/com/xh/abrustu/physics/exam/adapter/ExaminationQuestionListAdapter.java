/*
 * Feeds exam or homework report questions into a list, and an inner holder renders each row: the
 * question, its stats, tags, explanation and rendered body. setList keeps the full list plus a
 * filtered copy of the beans flagged wrong-only, and hands the base adapter whichever one the
 * wrong-only flag selects. changeSubQuestionWrongStatus flips that flag, swaps the list and
 * refreshes. For each row, update picks a parent-question or sub-question layout, sets the
 * visibility of each optional view, then builds the question view through TopicUtil. Clicks on row
 * controls are forwarded to the base class's child-click hook with a numeric code.
 */
package com.xh.abrustu.physics.exam.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.ExamQuestionInfoEntity;
import com.xh.abrustu.physics.exam.utils.ExamUtils;
import com.xh.abrustu.chinese.exam.view.ExamStudentAnswerView;
import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter;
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

/**
 * 功能：作业或考试报告结构化列表适配器
 */
public class ExaminationQuestionListAdapter extends BaseListViewAdapter<QuestionBean> {
    /**
     * Read in update to choose the capture icon rules through ExamUtils.checkNotScience.
     */
    private int subjectId;
    /**
     * Only read by the capture icon logic in update, where true is needed for the blue icon of an
     * assigned question.
     */
    private boolean subQuestionStatus; // 大题小题点击状态  true展开全部， false合起全部
    // 是否只展示错题  true只看错题， false展示全部
    private boolean subQuestionWrongStatus;
    private int noteSwitch = 0;
    /**
     * Subset of originalData holding the beans whose isWrongOnly is true, in the same order. Both
     * lists are rebuilt in place by setList and never replaced.
     */
    private List<QuestionBean> wrongData = new LinkedList<>();
    private List<QuestionBean> originalData = new LinkedList<>();

    public ExaminationQuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<QuestionBean> getViewHolder(int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new CatalogueQuestionListViewHolder(context);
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

    /**
     * Stores the flag without refreshing; the new value only shows on rows bound afterwards.
     */
    public void setSubQuestionStatus(boolean status) {
        this.subQuestionStatus = status;
    }

    public boolean isSubQuestionWrongStatus() {
        return subQuestionWrongStatus;
    }
    /**
     * 设置是否展示只看错题列表
     */
    public void setSubQuestionWrongStatus(boolean wrongStatus) {
        // Only stores the flag. changeSubQuestionWrongStatus also swaps the list and redraws.
        this.subQuestionWrongStatus = wrongStatus;
    }

    /**
     * 放入切换是否展示只看错题列表
     */
    public void changeSubQuestionWrongStatus(boolean wrongStatus) {
        this.setSubQuestionWrongStatus(wrongStatus);
        // Calls the base setList directly. The override here clears wrongData and originalData
        // before copying, so passing it one of those lists would empty it.
        super.setList(getDataByWrongStatus());
        this.notifyDataSetChanged();
    }

    /**
     * 根据是否展示只看错题列表返回数据源
     */
    public List<QuestionBean> getDataByWrongStatus() {
        if (this.subQuestionWrongStatus) {
            return wrongData;
        } else {
            return originalData;
        }
    }

    /**
     * 原始问题列表数据源
     */
    public List<QuestionBean> getOriginalData() {
        return originalData;
    }

    @Override
    public void setList(List<QuestionBean> list) {
        // Both lists are cleared first, so a null list leaves the adapter empty and repeated calls
        // never duplicate beans.
        this.wrongData.clear();
        this.originalData.clear();
        if (list != null) {
            this.originalData.addAll(list);
            // Example: input [A wrong, B, C wrong] gives originalData [A, B, C] and wrongData [A,
            // C], keeping the order.
            for (QuestionBean questionBean : list) {
                if (questionBean.isWrongOnly()) {
                    this.wrongData.add(questionBean);
                }
            }
        }
        // The current wrong-only flag decides which of the two lists the base adapter shows.
        super.setList(getDataByWrongStatus());
    }

    /**
     * Renders one QuestionBean row. Holders are reused, so update sets the visibility of each
     * optional view on every branch instead of relying on layout defaults.
     */
    class CatalogueQuestionListViewHolder extends BaseViewHolder {
        @BindView(com.xh.abrutchrank.R.id.txt_topic_index)
        TextView mTxtTopicIndex;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_score)
        TextView mTxtTopicScore;
        @BindView(R.id.txt_right_num)
        TextView txtRightNum;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_lecture)
        ImageView mTxtTopicLecture;
        @BindView(R.id.txt_good_response)
        TextView txtGoodResponse;
        @BindView(com.xh.abrutchrank.R.id.img_multi_select)
        ImageView mImgMultiSelect;
        @BindView(R.id.txt_capture)
        TextView txtCapture;
        @BindView(R.id.txt_teacher_notes)
        TextView txtTeacherNotes;
        @BindView(R.id.txt_student_notes)
        TextView txtStudentNotes;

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
        /**
         * 分割线部分
         */
        @BindView(R.id.two_line)
        View twoLine;
        @BindView(R.id.three_line)
        View threeLine;
        @BindView(R.id.four_line)
        View fourLine;

        /**
         * 解析部分
         */
        @BindView(com.xh.abrutchrank.R.id.ll_explain)
        ViewGroup mLLExplain;
        @BindView(com.xh.abrutchrank.R.id.txt_explain)
        XHRichText mTvExplain;
        //小题部分
        @BindView(com.xh.abrutchrank.R.id.parent_divider_line)
        View parentDividerLine;
        @BindView(com.xh.abrutchrank.R.id.son_divider_line)
        View sonDividerLine;

        /**
         * 学生答案部分
         */
        @BindView(R.id.ll_student_answer)
        View llStudentAnswer;
        @BindView(R.id.examStudentAnswerView)
        ExamStudentAnswerView examStudentAnswerView;
        @BindView(R.id.v_more)
        View v_more;

        /**
         * Info of the bean bound last. Click listeners read it at click time, so they act on the
         * current row's question.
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
         * A bean counts as a sub-question when TopicUtil says so. Parent rows get the index,
         * score, stats, capture, notes and tags, while sub-question rows hide all of these.
         */
        protected void update(QuestionBean bean) {
            questionInfoDto = bean.getQuestionInfoDto();
            boolean isSonQuestion = TopicUtil.isSonQuestion(bean);
            // The report-error and complain rows are hidden for every bean.
            mLLTopicReportError.setVisibility(View.GONE);
            mLLTopicComplain.setVisibility(View.GONE);
            if (!isSonQuestion) {
                twoLine.setVisibility(View.VISIBLE);
                v_more.setVisibility(View.VISIBLE);
                txtRightNum.setVisibility(View.VISIBLE);
                mTxtTopicScore.setVisibility(View.VISIBLE);
                // Set visible here, but the note content check below decides the final visibility.
                txtStudentNotes.setVisibility(View.VISIBLE);
                if (questionInfoDto.isExistTeacherNote()){
                    txtTeacherNotes.setVisibility(View.VISIBLE);
                }else {
                    txtTeacherNotes.setVisibility(View.GONE);
                }
                if (questionInfoDto.isExistLectrue()) {
                    mTxtTopicLecture.setVisibility(View.VISIBLE);
                } else {
                    mTxtTopicLecture.setVisibility(View.GONE);
                }
                // A parent index of 3 gives 第3题.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "第%d题", bean.getIndex()));
                String scoreStr = KotlinUtils.getScore(questionInfoDto.getMaxScore());
                mTxtTopicScore.setText(scoreStr);
                // A right count of 12 out of 40 students gives 正确：12/40人.
                txtRightNum.setText(String.format(Locale.getDefault(), "正确：%d/%d人", questionInfoDto.getRightCount(), questionInfoDto.getStudentCount()));

                // Hidden for question types TopicUtil excludes, or when the excellent answer count
                // is zero or less. Otherwise a count of 5 shows 优质回答：5, with the whole text
                // colored and underlined.
                if (TopicUtil.isNotNewNeedProofread(bean.getQuestionSystemType()) || questionInfoDto.getExcellentAnswerCount() <= 0) {
                    txtGoodResponse.setVisibility(View.GONE);
                } else {
                    txtGoodResponse.setVisibility(View.VISIBLE);
                    String good = String.format(Locale.getDefault(), "优质回答：%d", questionInfoDto.getExcellentAnswerCount());
                    txtGoodResponse.setText(SpannableStringBuilderUtil.createColorAndUnderline(good, good, Utils.getColor(context, com.xh.common.R.color.color_5a8948)));
                }

                // Made visible up front; the switch below may hide it again.
                txtCapture.setVisibility(View.VISIBLE);
                switch (questionInfoDto.getNeedCapture()) {
                    case 1:
                    case 4://题目攻克相关：1未攻克，2已攻克，3免做，4灰色攻克
                        // Non-science subjects show the blue icon only when the expand state is on
                        // and the question is assigned. Otherwise the grey background is set and
                        // the view is hidden.
                        if (ExamUtils.checkNotScience(subjectId)) {
                            if (ExaminationQuestionListAdapter.this.isSubQuestionStatus() && questionInfoDto.isAssignStatus()) {
                                //已布置未攻克：亮色攻克图标
                                txtCapture.setText("");
                                txtCapture.setBackground(Utils.getDrawable(context, com.xh.abrustu.math.R.mipmap.gongke_blue));
                            } else {
                                //未布置未攻克：灰色攻克图标
                                txtCapture.setText("");
                                txtCapture.setBackground(Utils.getDrawable(context, com.xh.abrustu.math.R.mipmap.gongke_grey));
                                txtCapture.setVisibility(View.GONE);
                            }
                        } else {
                            // Science subjects always show state 1 in blue. State 4 is blue only
                            // with expand on and an assignment; otherwise it is grey but stays
                            // visible.
                            if (ExaminationQuestionListAdapter.this.isSubQuestionStatus() && questionInfoDto.isAssignStatus() ||
                                    (questionInfoDto.getNeedCapture() == 1)
                            ) {
                                //已布置未攻克：亮色攻克图标
                                txtCapture.setText("");
                                txtCapture.setBackground(Utils.getDrawable(context, com.xh.abrustu.math.R.mipmap.gongke_blue));
                            } else {
                                //未布置未攻克：灰色攻克图标
                                txtCapture.setText("");
                                txtCapture.setBackground(Utils.getDrawable(context, com.xh.abrustu.math.R.mipmap.gongke_grey));
                            }
                        }
                        break;
                    // Captured questions show text with no icon, and the click listener also
                    // ignores this state.
                    case 2:
                        txtCapture.setText("已攻克");
                        txtCapture.setBackground(null);
                        txtCapture.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                        break;
                    // State 3 and any unknown value hide the control.
                    case 3:
                    default:
                        txtCapture.setVisibility(View.GONE);
                        break;
                }

                // Student notes show only when the note list is non-empty. An empty list sets the
                // add-note icon and then hides the view.
                if (Utils.isListEmpty(questionInfoDto.getNoteContent())) {
                    txtStudentNotes.setText("");
                    txtStudentNotes.setBackground(Utils.getDrawable(context, com.xh.common.R.mipmap.add_note_icon));
                    txtStudentNotes.setVisibility(View.GONE);
                } else {
                    txtStudentNotes.setText("我的便签");
                    txtStudentNotes.setBackground(null);
                    txtStudentNotes.setVisibility(View.VISIBLE);
                }


                List<TagRelationBean> list = bean.getTagRelationBeans();
                if (list.size() == 0) {
                    mFlowTagView.setVisibility(View.GONE);
                } else {
                    mFlowTagView.setVisibility(View.VISIBLE);
                    // A new TagAdapter is created on each bind and filled after it is attached to
                    // the view.
                    TagAdapter tagAdapter = new TagAdapter();
                    mFlowTagView.setAdapter(tagAdapter);
                    tagAdapter.addAll(list);

                }
            } else {
                // The sub-question label joins the parent and own index; for example, parent 2 and
                // index 1 give 2-1.
                mTxtTopicIndex.setText(String.format(Locale.getDefault(), "%d-%d", bean.getParentIndex(), bean.getIndex()));
                v_more.setVisibility(View.GONE);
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

            // Shown for parent and sub-questions alike, passing the index and picture status along
            // with the URL list.
            if (TopicUtil.isShowStudentAnswer(questionInfoDto, bean.getQuestionSystemType())) {
                llStudentAnswer.setVisibility(View.VISIBLE);
                examStudentAnswerView.updateAnswerUrlList(bean.getIndex(), questionInfoDto.getAnswerUrlList(), bean.getPicStatus());
            } else {
                llStudentAnswer.setVisibility(View.GONE);
            }

            // Sub-questions get the inner divider. Parent questions get the outer divider only
            // from index 2 up, so the first question, index 1, has neither.
            if (isSonQuestion) {
                sonDividerLine.setVisibility(View.VISIBLE);
                parentDividerLine.setVisibility(View.GONE);
            } else if (bean.getIndex() > 1) {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.VISIBLE);
            } else {
                sonDividerLine.setVisibility(View.GONE);
                parentDividerLine.setVisibility(View.GONE);
            }


            // A null or empty explanation hides the explanation block.
            if (TextUtils.isEmpty(bean.getExplainContent())) {
                mLLExplain.setVisibility(View.GONE);
            } else {
                mLLExplain.setVisibility(View.VISIBLE);
                KotlinUtils.Companion.setRichText(bean.getExplainContent(), mTvExplain);
            }
            // A null answer file list counts as 0 files for the multi-choice check.
            int multiCount = bean.getAnswerFileList() == null ? 0 : bean.getAnswerFileList().size();
            /* 展示题目是否为多选*/
            boolean isMultiChoice = TopicUtil.isMultiChoice(bean.getQuestionSystemType(), multiCount);
            mImgMultiSelect.setVisibility(isMultiChoice ? View.VISIBLE : View.GONE);

            // These checks read the lecture and multi-select views after both visibilities are set
            // above. Moving them earlier would read the state left by the previous row.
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

            // Runs last, after questionInfoDto has been set for this bean, because it reads that
            // field.
            initForAddQuestion(bean);
        }

        @Override
        protected void initListener() {
            // Click codes passed to the base hook are 1 teacher notes, 2 student notes, 3 capture,
            // 4 lecture, 7 excellent answers and 8 more. The answer view forwards its own position
            // and data.
            super.initListener();
            txtTeacherNotes.setOnClickListener(v -> {
                onItemChildViewClick(v, 1);
            });
            txtStudentNotes.setOnClickListener(v -> {
                onItemChildViewClick(v, 2);
            });
            txtCapture.setOnClickListener(v -> {
                // 已攻克的题目不再响应攻克点击
                if (questionInfoDto.getNeedCapture() != 2) {
                    onItemChildViewClick(v, 3);
                }
            });
            mTxtTopicLecture.setOnClickListener(v -> {
                onItemChildViewClick(v, 4);
            });
            examStudentAnswerView.setOnChildViewClickListener((view, position, data) -> {
                onItemChildViewClick(view, position, data);
            });
            //优质回答
            txtGoodResponse.setOnClickListener(v -> {
                onItemChildViewClick(v, 7);
            });
            //查看更多
            v_more.setOnClickListener(v -> {
                onItemChildViewClick(v, 8);
            });
        }

        @Override
        protected void update(Object data) {
            // Data that is not a QuestionBean fails here with a ClassCastException.
            update((QuestionBean) data);
        }

        private void initForAddQuestion(QuestionBean questionBean) {
            QTQuestion qtQuestion;
            // Choice questions are built in their finished form and get the student's answers
            // restored when question info is present. Other types use the teacher-browse form.
            if (TopicUtil.isChoice(questionBean.getQuestionSystemType())) {
                qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                if (questionInfoDto != null) {
                    TopicUtil.recoverStudentAnswerDataIml(qtQuestion, questionInfoDto.getAnswerList(), questionBean.getQuestionSystemType(), questionInfoDto.getRight());
                }

            } else {
                qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
            }
            // Any exception while filling the question view is printed and its message toasted, so
            // a bad question does not end the bind with an exception.
            try {
                //加载布局
                mQtQuestionView.setQuestion(qtQuestion);
                mQtQuestionView.setStemImgListener(imgFragmentData -> DoSpellWordDialog.showPhotoViewCustomCenterDialog(mQtQuestionRl.getContext(), imgFragmentData));
                // The tags store code 4 and the bean on the view, for code that reads them back
                // from it.
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_first, 4);
                mQtQuestionView.setTag(com.xh.abrutchrank.R.id.tag_second, questionBean);
                mQtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                    @Override
                    public void play() {

                    }

                    @Override
                    public void pause() {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(context, e.getMessage());
            }
            // Listeners added to a View accumulate, so the flag keeps it at one listener per
            // holder across rebinds.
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
}
