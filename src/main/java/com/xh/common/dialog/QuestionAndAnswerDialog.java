/*
 * Shows a list of stored questions read-only, with their correct answers, inside a dialog sized to
 * most of the screen. setDatas must run before the view is built, because onCreateView reads the
 * list once and turns each bean, in list order, into one row. A row is either a question view or,
 * when converting the bean fails, an error text. When the list is empty, a placeholder text is
 * shown instead. The list is kept only in this instance and is not saved in arguments or state.
 */
package com.xh.common.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xh.common.R;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.util.TopicUtil;
import com.xh.common.widget.DoSpellWordDialog;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * "讲解" of a match question: the question (with its parent and sub-questions when it belongs to
 * a group, in the order given) shown read-only with the correct answers and the student's own
 * answer. Tapping a stem picture opens it full screen; "关闭" closes the dialog.
 */
public class QuestionAndAnswerDialog extends DialogFragment {
    /**
     * Also used as the fragment tag in show(FragmentManager).
     */
    private static final String TAG = "QuestionAndAnswerDialog";

    /**
     * Holds a filtered copy of the caller's list in the same order, with null entries dropped.
     */
    private final List<QuestionBean> datas = new ArrayList<>();

    /**
     * Clears the copy first, so each call replaces earlier data. A null list leaves the dialog
     * empty.
     */
    public void setDatas(List<QuestionBean> questionBeans) {
        datas.clear();
        if (questionBeans != null) {
            for (QuestionBean bean : questionBeans) {
                if (bean != null) {
                    datas.add(bean);
                }
            }
        }
    }

    public void show(FragmentManager manager) {
        // FragmentManager refuses a commit after its state is saved, so in that case, and with no
        // manager, nothing is shown and no error is raised.
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Has to run before the dialog gets its content, which onCreateDialog does not set yet.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window is 80% of the screen wide and 85% high; for example, 1080 x 1920 pixels
            // gives 864 x 1632.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.85f);
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.widget_dialog_question_and_answer, container, false);
        // Allows state loss so that the close button works even after the host's state is saved.
        root.findViewById(R.id.widget_qa_close).setOnClickListener(v -> dismissAllowingStateLoss());
        LinearLayout content = root.findViewById(R.id.widget_qa_content);
        for (QuestionBean questionBean : datas) {
            addQuestion(content, questionBean);
        }
        // Error rows count as children, so the placeholder appears only when the list itself is
        // empty.
        if (content.getChildCount() == 0) {
            TextView empty = new TextView(inflater.getContext());
            empty.setText(R.string.widget_qa_empty);
            empty.setTextColor(0xFF999999);
            content.addView(empty);
        }
        return root;
    }

    private void addQuestion(LinearLayout content, QuestionBean questionBean) {
        QTQuestionView questionView = new QTQuestionView(content.getContext());
        try {
            // Any exception from converting the bean, or from the view calls below, is caught as a
            // whole. The row then falls back to the error text, and the following questions are
            // still added.
            QTQuestion question = TopicUtil.getQtQuestionForFinish(questionBean, TopicUtil.getQTQuestionEntityList());
            // Makes the question view show the correct answers together with the reply.
            question.setShowAnswer(true);
            questionView.setQuestion(question);
            questionView.setStemImgListener(path ->
                    DoSpellWordDialog.showPhotoViewCustomCenterDialog(content.getContext(), path));
        } catch (Exception e) {
            TextView error = new TextView(content.getContext());
            error.setText(R.string.widget_qa_error);
            error.setTextColor(0xFF999999);
            content.addView(error);
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 16dp gap under each question; at density 2.0 that is 32 pixels.
        lp.bottomMargin = (int) (16 * getResources().getDisplayMetrics().density);
        content.addView(questionView, lp);
    }
}
