/*
 * Shows note questions in a RecyclerView, one holder per QuestionBean, rendering the question
 * body, its index label, its tags and an optional explanation. The holder's update picks one of
 * three QTQuestion builders. The choice depends on whether the question is in progress, has closed
 * answers, is a choice question or has a stored student answer. Answers are then restored into
 * that object before it reaches the question view. showQuestionIml attaches listeners and swaps a
 * detach listener so a recycled view carries only one. A failure while building or showing the
 * question hides the question view, but tags and explanation are still drawn.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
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
        // A new holder is built on each call. parent is not declared in this class and is taken
        // from the base adapter.
        return new NoteQuestionListViewHolder(context, parent);
    }

    class NoteQuestionListViewHolder extends BaseRecyclerViewHolder<QuestionBean> {
        /**
         * Holds the listener currently registered on the question view, so the next bind can
         * remove it before adding a fresh one.
         */
        private View.OnAttachStateChangeListener detachListener;

        /**
         * This id comes from the math module's R class, and the generated binding looks it up
         * under the same id.
         */
        @BindView(com.xh.abrustu.math.R.id.questionIndexText)
        TextView questionIndexText;

        @BindView(R.id.qt_question_view)
        QTQuestionView questionView;

        @BindView(R.id.flow_tag_view)
        FlowTagView flowTagView;

        @BindView(R.id.ll_explain)
        View llExplain;

        @BindView(R.id.tv_explain)
        XHRichText tvExplain;

        public NoteQuestionListViewHolder(@NonNull Context context, @NonNull ViewGroup parent) {
            super(context, parent);
        }

        @Override
        protected int layoutId() {
            return com.xh.abrustu.math.R.layout.item_question_note;
        }

        /**
         * Runs on every bind of a recycled holder, so every view state it touches is set on each
         * path.
         */
        @SuppressLint("SetTextI18n")
        @Override
        protected void update(QuestionBean questionBean) {
            try {
                // Sub-questions are detected from the parent question id, and they get a compound
                // index label below.
                boolean isSonQuestion = TopicUtil.isSonQuestion(questionBean.getParentQuestionId());
                QTQuestion qtQuestion;
                String studenAnswer = null;
                boolean isHaveAnswer = false;
                // While a question is being done or its answers are closed, the browse form is
                // built and no student answer is read. isHaveAnswer stays false, so no student
                // answer is restored later.
                if (questionBean.isTopicDoing() || questionBean.isCloseAnswer()) {

                    qtQuestion = TopicUtil.getQtQuestionForBrowse(questionBean, TopicUtil.getQTQuestionEntityList());

                } else {
                    // With no student record, the student answer stays null and counts as no
                    // answer.
                    if (questionBean.getStudentQuestionBean() != null) {
                        studenAnswer = questionBean.getStudentQuestionBean().getStudentAnswer();
                    }
                    //是否包含答案
                    if (!TextUtils.isEmpty(studenAnswer) && !TextUtils.equals(studenAnswer, "[]")) {
                        // An empty string or the literal "[]" counts as no answer. Any other text,
                        // such as ["A"], counts as answered.
                        isHaveAnswer = true;
                    } else {
                        isHaveAnswer = false;
                    }
                    // Choice questions always use the finished form. Other types use it only when
                    // answered, and otherwise fall back to the teacher-browse form.
                    if (TopicUtil.isChoice(questionBean.getQuestionSystemType()) || isHaveAnswer) {
                        qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                    } else {
                        qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
                    }

                }

                if (isSonQuestion) {
                    // For example, parent index 3 and index 2 give "3-2", while a top-level
                    // question with index 5 gets "第5题".
                    questionIndexText.setText(String.format("%s-%s", questionBean.getParentIndex(), questionBean.getIndex()));
                } else {
                    questionIndexText.setText(String.format("第%s题", questionBean.getIndex()));
                }

                // Restores the student's answer into qtQuestion, using the Yunzuoye variant when
                // the scene is 1 and the generic one otherwise. isHaveAnswer can only be true when
                // the question is neither in progress nor closed.
                if (questionBean.getStudentQuestionBean() != null && isHaveAnswer) {
                    if (!questionBean.isTopicDoing() && !questionBean.isCloseAnswer()) {
                        if (questionBean.getScene() == 1) {
                            YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
                        } else {
                            TopicUtil.recoverStudentAnswerDataIml(null, qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
                        }
                    }
                }

                // For choice questions, the answer list and correctness from the question info are
                // applied after any student-answer restore. This happens in every state, including
                // in-progress and closed.
                if (TopicUtil.isChoice(questionBean.getQuestionSystemType())) {
                    if (questionBean.getQuestionInfoDto() != null) {
                        TopicUtil.recoverStudentAnswerDataIml(qtQuestion, questionBean.getQuestionInfoDto().getAnswerList(), questionBean.getQuestionSystemType(), questionBean.getQuestionInfoDto().getRight());
                    }
                }

                // Visibility is set only after showQuestionIml returns, so a throw anywhere above
                // leaves the view hidden through the catch.
                showQuestionIml(questionView, qtQuestion);
                questionView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // After a failure, execution still continues to the tags and the explanation.
                e.printStackTrace();
                questionView.setVisibility(View.GONE);
            }

            //设置标签
            List<TagRelationBean> tagRelationBeanList = questionBean.getTagRelationBeans();
            // A new TagAdapter is made per bind, so tags from the item previously bound to this
            // recycled holder are not carried over.
            TagAdapter tagAdapter = new TagAdapter();
            flowTagView.setAdapter(tagAdapter);
            tagAdapter.addAll(tagRelationBeanList);
            tagAdapter.notifyDataSetChanged();

            //设置试题解析
            if (questionBean.isCloseAnswer() || TextUtils.isEmpty(questionBean.getExplainContent())) {
                // The explanation is hidden when answers are closed or when the explanation text
                // is empty or null.
                llExplain.setVisibility(View.GONE);
            } else {
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), tvExplain);
                llExplain.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Declared to throw, so that update catches failures from setQuestion or from attaching
         * listeners.
         */
        private void showQuestionIml(QTQuestionView qtQuestionView, QTQuestion qtQuestion) throws Exception {
            // Removes the listener added on this view's previous bind before replacing it. On the
            // first bind the field is still null.
            qtQuestionView.removeOnAttachStateChangeListener(detachListener);
            detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // On detach, clears the geometry listener of each direct HandWritingView child
                    // and of the question view itself. Nested children are not visited.
                    ViewGroup viewGroup = (ViewGroup) v;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (viewGroup.getChildAt(i) instanceof HandWritingView) {
                            ((HandWritingView) (viewGroup.getChildAt(i))).setGeometryViewListener(null);
                        }
                    }
                    qtQuestionView.setGeometryViewListener(null);
                }
            };
            qtQuestionView.addOnAttachStateChangeListener(detachListener);


            // The question is set before the image, geometry and listening listeners are attached.
            qtQuestionView.setQuestion(qtQuestion);
            qtQuestionView.setStemImgListener((url) ->

                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(qtQuestionView.getContext(), url));
            // Both geometry callbacks are empty. This is the listener that the detach listener
            // clears.
            qtQuestionView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
                @Override
                public void onCancelGeometry(HandWritingView view) {
                }

                @Override
                public void onSaveGeometry(HandWritingView view) {
                }
            });
            qtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
                    // An empty or null listening URL shows an error toast and returns.
                    if (TextUtils.isEmpty(qtQuestion.getQTQuestionEntity_2().getQuestionContent_2().getFileListeningUrl())) {
                        BrushToastUtil.showErrorToast(NoteQuestionListAdapter.this.context, "听力文件地址为空");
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
