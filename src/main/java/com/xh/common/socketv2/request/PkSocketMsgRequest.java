/*
 * Carries no logic, only a getter and setter for each field. Gson writes the body field by field
 * under the field names, so renaming a field changes the JSON key the other players read. Boxed
 * fields left null are left out of the JSON by a default Gson. Primitive fields are always
 * written, with 0 or false when unset.
 */
package com.xh.common.socketv2.request;

/**
 * One player's progress message of a PK or competition game, as it travels over the socket (JSON
 * content): who (userId) answered which question (index: the next question's 0-based index) with
 * what result.
 */
public class PkSocketMsgRequest {
    /**
     * A number, unlike the String user id the socket client sends as the sender.
     */
    private long userId;
    /**
     * SocketApiImpl.cpt also copies pkId and matchId into the socket task, so both travel twice:
     * in the envelope and in this JSON body.
     */
    private String pkId;
    private String matchId;
    /**
     * After the first question (index 0) is answered, index is 1.
     */
    private int index;
    private int questionCount;
    private String questionId;
    /**
     * Boxed, so a message without a result keeps null and not 0.
     */
    private Integer result;
    /**
     * Defaults to 0.0 when unset and is always written.
     */
    private double score;
    /**
     * Like createTime, a boxed Long that stays null, and is left out, until set.
     */
    private Long time;
    private Long createTime;
    private String tagCode;
    private String tagName;
    private String answer;
    /**
     * Like homeExit, false unless set.
     */
    private boolean systemJudge;
    private boolean homeExit;
    private String totalLetters;
    private String selectedLetters;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isSystemJudge() {
        return systemJudge;
    }

    public void setSystemJudge(boolean systemJudge) {
        this.systemJudge = systemJudge;
    }

    public boolean isHomeExit() {
        return homeExit;
    }

    public void setHomeExit(boolean homeExit) {
        this.homeExit = homeExit;
    }

    public String getTotalLetters() {
        return totalLetters;
    }

    public void setTotalLetters(String totalLetters) {
        this.totalLetters = totalLetters;
    }

    public String getSelectedLetters() {
        return selectedLetters;
    }

    public void setSelectedLetters(String selectedLetters) {
        this.selectedLetters = selectedLetters;
    }
}
