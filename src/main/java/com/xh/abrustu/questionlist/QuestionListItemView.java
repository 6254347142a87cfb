package com.xh.abrustu.questionlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;

import java.util.Locale;

/**
 * One row of a question list, built in code: a head slot, the question view and a bottom slot,
 * stacked vertically. The list supplies the head and bottom (setQuestionHead / setQuestionBottom)
 * and a click manager; setData shows one question in it.
 */
public class QuestionListItemView {

    private final FragmentActivity activity;
    private final Context context;
    private final LinearLayout view;
    private final FrameLayout headContainer;
    private final FrameLayout bottomContainer;
    private final QTQuestionView questionView;

    private QuestionHead questionHead;
    private QuestionBottom questionBottom;
    private UniversalQuestionClickManager clickManager;
    private QuestionBean questionBean;

    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickManager != null) {
                clickManager.onItemClick(v, questionBean);
            }
        }
    };

    /**
     * @param activity the host, when it is known; otherwise the context is used as host where it
     *                 is a FragmentActivity.
     */
    public QuestionListItemView(FragmentActivity activity, Context context, ViewGroup parent) {
        this.context = context;
        this.activity = activity != null ? activity
                : (context instanceof FragmentActivity ? (FragmentActivity) context : null);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headContainer = new FrameLayout(context);
        questionView = new QTQuestionView(context);
        bottomContainer = new FrameLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.addView(headContainer, new LinearLayout.LayoutParams(lp));
        view.addView(questionView, new LinearLayout.LayoutParams(lp));
        view.addView(bottomContainer, new LinearLayout.LayoutParams(lp));
    }

    public View getView() {
        return view;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public QTQuestionView getQuestionView() {
        return questionView;
    }

    public QuestionBean getQuestionBean() {
        return questionBean;
    }

    public QuestionHead getQuestionHead() {
        return questionHead;
    }

    public void setQuestionHead(QuestionHead questionHead) {
        this.questionHead = questionHead;
        headContainer.removeAllViews();
        if (questionHead != null) {
            questionHead.setItemClickListener(itemClickListener);
            attach(headContainer, questionHead.getView());
        }
    }

    public QuestionBottom getQuestionBottom() {
        return questionBottom;
    }

    public void setQuestionBottom(QuestionBottom questionBottom) {
        this.questionBottom = questionBottom;
        bottomContainer.removeAllViews();
        if (questionBottom != null) {
            questionBottom.setItemClickListener(itemClickListener);
            attach(bottomContainer, questionBottom.getView());
        }
    }

    public UniversalQuestionClickManager getClickManager() {
        return clickManager;
    }

    public void setClickManager(UniversalQuestionClickManager clickManager) {
        this.clickManager = clickManager;
    }

    /**
     * Shows one question. A sub-question's head is reduced to its "parent-own" index; a
     * question's head gets its index, micro-lecture icon and collect state. A question that can't
     * be shown leaves the question view empty.
     */
    public void setData(boolean isSonQuestion, QuestionBean questionBean, QTQuestion qtQuestion) {
        this.questionBean = questionBean;
        if (questionHead != null && questionBean != null) {
            if (isSonQuestion) {
                questionHead.isSonQuestion();
                questionHead.setQuestionIndex(String.format(Locale.getDefault(), "%d-%d",
                        questionBean.getParentIndex(), questionBean.getIndex()));
            } else {
                questionHead.setQuestionIndex(String.valueOf(questionBean.getIndex()));
                questionHead.setMicroLectureVisibility(questionBean.hasMicroLecture());
                questionHead.setCollectTypeVisibility(true);
                questionHead.setCollectType(questionBean.getCollectType());
            }
        }
        questionView.setTag(questionBean);
        if (qtQuestion == null) {
            questionView.setVisibility(View.GONE);
            return;
        }
        questionView.setVisibility(View.VISIBLE);
        try {
            questionView.setQuestion(qtQuestion);
        } catch (Exception e) {
            e.printStackTrace();
            questionView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a question whose content is not a {@link QuestionBean} (a collected question's row):
     * the content only fills the question view, its head is left to the caller.
     */
    public void setData(boolean isSonQuestion, com.xh.questiontype.bean.QTQuestionContent content, QTQuestion qtQuestion) {
        this.questionBean = null;
        questionView.setTag(content);
        if (qtQuestion == null) {
            questionView.setVisibility(View.GONE);
            return;
        }
        questionView.setVisibility(View.VISIBLE);
        try {
            questionView.setQuestion(qtQuestion);
        } catch (Exception e) {
            e.printStackTrace();
            questionView.setVisibility(View.GONE);
        }
    }

    private static void attach(ViewGroup container, View child) {
        if (child == null) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        container.addView(child);
    }
}
