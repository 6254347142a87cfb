/*
 * Abstract base for adapters that list StudentGameBean records with head, normal and empty-data
 * rows; subclasses own the list through the abstract getter and setter, and this base only holds
 * the row-type ids, a head resource id and an optional title position.
 */
package com.xh.abrustu.chinesebasic.homework.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.db.tableBean.StudentGameBean;

import java.util.List;

public abstract class AbstractHomeWorkDoingRecordAdapter extends RecyclerView.Adapter {

	/**
	 * Row view-type ids shared by subclasses; the three values must stay distinct.
	 */
	protected static final int ITEM_TYPE_HEAD = 10001;
	protected static final int ITEM_TYPE_NORMAL = 10002;
	protected static final int ITEM_TYPE_EMPTY_DATA = 10003;

	protected int gameTitleHeadResId;

	public void setGameTitleHeadResId(int gameTitleHeadResId) {
		this.gameTitleHeadResId = gameTitleHeadResId;
	}

	/**
	 * Boxed so it can be null, which is its value until setTitleLayoutPosition is called.
	 */
	private Integer titleLayoutPosition;

	public abstract List<StudentGameBean> getListBeanList();

	public abstract void setListBeanList(List<StudentGameBean> gameBeanList);

	protected void setTitleLayoutPosition(Integer titleLayoutPosition) {
		this.titleLayoutPosition = titleLayoutPosition;
	}

	public Integer getTitleLayoutPosition() {
		return titleLayoutPosition;
	}
}
