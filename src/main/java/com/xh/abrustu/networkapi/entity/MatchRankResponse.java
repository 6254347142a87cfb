/*
 * Holds one ranking row of a match, and the same type also serves as a title row in the list.
 * Identity, school and class fields are boxed, so they can be null, while rank, score and time are
 * primitives that read 0 when unset. The layoutType code and the tieTitle, notPromoteTitle and
 * userOwnData flags describe the kind of row. Each boolean has paired is- and get- getters, and
 * every accessor only reads or writes one field.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * One row of a match's ranking (also used for the list's title rows).
 */
public class MatchRankResponse {
    /**
     * Boxed Integer, so unboxing it to an int throws NullPointerException when the id is null.
     */
    private Integer studentId;
    private String studentName;
    private String headUrl;
    private Integer schoolId;
    private String schoolName;
    private Integer classId;
    private String className;
    /**
     * A primitive int that reads 0 when never set.
     */
    private int rank;
    /**
     * A double, so a fractional score such as 87.5 keeps its fraction.
     */
    private double score;
    /**
     * A long with no unit set by this class.
     */
    private long timeConsuming;
    /**
     * promotionStatus, extendPromotion and fight are boxed, so null is possible besides a real
     * value.
     */
    private Integer promotionStatus;
    private Boolean extendPromotion;
    private Integer fight;
    private int sceneNumber;
    private int sortStatus;
    /**
     * An int code to which this class gives no meaning.
     */
    private int layoutType;
    /**
     * Primitive booleans that read false when never set.
     */
    private boolean tieTitle;
    private boolean notPromoteTitle;
    private boolean userOwnData;

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public Integer getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public Integer getPromotionStatus() {
        return promotionStatus;
    }

    public void setPromotionStatus(Integer promotionStatus) {
        this.promotionStatus = promotionStatus;
    }

    /**
     * Returns a boxed Boolean, so using it directly in an if unboxes it and throws
     * NullPointerException when it is null; getExtendPromotion returns the same field.
     */
    public Boolean isExtendPromotion() {
        return extendPromotion;
    }

    public Boolean getExtendPromotion() {
        return extendPromotion;
    }

    public void setExtendPromotion(Boolean extendPromotion) {
        this.extendPromotion = extendPromotion;
    }

    public Integer getFight() {
        return fight;
    }

    public void setFight(Integer fight) {
        this.fight = fight;
    }

    public int getSceneNumber() {
        return sceneNumber;
    }

    public void setSceneNumber(int sceneNumber) {
        this.sceneNumber = sceneNumber;
    }

    public int getSortStatus() {
        return sortStatus;
    }

    public void setSortStatus(int sortStatus) {
        this.sortStatus = sortStatus;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * isTieTitle and getTieTitle return the same field, as do the is- and get- pairs for
     * notPromoteTitle and userOwnData below.
     */
    public boolean isTieTitle() {
        return tieTitle;
    }

    public boolean getTieTitle() {
        return tieTitle;
    }

    public void setTieTitle(boolean tieTitle) {
        this.tieTitle = tieTitle;
    }

    public boolean isNotPromoteTitle() {
        return notPromoteTitle;
    }

    public boolean getNotPromoteTitle() {
        return notPromoteTitle;
    }

    public void setNotPromoteTitle(boolean notPromoteTitle) {
        this.notPromoteTitle = notPromoteTitle;
    }

    public boolean isUserOwnData() {
        return userOwnData;
    }

    public boolean getUserOwnData() {
        return userOwnData;
    }

    public void setUserOwnData(boolean userOwnData) {
        this.userOwnData = userOwnData;
    }
}
