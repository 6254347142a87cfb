/*
 * Query object for a judge's credit records, passed whole to getRequest by
 * RefereeAreaApiImpl.getCreditList.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * Query of a judge's credit records: page and time range.
 */
public class CreditRecordReq {
    /**
     * studentId and userId are boxed, so either may stay null; getCreditList puts the user id into
     * the path regardless of these fields.
     */
    private Integer studentId;
    private Integer userId;
    /**
     * Defaults ask for the first page with 20 records per page, so a fresh object needs no paging
     * setup.
     */
    private int page = 1;
    private int pageSize = 20;
    private Long startTime;
    private Long endTime;

    public Integer getStudentId() {
        return studentId;
    }

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
