/*
 * Holds a homework id and a delete time, and orders instances so that the latest delete time comes
 * first.
 */
package com.xh.abrustu.physics.homework.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class HomeWorkDeleteListBean implements Comparable {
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

    @Override
    public int compareTo(Object o) {
        AppMethodBeat.i(5451);
        // Casts and passes on to the typed overload, so an argument of any other type throws
        // ClassCastException.
        int compareTo = compareTo((HomeWorkDeleteListBean) o);
        AppMethodBeat.o(5451);
        return compareTo;
    }

    public int compareTo(HomeWorkDeleteListBean o) {
        // The arguments are swapped to sort in descending order. With this.deleteTime 100 and
        // o.deleteTime 200, Long.compare(200, 100) is positive, so the later deletion sorts first.
        return Long.compare(o.deleteTime, this.deleteTime);
    }
}
