/*
 * Holds one student's view of a PK match inside a competition, and is read from and written to
 * JSON by Gson. It carries the match identifiers, the participants, the question list, the rivals'
 * progress and, once the match ends, the final totals. Two fields take their JSON key from
 * @SerializedName instead of the field name. Two getters hide nulls: one hands back a new empty
 * list and the other an empty string, so callers can use the result without a null check.
 */
package com.xh.common.pk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞赛内的pkbean
 */
public class CompetitionGameBean {

    private Long kId;

    private String pkId;

    private Integer userId;

    private String userName;
    private String portraitUrl;
    private String schoolName;
    private List<PkUserBean> users;
    /**
     * Gson reads and writes this field under the JSON key "pkPattern", so renaming the Java field
     * does not change the wire format.
     */
    @SerializedName("pkPattern")
    private Integer pattern;

    private String matchId;

    /** 0 已创建 1对战中 2 对战结束 3 老师强制结束 */
    private Integer status = 0;

    private List<CompetitionQuestionBean> questions;

    private Long studentId; //用户id

    //结束的时候才有总答对题数和总分数
    private Integer totalRight; //总答对题数
    private Double totalScore; //总分数

    /**
     * Gson maps the JSON key "rivalInfoDtoList" here. The empty-list default holds when the object
     * is built through the no-arg constructor and the key is absent. The full constructor replaces
     * it with whatever is passed, including null.
     */
    @SerializedName("rivalInfoDtoList")
    List<PkUserProgressBean> userProgress = new ArrayList<>(); //对手进度

    /**
     * Assigns every field except questions and portraitUrl. So questions stays null, and
     * getQuestions returns an empty list until setQuestions is called.
     */
    public CompetitionGameBean(Long kId, String pkId, Integer userId, String userName, String schoolName,
      List<PkUserBean> users, Integer pattern, String matchId, Integer status,
                                Long studentId, Integer totalRight, Double totalScore, List<PkUserProgressBean> userProgress) {
        this.kId = kId;
        this.pkId = pkId;
        this.userId = userId;
        this.userName = userName;
        this.schoolName = schoolName;
        this.users = users;
        this.pattern = pattern;
        this.matchId = matchId;
        this.status = status;
        this.studentId = studentId;
        this.totalRight = totalRight;
        this.totalScore = totalScore;
        this.userProgress = userProgress;
    }

    public CompetitionGameBean() {
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public List<PkUserBean> getUsers() {
        return users;
    }

    public void setUsers(List<PkUserBean> users) {
        this.users = users;
    }

    public Integer getPattern() {
        return pattern;
    }

    public void setPattern(Integer pattern) {
        this.pattern = pattern;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    /**
     * When questions is null, a new empty list is returned on each call. Anything added to that
     * list is not kept on this object, so use setQuestions to attach questions.
     */
    public List<CompetitionQuestionBean> getQuestions() {
        if (questions == null) {
            return new ArrayList<>();
        }
        return questions;
    }

    public Long getKId() {
        return kId;
    }

    public void setKId(Long kId) {
        this.kId = kId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setQuestions(List<CompetitionQuestionBean> questions) {
        this.questions = questions;
    }

    public Integer getTotalRight() {
        return totalRight;
    }

    public void setTotalRight(Integer totalRight) {
        this.totalRight = totalRight;
    }

    public Double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(Double totalScore) {
        this.totalScore = totalScore;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public List<PkUserProgressBean> getUserProgress() {
        return userProgress;
    }

    public void setUserProgress(List<PkUserProgressBean> userProgress) {
        this.userProgress = userProgress;
    }

    /**
     * Maps a null portraitUrl to "". No setter or constructor parameter sets this field, so only
     * Gson's reflective deserialization of the "portraitUrl" key fills it.
     */
    public String getPortraitUrl() {
        return portraitUrl == null ? "" : portraitUrl;
    }
}
