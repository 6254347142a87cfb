/*
 * Shows a list of QuestionBean items as rows, each with a question index label, a rendered
 * question, its tags and an optional explanation. getViewHolder gives every row the same holder
 * class. The holder's update method picks one of three QTQuestion builders from the item's state,
 * restores student or choice answers into the result, and passes it to showQuestionIml.
 * showQuestionIml keeps one detach listener per question view and sets the image, geometry and
 * listening callbacks. If anything in the question part throws, only the question view is hidden;
 * the tags and explanation are still bound.
 */
package com.xh.abrustu.physics.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.xh.abrustu.biology.knowledgegraph.adapter.TagAdapter;
import com.xh.abrutchrank.R;
import com.xh.brush.adapter.BaseListRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.brush.util.BrushToastUtil;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.questionBean.TagRelationBean;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.YunzuoyeTopicUtil;
import com.xh.common.widget.DoSpellWordDialog;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.richtext.XHRichText;
import com.pelnotor.xh_handwriting.HandWritingView;

import java.util.List;

public class NoteQuestionListAdapter extends BaseListRecyclerViewAdapter<QuestionBean> {

    public NoteQuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder<QuestionBean> getViewHolder(int viewType) {
        // viewType is ignored, so every row uses this holder and its single layout; context and
        // parent come from the base adapter.
        return new NoteQuestionListViewHolder(context, parent);
    }

    class NoteQuestionListViewHolder extends BaseRecyclerViewHolder<QuestionBean> {
        /**
         * Kept so that the next bind can remove the previous listener before adding a new one,
         * which stops recycled rows from piling up listeners.
         */
        private View.OnAttachStateChangeListener detachListener;

        @BindView(com.xh.abrustu.math.R.id.questionIndexText)
        TextView        questionIndexText;//题目序号
        @BindView(R.id.qt_question_view)
        QTQuestionView  questionView;//题型View
        @BindView(R.id.flow_tag_view)
        FlowTagView     flowTagView;//需要展示题目标签的位置
        @BindView(R.id.ll_explain)
        View            llExplain; //需要展示题目解析的位置
        @BindView(R.id.tv_explain)
        XHRichText      tvExplain;     //题目解析

        public NoteQuestionListViewHolder(Context context, ViewGroup itemView) {
            super(context, itemView);
        }

        @Override
        protected int layoutId() {
            return com.xh.abrustu.math.R.layout.item_question_note;
        }

