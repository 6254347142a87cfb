/*
 * Holds one homework id with its delete time and, when sorted, puts records with later delete
 * times first.
 */
package com.xh.abrustu.biology.homework.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class HomeWorkDeleteListBean implements Comparable{
    private String homeWorkId;
    private long   deleteTime;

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
        AppMethodBeat.i(5444);
        // Casts the argument and delegates to the typed overload, so a non-bean argument throws
        // ClassCastException and null throws NullPointerException.
        int result = compareTo((HomeWorkDeleteListBean) o);
        AppMethodBeat.o(5444);
        return result;
    }

    // 按删除时间倒序
    public int compareTo(HomeWorkDeleteListBean o){
        // The arguments are swapped to give descending order: with this at 100 and o at 200,
        // compare(200, 100) is 1, so this sorts after o.
        return Long.compare(o.deleteTime, deleteTime);
    }
}
