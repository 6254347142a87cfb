/*
 * Base for adapters that show a student's game records. It leaves the list itself to subclasses
 * and keeps a header resource id and an optional title row position.
 */
package com.xh.abrustu.englishword.homework.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public abstract class AbstractHomeWorkDoingRecordAdapter extends RecyclerView.Adapter {
    protected int gameTitleHeadResId;
    /**
     * Null until a subclass sets it, so callers of the getter must handle null.
     */
    private Integer titleLayoutPosition;
    /**
     * The three view-type codes are distinct values for header, normal and empty-data rows.
     */
    protected static final int ITEM_TYPE_HEAD = 10001;
    protected static final int ITEM_TYPE_NORMAL = 10002;
    protected static final int ITEM_TYPE_EMPTY_DATA = 10003;


    public void setGameTitleHeadResId(int gameTitleHeadResId) {
        this.gameTitleHeadResId = gameTitleHeadResId;
    }

    public abstract List<StudentGameBean> getListBeanList();

    public abstract void setListBeanList(List<StudentGameBean> listBeanList);

    protected void setTitleLayoutPosition(Integer titleLayoutPosition) {
        this.titleLayoutPosition = titleLayoutPosition;
    }

    public Integer getTitleLayoutPosition() {
        return titleLayoutPosition;
    }
}
