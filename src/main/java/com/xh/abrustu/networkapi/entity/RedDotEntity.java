package com.xh.abrustu.networkapi.entity;

/**
 * Count of unread items (homework red dot); null when the server sent none.
 */
public class RedDotEntity {
    private Integer count;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
