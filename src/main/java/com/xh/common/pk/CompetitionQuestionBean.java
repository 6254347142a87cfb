/*
 * Holds one question of a competition PK together with the student's work on it, read from and
 * written to JSON by Gson. Custom JsonAdapter classes convert the question stem and both letter
 * collections instead of Gson's default reflection. It records the judging result, completion
 * status, time spent and robot time, plus the student answer. Letter selection is kept as all
 * letters plus a stack of chosen ones, so the most recent choice sits on top. Scoring fields
 * (score, difficulty, total score, index, exit flag) are used by the student evaluation flow.
 */
package com.xh.common.pk;

import com.google.gson.annotations.JsonAdapter;
import com.xh.common.pk.convert.LetterBeanJsonAdapter;
import com.xh.common.pk.convert.LetterBeanJsonAdapter2;
import com.xh.common.pk.convert.TagDescriptionJsonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 竞赛内的pk试题bean
 */
public class CompetitionQuestionBean {

    private Long kId;

    private String gId;

    /**
     * The JSON form of the stem is converted into a PkSpellingBean by TagDescriptionJsonAdapter
     * rather than field by field.
     */
    @JsonAdapter(TagDescriptionJsonAdapter.class)
    private PkSpellingBean tagDescription;

    private String tagCode;

    private String tagName;

    /**
     * Starts at 0, outside the listed codes 1/2/3, so a fresh question reads as not yet judged
     * until set.
     */
    private Integer right = 0; //1 答对 2 答错 3 跳过

    /**
     * Also starts at 0, which is neither listed code, until the question is marked unfinished or
     * finished.
     */
    private Integer status = 0; //1未完成 2完成

    private Long createTime;

    private Long updateTime;

    /**
     * Starts at 0 so the value is never null for a question built with the no-arg constructor.
     */
    private Long timeConsuming = 0L; //不需要拼完，若点击提交用时则停止

    private String questionId; //试题id背题需要

    private String studentAnswer; //学生的提交答案(背题是
    // rightOne/errorOne;)

    private boolean systemJudge = true; //是否为系统判题

    //判题需要
    @JsonAdapter(LetterBeanJsonAdapter.class)
    private List<LetterBean> totalLetters =
            new ArrayList<>(); //本题所有字母（teacher_answer + letters)

    /**
     * A Stack, so the last letter chosen is on top and pop() removes the latest choice first. It
     * is serialized by its own adapter, separate from the one for totalLetters.
     */
    @JsonAdapter(LetterBeanJsonAdapter2.class)
    private Stack<LetterBean> selectedLetters = new Stack<>(); //已选择的字母
    /**
     * Starts at 0L for the same reason as timeConsuming.
     */
    private Long robotTimeConsuming = 0L; //机器人用时

    //学生pk测评所需字段
    private Double score; //本题得分
    private Integer difficulty; //本题难度
    /**
     * Defaults to 0, but the setter and the full constructor can still store null;
     * getQuestionScore covers that case.
     */
    private Double questionScore = 0D; //本题总分
    private Integer index; //satri里的answer.index
    /**
     * Defaults to false, and both isHomeExit and getHomeExit read it.
     */
    private boolean homeExit = false; //是否点击了退出分析

    /**
     * Assigns every field from its argument, including null. Passing null for totalLetters or
     * selectedLetters drops the empty defaults. Note that tagCode comes before gId here, unlike
     * the field order.
     */
    public CompetitionQuestionBean(Long kId, String tagCode, String gId, PkSpellingBean tagDescription,
                                   String tagName, Integer right, Integer status, Long createTime, Long updateTime,
                                   Long timeConsuming, String questionId, String studentAnswer, boolean systemJudge,
                                   List<LetterBean> totalLetters, Stack<LetterBean> selectedLetters,
                                   Long robotTimeConsuming, Double score, Integer difficulty,
                                   Double questionScore,
                                   Integer index, boolean homeExit) {
        this.kId = kId;
        this.tagCode = tagCode;
        this.gId = gId;
        this.tagDescription = tagDescription;
        this.tagName = tagName;
        this.right = right;
        this.status = status;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.timeConsuming = timeConsuming;
        this.questionId = questionId;
        this.studentAnswer = studentAnswer;
        this.systemJudge = systemJudge;
        this.totalLetters = totalLetters;
        this.selectedLetters = selectedLetters;
        this.robotTimeConsuming = robotTimeConsuming;
        this.score = score;
        this.difficulty = difficulty;
        this.questionScore = questionScore;
        this.index = index;
        this.homeExit = homeExit;
    }

    /**
     * Keeps every field initializer (zeros, true, empty collections). Gson uses this constructor,
     * so JSON keys that are absent keep these defaults.
     */
    public CompetitionQuestionBean() {
    }

    public PkSpellingBean getTagDescription() {
        return tagDescription;
    }

    public void setTagDescription(PkSpellingBean tagDescription) {
        this.tagDescription = tagDescription;
    }

    public Integer getRight() {
        return right;
    }

    public void setRight(Integer right) {
        this.right = right;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }


    public Long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(Long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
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

    public List<LetterBean> getTotalLetters() {
        return totalLetters;
    }

    public void setTotalLetters(List<LetterBean> totalLetters) {
        this.totalLetters = totalLetters;
    }

    public Stack<LetterBean> getSelectedLetters() {
        return selectedLetters;
    }

    public void setSelectedLetters(Stack<LetterBean> selectedLetters) {
        this.selectedLetters = selectedLetters;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public void setKId(Long kId) {
        this.kId = kId;
    }

    public Long getKId() {
        return kId;
    }

    public String getGId() {
        return gId;
    }

    public void setGId(String gId) {
        this.gId = gId;
    }

    public Long getRobotTimeConsuming() {
        return robotTimeConsuming;
    }

    public void setRobotTimeConsuming(Long robotTimeConsuming) {
        this.robotTimeConsuming = robotTimeConsuming;
    }

    /**
     * Same value as getSystemJudge; both accessor styles exist so tools that look for either is-
     * or get- naming find the flag.
     */
    public boolean isSystemJudge() {
        return systemJudge;
    }

    public void setSystemJudge(boolean systemJudge) {
        this.systemJudge = systemJudge;
    }

    public boolean getSystemJudge() {
        return systemJudge;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Turns a null total score into 0.0, so sums and comparisons over questions do not hit a null
     * unboxing.
     */
    public Double getQuestionScore() {
        if (questionScore == null) {
            return 0.0;
        }
        return questionScore;
    }

    public void setQuestionScore(Double questionScore) {
        this.questionScore = questionScore;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public boolean isHomeExit() {
        return homeExit;
    }

    public void setHomeExit(boolean homeExit) {
        this.homeExit = homeExit;
    }

    /**
     * Duplicate of isHomeExit under get- naming.
     */
    public boolean getHomeExit() {
        return homeExit;
    }
}
