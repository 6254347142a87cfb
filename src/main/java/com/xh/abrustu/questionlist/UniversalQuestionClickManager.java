package com.xh.abrustu.questionlist;

import android.view.View;

import com.xh.common.db.questionBean.QuestionBean;

/**
 * Handles the clicks of a question row's head and bottom. The clicked view's Integer tag says
 * what was asked: TAG_COLLECT and TAG_MICRO_LECTURE go to the OnQuestionActionListener (when one
 * is set); every other tag goes to onOtherItemClick, which list-specific managers override.
 */
public class UniversalQuestionClickManager {

    public static final int TAG_COLLECT = 2;
    public static final int TAG_MICRO_LECTURE = 3;

    /**
     * What the host does for the actions every question list shares.
     */
    public interface OnQuestionActionListener {
        void onCollectClick(View v, QuestionBean questionBean);

        void onMicroLectureClick(View v, QuestionBean questionBean);
    }

    protected final int grade;
    protected final int subjectId;
    protected final String bookId;
    private OnQuestionActionListener onQuestionActionListener;

    public UniversalQuestionClickManager(int grade, int subjectId, String bookId) {
        this.grade = grade;
        this.subjectId = subjectId;
        this.bookId = bookId;
    }

    public int getGrade() {
        return grade;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setOnQuestionActionListener(OnQuestionActionListener onQuestionActionListener) {
        this.onQuestionActionListener = onQuestionActionListener;
    }

    /**
     * Called by QuestionListItemView with the question its row shows. Clicks without a question
     * are ignored.
     */
    public void onItemClick(View v, QuestionBean questionBean) {
        if (v == null || questionBean == null) {
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            int action = (Integer) tag;
            if (action == TAG_COLLECT) {
                onCollectClick(v, questionBean);
                return;
            }
            if (action == TAG_MICRO_LECTURE) {
                onMicroLectureClick(v, questionBean);
                return;
            }
        }
        onOtherItemClick(v, questionBean);
    }

    protected void onCollectClick(View v, QuestionBean questionBean) {
        if (onQuestionActionListener != null) {
            onQuestionActionListener.onCollectClick(v, questionBean);
        }
    }

    protected void onMicroLectureClick(View v, QuestionBean questionBean) {
        if (onQuestionActionListener != null) {
            onQuestionActionListener.onMicroLectureClick(v, questionBean);
        }
    }

    /**
     * Clicks with tags this class does not handle; nothing by default.
     */
    public void onOtherItemClick(View v, QuestionBean questionBean) {
    }
}
