/*
 * Request body holding only a deletion time, which stays zero until set.
 */
package com.xh.abrustu.chinese.homework.bean;

public class HomeWorkDeleteListReqBean {
    private long deleteTime;

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }
}
