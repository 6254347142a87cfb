package com.xh.abrustu.networkapi.entity;

/**
 * Count of unread items (homework red dot).
 */
public class RedDotEntity {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
