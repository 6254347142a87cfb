/*
 * Holds one book of the student and its progress figures as a mutable bean: ids and names, counts,
 * class ranks, level, cover address, library version, scores and two download-state values.
 * Several figures are boxed (lastWeekQuestion, the three ranks, level and questionMaster), so they
 * can be null to mean not set. The primitive ones read 0 or false until set. Getters and setters
 * pass values straight through, without checks or copies.
 */
package com.xh.common.db.tableBean;

import com.xh.abrustu.batchdownload.BatchDownloadResult;

/**
 * A book of the student with its progress: table BOOK_BEAN.
 */
public class BookBean {
    private String bookId;
    private String bookName;
    private int questionCount;
    private int questionRate;
    /**
     * Boxed so null can stand for no figure. Unboxing a null into an int throws
     * NullPointerException, so test for null first.
     */
    private Integer lastWeekQuestion;
    /**
     * The three ranks are boxed like lastWeekQuestion, and each may be null independently of the
     * others.
     */
    private Integer lastWeekClassRank;
    private Integer thisWeekClassRank;
    private Integer classRank;
    private int type;
    private int status;
    private int subject;
    /**
     * Boxed, so it is null when unset, unlike type, status and subject, which default to 0.
     */
    private Integer level;
    private String bookCoverUrl;
    /**
     * A 64-bit value, so a number past the int range stays whole; the bean only stores it and
     * compares nothing.
     */
    private long libraryBookVersion;
    private int totalWords;
    /**
     * A three-state flag: true, false, or null when never set. Using it directly in an if throws
     * NullPointerException when it is null.
     */
    private Boolean questionMaster;
    private boolean recommend;
    /**
     * Accuracy appears twice, as this float and as the text in showAccuracy; setting one does not
     * update the other.
     */
    private float questionRight;
    private int questionWas;
    private String showAccuracy;
    private float totalScore;
    private int progressMaxValue;
    /**
     * One flag per download part, kept by reference, so later changes to the array passed to the
     * setter show here too.
     */
    private boolean[] bookDownloadStatus;
    /**
     * A batch download result held as given; it is null until set.
     */
    private BatchDownloadResult batchDownloadResult;

    public BookBean() {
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

    public Integer getLastWeekQuestion() {
        return lastWeekQuestion;
    }

    public void setLastWeekQuestion(Integer lastWeekQuestion) {
        this.lastWeekQuestion = lastWeekQuestion;
    }

    public Integer getLastWeekClassRank() {
        return lastWeekClassRank;
    }

    public void setLastWeekClassRank(Integer lastWeekClassRank) {
        this.lastWeekClassRank = lastWeekClassRank;
    }

    public Integer getThisWeekClassRank() {
        return thisWeekClassRank;
    }

    public void setThisWeekClassRank(Integer thisWeekClassRank) {
        this.thisWeekClassRank = thisWeekClassRank;
    }

    public Integer getClassRank() {
        return classRank;
    }

    public void setClassRank(Integer classRank) {
        this.classRank = classRank;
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

    public long getLibraryBookVersion() {
        return libraryBookVersion;
    }

    public void setLibraryBookVersion(long libraryBookVersion) {
        this.libraryBookVersion = libraryBookVersion;
    }

    public int getTotalWords() {
        return totalWords;
    }

    public void setTotalWords(int totalWords) {
        this.totalWords = totalWords;
    }

    public Boolean getQuestionMaster() {
        return questionMaster;
    }

    public void setQuestionMaster(Boolean questionMaster) {
        this.questionMaster = questionMaster;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public float getQuestionRight() {
        return questionRight;
    }

    public void setQuestionRight(float questionRight) {
        this.questionRight = questionRight;
    }

    public int getQuestionWas() {
        return questionWas;
    }

    public void setQuestionWas(int questionWas) {
        this.questionWas = questionWas;
    }

    public String getShowAccuracy() {
        return showAccuracy;
    }

    public void setShowAccuracy(String showAccuracy) {
        this.showAccuracy = showAccuracy;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public int getProgressMaxValue() {
        return progressMaxValue;
    }

    public void setProgressMaxValue(int progressMaxValue) {
        this.progressMaxValue = progressMaxValue;
    }

    /**
     * Returns the stored array itself, not a copy, so writes through it change this bean.
     */
    public boolean[] getBookDownloadStatus() {
        return bookDownloadStatus;
    }

    public void setBookDownloadStatus(boolean[] bookDownloadStatus) {
        this.bookDownloadStatus = bookDownloadStatus;
    }

    public BatchDownloadResult getBatchDownloadResult() {
        return batchDownloadResult;
    }

    public void setBatchDownloadResult(BatchDownloadResult batchDownloadResult) {
        this.batchDownloadResult = batchDownloadResult;
    }

}
