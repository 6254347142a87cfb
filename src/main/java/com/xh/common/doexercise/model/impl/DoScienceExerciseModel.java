/*
 * Finds a question by id, first in the downloaded book's question database and then in the
 * judge-question table, and converts it into a question ready to answer. getQuestionBean also
 * keeps the difficulty, user type and system type of the last question it found; the getters
 * return those values, so they reflect whichever lookup ran last.
 */
package com.xh.common.doexercise.model.impl;

import android.text.TextUtils;

import com.xh.abrustu.greendao.JudgeQuestionDao;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daos.TQuestionHelper;
import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.tableBean.JudgeQuestion;
import com.xh.common.doexercise.model.IDoExerciseModel;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;
import com.xh.questiontype.bean.QTQuestion;

import java.util.List;

/**
 * Questions of science (and knowledge) exercises: from the downloaded book when it holds the
 * question, otherwise from the judge questions the server sent.
 */
public class DoScienceExerciseModel implements IDoExerciseModel {

    protected final String bookId;
    protected TQuestionHelper questionHelper;
    /**
     * These three stay 0 until the first successful lookup, and a failed lookup leaves the
     * previous values in place.
     */
    protected int difficulty;
    protected int questionUserType;
    protected int questionSystemType;

    public DoScienceExerciseModel(String bookId) {
        this.bookId = bookId;
        // Without a downloaded book, questionHelper stays null and only the judge table is
        // searched.
        if (!TextUtils.isEmpty(bookId) && DBForQuestionUtil.checkBookExist(bookId)) {
            questionHelper = DBForQuestionUtil.getTQuestionHelper(bookId);
        }
    }

    @Override
    public QTQuestion getOneQuestion(String questionId, boolean isNewQuestion) {
        // This lookup also refreshes the cached difficulty and types.
        QuestionBean questionBean = getQuestionBean(questionId);
        if (questionBean == null) {
            return null;
        }
        TopicUtil.getCandidateWordCount(questionBean);
        return TopicUtil.getQtQuestionForDoing(questionBean, TopicUtil.getQTQuestionEntityList());
    }

    @Override
    public QuestionBean getQuestionBean(String questionId) {
        if (TextUtils.isEmpty(questionId)) {
            return null;
        }
        QuestionBean questionBean = null;
        if (questionHelper != null) {
            questionBean = questionHelper.queryByQuestionId(questionId);
        }
        if (questionBean == null) {
            // Used when the book has no such question; if several rows share the id, the first one
            // is taken.
            List<JudgeQuestion> judgeQuestions = DBUtil.getJudgeQuestionTable().queryBuilder()
                    .where(JudgeQuestionDao.Properties.QuestionId.eq(questionId))
                    .limit(1).list();
            if (!Utils.isListEmpty(judgeQuestions)) {
                questionBean = Utils.toQuestionBean(judgeQuestions.get(0));
            }
        }
        // Only a found bean updates the cache.
        if (questionBean != null) {
            difficulty = questionBean.getDifficulty();
            questionUserType = questionBean.getQuestionUserType();
            questionSystemType = questionBean.getQuestionSystemType();
        }
        return questionBean;
    }

    @Override
    public int getDifficulty() {
        return difficulty;
    }

    @Override
    public int getQuestionUserType() {
        return questionUserType;
    }

    @Override
    public int getQuestionSystemType() {
        return questionSystemType;
    }

    @Override
    public String getBookId() {
        return bookId;
    }
}
