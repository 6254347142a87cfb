package com.xh.abrustu.math.bookstore.bean;

/**
 * Request parameters of the book store list and of the teachers' own book list (gradeId,
 * subjectId, the asking app's package, school, and for the teachers' list their ids). This copy
 * stands for all subjects.
 */
public class BookListReqBean {

    private int gradeId;
    private int subjectId;
    private String packageName;
    private String schoolId;
    private int[] teacherIdList;

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int[] getTeacherIdList() {
        return teacherIdList;
    }

    public void setTeacherIdList(int[] teacherIdList) {
        this.teacherIdList = teacherIdList;
    }
}
