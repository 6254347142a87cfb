package com.xh.common.doexercise.model.impl;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.questiontype.bean.QTQuestion;

/**
 * Questions of English exercises. Listening questions keep their audio address so that the
 * question view can play it.
 */
public class DoEnglishExerciseModel extends DoScienceExerciseModel {

    public DoEnglishExerciseModel(String bookId) {
        super(bookId);
    }

    @Override
    public QTQuestion getOneQuestion(String questionId, boolean isNewQuestion) {
        QTQuestion question = super.getOneQuestion(questionId, isNewQuestion);
        QuestionBean bean = getQuestionBean(questionId);
        if (question != null && bean != null && question.getQuestionContent() != null
                && question.getQuestionContent().getFileListeningUrl() == null) {
            question.getQuestionContent().setFileListeningUrl(bean.getFileListeningUrl());
        }
        return question;
    }
}
