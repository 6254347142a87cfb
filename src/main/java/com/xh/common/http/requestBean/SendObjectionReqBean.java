/*
 * Holds one objection about a book's catalog tag: the book, subject and grade, the tag code and
 * the student's text. All are plain fields with getters and setters and nothing derived.
 */
package com.xh.common.http.requestBean;

/**
 * An objection the student sends about a catalog tag of a book.
 */
public class SendObjectionReqBean {
    private String bookId;
    /**
     * The Integer fields are boxed, so an unset subject or grade stays null rather than 0.
     */
    private Integer subjectId;
    private Integer grade;
    private String tagCode;
    private String content;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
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

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
