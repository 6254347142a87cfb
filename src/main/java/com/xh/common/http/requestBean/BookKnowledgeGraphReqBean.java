/*
 * Plain parameter holder for the knowledge graph query; every field has a getter and a setter, and
 * nothing is checked or derived here.
 */
package com.xh.common.http.requestBean;

/**
 * Query of a book's knowledge graph; a field left null is not sent.
 */
public class BookKnowledgeGraphReqBean {
    /**
     * bookId is the only text field and is null until set.
     */
    private String bookId;
    /**
     * The Integer fields are boxed, so each can stay null until its setter is called.
     */
    private Integer studentId;
    private String studentName;
    private Integer subject;
    private Integer subjectId;
    private Integer grade;
    /**
     * grade and term are passed through as given; no range is checked here.
     */
    private Integer term;
    private Integer bookVersion;
    /**
     * A primitive long, so it is never null and reads 0 when never set; it is therefore always
     * present in the query, unlike the boxed fields above.
     */
    private long updateTime;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Integer getSubject() {
        return subject;
    }

    public void setSubject(Integer subject) {
        this.subject = subject;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public Integer getTerm() {
        return term;
    }

    public void setTerm(Integer term) {
        this.term = term;
    }

    public Integer getBookVersion() {
        return bookVersion;
    }

    public void setBookVersion(Integer bookVersion) {
        this.bookVersion = bookVersion;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
