/*
 * Request body carrying the last deletion time as a single long, defaulting to 0 when unset.
 */
package com.xh.abrustu.chinesebasic.homework.bean;

public class HomeWorkDeleteListReqBean {
    /**
     * 最后删除时间
     */
    private long deleteTime;

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }
}
