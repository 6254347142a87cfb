/*
 * Holds one record's values in plain fields. Each field is read and written only through its own
 * getter and setter, with no checks and no derived values. Nothing here ties one field to another,
 * so any rules between them must be kept by the code that fills the object.
 */
package com.xh.abrustu.math.main.beans;

/**
 * A captured wrong-question (exam) game: table WRONG_TRANSCRIPT. This copy stands for all subjects.
 */
public class WrongTranscript {
    /**
     * kId is a boxed Long, so it stays null until set and an unset key can be told apart; the
     * primitive fields below start at 0 instead.
     */
    private Long kId;
    private String gameId;
    private String bookId;
    private int subjectId;
    private int status;
    private int gameStatus;
    private long createTime;
    private long timeConsuming;
    /**
     * Both scores are floats, so a double value must be cast before it is set and is kept only at
     * float precision.
     */
    private float examScore;
    private float testExamScore;
    private int reportCount;
    /**
     * The counts are plain ints with no bound checks, so a negative value is stored and returned
     * as given.
     */
    private int penddingQuestionCount;
    private int examCaptureType;
    private int wrongCaptureType;
    /**
     * Accuracy is kept as text rather than a number, so whatever format the caller sets is
     * returned unchanged.
     */
    private String showAccuracy;

    /**
     * Leaves every field at its default: null for kId, gameId, bookId and showAccuracy, and 0 for
     * the numbers.
     */
    public WrongTranscript() {
    }

    public Long getKId() {
        return kId;
    }

    public void setKId(Long kId) {
        this.kId = kId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public float getExamScore() {
        return examScore;
    }

    public void setExamScore(float examScore) {
        this.examScore = examScore;
    }

    public float getTestExamScore() {
        return testExamScore;
    }

    public void setTestExamScore(float testExamScore) {
        this.testExamScore = testExamScore;
    }

    public int getReportCount() {
        return reportCount;
    }

    public void setReportCount(int reportCount) {
        this.reportCount = reportCount;
    }

    public int getPenddingQuestionCount() {
        return penddingQuestionCount;
    }

    public void setPenddingQuestionCount(int penddingQuestionCount) {
        this.penddingQuestionCount = penddingQuestionCount;
    }

    public int getExamCaptureType() {
        return examCaptureType;
    }

    public void setExamCaptureType(int examCaptureType) {
        this.examCaptureType = examCaptureType;
    }

    public int getWrongCaptureType() {
        return wrongCaptureType;
    }

    public void setWrongCaptureType(int wrongCaptureType) {
        this.wrongCaptureType = wrongCaptureType;
    }

    public String getShowAccuracy() {
        return showAccuracy;
    }

    public void setShowAccuracy(String showAccuracy) {
        this.showAccuracy = showAccuracy;
    }

}
