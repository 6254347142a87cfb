/*
 * Shows a list of note questions, one row each, where every row renders a question, its tag chips
 * and an optional explanation. The adapter makes one kind of holder for every position. Each bind
 * picks how to build the question from the item's doing/closed state and whether a saved student
 * answer exists. It then restores that answer and, for choice questions, the correct options,
 * before handing the result to the question view. The holder keeps its last detach listener so a
 * recycled row swaps its listener instead of piling up new ones.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
    protected BaseRecyclerViewHolder<QuestionBean> getViewHolder(int i) {
        AppMethodBeat.i(4247);
        NoteQuestionListViewHolder holder = new NoteQuestionListViewHolder(context, parent);
        AppMethodBeat.o(4247);
        return holder;
    }

    class NoteQuestionListViewHolder extends BaseRecyclerViewHolder {
        /**
         * Holds the listener added by the last showQuestionIml call, so the next call can remove
         * it before adding a new one.
         */
        private View.OnAttachStateChangeListener detachListener;
        @BindView(R.id.flow_tag_view)
        FlowTagView flowTagView;
        @BindView(R.id.ll_explain)
        View llExplain;

        @BindView(R.id.tv_explain)
        XHRichText tvExplain;
        @BindView(R.id.qt_question_view)
        QTQuestionView questionView;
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
        protected void update(Object data) {
            AppMethodBeat.i(4245);
            update((QuestionBean) data);
            AppMethodBeat.o(4245);
        }

        protected void update(QuestionBean question) {
            AppMethodBeat.i(4243);
            try {
                // Child questions show a compound index such as "3-2" instead of "第2题".
                boolean isChildQuestion = TopicUtil.isSonQuestion(question.getParentQuestionId());
                QTQuestion qtQuestion = null;
                boolean recoverAnswer = false;
                // Explanation mode applies only when the question is neither being answered nor
                // has its answer closed. Only in this mode can recoverAnswer become true.
                if (!question.isTopicDoing() && !question.isCloseAnswer()) {//进入解析界面
                    if (question.getStudentQuestionBean() != null) {
                        String studentAnswer = question.getStudentQuestionBean().getStudentAnswer();
                        // A saved answer counts only if it is non-empty and is not the literal
                        // "[]", the empty JSON array.
                        if (!TextUtils.isEmpty(studentAnswer) && !TextUtils.equals(studentAnswer, "[]")) {
                            recoverAnswer = true;
                        } else {
                            recoverAnswer = false;
                        }
                    }

                    // Example: a non-choice question with no saved answer is built for teacher
                    // browsing; a choice question, or any question with an answer, is built as
                    // finished. Outside explanation mode the plain browse form is used.
                    if (!TopicUtil.isChoice(question.getQuestionSystemType()) && !recoverAnswer) {
                        qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(question, TopicUtil.getQTQuestionEntityList());
                    } else {
                        qtQuestion = TopicUtil.getQtQuestionForFinish(question, TopicUtil.getQTQuestionEntityList());
                    }
                } else {
                    qtQuestion = TopicUtil.getQtQuestionForBrowse(question, TopicUtil.getQTQuestionEntityList());
                }

                // With parentIndex 3 and index 2 this shows "3-2"; a standalone question with
                // index 2 shows "第2题".
                if (isChildQuestion) {
                    questionIndexText.setText(String.format("%s-%s", question.getParentIndex(), question.getIndex()));
                } else {
                    questionIndexText.setText(String.format("第%s题", question.getIndex()));
                }

                if (question.getStudentQuestionBean() != null && recoverAnswer) {//渲染学生答案
                    //云作业需要特殊处理
                    if (question.getScene() == 1) {//云作业
                        YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(qtQuestion, question.getStudentQuestionBean().getStudentAnswer());
                    } else {
                        TopicUtil.recoverStudentAnswerDataIml(null, qtQuestion, question.getStudentQuestionBean().getStudentAnswer());
                    }
                }

                // This runs after the student-answer restore and regardless of mode, applying the
                // question's answer list and right flag to choice questions.
                if (TopicUtil.isChoice(question.getQuestionSystemType())) {//选择题渲染答案选项
                    if (question.getQuestionInfoDto() != null) {
                        TopicUtil.recoverStudentAnswerDataIml(qtQuestion, question.getQuestionInfoDto().getAnswerList(), question.getQuestionSystemType(), question.getQuestionInfoDto().getRight());
                    }
                }
                showQuestionIml(questionView, qtQuestion);
                // Visibility is set back to VISIBLE on every successful bind because a recycled
                // holder may have been hidden by an earlier failure.
                questionView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                questionView.setVisibility(View.GONE);

            }

            List<TagRelationBean> tagRelationBeans = question.getTagRelationBeans();
            // A fresh TagAdapter is attached on each bind, so tags from a recycled row never carry
            // over.
            TagAdapter tagAdapter = new TagAdapter();
            flowTagView.setAdapter(tagAdapter);
            tagAdapter.addAll(tagRelationBeans);
            tagAdapter.notifyDataSetChanged();

            // Both branches set visibility explicitly so a recycled row never keeps a stale
            // explanation. A closed answer or empty explanation content hides the whole block.
            if (question.isCloseAnswer() || TextUtils.isEmpty(question.getExplainContent())) {
                llExplain.setVisibility(View.GONE);
            } else {
                KotlinUtils.Companion.setRichText(question.getExplainContent(), tvExplain);
                llExplain.setVisibility(View.VISIBLE);
            }
            AppMethodBeat.o(4243);
        }

        /**
         * Exceptions thrown here propagate to update's catch, which hides the question view.
         */
        private void showQuestionIml(QTQuestionView qtQuestionView, QTQuestion qtQuestion) throws Exception {
            AppMethodBeat.i(4244);
            // The old listener is removed first; without this each rebind of a recycled holder
            // would add another detach listener to the same view.
            qtQuestionView.removeOnAttachStateChangeListener(detachListener);
            detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    AppMethodBeat.i(4239);
                    //释放内存信息
                    ViewGroup group = (ViewGroup) v;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if (group.getChildAt(i) instanceof HandWritingView) {
                            ((HandWritingView) group.getChildAt(i)).setGeometryViewListener(null);
                        }
                    }
                    qtQuestionView.setGeometryViewListener(null);
                    AppMethodBeat.o(4239);
                }
            };
            qtQuestionView.addOnAttachStateChangeListener(detachListener);
            qtQuestionView.setQuestion(qtQuestion);
            // Tapping a stem image opens a centered photo dialog with the image string passed by
            // the view.
            qtQuestionView.setStemImgListener(s -> {
                AppMethodBeat.i(4246);
                DoSpellWordDialog.showPhotoViewCustomCenterDialog(qtQuestionView.getContext(), s);
                AppMethodBeat.o(4246);
            });
            // A no-op geometry listener is installed on every bind; the detach listener above sets
            // it back to null.
            qtQuestionView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
                @Override
                public void onSaveGeometry(HandWritingView handWritingView) {
                }

                @Override
                public void onCancelGeometry(HandWritingView handWritingView) {

                }
            });
            qtQuestionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
                    AppMethodBeat.i(4240);
                    // Playback only shows an error toast when the listening file URL is empty; a
                    // non-empty URL leads to no action in this method.
                    if (TextUtils.isEmpty(qtQuestion.getQTQuestionEntity_2().getQuestionContent_2().getFileListeningUrl())) {
                        BrushToastUtil.showErrorToast(NoteQuestionListAdapter.this.context, "听力文件地址为空");
                        AppMethodBeat.o(4240);
                        return;
                    }
                    AppMethodBeat.o(4240);
                }

                @Override
                public void pause() {

                }
            });
            AppMethodBeat.o(4244);
        }
    }
}
