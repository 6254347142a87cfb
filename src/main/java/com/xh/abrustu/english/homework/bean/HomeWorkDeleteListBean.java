/*
 * Holds a homework id with the time it was deleted. Its natural ordering puts later deletion times
 * first.
 */
package com.xh.abrustu.english.homework.bean;

public class HomeWorkDeleteListBean implements Comparable<HomeWorkDeleteListBean> {

    private String homeWorkId;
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

    // 按删除时间倒序
    @Override
    public int compareTo(HomeWorkDeleteListBean other) {
        // The operands are swapped, so a bean deleted at 200 sorts before one deleted at 100.
        // Long.compare avoids the overflow that subtracting two longs can hit.
        return Long.compare(other.deleteTime, deleteTime);
    }
}
