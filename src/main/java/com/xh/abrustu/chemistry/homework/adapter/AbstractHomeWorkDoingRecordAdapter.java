/*
 * Abstract base for adapters that list StudentGameBean records. It fixes the view-type codes for
 * header, normal and empty rows, and keeps the header resource id and the header's layout position
 * for subclasses.
 */
package com.xh.abrustu.chemistry.homework.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public abstract class AbstractHomeWorkDoingRecordAdapter extends RecyclerView.Adapter {
    /**
     * View-type codes that subclasses return from getItemViewType and check in onCreateViewHolder.
     */
    protected static final int ITEM_TYPE_HEAD = 10001;
    protected static final int ITEM_TYPE_NORMAL = 10002;
    protected static final int ITEM_TYPE_EMPTY_DATA = 10003;

    protected int gameTitleHeadResId;
    /**
     * Boxed so it stays null until a subclass records a position, so callers of
     * getTitleLayoutPosition must check for null before unboxing.
     */
    private Integer titleLayoutPosition;

    public abstract List<StudentGameBean> getListBeanList();
    public abstract void setListBeanList(List<StudentGameBean> listBeanList);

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
