/*
 * Holds a homework sync result: an isDelete int plus two lists of HomeWorkResBean, one for created
 * and one for updated homework. The class only stores what it is given and applies no defaults. A
 * list left unset stays null, and the isDelete value is not interpreted here.
 */
package com.xh.abrustu.chinesebasic.homework.bean;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import java.util.List;

/**
 * fileName: HomeworkBean
 * <p>
 *
 */
public class HomeworkBean {
    /**
     * isDelete : 0
     * createHomeWorkList : []
     * updateHomeWorkList : []
     */

    private int isDelete;
    /**
     * Unlike HomeworkDetailBean's getters, these return null when the field was never set, so
     * callers must check before iterating.
     */
    private List<HomeWorkResBean> createHomeWorkList;
    private List<HomeWorkResBean> updateHomeWorkList;

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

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
