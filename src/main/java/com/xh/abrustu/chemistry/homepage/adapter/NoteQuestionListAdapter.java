/*
 * Shows a list of note questions, one item per QuestionBean, each drawn by a question view with
 * its tag chips and an optional explanation. The adapter only creates holders. On each bind,
 * update() picks how the question is presented from the bean's doing and closed flags, its
 * question type and the student answer. It then restores answers into the built question and hands
 * it to showQuestionIml(), which sets the listeners on the question view. Holders are reused, so
 * each bind resets listeners and visibility.
 */
package com.xh.abrustu.chemistry.homepage.adapter;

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
    protected BaseRecyclerViewHolder<QuestionBean> getViewHolder(int type) {
        AppMethodBeat.i(4256);
        NoteQuestionListViewHolder holder = new NoteQuestionListViewHolder(context, parent);
        AppMethodBeat.o(4256);
        return holder;
    }

    class NoteQuestionListViewHolder extends BaseRecyclerViewHolder<QuestionBean>{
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
        /**
         * The listener currently registered on questionView, kept so the next bind can remove it
         * before adding a new one.
         */
        private View.OnAttachStateChangeListener detachListener;
        public NoteQuestionListViewHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup);
        }

        @Override
        protected void update(QuestionBean questionBean) {
            AppMethodBeat.i(4344);
            QTQuestion qtQuestion = null;
            boolean isSonQuestion = false; // 是否为子题
            try {
                isSonQuestion = TopicUtil.isSonQuestion(questionBean.getParentQuestionId());
                boolean hasStudentAnswer = false; // 是否有学生答案
                // Answer results are used only when the question is neither in progress nor
                // closed. Then a choice question, or one with a real student answer (non-empty and
                // not "[]"), gets the finished view, and any other question gets the
                // teacher-browse view.
                if (!questionBean.isTopicDoing() && !questionBean.isCloseAnswer()) {
                    String studentAnswer = null;
                    if (questionBean.getStudentQuestionBean() != null) {
                        studentAnswer = questionBean.getStudentQuestionBean().getStudentAnswer();
                    }
                    if (!TextUtils.isEmpty(studentAnswer) && !TextUtils.equals(studentAnswer, "[]")) {
                        hasStudentAnswer = true;
                    }
                    if (TopicUtil.isChoice(questionBean.getQuestionSystemType())
                        || hasStudentAnswer) { // 选择题或有学生答案的题目展示学生答题的结果
                        qtQuestion = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
                    } else {
                        qtQuestion = TopicUtil.getQtQuestionForTeacherBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
                    }
                } else { // 查看
                    // In-progress or closed questions use the plain browse view, and
                    // hasStudentAnswer stays false, so no student answer is restored below.
                    qtQuestion = TopicUtil.getQtQuestionForBrowse(questionBean, TopicUtil.getQTQuestionEntityList());
                }
                if (isSonQuestion) {
                    // Child questions are numbered from their parent, so parent index 3 and index
                    // 2 give "3-2"; other questions show "第5题" for index 5.
                    questionIndexText.setText(String.format("%s-%s", questionBean.getParentIndex(), questionBean.getIndex()));
                } else  {
                    questionIndexText.setText(String.format("第%s题", questionBean.getIndex()));
                }
                // 回显学生作答
                if (questionBean.getStudentQuestionBean() != null && hasStudentAnswer) {
                    // Scene 1 uses a separate restore routine; every other scene uses the general
                    // one.
                    if (questionBean.getScene() == 1) {
                        YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
                    } else {
                        TopicUtil.recoverStudentAnswerDataIml(null, qtQuestion, questionBean.getStudentQuestionBean().getStudentAnswer());
                    }
                }
                // 选择题回显答案
                if (TopicUtil.isChoice(questionBean.getQuestionSystemType())) {
                    // For choice questions, the answer list and the right flag from the question
                    // info are also written into the question; this step is skipped when that info
                    // is null.
                    if (questionBean.getQuestionInfoDto() != null) {
                        TopicUtil.recoverStudentAnswerDataIml(qtQuestion, questionBean.getQuestionInfoDto().getAnswerList(), questionBean.getQuestionSystemType(), questionBean.getQuestionInfoDto().getRight());
                    }
                }
                showQuestionIml(questionView, qtQuestion);
                questionView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                questionView.setVisibility(View.GONE);
            }
            List<TagRelationBean> tagRelationBeanList = questionBean.getTagRelationBeans();
            // A fresh tag adapter is built on every bind, so tags from a previously shown bean do
            // not carry over.
            TagAdapter tagAdapter = new TagAdapter();
            flowTagView.setAdapter(tagAdapter);
            tagAdapter.addAll(tagRelationBeanList);
            tagAdapter.notifyDataSetChanged();

            // 解析显示
            if (questionBean.isCloseAnswer() || TextUtils.isEmpty(questionBean.getExplainContent())) { // 隐藏解析
                // The explanation block is hidden when answers are closed or there is no
                // explanation text.
                llExplain.setVisibility(View.GONE);
            } else {
                KotlinUtils.Companion.setRichText(questionBean.getExplainContent(), tvExplain);
                llExplain.setVisibility(View.VISIBLE);
            }
            AppMethodBeat.o(4344);
        }

        private void showQuestionIml(QTQuestionView questionView, QTQuestion question) throws Exception {
            AppMethodBeat.i(4346);
            // Removing the previous listener first keeps a reused holder from stacking one detach
            // listener per bind.
            questionView.removeOnAttachStateChangeListener(detachListener);
            detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // On detach, this clears the geometry listener of the question view and of
                    // each direct child that is a HandWritingView; deeper descendants are not
                    // visited.
                    AppMethodBeat.i(4253);
                    ViewGroup viewGroup = (ViewGroup) v;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (viewGroup.getChildAt(i) instanceof HandWritingView) {
                            ((HandWritingView) viewGroup.getChildAt(i)).setGeometryViewListener(null);
                        }
                    }
                    questionView.setGeometryViewListener(null);
                    AppMethodBeat.o(4253);
                }
            };
            questionView.addOnAttachStateChangeListener(detachListener);
            questionView.setQuestion(question);
            // Tapping a stem image opens its URL in a centered photo dialog.
            questionView.setStemImgListener(url -> {
                AppMethodBeat.i(4348);
                DoSpellWordDialog.showPhotoViewCustomCenterDialog(questionView.getContext(), url);
                AppMethodBeat.o(4348);
            });
            // Both geometry callbacks are empty, and this listener is cleared again when the view
            // detaches.
            questionView.setGeometryViewListener(new HandWritingView.IGeometryViewListener() {
                @Override
                public void onSaveGeometry(HandWritingView geometryView) {

                }

                @Override
                public void onCancelGeometry(HandWritingView geometryView) {

                }
            });
            questionView.setQTListeningClickListener(new QTQuestionView.IQTListeningClickListener() {
                @Override
                public void play() {
                    AppMethodBeat.i(5420);
                    // Playback only checks the listening file URL of the question's second entity.
                    // An empty URL shows an error toast; otherwise play() returns with nothing
                    // more done here.
                    if (TextUtils.isEmpty(question.getQTQuestionEntity_2().getQuestionContent_2().getFileListeningUrl())) {
                        BrushToastUtil.showErrorToast(NoteQuestionListAdapter.this.context, "听力文件地址为空");
                        AppMethodBeat.o(5420);
                        return;
                    }
                    AppMethodBeat.o(5420);
                }

                @Override
                public void pause() {

                }
            });
            AppMethodBeat.o(4346);
        }

        @Override
        protected int layoutId() {
            // The item layout comes from the math module's resources.
            return com.xh.abrustu.math.R.layout.item_question_note;
        }
    }
}
