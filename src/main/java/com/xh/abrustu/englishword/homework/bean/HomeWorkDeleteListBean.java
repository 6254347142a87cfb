/*
 * Holds a homework id with its delete time, and orders beans by that time, newest first.
 */
package com.xh.abrustu.englishword.homework.bean;

public class HomeWorkDeleteListBean implements Comparable<HomeWorkDeleteListBean>{
  private String homeWorkId;
  private long deleteTime;

  public String getHomeWorkId() {
    return homeWorkId;
  }

  public void setHomeWorkId(String homeWorkId) {
    this.homeWorkId = homeWorkId;
  }

  public long getDeleteTime() {
    return deleteTime;
  }

  public void setDeleteTime(long deleteTime) {
    this.deleteTime = deleteTime;
  }

  @Override
  public int compareTo(HomeWorkDeleteListBean o) {
    // The arguments are swapped, so a larger deleteTime sorts earlier; Long.compare avoids
    // overflow from subtracting.
    return Long.compare(o.deleteTime, this.deleteTime);
  }
}
