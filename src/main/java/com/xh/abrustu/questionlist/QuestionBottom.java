package com.xh.abrustu.questionlist;

import android.view.View;

/**
 * The part of a question row below the question (answer, explanation, actions). Clickable views
 * carry an Integer tag and go to the listener given by setItemClickListener.
 */
public interface QuestionBottom {

    View getView();

    void setItemClickListener(View.OnClickListener onItemClickListener);
}
