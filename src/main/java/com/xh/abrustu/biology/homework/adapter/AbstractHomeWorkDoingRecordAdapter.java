/*
 * Base for RecyclerView record adapters: subclasses own the StudentGameBean list through the
 * abstract getter and setter. The base holds a header resource id, three view-type constants, and
 * a title position that only subclasses can set.
 */
package com.xh.abrustu.biology.homework.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

abstract public class AbstractHomeWorkDoingRecordAdapter extends RecyclerView.Adapter {

    public abstract List<StudentGameBean> getListBeanList();

    public abstract void setListBeanList(List<StudentGameBean> listBeanList);

    protected int gameTitleHeadResId;


    protected static final int ITEM_TYPE_HEAD = 10001;

    protected static final int ITEM_TYPE_NORMAL = 10002;
    protected static final int ITEM_TYPE_EMPTY_DATA = 10003;

    /**
     * Boxed Integer, so null means no title position has been set yet.
     */
    private Integer titleLayoutPosition;

    public void setGameTitleHeadResId(int gameTitleHeadResId) {
        this.gameTitleHeadResId = gameTitleHeadResId;
    }

    protected void setTitleLayoutPosition(Integer titleLayoutPosition) {
        this.titleLayoutPosition = titleLayoutPosition;
    }

    public Integer getTitleLayoutPosition() {
        return titleLayoutPosition;
    }
}
