/*
 * Shows a list of question records as note cards in a RecyclerView, with one holder type for every
 * row. Each bind picks how to build the renderable question from the record's state, labels it
 * with its index, restores saved answers and hands it to the question view. It then fills the tag
 * chips and the optional explanation. The question view gets a fresh set of listeners on every
 * bind, and the previous detach listener is removed first.
 */
package com.xh.abrustu.biology.homepage.adapter;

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
        // viewType is ignored, and parent comes from the base adapter.
        return new NoteQuestionListViewHolder(context, parent);
    }

    class NoteQuestionListViewHolder extends BaseRecyclerViewHolder<QuestionBean> {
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
         * Kept so the next bind can remove the listener added by the previous one.
         */
        private View.OnAttachStateChangeListener detachListener;


        public NoteQuestionListViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }


        @Override
        protected void update(QuestionBean bean) {
            try {
                boolean isSonQuestion = TopicUtil.isSonQuestion(bean.getParentQuestionId());
                QTQuestion entity = null;
                boolean hasStuAnswerData = false;
                // There are three build paths. Records being done or with closed answers use the
                // browse form. Otherwise, choice questions and records with a real saved answer
                // use the finished form, and the rest use the teacher-browse form.
                if (bean.isTopicDoing() == true || bean.isCloseAnswer()) {
                    entity = TopicUtil.getQtQuestionForBrowse(bean, TopicUtil.getQTQuestionEntityList());
                } else {
                    String myAnswerContent = null;
                    if (bean.getStudentQuestionBean() != null) {
                        myAnswerContent = bean.getStudentQuestionBean().getStudentAnswer();
                    }
                    // An answer counts only when it is non-empty and not the literal "[]". A
                    // stored "[]" on a non-choice question therefore leads to the teacher-browse
                    // form.
                    hasStuAnswerData = (!TextUtils.isEmpty(myAnswerContent) && !TextUtils.equals(myAnswerContent, "[]"));
                    if (TopicUtil.isChoice(bean.getQuestionSystemType()) || hasStuAnswerData) {
                        entity = TopicUtil.getQtQuestionForFinish(bean, TopicUtil.getQTQuestionEntityList());
                    } else {
                        entity = TopicUtil.getQtQuestionForTeacherBrowse(bean, TopicUtil.getQTQuestionEntityList());
                    }
                }
                // Child questions show the parent index and their own index joined by a dash, e.g.
                // parent 3 and index 2 give "3-2". Other questions use the single-index label.
                if (isSonQuestion) {
                    questionIndexText.setText(String.format("%s-%s", bean.getParentIndex(),  bean.getIndex()));
                } else {
                    questionIndexText.setText(String.format("第%s题", bean.getIndex()));
                }
                // hasStuAnswerData is only set in the else branch above, so browse-mode records
                // never restore an answer here. Scene 1 uses a separate restore routine.
                if (bean.getStudentQuestionBean() != null && hasStuAnswerData) {
                    if (bean.getScene() == 1) {
                        YunzuoyeTopicUtil.recoverStudentAnswerDataForYunzuoye(entity, bean.getStudentQuestionBean().getStudentAnswer());
                    } else {
                        TopicUtil.recoverStudentAnswerDataIml(null, entity, bean.getStudentQuestionBean().getStudentAnswer());
                    }
                }

                // Choice questions also get the answer list and correctness from the info record
                // applied, whichever path built the entity.
                if (TopicUtil.isChoice(bean.getQuestionSystemType())) {
                    if (bean.getQuestionInfoDto() != null) {
                        TopicUtil.recoverStudentAnswerDataIml(entity,  bean.getQuestionInfoDto().getAnswerList(), bean.getQuestionSystemType(),  bean.getQuestionInfoDto().getRight());
                    }
                }
                showQuestionIml(questionView, entity);
                questionView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                questionView.setVisibility(View.GONE);
            }
            List<TagRelationBean> list = bean.getTagRelationBeans();
            // A new tag adapter on each bind replaces whatever the recycled holder showed before.
            TagAdapter adapter = new TagAdapter();
            flowTagView.setAdapter(adapter);
            adapter.addAll(list);
            adapter.notifyDataSetChanged();
            // The explanation stays hidden when answers are closed, matching the browse path
            // above, or when there is no text.
            if (bean.isCloseAnswer() || TextUtils.isEmpty(bean.getExplainContent())) {
                llExplain.setVisibility(View.GONE);
            } else {
                KotlinUtils.Companion.setRichText(bean.getExplainContent(), tvExplain);
                llExplain.setVisibility(View.VISIBLE);
            }
        }


        private void showQuestionIml(QTQuestionView qtQuestionView, QTQuestion qtQuestion) throws Exception {
            // Removing first stops rebinds of a recycled holder from piling up detach listeners on
            // the same view.
            qtQuestionView.removeOnAttachStateChangeListener(detachListener);
            detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Only direct HandWritingView children are reached; deeper descendants keep
                    // their listeners.
                    ViewGroup viewGroup = (ViewGroup) v;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        if (viewGroup.getChildAt(i) instanceof HandWritingView) {
                            HandWritingView handWritingView = (HandWritingView) viewGroup.getChildAt(i);
                            handWritingView.setGeometryViewListener(null);
                        }
                    }
                    qtQuestionView.setGeometryViewListener(null);
                }
            };
            qtQuestionView.addOnAttachStateChangeListener(detachListener);
            qtQuestionView.setQuestion(qtQuestion);
            // Tapping a stem image opens it in a centered photo dialog.
            qtQuestionView.setStemImgListener((imgUrl) -> {
                DoSpellWordDialog.showPhotoViewCustomCenterDialog(qtQuestionView.getContext(), imgUrl);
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
                    // An empty listening file address shows an error toast and stops there.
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

        @Override
        protected int layoutId() {
            // The row layout comes from the math module's resources.
            return com.xh.abrustu.math.R.layout.item_question_note;
        }

    }
}
