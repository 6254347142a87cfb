/*
 * Holds the answer text, a list of strings and an int flag for one collected question, through
 * plain accessors with no logic.
 */
package com.xh.common.db.tableBean;

import java.util.List;

/**
 * The student answer kept with a collected question.
 */
public class StudentCollectAnswerBean {
    private String studentAnswer;
    private List<String> answerFileList;
    private int right;

    public StudentCollectAnswerBean() {
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public List<String> getAnswerFileList() {
        return answerFileList;
    }

    /**
     * Stores the list reference it is given, not a copy, so later changes the caller makes to that
     * list show through getAnswerFileList.
     */
    public void setAnswerFileList(List<String> answerFileList) {
        this.answerFileList = answerFileList;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

}
