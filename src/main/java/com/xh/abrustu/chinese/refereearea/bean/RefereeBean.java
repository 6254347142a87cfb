package com.xh.abrustu.chinese.refereearea.bean;

import com.xh.questiontype.bean.QTQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * A question to judge as shown on the judging screen: the parent question and the views of its
 * son questions, in the order of the parent's son id list. This copy stands for all subjects.
 */
public class RefereeBean {

    private QTQuestion parentQuestion;
    private List<QTQuestion> sonQuestionList = new ArrayList<>();

    public QTQuestion getParentQuestion() {
        return parentQuestion;
    }

    public void setParentQuestion(QTQuestion parentQuestion) {
        this.parentQuestion = parentQuestion;
    }

    public List<QTQuestion> getSonQuestionList() {
        return sonQuestionList;
    }

    public void setSonQuestionList(List<QTQuestion> sonQuestionList) {
        this.sonQuestionList = sonQuestionList == null ? new ArrayList<>() : sonQuestionList;
    }
}
