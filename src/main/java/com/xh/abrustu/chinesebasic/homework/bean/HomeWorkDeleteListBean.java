/*
 * Holds one deleted homework's id and deletion time. Sorting a list of these puts the latest
 * deletion first, because the comparison puts the argument's time before this object's time.
 */
package com.xh.abrustu.chinesebasic.homework.bean;

/**
 * fileName: HomeWorkDeleteListBean - 已删除作业关联作业表
 *
 *
 */
public class HomeWorkDeleteListBean implements Comparable {
    /**
     * 作业ID
     */
    private String homeWorkId;
    /**
     * 作业删除时间
     */
    private long deleteTime;

    /**
     * Raw Comparable entry point: casts and delegates to the typed overload, so a
     * non-HomeWorkDeleteListBean argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareTo((HomeWorkDeleteListBean) o);
    }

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

    public int compareTo(HomeWorkDeleteListBean o) {
        // Arguments are reversed for descending order: this at 100, o at 200 gives
        // Long.compare(200, 100) = 1, so this sorts after o.
        return Long.compare(o.deleteTime, deleteTime);
    }
}
