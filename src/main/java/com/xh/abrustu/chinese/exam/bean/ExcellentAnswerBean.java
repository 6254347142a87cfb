package com.xh.abrustu.chinese.exam.bean;

import java.util.List;

/**
 * One excellent answer to an exam question that a teacher picked
 * (/api/v1/exam/question/user/{uid}/exam/{examId}/teacherAnswerGood): the images of the answer;
 * status 1 marks an answer the teacher recommends.
 */
public class ExcellentAnswerBean {

    private String studentName;
    private Integer status;
    private List<String> answerUrlList;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<String> getAnswerUrlList() {
        return answerUrlList;
    }

    public void setAnswerUrlList(List<String> answerUrlList) {
        this.answerUrlList = answerUrlList;
    }
}
