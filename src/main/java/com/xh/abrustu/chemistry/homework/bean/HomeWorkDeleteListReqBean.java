/*
 * Carries the one deletion timestamp sent when requesting the deleted-homework list. It stays 0
 * until it is set.
 */
package com.xh.abrustu.chemistry.homework.bean;

/**
 * 已删除作业列表请求参数
 */
public class HomeWorkDeleteListReqBean {

    /**
     * 删除时间戳
     */
    private long deleteTime;

    public HomeWorkDeleteListReqBean(){
        super();
    }

    public long getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(long deleteTime) {
        this.deleteTime = deleteTime;
    }
}
