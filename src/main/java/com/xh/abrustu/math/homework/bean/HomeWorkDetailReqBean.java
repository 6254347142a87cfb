package com.xh.abrustu.math.homework.bean;

/**
 * Query of one homework's detail (its games): the homework id and the update time the client
 * already holds (0 for everything). This copy stands for all subjects.
 */
public class HomeWorkDetailReqBean {
    private String homeWorkId;
    private long updateTime;

    public String getHomeWorkId() {
        return homeWorkId;
    }

    public void setHomeWorkId(String homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
