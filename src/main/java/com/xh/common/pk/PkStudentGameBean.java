/*
 * Holds a PK game as sent to the student client: its identifiers, both participants, the questions
 * for both sides, the match mode and whether the rival is a robot. It also carries the timing
 * fields used by the client timer, the rival's progress, and the robot's answers, correct flags,
 * time and correct count. Three list getters differ: questions starts as an empty list, while
 * pkQuestionDtoList and robotQuestionRightList are null inside but their getters return a new
 * empty list. The status codes match those in CompetitionGameBean.
 */
package com.xh.common.pk;

import java.util.ArrayList;
import java.util.List;

/**
 * 前端学生端获取pk试题bean
 */
public class PkStudentGameBean {

    private String pkId; //后台返回的拼凑id
    private Long kId;  //Ktf_Student_Pk表主键id
    private List<PkUserBean> users; //当前学生信息、以及对战的学生信息
    /**
     * Starts as an empty list, and the full constructor does not touch it. setQuestions(null)
     * would make getQuestions return null, unlike the two guarded list getters below.
     */
    private List<PkQuestionBean> questions = new ArrayList<>(); //pk双方题目
    private Integer pkPattern;
    /**
     * A Boolean defaulting to false. The full constructor can replace it with null, so unboxing it
     * needs a null check.
     */
    private Boolean robotPk = false; //true 机器人pk
    private Integer subjectId;
    /**
     * An Integer here, while CompetitionGameBean stores studentId as a Long, so moving the value
     * between them needs an explicit conversion.
     */
    private Integer studentId;
    private Integer status = 0;  //0 已创建 1 对战中 2 对战结束 3老师强制结束
    /**
     * Holds the start timestamp, which the client uses to run its countdown.
     */
    private Long countTimer; //pk开始时间，需要获取时间戳，流转前台作为计时功能
    private Long createTime;
    private Long endTime; //结束时间

    private Long rivalQuestionTime; //对手每次答完的时间需要计算，
    // 需要记录
    private Integer rivalProgress = 0; //对手进度

    /**
     * Robot time and correct count start at 0, so a game built with the no-arg constructor has
     * numeric values before any robot answer is recorded.
     */
    private Long robotTimeConsuming = 0L; //机器人用时
    private Integer robotRightCount = 0; //机器人答对数量


    /**
     * Parameter order differs from field order: kId comes before pkId, and createTime, endTime,
     * countTimer are three Long values in a row. Swapping two of them still compiles, so match
     * positions carefully. The questions list and both robot lists are not set here.
     */
    public PkStudentGameBean(Long kId, String pkId, List<PkUserBean> users, Integer pkPattern,
                             Boolean robotPk, Integer subjectId, Integer studentId, Integer status,
                             Long createTime, Long endTime, Long countTimer, Integer rivalProgress,
                             Long rivalQuestionTime, Long robotTimeConsuming,
                             Integer robotRightCount) {
        this.kId = kId;
        this.pkId = pkId;
        this.users = users;
        this.pkPattern = pkPattern;
        this.robotPk = robotPk;
        this.subjectId = subjectId;
        this.studentId = studentId;
        this.status = status;
        this.createTime = createTime;
        this.endTime = endTime;
        this.countTimer = countTimer;
        this.rivalProgress = rivalProgress;
        this.rivalQuestionTime = rivalQuestionTime;
        this.robotTimeConsuming = robotTimeConsuming;
        this.robotRightCount = robotRightCount;
    }

    public PkStudentGameBean() {
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public List<PkUserBean> getUsers() {
        return users;
    }

    public void setUsers(List<PkUserBean> users) {
        this.users = users;
    }

    public List<PkQuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<PkQuestionBean> questions) {
        this.questions = questions;
    }

    public Integer getPkPattern() {
        return pkPattern;
    }

    public void setPkPattern(Integer pkPattern) {
        this.pkPattern = pkPattern;
    }

    public Boolean getRobotPk() {
        return robotPk;
    }

    public void setRobotPk(Boolean robotPk) {
        this.robotPk = robotPk;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public Long getKId() {
        return kId;
    }

    public void setKId(Long kId) {
        this.kId = kId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getCountTimer() {
        return countTimer;
    }

    public void setCountTimer(Long countTimer) {
        this.countTimer = countTimer;
    }

    public Integer getRivalProgress() {
        return rivalProgress;
    }

    public void setRivalProgress(Integer rivalProgress) {
        this.rivalProgress = rivalProgress;
    }

    public Long getRivalQuestionTime() {
        return rivalQuestionTime;
    }

    public void setRivalQuestionTime(Long rivalQuestionTime) {
        this.rivalQuestionTime = rivalQuestionTime;
    }

    /**
     * Null until set. The getter below returns a new empty list in that case, so additions made to
     * that returned list are lost.
     */
    private List<PkQuestionBean> pkQuestionDtoList; //机器人 answers

    public List<PkQuestionBean> getPkQuestionDtoList() {
        if (pkQuestionDtoList == null) {
            return new ArrayList<>();
        }
        return pkQuestionDtoList;
    }

    public void setPkQuestionDtoList(List<PkQuestionBean> pkQuestionDtoList) {
        this.pkQuestionDtoList = pkQuestionDtoList;
    }

    private List<Integer> robotQuestionRightList; // 1/0

    /**
     * Returns a new empty list when the field is null; otherwise it returns the stored list of 1/0
     * flags.
     */
    public List<Integer> getRobotQuestionRightList() {
        if (robotQuestionRightList == null) {
            return new ArrayList<>();
        }
        return robotQuestionRightList;
    }

    public void setRobotQuestionRightList(List<Integer> robotQuestionRightList) {
        this.robotQuestionRightList = robotQuestionRightList;
    }

    /**
     * Stored as given; nothing here recalculates it from robotQuestionRightList.
     */
    public void setRobotRightCount(Integer robotRightCount) {
        this.robotRightCount = robotRightCount;
    }

    public Integer getRobotRightCount() {
        return robotRightCount;
    }

    public Long getRobotTimeConsuming() {
        return robotTimeConsuming;
    }

    public void setRobotTimeConsuming(Long robotTimeConsuming) {
        this.robotTimeConsuming = robotTimeConsuming;
    }
}
