package com.xh.abrustu.questionlist;

import android.view.View;

/**
 * The head of a question row in a question list: index, micro-lecture and collect icons. Its
 * clickable icons carry an Integer tag (2 collect, 3 micro lecture, others per list) and all go to
 * the one listener given by setItemClickListener, which must be set before the setters that show
 * them.
 */
public interface QuestionHead {

    View getView();

    /**
     * Reduces the head to the index only, for a sub-question.
     */
    void isSonQuestion();

    void setQuestionIndex(String index);

    void setMicroLectureVisibility(boolean visible);

    void setCollectTypeVisibility(boolean visible);

    /**
     * 1 is collected; anything else is not.
     */
    void setCollectType(int collectType);

    void setItemClickListener(View.OnClickListener onItemClickListener);
}
