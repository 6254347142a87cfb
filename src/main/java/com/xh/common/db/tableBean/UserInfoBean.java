/*
 * Holds one stored row of the signed-in student's data: ids and names of the student, class, grade
 * and school, question counts overall and for today, HP and remaining HP, and an update time.
 * Fields and accessors only, so nothing here computes the day's count, the remaining HP or the
 * update time. Each value is exactly what was last set.
 */
package com.xh.common.db.tableBean;

/**
 * The signed-in student as the server last sent it: table USER_INFO_BEAN.
 */
public class UserInfoBean {
    /**
     * A boxed Long, so it stays null until a key is assigned.
     */
    private Long id;
    private String studentId;
    private String studentName;
    /**
     * The class and grade ids are ints, while the school id is a string.
     */
    private int classId;
    private String className;
    private int gradeId;
    private String schoolId;
    private int justice;
    private int questionCount;
    private int todayQuestionCount;
    /**
     * The HP and remaining HP are independent ints; nothing here keeps one within the other.
     */
    private int hp;
    private int surplusHp;
    /**
     * A long whose unit and clock are set by the writer, not by this class.
     */
    private long updateTime;

    public UserInfoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getJustice() {
        return justice;
    }

    public void setJustice(int justice) {
        this.justice = justice;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getTodayQuestionCount() {
        return todayQuestionCount;
    }

    public void setTodayQuestionCount(int todayQuestionCount) {
        this.todayQuestionCount = todayQuestionCount;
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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
