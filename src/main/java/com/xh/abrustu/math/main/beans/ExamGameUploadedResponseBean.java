package com.xh.abrustu.math.main.beans;

import com.xh.common.db.tableBean.StudentGameBean;

/**
 * One row of an exam or capture history list: a game the server holds (its fields are those of
 * {@link WrongTranscript}, so one converts into the other by JSON) or a local game not uploaded
 * yet, which carries its {@link StudentGameBean}. This copy stands for all subjects.
 */
public class ExamGameUploadedResponseBean {

    private Long kId;
    private String gameId;
    private String bookId;
    private int subjectId;
    /** result of the game (the list shows it as passed or not) */
    private int status;
    /** 3: a local game not uploaded yet */
    private int gameStatus;
    private long createTime;
    private long timeConsuming;
    private double examScore;
    private double testExamScore;
    /** error reports on the game's questions; null when the server sent none */
    private Integer reportCount;
    private int penddingQuestionCount;
    private int examCaptureType;
    /** 2: a wrong-question capture; 0 when the game is no capture (the history lists compare it unboxed) */
    private Integer wrongCaptureType = 0;
    /** accuracy text, e.g. "77%" */
    private String showAccuracy;
    /** the local game, for a game not uploaded yet; null for a server row */
    private StudentGameBean studentGameBean;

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

    public double getExamScore() {
        return examScore;
    }

    public void setExamScore(double examScore) {
        this.examScore = examScore;
    }

    public double getTestExamScore() {
        return testExamScore;
    }

    public void setTestExamScore(double testExamScore) {
        this.testExamScore = testExamScore;
    }

    public Integer getReportCount() {
        return reportCount;
    }

    public void setReportCount(Integer reportCount) {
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

    public Integer getWrongCaptureType() {
        return wrongCaptureType;
    }

    public void setWrongCaptureType(Integer wrongCaptureType) {
        this.wrongCaptureType = wrongCaptureType;
    }

    public String getShowAccuracy() {
        return showAccuracy;
    }

    public void setShowAccuracy(String showAccuracy) {
        this.showAccuracy = showAccuracy;
    }

    public StudentGameBean getStudentGameBean() {
        return studentGameBean;
    }

    public void setStudentGameBean(StudentGameBean studentGameBean) {
        this.studentGameBean = studentGameBean;
    }
}
