/*
 * Holds one book-to-grade record: string id and book id, int grade and subject ids, and a textbook
 * version string. Each field is read and written only through its getter and setter, with no
 * checks.
 */
package com.xh.abrustu.math.bookstore.bean;

/**
 * Which grade a book of the store belongs to: table BOOK_GRADE_RELATION. This copy stands for all
 * subjects.
 */
public class BookGradeRelation {
    private String id;
    private String bookId;
    private int gradeId;
    private int subjectId;
    private String textBookVersion;

    /**
     * Leaves the ints at 0 and the strings null until the setters run.
     */
    public BookGradeRelation() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getTextBookVersion() {
        return textBookVersion;
    }

    public void setTextBookVersion(String textBookVersion) {
        this.textBookVersion = textBookVersion;
    }

}
