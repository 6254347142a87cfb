/*
 * Holds one answered question as plain fields with getters and setters and no logic, so every
 * value is stored and returned unchanged with no checks. It has the same 24 fields as
 * StudentEnglishQuestionBean, plus historyAccuracy, errorReport, passRate, primaryTags,
 * sourceQuestionId, type and upLevelType. StudentGameBean holds a list of these objects through
 * its questions field.
 */
package com.xh.common.db.tableBean;

/**
 * A question of a game with the student answer: table STUDENT_QUESTION_BEAN.
 */
public class StudentQuestionBean {
    /**
     * id and gameId are Long wrappers that stay null until set, so unboxing either into long needs
     * a null check first.
     */
    private Long id;
    private Long gameId;
    private String serverId;
    private String questionId;
    private String parentQuestionId;
    private String bookId;
    private String catalogId;
    private int serverIndex;
    private String version;
    private String correlationQuestionId;
    private boolean isCorrelation;
    private String originalQuestionId;
    private String studentAnswer;
    private int answerType;
    private int status;
    private int right;
    /**
     * timeConsuming is a long here but an int on StudentGameBean, so a total copied up needs a
     * cast, and a value above 2147483647 wraps to a negative number.
     */
    private long timeConsuming;
    /**
     * historyAccuracy is an int and passRate a float; both start at 0, and nothing here ties them
     * to each other or to StudentGameBean's accuracy.
     */
    private int historyAccuracy;
    private float oldUpLevelScore;
    private int userType;
    private int continuity;
    private int surprise;
    private int specialQuestionType;
    private int errorReport;
    private float passRate;
    private String primaryTags;
    /**
     * primaryTags and sourceQuestionId are plain Strings that start null; nothing in this class
     * parses primaryTags or checks that sourceQuestionId matches any other id field.
     */
    private String sourceQuestionId;
    /**
     * reportStatus is an Integer here, unlike the int in StudentEnglishQuestionBean, so it reads
     * null until set. Unboxing it then throws NullPointerException, for example when it is passed
     * to StudentEnglishQuestionBean.setReportStatus.
     */
    private Integer reportStatus;
    /**
     * type and upLevelType are ints separate from answerType and specialQuestionType; nothing here
     * keeps them in step, so each must be set on its own.
     */
    private int type;
    private int upLevelType;
    /**
     * score is a float while StudentGameBean keeps its scores as double, so each value widens
     * without loss when copied to a game.
     */
    private float score;

    public StudentQuestionBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getServerIndex() {
        return serverIndex;
    }

    public void setServerIndex(int serverIndex) {
        this.serverIndex = serverIndex;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCorrelationQuestionId() {
        return correlationQuestionId;
    }

    public void setCorrelationQuestionId(String correlationQuestionId) {
        this.correlationQuestionId = correlationQuestionId;
    }

    /**
     * The getter follows the field name isCorrelation with a get prefix, giving getIsCorrelation
     * rather than isCorrelation, so lookups by method name must use this exact name.
     */
    public boolean getIsCorrelation() {
        return isCorrelation;
    }

    public void setIsCorrelation(boolean isCorrelation) {
        this.isCorrelation = isCorrelation;
    }

    public String getOriginalQuestionId() {
        return originalQuestionId;
    }

    public void setOriginalQuestionId(String originalQuestionId) {
        this.originalQuestionId = originalQuestionId;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public int getHistoryAccuracy() {
        return historyAccuracy;
    }

    public void setHistoryAccuracy(int historyAccuracy) {
        this.historyAccuracy = historyAccuracy;
    }

    public float getOldUpLevelScore() {
        return oldUpLevelScore;
    }

    public void setOldUpLevelScore(float oldUpLevelScore) {
        this.oldUpLevelScore = oldUpLevelScore;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getContinuity() {
        return continuity;
    }

    public void setContinuity(int continuity) {
        this.continuity = continuity;
    }

    public int getSurprise() {
        return surprise;
    }

    public void setSurprise(int surprise) {
        this.surprise = surprise;
    }

    public int getSpecialQuestionType() {
        return specialQuestionType;
    }

    public void setSpecialQuestionType(int specialQuestionType) {
        this.specialQuestionType = specialQuestionType;
    }

    public int getErrorReport() {
        return errorReport;
    }

    public void setErrorReport(int errorReport) {
        this.errorReport = errorReport;
    }

    public float getPassRate() {
        return passRate;
    }

    public void setPassRate(float passRate) {
        this.passRate = passRate;
    }

    public String getPrimaryTags() {
        return primaryTags;
    }

    public void setPrimaryTags(String primaryTags) {
        this.primaryTags = primaryTags;
    }

    public String getSourceQuestionId() {
        return sourceQuestionId;
    }

    public void setSourceQuestionId(String sourceQuestionId) {
        this.sourceQuestionId = sourceQuestionId;
    }

    /**
     * Returns null, not 0, when the status was never set, so callers comparing it with an int must
     * check for null first.
     */
    public Integer getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(Integer reportStatus) {
        this.reportStatus = reportStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpLevelType() {
        return upLevelType;
    }

    public void setUpLevelType(int upLevelType) {
        this.upLevelType = upLevelType;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

}
