package com.xh.abrustu.chinese.homepage.bean;

import com.xh.common.db.questionBean.QuestionBean;
import com.xh.common.db.tableBean.StudentQuestionBean;

/**
 * A row of the collected questions: the question's content (from its book's database) with the
 * collection's class (its id, name and place among the default classes), when it was collected,
 * the student's last answer, and whether the question is in a game being done or its answer is
 * closed (then it is shown without the answer).
 */
public class CollectQuestionListBean extends QuestionBean {
    private String bookId;
    private int subjectId;
    private String collectTypeName;
    private int defaultTypeOrder;
    private Long collectTime;
    private boolean topicDoing;
    private boolean closeAnswer;
    private StudentQuestionBean studentQuestionBean;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getCollectTypeName() {
        return collectTypeName;
    }

    public void setCollectTypeName(String collectTypeName) {
        this.collectTypeName = collectTypeName;
    }

    public int getDefaultTypeOrder() {
        return defaultTypeOrder;
    }

    public void setDefaultTypeOrder(int defaultTypeOrder) {
        this.defaultTypeOrder = defaultTypeOrder;
    }

    public Long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(Long collectTime) {
        this.collectTime = collectTime;
    }

    public boolean isTopicDoing() {
        return topicDoing;
    }

    public void setTopicDoing(boolean topicDoing) {
        this.topicDoing = topicDoing;
    }

    public boolean isCloseAnswer() {
        return closeAnswer;
    }

    public void setCloseAnswer(boolean closeAnswer) {
        this.closeAnswer = closeAnswer;
    }

    public StudentQuestionBean getStudentQuestionBean() {
        return studentQuestionBean;
    }

    public void setStudentQuestionBean(StudentQuestionBean studentQuestionBean) {
        this.studentQuestionBean = studentQuestionBean;
    }
}
