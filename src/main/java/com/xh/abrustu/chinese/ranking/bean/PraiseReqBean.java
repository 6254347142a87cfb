package com.xh.abrustu.chinese.ranking.bean;

/**
 * A like given to a student of a book's ranking list: whom, in which book and ranking type.
 */
public class PraiseReqBean {
    private String bookId;
    private int praisedStudentId;
    private int type;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getPraisedStudentId() {
        return praisedStudentId;
    }

    public void setPraisedStudentId(int praisedStudentId) {
        this.praisedStudentId = praisedStudentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
