/*
 * Plain parameter holder for the user information query, with getters and setters only.
 */
package com.xh.common.http.requestBean;

/**
 * Query of the user's information. type: 0 plain, 1 with rights, 2 with text books.
 */
public class GetUserInfoReqBean {
    private String name;
    private Integer studentId;
    /**
     * updateTime likewise defaults to 0.
     */
    private long updateTime;
    /**
     * A primitive int, so an unset type is 0, the plain query; studentId, by contrast, stays null
     * until set.
     */
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
