/*
 * Pairs a homework id with the time it was deleted, and sorts newest deletion first: compareTo
 * compares the other record's deleteTime against this one's, so a time of 9 sorts before 5.
 */
package com.xh.abrustu.chinese.homework.bean;

public class HomeWorkDeleteListBean implements Comparable {
    /**
     * 作业ID
     */
    private String homeWorkId;

    /**
     * 作业删除时间
     */
    private long deleteTime;

    public String getHomeWorkId() {
        return homeWorkId;
    }

    public void setHomeWorkId(String homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }

    @Override
    public int compareTo(Object o) {
        // An argument that is not a HomeWorkDeleteListBean throws ClassCastException, and a null
        // one throws NullPointerException.
        HomeWorkDeleteListBean another = (HomeWorkDeleteListBean) o;
        return Long.compare(another.deleteTime, deleteTime);
    }

    public int compareTo(HomeWorkDeleteListBean another) {
        return Long.compare(another.deleteTime, deleteTime);
    }
}