        @Override
        protected void update(QuestionBean questionBean) {
            // qtQuestion is assigned on every branch of the try. type stays 0 unless a finished
            // question has a real student answer, and only type 1 triggers the student answer
            // restore below.
            QTQuestion qtQuestion = null;
            int type = 0;
            try {
                // Decides whether the index label shows "parent-child" or the plain question
                // number.
                boolean isSonQuestion = TopicUtil.isSonQuestion(questionBean.getParentQuestionId());
                String studentAnswer = null;
                // In both of these states the browse builder is used and type stays 0, so no
                // student answer is restored.
                if (questionBean.isTopicDoing() || questionBean.isCloseAnswer()) {//做题中或关闭答案
                    qtQuestion = TopicUtil.getQtQuestionForBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
                }else {
                    if (questionBean.getStudentQuestionBean() != null) {
                        studentAnswer = questionBean.getStudentQuestionBean().getStudentAnswer();
                    }
                    // An answer of "[]" counts as no answer. For example, null or "[]" gives
                    // false, while "[\"A\"]" gives true.
                    boolean hasAnswer = !TextUtils.isEmpty(studentAnswer) && !TextUtils.equals(studentAnswer,"[]");
                    // Choice questions always use the finish builder, even when unanswered. Other
                    // types use it only when an answer exists and fall back to the teacher browse
                    // builder otherwise.
                    if (TopicUtil.isChoice(questionBean.getQuestionSystemType()) || hasAnswer) {
                        qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                    }else {
                        qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
                    }
                    type = hasAnswer ? 1 : 0;
                }
                if (isSonQuestion) {
                    // For example, parentIndex 3 and index 2 give "3-2", while a top-level
                    // question with index 5 gives "第5题".
                    questionIndexText.setText(String.format("%s-%s", questionBean.getParentIndex(), questionBean.getIndex()));
                }else {
                    questionIndexText.setText(String.format("第%s题", questionBean.getIndex()));
                }
                //恢复答案
                if (questionBean.getStudentQuestionBean() != null && type == 1) {
                    // Scene 1 restores through the Yunzuoye helper. Every other scene uses the
                    // generic TopicUtil restore with a null first argument.
                    if (questionBean.getScene() == 1) {//云作业路径
                        YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
                    } else {
                        TopicUtil.recoverStudentAnswerDataIml(null, qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
                    }
                }
                //选择题需要额外恢复
                if (TopicUtil.isChoice(questionBean.getQuestionSystemType()) && questionBean.getQuestionInfoDto() != null) {
                    // This runs whether or not type is 1, so choice questions with info data
                    // always get the answer list and right flag applied.
                    TopicUtil.recoverStudentAnswerDataIml(qtQuestion, questionBean.getQuestionInfoDto().getAnswerList(), questionBean.getQuestionSystemType(), questionBean.getQuestionInfoDto().getRight());
                }
                //展示题目
                showQuestionIml(questionView, qtQuestion);
                // Set explicitly because a recycled row may have been hidden by an earlier failed
                // bind.
                questionView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any failure here hides the question. Tags and explanation below are
                // still bound.
                e.printStackTrace();
                questionView.setVisibility(View.GONE);
            }
            List<TagRelationBean> tagRelationBeans = questionBean.getTagRelationBeans();
            // A new TagAdapter is created on every bind and replaces the previous one on the flow
            // view, so no tags carry over from the last item.
            TagAdapter tagAdapter = new TagAdapter();
            flowTagView.setAdapter(tagAdapter);
            tagAdapter.addAll(tagRelationBeans);
            tagAdapter.notifyDataSetChanged();
            // 显示解析，不是关闭答案并且有解析就要显示，否则不显示
            if (questionBean.isCloseAnswer() || TextUtils.isEmpty(questionBean.getExplainContent())) {
                llExplain.setVisibility(View.GONE);
            } else {
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), tvExplain);
                llExplain.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 展示题目
         */
        private void showQuestionIml(final QTQuestionView qtQuestionView, final QTQuestion qtQuestion) throws Exception {
            // This drops the listener added by this holder's previous bind. Without it, each
            // rebind would add another detach callback to the same view.
            qtQuestionView.removeOnAttachStateChangeListener(detachListener);
            detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {

                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Assumes the attached view is a ViewGroup. Only its direct children are
                    // scanned for HandWritingView instances.
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (viewGroup.getChildAt(i) instanceof HandWritingView) {
                            ((HandWritingView) (viewGroup.getChildAt(i))).setGeometryViewListener(null);
                        }
                    }
                    // Clears the geometry listener set below, so a detached view no longer holds
                    // the anonymous listener.
                    qtQuestionView.setGeometryViewListener(null);
                }
            };
            qtQuestionView.addOnAttachStateChangeListener(detachListener);
            // The question is set before the callbacks are attached.
            qtQuestionView.setQuestion(qtQuestion);
            // Tapping a stem image opens that image URL in a centered photo dialog.
            qtQuestionView.setStemImgListener(imageUrl -> {
                DoSpellWordDialog.showPhotoViewCustomCenterDialog(qtQuestionView.getContext(), imageUrl);
            });
            qtQuestionView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
                @Override
                public void onCancelGeometry(HandWritingView handWritingView) {
                }

                @Override
                public void onSaveGeometry(HandWritingView handWritingView) {
                }
            });
            qtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
                    // If the question has no listening file URL, an error toast is shown and the
                    // method returns.
                    if (TextUtils.isEmpty(qtQuestion.getQTQuestionEntity_2().getQuestionContent_2().getFileListeningUrl())) {
                        BrushToastUtil.showErrorToast(context, "听力文件地址为空");
                        return;
                    }
                }

                @Override
                public void pause() {
                }
            });
        }

    }

}
