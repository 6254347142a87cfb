/*
 * Holds a homework list response as two lists, created and updated HomeWorkResBean records, plus
 * an int isDelete, all read and written through plain accessors.
 */
package com.xh.abrustu.biology.homework.bean;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import java.util.List;

/**
 * 作业列表响应的数据包
 */
public class HomeworkBean {
    private List<HomeWorkResBean> createHomeWorkList;
    /**
     * Stays 0 unless set; nothing here gives meaning to its values.
     */
    private int                isDelete;
    private List<HomeWorkResBean> updateHomeWorkList;

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Returns the stored list itself, which is null if it was never set, unlike the detail bean's
     * getters.
     */
    public List<HomeWorkResBean> getCreateHomeWorkList() {
        return createHomeWorkList;
    }

    public void setCreateHomeWorkList(List<HomeWorkResBean> createHomeWorkList) {
        this.createHomeWorkList = createHomeWorkList;
    }

    public List<HomeWorkResBean> getUpdateHomeWorkList() {
        return updateHomeWorkList;
    }

    public void setUpdateHomeWorkList(List<HomeWorkResBean> updateHomeWorkList) {
        this.updateHomeWorkList = updateHomeWorkList;
    }
}
