/*
 * Base class for homework record adapters. It defines three view-type codes (head, normal, empty
 * data), holds a header layout resource id for subclasses to use, and keeps a title position that
 * only subclasses can set; list access is left abstract.
 */
package com.xh.abrustu.physics.homework.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public abstract class AbstractHomeWorkDoingRecordAdapter extends RecyclerView.Adapter {
    protected static final int ITEM_TYPE_HEAD = 10001; // 头部
    protected static final int ITEM_TYPE_NORMAL = 10002; // 正常布局
    protected static final int ITEM_TYPE_EMPTY_DATA = 10003; // 空数据

    // 游戏标题头
    protected int gameTitleHeadResId;

    // 记录标题位置
    private Integer titleLayoutPosition;

    public void setGameTitleHeadResId(int gameTitleHeadResId) {
        this.gameTitleHeadResId = gameTitleHeadResId;
    }
    public abstract void setListBeanList(List<StudentGameBean> listBeanList);
    public abstract List<StudentGameBean> getListBeanList();

    /**
     * Boxed, so null is allowed, and null is the value until a subclass sets one.
     */
    protected void setTitleLayoutPosition(Integer titleLayoutPosition) {
        this.titleLayoutPosition = titleLayoutPosition;
    }

    public Integer getTitleLayoutPosition() {
        return titleLayoutPosition;
    }
}
