/*
 * Shows a list of note questions, each row drawing one QuestionBean into a question view with an
 * index label, tag chips and an optional explanation. update picks how the question is rendered
 * from the bean's state and the student's answer, and fills in recorded and correct answers. It
 * then hands the result to showQuestionIml, which sets the question and wires the view's
 * listeners. The view fields are the ones the companion binding class fills by id.
 */
package com.xh.abrustu.english.homepage.adapter;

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
        return new NoteQuestionListViewHolder(context, parent);
    }

    class NoteQuestionListViewHolder extends BaseRecyclerViewHolder<QuestionBean> {
        /**
         * Holds the last detach listener this holder added to the question view, so a rebind can
         * remove it before adding a new one.
         */
        private View.OnAttachStateChangeListener detachListener;

        @BindView(R.id.qt_question_view)
        QTQuestionView questionView;
        @BindView(R.id.flow_tag_view)
        FlowTagView flowTagView;
        @BindView(R.id.ll_explain)
        View llExplain;
        @BindView(R.id.tv_explain)
        XHRichText tvExplain;
        @BindView(com.xh.abrustu.math.R.id.questionIndexText)
        TextView questionIndexText;

        public NoteQuestionListViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        protected int layoutId() {
            return com.xh.abrustu.math.R.layout.item_question_note;
        }

        @Override
        protected void update(QuestionBean questionBean) {
            try {
                // Whether the parent id marks a sub-question decides the format of the index label
                // below.
                boolean isSonQuestion = TopicUtil.isSonQuestion(questionBean.getParentQuestionId());
                QTQuestion question;
                // Stays false on the browse branch, so no student answer is restored there.
                boolean hasStuanswer = false;
                // A question still being done, or one whose answers are closed, is shown in browse
                // form without the student's answer.
                if (questionBean.isTopicDoing() || questionBean.isCloseAnswer()) {
                    question = TopicUtil.getQtQuestionForBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
                } else {
                    String studentAnswer = null;
                    if (questionBean.getStudentQuestionBean() != null) {
                        studentAnswer = questionBean.getStudentQuestionBean().getStudentAnswer();
                    }
                    // An answer that is null, empty or the literal "[]" counts as none. For
                    // example, "[]" on a non-choice question falls through to the teacher browse
                    // form.
                    hasStuanswer = !TextUtils.isEmpty(studentAnswer) && !TextUtils.equals(studentAnswer, "[]");

                    // Choice questions always use the finished form, even with no answer, while
                    // other types use it only when an answer exists.
                    if (TopicUtil.isChoice(questionBean.getQuestionSystemType())
                            || hasStuanswer) {
                        question = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                    } else {
                        question = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
                    }
                }
                // A sub-question with parent index 3 and index 2 reads "3-2", and a top-level
                // question with index 5 reads "第5题".
                if (isSonQuestion) {
                    questionIndexText.setText(String.format("%s-%s", questionBean.getParentIndex(), questionBean.getIndex()));
                } else {
                    questionIndexText.setText(String.format("第%s题", questionBean.getIndex()));
                }
                if (questionBean.getStudentQuestionBean() != null && hasStuanswer) {
                    // Scene 1 restores the answer through the Yunzuoye helper, and any other scene
                    // uses the common TopicUtil path.
                    if(questionBean.getScene()==1){
                        YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(question, questionBean.getStudentQuestionBean().getStudentAnswer());
                    }else {
                        TopicUtil.recoverStudentAnswerDataIml(null, question, questionBean.getStudentQuestionBean().getStudentAnswer());
                    }
                }
                // For choice questions, the answer list and the right flag from the question info
                // are applied after any student answer, whichever branch chose the form.
                if (TopicUtil.isChoice(questionBean.getQuestionSystemType())
                        && questionBean.getQuestionInfoDto() != null) {
                    TopicUtil.recoverStudentAnswerDataIml(question, questionBean.getQuestionInfoDto().getAnswerList(), questionBean.getQuestionSystemType(), questionBean.getQuestionInfoDto().getRight());
                }
                // A failure anywhere above hides the question. The tags and the explanation below are
                // still bound.
                showQuestionIml(questionView, question);
                // Made visible again because a reused holder may still be GONE from an earlier
                // failed bind.
                questionView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                questionView.setVisibility(View.GONE);
            }
            // A new TagAdapter is set on each bind, so the chips never mix with the previous
            // bean's tags.
            List<TagRelationBean> tagRelationBeans = questionBean.getTagRelationBeans();
            TagAdapter tagAdapter = new TagAdapter();
            flowTagView.setAdapter(tagAdapter);
            tagAdapter.addAll(tagRelationBeans);
            tagAdapter.notifyDataSetChanged();
            // Closed-answer questions hide the explanation even when it has content, as do beans
            // with null or empty content.
            if (questionBean.isCloseAnswer() || TextUtils.isEmpty(questionBean.getExplainContent())) {
                llExplain.setVisibility(View.GONE);
            } else {
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), tvExplain);
                llExplain.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Throws to update, whose catch hides the question view.
         */
        private void showQuestionIml(QTQuestionView qtQuestionView, QTQuestion qtQuestion) throws Exception {
            // Removing the previous listener first keeps this holder's detach listeners from
            // piling up on the view across rebinds. On the first bind the field is still null.
            qtQuestionView.removeOnAttachStateChangeListener(detachListener);
            detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // release geometry listeners held by handwriting children
                    ViewGroup viewGroup = (ViewGroup) v;
                    // Only the direct children of the question view are scanned.
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (viewGroup.getChildAt(i) instanceof HandWritingView) {
                            ((HandWritingView) viewGroup.getChildAt(i)).setGeometryViewListener(null);
                        }
                    }
                    qtQuestionView.setGeometryViewListener(null);
                }
            };
            qtQuestionView.addOnAttachStateChangeListener(detachListener);
            qtQuestionView.setQuestion(qtQuestion);

            // Tapping a stem image opens that image's url in a photo dialog.
            qtQuestionView.setStemImgListener(url -> DoSpellWordDialog.showPhotoViewCustomCenterDialog(qtQuestionView.getContext(), url));
            // Both geometry callbacks do nothing, and the detach listener clears this listener
            // again.
            qtQuestionView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
                @Override
                public void onSaveGeometry(HandWritingView handwritingView) {

                }

                @Override
                public void onCancelGeometry(HandWritingView handwritingView) {

                }
            });
            qtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
                    // play reacts only when the listening file url is empty, by showing an error
                    // toast. With a url, nothing happens here.
                    if (TextUtils.isEmpty(qtQuestion.getQTQuestionEntity_2().getQuestionContent_2().getFileListeningUrl())) {
                        BrushToastUtil.showErrorToast(NoteQuestionListAdapter.this.context, "听力文件地址为空");
                    }
                }

                @Override
                public void pause() {

                }
            });
        }


    }
}
