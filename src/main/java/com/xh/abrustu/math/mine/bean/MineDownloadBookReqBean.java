package com.xh.abrustu.math.mine.bean;

/**
 * Query of the downloaded-book list request: the book status to list (0 deleted, 1 addable,
 * 2 readable and studyable) and the update time from which changes are wanted (0 for the whole
 * list).
 */
public class MineDownloadBookReqBean {

    private int status;
    private long updateTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
