/*
 * Mutable data holder for one history record: ids, an optional subject, creation time, two status
 * codes, time used, question counts, an optional report count, an accuracy string shown as given,
 * two capture type codes, a version number and an attached StudentGameBean. subjectId and
 * reportCount are boxed and can be null, while the primitive fields default to 0.
 */
package com.xh.abrustu.networkapi.entity;

import com.xh.common.db.tableBean.StudentGameBean;

/**
 * One record of the wrong-question capture history.
 */
public class WrongCaptureListResponse {
    /**
     * serverId and gameId are separate ids, and nothing here ties one to the other.
     */
    private String serverId;
    private String gameId;
    private String kId;
    private String bookId;
    /**
     * An Integer, so a record may have no subject; unboxing it without a check throws
     * NullPointerException.
     */
    private Integer subjectId;
    /**
     * createTime and timeConsuming are longs with no unit given in this class, and 0 is their
     * unset value.
     */
    private long createTime;
    /**
     * gameStatus and status are two independent int codes; the meaning of their values is not
     * defined in this class.
     */
    private int gameStatus;
    private int status;
    private long timeConsuming;
    /**
     * questionCount, newQuestionRight and penddingQuestionCount are stored as given, and nothing
     * checks that the parts stay within questionCount.
     */
    private int questionCount;
    private int newQuestionRight;
    private int penddingQuestionCount;
    private Integer reportCount;
    /** The accuracy as shown, e.g. "80%", or "--". */
    private String showAccuracy;
    /**
     * examCaptureType and wrongCaptureType are separate int codes, both 0 when unset.
     */
    private int examCaptureType;
    private int wrongCaptureType;
    /**
     * A plain long, and no ordering or comparison of versions is done here.
     */
    private long version;
    /**
     * A reference to a related StudentGameBean, stored as given and null until set.
     */
    private StudentGameBean studentGameBean;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getKId() {
        return kId;
    }

    public void setKId(String kId) {
        this.kId = kId;
    }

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getNewQuestionRight() {
        return newQuestionRight;
    }

    public void setNewQuestionRight(int newQuestionRight) {
        this.newQuestionRight = newQuestionRight;
    }

    public int getPenddingQuestionCount() {
        return penddingQuestionCount;
    }

    public void setPenddingQuestionCount(int penddingQuestionCount) {
        this.penddingQuestionCount = penddingQuestionCount;
    }

    public Integer getReportCount() {
        return reportCount;
    }

    public void setReportCount(Integer reportCount) {
        this.reportCount = reportCount;
    }

    public String getShowAccuracy() {
        return showAccuracy;
    }

    public void setShowAccuracy(String showAccuracy) {
        this.showAccuracy = showAccuracy;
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

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public StudentGameBean getStudentGameBean() {
        return studentGameBean;
    }

    public void setStudentGameBean(StudentGameBean studentGameBean) {
        this.studentGameBean = studentGameBean;
    }
}
