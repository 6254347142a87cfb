/*
 * Request body carrying only a list of question ids; the list stays null until set, and the setter
 * keeps the caller's reference.
 */
package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * Query of questions by id.
 */
public class QuestionInfoRequest {
    private List<String> questionIdList;

    public List<String> getQuestionIdList() {
        return questionIdList;
    }

    public void setQuestionIdList(List<String> questionIdList) {
        this.questionIdList = questionIdList;
    }
}
