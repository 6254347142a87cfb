/*
 * Request body carrying one deletion timestamp, which is 0 until it is set.
 */
package com.xh.abrustu.english.homework.bean;

public class HomeWorkDeleteListReqBean {

    private long deleteTime;

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }
}
