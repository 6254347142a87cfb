/*
 * Groups homework records into those still to be created and those to be updated, together with an
 * int flag for deletion.
 */
package com.xh.abrustu.chemistry.homework.bean;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import java.util.List;

public class HomeworkBean {

    //是否已经删除
    private int isDelete;
    //List<HomeWorkResBean> 需要创建的作业列表
    private List<HomeWorkResBean> createHomeWorkList;
    //List<HomeWorkResBean> 已经创建过需要更新的作业列表
    private List<HomeWorkResBean> updateHomeWorkList;

    /**
     * Leaves both lists null and isDelete at 0. Callers must check the list getters for null,
     * because they return the fields unchanged.
     */
    public HomeworkBean() {
    }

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
