package com.xh.abrustu.chinese.pk.bean;

/**
 * A badge or head portrait the student may choose: its picture id, url and name.
 */
public class SelectableBadge {
    private String imgId;
    private String url;
    private String description;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
