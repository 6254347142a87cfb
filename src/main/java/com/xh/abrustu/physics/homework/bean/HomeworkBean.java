/*
 * Holds an integer isDelete flag and two lists of HomeWorkResBean, one for created and one for
 * updated homework, each behind plain accessors.
 */
package com.xh.abrustu.physics.homework.bean;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import java.util.List;

public class HomeworkBean {
    private int isDelete;
    /**
     * The getters return the stored reference as is. An unset list comes back null, unlike the
     * null-safe getters in HomeworkDetailBean.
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
