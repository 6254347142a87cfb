package com.xh.abrustu.math.homework.bean;

/**
 * Query of the homework list: type 0 asks for what is new since the newest stored homework
 * (createTime / updateTime of the local table), any other type for the history before createTime.
 * subjectId 0 means every subject: it is then left out of the query. This copy stands for all subjects.
 */
public class HomeWorkListReqBean {
    private int type;
    private long createTime;
    private long updateTime;
    private Long subjectId;
    private int pageIndex = 1;
    private int pageSize;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getSubjectId() {
        return subjectId == null ? 0 : subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId > 0 ? subjectId : null;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
