/*
 * Holds a subscription status code, a total week count and a pop-up viewed flag; isViewPop and
 * getViewPop both read that same flag.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * The student's subscription to the weekly tasks.
 */
public class SubscribeEntity {
    /**
     * An int code defaulting to 0; the meaning of its values is not defined in this class.
     */
    private int subscribeStatus;
    private int totalWeekCount;
    private boolean viewPop;

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(int subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public int getTotalWeekCount() {
        return totalWeekCount;
    }

    public void setTotalWeekCount(int totalWeekCount) {
        this.totalWeekCount = totalWeekCount;
    }

    public boolean isViewPop() {
        return viewPop;
    }

    public boolean getViewPop() {
        return viewPop;
    }

    public void setViewPop(boolean viewPop) {
        this.viewPop = viewPop;
    }
}
