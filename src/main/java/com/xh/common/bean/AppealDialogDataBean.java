package com.xh.common.bean;

import java.io.Serializable;

/**
 * A question of an appeal to judge, as listed in the appeal dialog.
 */
public class AppealDialogDataBean implements Serializable {

    private String questionId;
    private String questionIndex;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(String questionIndex) {
        this.questionIndex = questionIndex;
    }
}
