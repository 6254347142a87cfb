/*
 * Request parameters for a book list query, holding grade, subject, user id and type as ints that
 * stay 0 until set.
 */
package com.xh.abrustu.math.bookstore.bean;

public class BookCityBookListReqBean {

    private int grade;
    private int subject;
    private int userId;
    private int type;

    public int getGrade() {
        return grade;
    }

    /**
     * Each setter returns this, so a request can be built in one chained expression such as new
     * BookCityBookListReqBean().setGrade(3).setSubject(2).
     */
    public BookCityBookListReqBean setGrade(int grade) {
        this.grade = grade;
        return this;
    }


    public int getSubject() {
        return subject;
    }

    public BookCityBookListReqBean setSubject(int subject) {
        this.subject = subject;
        return this;
    }

    public int getUserId() {
        return userId;
    }

    public BookCityBookListReqBean setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public int getType() {
        return type;
    }

    public BookCityBookListReqBean setType(int type) {
        this.type = type;
        return this;
    }
}
