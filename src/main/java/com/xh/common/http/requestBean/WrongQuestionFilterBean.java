/*
 * Holds the filter and paging values of a wrong-question list query. A new instance already asks
 * for page 1 of 20 entries, so a caller only sets what differs. Nothing here checks that startTime
 * precedes endTime or that the page values are positive.
 */
package com.xh.common.http.requestBean;

import java.util.List;

/**
 * Filter of the wrong-question list: question types, time range (ms, 0 = open) and page.
 */
public class WrongQuestionFilterBean {
    /**
     * Null until set; nothing here tells a null list apart from an empty one.
     */
    private List<String> typeList;
    private long startTime;
    private long endTime;
    /**
     * Pages are counted from 1, so a new filter requests entries 1 to 20, and setting pageIndex to
     * 2 with the default size requests entries 21 to 40.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    public List<String> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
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
