/*
 * Common base for adapters that list StudentGameBean records. It holds a header layout resource,
 * an optional title row position and the view-type codes for header, normal and empty-data rows,
 * while each subclass keeps its own backing list behind the abstract getter and setter.
 */
package com.xh.abrustu.chinese.homework.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public abstract class AbstractHomeWorkDoingRecordAdapter extends RecyclerView.Adapter {
     protected int gameTitleHeadResId;
    protected static final int ITEM_TYPE_HEAD = 10001;
    protected static final int ITEM_TYPE_NORMAL = 10002;
    protected static final int ITEM_TYPE_EMPTY_DATA = 10003;

    /**
     * Null until setTitleLayoutPosition is called.
     */
    private Integer titleLayoutPosition;

    public void setGameTitleHeadResId(int gameTitleHeadResId) {
        this.gameTitleHeadResId = gameTitleHeadResId;
    }

    protected void setTitleLayoutPosition(Integer titleLayoutPosition) {
        this.titleLayoutPosition = titleLayoutPosition;
    }
    public Integer getTitleLayoutPosition(){
        return this.titleLayoutPosition;
    }
    public abstract List<StudentGameBean> getListBeanList();
    public abstract void setListBeanList(List<StudentGameBean> list);
}
