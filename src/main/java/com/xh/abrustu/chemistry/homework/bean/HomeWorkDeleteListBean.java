/*
 * Holds a deleted homework's id and the time it was deleted, and sorts such entries so the most
 * recent deletion comes first.
 */
package com.xh.abrustu.chemistry.homework.bean;

public class HomeWorkDeleteListBean implements Comparable{

    /**
     * 作业id
     */
    private String homeWorkId;

    /**
     * 删除的时间戳
     */
    private long deleteTime;

    public HomeWorkDeleteListBean(){
        super();
    }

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
    public int compareTo(Object o) {

        // The raw Comparable form casts its argument and hands it to the typed overload. A
        // non-bean argument throws ClassCastException.
        return compareTo(((HomeWorkDeleteListBean) o));
    }

    /**
     * 按删除时间倒序
     */
    public int compareTo(HomeWorkDeleteListBean o) {

        // The arguments are swapped so that larger timestamps sort first. With this at 200 and o
        // at 100, compare(100, 200) returns -1, so this entry goes before o. Long.compare also
        // avoids the overflow a subtraction could hit.
        return Long.compare(o.deleteTime, deleteTime);
    }
}
