package com.xh.common.doexercise.beans;

import com.xh.common.db.tableBean.JudgeQuestion;

/**
 * A question picked for an exercise, with its stored judge record. sortType groups questions when
 * a list is ordered (0: objective types, 1: the rest).
 */
public class SelectQuestionBean {

    public String questionId;
    public JudgeQuestion questionResult;
    private int sortType;

    public SelectQuestionBean() {
    }

    public SelectQuestionBean(String questionId, JudgeQuestion questionResult) {
        this.questionId = questionId;
        this.questionResult = questionResult;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public JudgeQuestion getQuestionResult() {
        return questionResult;
    }

    public void setQuestionResult(JudgeQuestion questionResult) {
        this.questionResult = questionResult;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
