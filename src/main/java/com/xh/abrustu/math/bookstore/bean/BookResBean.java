/*
 * Holds one book-store entry: string identity and description fields, int type, grade, subject,
 * stage and count fields, a double size, and a linked FileDownloadStatus. The class is a mutable
 * holder with no logic; getters return exactly what the setters stored. libraryBookVersion sits
 * beside the download record's own long version, so the two can be compared without conversion.
 */
package com.xh.abrustu.math.bookstore.bean;

/**
 * A book of the book store: table BOOK_RES_BEAN. This copy stands for all subjects.
 */
public class BookResBean {
    private String bookId;
    private String bookName;
    private int bookType;
    private String bookCoverUrl;
    private String bookIntroduction;
    private String bookVersion;
    private String textBookVersion;
    private int gradeId;
    private int subjectId;
    private int stageType;
    private int count;
    private int downloadCount;
    private double size;
    private String remark;
    /**
     * A separate object, not a value copied from the book; it stays null until
     * setFileDownloadStatus is called, so code that reads its version or state must check it
     * first.
     */
    private FileDownloadStatus fileDownloadStatus;

    /**
     * Leaves the ints and size at 0, libraryBookVersion at 0, and the strings and download status
     * null until the setters run.
     */
    public BookResBean() {
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getBookType() {
        return bookType;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public String getBookIntroduction() {
        return bookIntroduction;
    }

    public void setBookIntroduction(String bookIntroduction) {
        this.bookIntroduction = bookIntroduction;
    }

    public String getBookVersion() {
        return bookVersion;
    }

    public void setBookVersion(String bookVersion) {
        this.bookVersion = bookVersion;
    }

    public String getTextBookVersion() {
        return textBookVersion;
    }

    public void setTextBookVersion(String textBookVersion) {
        this.textBookVersion = textBookVersion;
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

    public int getStageType() {
        return stageType;
    }

    public void setStageType(int stageType) {
        this.stageType = stageType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public FileDownloadStatus getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    public void setFileDownloadStatus(FileDownloadStatus fileDownloadStatus) {
        this.fileDownloadStatus = fileDownloadStatus;
    }


    /** The version of the book in the library (server), to compare with the downloaded one (not a table column). */
    private long libraryBookVersion;

    /**
     * Same long type as FileDownloadStatus.getVersion; a value of 0 can mean either never set or
     * an actual version 0, since the field has no separate unset marker.
     */
    public long getLibraryBookVersion() {
        return libraryBookVersion;
    }

    public void setLibraryBookVersion(long libraryBookVersion) {
        this.libraryBookVersion = libraryBookVersion;
    }
}
