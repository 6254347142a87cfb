/*
 * Carries a single deleteTime value, read and written through its accessors.
 */
package com.xh.abrustu.physics.homework.bean;

public class HomeWorkDeleteListReqBean {
	private long deleteTime;

	public HomeWorkDeleteListReqBean() {
	}

	public long getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(long deleteTime) {
		this.deleteTime = deleteTime;
	}
}
