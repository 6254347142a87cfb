/*
 * Carries only a deleteTime value for a request.
 */
package com.xh.abrustu.englishword.homework.bean;

public class HomeWorkDeleteListReqBean {
  private long deleteTime;

  public long getDeleteTime() {
    return deleteTime;
  }

  public void setDeleteTime(long deleteTime) {
    this.deleteTime = deleteTime;
  }

}
