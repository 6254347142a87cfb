/*
 * Shows a list of QuestionBean items as question cards, each with its number, the rendered
 * question, a row of tags and an optional explanation. The adapter only supplies
 * NoteQuestionListViewHolder. Its update method chooses how to build the question from the bean's
 * state (in progress, answers closed, whether a student answer exists), restores answers into it
 * and passes it to showQuestionIml, which wires listeners on the QTQuestionView. A failure while
 * building or showing the question hides only the question view, and the tags and explanation
 * still render.
 */
package com.xh.abrustu.englishword.homepage.adapter;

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
    protected BaseRecyclerViewHolder<QuestionBean> getViewHolder(int model) {
        return new NoteQuestionListViewHolder(context, parent);
    }

    class NoteQuestionListViewHolder extends BaseRecyclerViewHolder<QuestionBean> {
        /**
         * Detach listener currently registered on the question view, or null before the first
         * bind.
         */
        private View.OnAttachStateChangeListener detachListener;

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


        public NoteQuestionListViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        protected int layoutId() {
            return com.xh.abrustu.math.R.layout.item_question_note;
        }

        @Override
        protected void update(QuestionBean data) {
            try {
                // isSon picks the label format below: child questions get parent-child numbering,
                // others a plain question number.
                boolean isSon = TopicUtil.isSonQuestion(data.getParentQuestionId());
                QTQuestion answerQuestion;
                boolean hasStuAnswerContent = false;
                // Three builds: the finished view when the question is not in progress, answers
                // are open, and it is a choice type or has a student answer; the teacher-browse
                // view when answers are open but a non-choice question has no answer; the browse
                // view otherwise, where hasStuAnswerContent stays false.
                if (!data.isTopicDoing() && !data.isCloseAnswer()) {
                    String studentAnswer = null;
                    if (data.getStudentQuestionBean() != null) {
                        studentAnswer = data.getStudentQuestionBean().getStudentAnswer();
                    }
                    // An answer counts only when it is non-empty and not the literal "[]": null,
                    // "" or "[]" give false, and any other text gives true.
                    hasStuAnswerContent = !TextUtils.isEmpty(studentAnswer) && !TextUtils.equals("[]", studentAnswer);
                    if (TopicUtil.isChoice(data.getQuestionSystemType()) || hasStuAnswerContent) {
                        answerQuestion = TopicUtil.getQtQuestionForFinish(data, TopicUtil.getQTQuestionEntityList());
                    } else {
                        answerQuestion = TopicUtil.getQtQuestionForTeacherBrowse(data, TopicUtil.getQTQuestionEntityList());
                    }
                } else {
                    answerQuestion = TopicUtil.getQtQuestionForBrowse(data, TopicUtil.getQTQuestionEntityList());
                }

                if (isSon) {
                    // A child with parent index 3 and index 2 reads 3-2; a top-level question with
                    // index 5 reads 第5题.
                    questionIndexText.setText(String.format("%s-%s", data.getParentIndex(), data.getIndex()));
                } else {
                    questionIndexText.setText(String.format("第%s题", data.getIndex()));
                }


                // A stored answer is restored only if one was found above, so browse mode never
                // restores it; scene 1 uses a separate restore routine.
                if (data.getStudentQuestionBean() != null && hasStuAnswerContent) {
                    if (data.getScene() == 1) {
                        YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(answerQuestion, data.getStudentQuestionBean().getStudentAnswer());
                    } else {
                        TopicUtil.recoverStudentAnswerDataIml(null, answerQuestion, data.getStudentQuestionBean().getStudentAnswer());
                    }
                }
                // Choice questions that have a question info object also get its answer list and
                // right flag applied, after any student answer.
                if (TopicUtil.isChoice(data.getQuestionSystemType()) && data.getQuestionInfoDto() != null) {
                    TopicUtil.recoverStudentAnswerDataIml(answerQuestion, data.getQuestionInfoDto().getAnswerList(), data.getQuestionSystemType(), data.getQuestionInfoDto().getRight());
                }
                showQuestionIml(questionView, answerQuestion);
                questionView.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
                questionView.setVisibility(View.GONE);
            }


            List<TagRelationBean> tagList = data.getTagRelationBeans();
            // A new TagAdapter on each bind replaces whatever the recycled FlowTagView showed
            // before.
            TagAdapter tagAdapter = new TagAdapter();
            flowTagView.setAdapter(tagAdapter);
            tagAdapter.addAll(tagList);
            tagAdapter.notifyDataSetChanged();


            // Closed answers hide the explanation even when there is content.
            if (data.isCloseAnswer() || TextUtils.isEmpty(data.getExplainContent())) {
                llExplain.setVisibility(View.GONE);
            } else {
                KotlinUtils.Companion.setRichText(data.getExplainContent(), tvExplain);
                llExplain.setVisibility(View.VISIBLE);
            }

        }

        private void showQuestionIml(final QTQuestionView qtQuestionView, final QTQuestion qtQuestion) throws Exception {
            // Removing the previous listener first keeps one detach listener per view across
            // rebinds; without it each rebind would add another.
            qtQuestionView.removeOnAttachStateChangeListener(detachListener);
            detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // On detach, handwriting children and the question view itself have their
                    // geometry listeners set to null, dropping the listener set below.
                    ViewGroup parent = (ViewGroup) v;
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (parent.getChildAt(i) instanceof HandWritingView) {
                            ((HandWritingView) parent.getChildAt(i)).setGeometryViewListener(null);
                        }
                    }
                    qtQuestionView.setGeometryViewListener(null);
                }
            };
            qtQuestionView.addOnAttachStateChangeListener(detachListener);
            qtQuestionView.setQuestion(qtQuestion);
            qtQuestionView.setStemImgListener(data -> DoSpellWordDialog.showPhotoViewCustomCenterDialog(qtQuestionView.getContext(), data));
            // Both geometry callbacks do nothing; the detach listener later replaces this one with
            // null.
            qtQuestionView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
                @Override
                public void onSaveGeometry(HandWritingView view) {

                }

                @Override
                public void onCancelGeometry(HandWritingView view) {

                }
            });
            qtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
                    // play only checks the listening URL and shows an error toast when it is
                    // empty; nothing here starts playback.
                    String url = qtQuestion.getQTQuestionEntity_2().getQuestionContent_2().getFileListeningUrl();
                    if (TextUtils.isEmpty(url)) {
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
