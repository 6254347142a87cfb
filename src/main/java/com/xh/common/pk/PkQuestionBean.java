/*
 * Holds one question of a student-side PK game and the student's or robot's work on it, read from
 * and written to JSON by Gson. It has the same stem, result, status, timing, answer and letter
 * fields as CompetitionQuestionBean, without the evaluation scoring fields. Unlike that class, gId
 * is a Long and the letter collections start as null. The kId and gId fields each have accessors
 * in two capitalizations that read and write the same field, so both naming conventions resolve to
 * one value.
 */
package com.xh.common.pk;

import com.google.gson.annotations.JsonAdapter;
import com.xh.common.pk.convert.LetterBeanJsonAdapter;
import com.xh.common.pk.convert.LetterBeanJsonAdapter2;
import com.xh.common.pk.convert.TagDescriptionJsonAdapter;

import java.util.List;
import java.util.Stack;

/**
 * pk试题bean 可通过Ktf_Questions_Map表查出来
 */
public class PkQuestionBean {

    private Long kId;
    private Long gId;

    /**
     * Converted to and from JSON by TagDescriptionJsonAdapter rather than Gson's default field
     * mapping.
     */
    @JsonAdapter(TagDescriptionJsonAdapter.class)
    private PkSpellingBean tagDescription; //该题题干
    private String tagCode;
    private String tagName; //题型名称

    /**
     * Both codes start at 0, outside their listed values, so a new question reads as unjudged and
     * not yet marked.
     */
    private Integer right = 0; //1 答对 2 答错 3 跳过
    private Integer status = 0; //1未完成 2完成

    private Long createTime;
    private Long updateTime;

    /**
     * Starts at 0L so time sums do not meet null on a question built with the no-arg constructor.
     */
    private Long timeConsuming = 0L; //不需要拼完，若点击提交用时则停止


    private String questionId; //试题id背题需要
    private String studentAnswer; //学生的提交答案(背题是
    // rightOne/errorOne;)
    private boolean systemJudge = true; //是否为系统判题

    //判题需要
    @JsonAdapter(LetterBeanJsonAdapter.class)
    private List<LetterBean> totalLetters; //本题所有字母（teacher_answer + letters)

    /**
     * No initializer here, so both letter collections are null until set or deserialized; check
     * for null before push/pop. The stack keeps the latest selection on top.
     */
    @JsonAdapter(LetterBeanJsonAdapter2.class)
    private Stack<LetterBean> selectedLetters; //已选择的字母
    /**
     * Starts at 0L and is overwritten by the full constructor with whatever is passed.
     */
    private Long robotTimeConsuming = 0L; //机器人用时

    /**
     * Assigns all sixteen fields as passed; tagCode precedes gId in the parameter order.
     */
    public PkQuestionBean(Long kId, String tagCode, Long gId, PkSpellingBean tagDescription, String tagName,
                          Integer right, Integer status, Long createTime, Long updateTime, Long timeConsuming,
                          String questionId, String studentAnswer, boolean systemJudge, List<LetterBean> totalLetters,
                          Stack<LetterBean> selectedLetters, Long robotTimeConsuming) {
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
    }

    public PkQuestionBean() {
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

    /**
     * setKId and setkId both assign kId, and getkId/getKId both return it. Either spelling affects
     * the same state.
     */
    public void setKId(Long kId) {
        this.kId = kId;
    }

    public Long getkId() {
        return kId;
    }

    public void setkId(Long kId) {
        this.kId = kId;
    }

    /**
     * getgId/getGId and setgId/setGId likewise share the single gId field.
     */
    public Long getgId() {
        return gId;
    }

    public void setgId(Long gId) {
        this.gId = gId;
    }

    public Long getKId() {
        return kId;
    }

    public Long getGId() {
        return gId;
    }

    public void setGId(Long gId) {
        this.gId = gId;
    }

    public Long getRobotTimeConsuming() {
        return robotTimeConsuming;
    }

    public void setRobotTimeConsuming(Long robotTimeConsuming) {
        this.robotTimeConsuming = robotTimeConsuming;
    }

    /**
     * isSystemJudge and getSystemJudge return the same flag, which defaults to true.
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
}
