package com.xh.common.doexercise.model;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.questiontype.bean.QTQuestion;

/**
 * Supplies the questions of an exercise, ready to be shown and answered. getDifficulty and
 * getQuestionUserType report the question looked up last.
 */
public interface IDoExerciseModel {

    /**
     * The question to answer, or null when neither the book nor the stored judge questions hold
     * it.
     *
     * @param isNewQuestion true for a question not shown before in this exercise
     */
    QTQuestion getOneQuestion(String questionId, boolean isNewQuestion);

    /**
     * The question's stored content, or null.
     */
    QuestionBean getQuestionBean(String questionId);

    int getDifficulty();

    int getQuestionUserType();

    int getQuestionSystemType();

    String getBookId();
}
