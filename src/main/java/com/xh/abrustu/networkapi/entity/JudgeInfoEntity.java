/*
 * Holds the student's judge card for one season: names, the season's start and end, credit and
 * question counts, a text number, a permission flag and two day values. Every getter and setter
 * only reads or writes its own field, so there are no checks and no call order.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * The judge card of the student for the season.
 */
public class JudgeInfoEntity {
    private String studentName;
    private String seasonTitle;
    /**
     * startTime and endTime are longs with no unit set here, and nothing checks that startTime is
     * not after endTime.
     */
    private long startTime;
    private long endTime;
    private int creditCount;
    /**
     * creditCount and otherCreditCount are kept apart; any total of the two is left to callers.
     */
    private int otherCreditCount;
    private int judgeQuestionCount;
    private int justiceCount;
    /**
     * Held as text, unlike the int counts, so it can keep leading zeros or characters that an int
     * would lose.
     */
    private String justiceNumber;
    /** Whether the judge may judge (false: banned for a violation). */
    private boolean jurisdiction;
    private int wardDayCount;
    private int weekDay;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSeasonTitle() {
        return seasonTitle;
    }

    public void setSeasonTitle(String seasonTitle) {
        this.seasonTitle = seasonTitle;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(int creditCount) {
        this.creditCount = creditCount;
    }

    public int getOtherCreditCount() {
        return otherCreditCount;
    }

    public void setOtherCreditCount(int otherCreditCount) {
        this.otherCreditCount = otherCreditCount;
    }

    public int getJudgeQuestionCount() {
        return judgeQuestionCount;
    }

    public void setJudgeQuestionCount(int judgeQuestionCount) {
        this.judgeQuestionCount = judgeQuestionCount;
    }

    public int getJusticeCount() {
        return justiceCount;
    }

    public void setJusticeCount(int justiceCount) {
        this.justiceCount = justiceCount;
    }

    public String getJusticeNumber() {
        return justiceNumber;
    }

    public void setJusticeNumber(String justiceNumber) {
        this.justiceNumber = justiceNumber;
    }

    /**
     * Only a get- getter exists for this boolean, with no is- form. An unset value reads false,
     * the same as the banned state.
     */
    public boolean getJurisdiction() {
        return jurisdiction;
    }

    public void setJurisdiction(boolean jurisdiction) {
        this.jurisdiction = jurisdiction;
    }

    public int getWardDayCount() {
        return wardDayCount;
    }

    public void setWardDayCount(int wardDayCount) {
        this.wardDayCount = wardDayCount;
    }

    public int getWeekDay() {
        return weekDay;
    }

    /**
     * The setter stores any int with no range check, so an out-of-range weekDay passes straight
     * through.
     */
    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }
}
