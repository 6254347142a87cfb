/*
 * Carries the result of one exam game as plain fields with getters and setters and no logic of its
 * own.
 */
package com.xh.abrustu.chinese.exam.bean;

/**
 * 宇宙抓捕 、开始练习、开始测试
 */
public class ExamGameInfoResBean {
    /**
     * 待答颗题数
     */
    private int  penddingQuestionCount;
    /**
     * The primitive counts, time and accuracy default to 0 when unset, so a zero reads the same as
     * a missing value.
     */
    private int  wrongCount;       //错题颗数
    private long createTime;       //时间
    private int  accuracy;         //正确率
    private int  consuming;        //耗时

    private int status;
    /**
     * score is the only fractional field, while accuracy is kept as a whole int.
     */
    private double score;
    /**
     * result is the only boxed field, so it alone can be null when never set, and unboxing it into
     * an int while null throws NullPointerException.
     */
    private Integer result;

    public int getPenddingQuestionCount() {
        return penddingQuestionCount;
    }

    public void setPenddingQuestionCount(int penddingQuestionCount) {
        this.penddingQuestionCount = penddingQuestionCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getConsuming() {
        return consuming;
    }

    public void setConsuming(int consuming) {
        this.consuming = consuming;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }
}
