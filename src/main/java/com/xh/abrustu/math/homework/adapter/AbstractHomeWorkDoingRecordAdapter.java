/*
 * Base for record-list adapters over StudentGameBean rows. Subclasses supply the list accessors
 * and use the view-type constants, the header resource id and the title row position kept here.
 */
package com.xh.abrustu.math.homework.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

abstract public class AbstractHomeWorkDoingRecordAdapter extends RecyclerView.Adapter
{
    protected static final int ITEM_TYPE_HEAD = 10001;

    protected static final int ITEM_TYPE_NORMAL = 10002;

    protected static final int ITEM_TYPE_EMPTY_DATA = 10003;

    protected int gameTitleHeadResId;

    /**
     * Boxed, so it stays null until a subclass sets it, and callers of the getter must handle
     * null.
     */
    private Integer titleLayoutPosition;

    public void setGameTitleHeadResId(int gameTitleHeadResId)
    {
        this.gameTitleHeadResId = gameTitleHeadResId;
    }

    //标题栏所在的布局
    protected void setTitleLayoutPosition(Integer titleLayoutPosition)
    {
        this.titleLayoutPosition = titleLayoutPosition;
    }

    public Integer getTitleLayoutPosition()
    {
        return titleLayoutPosition;
    }

    abstract public List<StudentGameBean> getListBeanList();

    abstract public void setListBeanList(List<StudentGameBean> list);
}
