package com.xh.abrustu.chinese.pk.bean;

import java.util.List;

/**
 * The badges or head portraits the student may choose from.
 */
public class SelectableBadgeData {
    private List<SelectableBadge> picture;

    public List<SelectableBadge> getPicture() {
        return picture;
    }

    public void setPicture(List<SelectableBadge> picture) {
        this.picture = picture;
    }
}
