/*
 * Base RecyclerView adapter that holds state shared by game record lists: three item type codes,
 * an optional title row position and a layout resource id for the game title header. Subclasses
 * own the StudentGameBean list through the abstract getter and setter.
 */
package com.xh.abrustu.english.homework.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public abstract class AbstractHomeWorkDoingRecordAdapter extends RecyclerView.Adapter {
    protected static final int ITEM_TYPE_HEAD = 10001;
    protected static final int ITEM_TYPE_NORMAL = 10002;
    protected static final int ITEM_TYPE_EMPTY_DATA = 10003;
    /**
     * Boxed so it can stay null until a subclass sets it; callers of the getter must handle null.
     */
    private Integer titleLayoutPosition;
    protected int gameTitleHeadResId;

    public void setGameTitleHeadResId(int gameTitleHeadResId) {
        this.gameTitleHeadResId = gameTitleHeadResId;
    }

    protected void setTitleLayoutPosition(Integer titleLayoutPosition) {
        this.titleLayoutPosition = titleLayoutPosition;
    }

    public abstract List<StudentGameBean> getListBeanList();

    public abstract void setListBeanList(List<StudentGameBean> listBeanList);

    public Integer getTitleLayoutPosition() {
        return titleLayoutPosition;
    }
}
