/*
 * Holds one referee row: ids, the question judged, an appeal value, two hit-point figures, a
 * question as JSON text, a previous teacher result, an optional judge value and the student's
 * answer. It is a plain mutable bean with no checks. Ints read 0 and strings and boxed values read
 * null until set.
 */
package com.xh.common.db.tableBean;

/**
 * A referee of the judge area with its health points: table JUDGE_STUDENT_BEAN.
 */
public class JudgeStudentBean {
    private Long id;
    private String serverId;
    private String questionId;
    private int appeal;
    /**
     * hp and surplusHp are separate figures, and the bean does not keep surplusHp at or below hp.
     */
    private int hp;
    private int surplusHp;
    /**
     * The question is kept as JSON text that this bean never parses, so readers decode it
     * themselves.
     */
    private String judegeQuestionJson;
    private int oldTeacherResult;
    /**
     * Boxed so it can be null when no value is present, unlike oldTeacherResult, which reads 0
     * when unset.
     */
    private Integer dataJudge;
    private String studentAnswer;

    public JudgeStudentBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getAppeal() {
        return appeal;
    }

    public void setAppeal(int appeal) {
        this.appeal = appeal;
    }

    public int getHp() {
        return hp;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public int getSurplusHp() {
        return surplusHp;
    }

    public void setSurplusHp(int surplusHp) {
        this.surplusHp = surplusHp;
    }

    public String getJudegeQuestionJson() {
        return judegeQuestionJson;
    }

    public void setJudegeQuestionJson(String judegeQuestionJson) {
        this.judegeQuestionJson = judegeQuestionJson;
    }

    public int getOldTeacherResult() {
        return oldTeacherResult;
    }

    public void setOldTeacherResult(int oldTeacherResult) {
        this.oldTeacherResult = oldTeacherResult;
    }

    public Integer getDataJudge() {
        return dataJudge;
    }

    public void setDataJudge(Integer dataJudge) {
        this.dataJudge = dataJudge;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

}
