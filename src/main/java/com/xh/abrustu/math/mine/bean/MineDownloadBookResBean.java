/*
 * Holds one downloaded-book record for the mine screens: book identity and name, question counts,
 * type, status, subject and level codes, cover URL, library version and word total. It also
 * carries two download-tracking objects. MineDownloadBookDaoHelper stores and reads these beans,
 * and MineDownloadBookModel fills them from the server response. After a successful server status
 * update, MineDownloadBookModel sets status to 0 and writes the bean back.
 */
package com.xh.abrustu.math.mine.bean;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;

public class MineDownloadBookResBean {
    private String bookId;
    private String bookName;
    private int questionCount;
    private int questionRate;
    /**
     * Boxed Integer, like lassWeekQuestClassRank and level, so it can stay null when no value was
     * given, unlike the int fields, which default to 0.
     */
    private Integer lassWeekQuestionCount;
    private Integer lassWeekQuestClassRank;
    private int type;
    /**
     * MineDownloadBookModel.updateBookStatus sets this to 0 once the server accepts the PATCH.
     */
    private int status;
    private int subject;
    private Integer level;
    private String bookCoverUrl;
    private long libraryBookVersion;
    private int totalWords;

    public long getLibraryBookVersion() {
        return libraryBookVersion;
    }

    public void setLibraryBookVersion(long libraryBookVersion) {
        this.libraryBookVersion = libraryBookVersion;
    }

    /**
     * Parameters follow the field declaration order. The fileDownloadStatus initializer still runs
     * before this body, even though it is declared further down.
     */
    public MineDownloadBookResBean(String bookId, String bookName,
            int questionCount, int questionRate, Integer lassWeekQuestionCount,
            Integer lassWeekQuestClassRank, int type, int status, int subject,
            Integer level, String bookCoverUrl, long libraryBookVersion,
            int totalWords) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.questionCount = questionCount;
        this.questionRate = questionRate;
        this.lassWeekQuestionCount = lassWeekQuestionCount;
        this.lassWeekQuestClassRank = lassWeekQuestClassRank;
        this.type = type;
        this.status = status;
        this.subject = subject;
        this.level = level;
        this.bookCoverUrl = bookCoverUrl;
        this.libraryBookVersion = libraryBookVersion;
        this.totalWords = totalWords;
    }


    /**
     * Leaves numbers at 0 and references null, except fileDownloadStatus, which its initializer
     * always creates.
     */
    public MineDownloadBookResBean() {
    }

    /**
     * Built eagerly for each bean, so the getter returns non-null unless the setter replaced it
     * with null.
     */
    FileDownloadStatus fileDownloadStatus = new FileDownloadStatus();
    /**
     * Stays null until the setter is called.
     */
    private BatchDownloadResult batchDownloadResult;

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

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getQuestionRate() {
        return questionRate;
    }

    public void setQuestionRate(int questionRate) {
        this.questionRate = questionRate;
    }

    public Integer getLassWeekQuestionCount() {
        return lassWeekQuestionCount;
    }

    public void setLassWeekQuestionCount(Integer lassWeekQuestionCount) {
        this.lassWeekQuestionCount = lassWeekQuestionCount;
    }

    public Integer getLassWeekQuestClassRank() {
        return lassWeekQuestClassRank;
    }

    public void setLassWeekQuestClassRank(Integer lassWeekQuestClassRank) {
        this.lassWeekQuestClassRank = lassWeekQuestClassRank;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    /**
     * Returns the held instance itself, so changes made through it are seen by this bean.
     */
    public FileDownloadStatus getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    public void setFileDownloadStatus(FileDownloadStatus fileDownloadStatus) {
        this.fileDownloadStatus = fileDownloadStatus;
    }

    public int getTotalWords() {
        return totalWords;
    }

    public void setTotalWords(int totalWords) {
        this.totalWords = totalWords;
    }

    public BatchDownloadResult getBatchDownloadResult() {
        return batchDownloadResult;
    }

    public void setBatchDownloadResult(BatchDownloadResult batchDownloadResult) {
        this.batchDownloadResult = batchDownloadResult;
    }
}
