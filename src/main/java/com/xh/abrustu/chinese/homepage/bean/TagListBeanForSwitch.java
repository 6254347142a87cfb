package com.xh.abrustu.chinese.homepage.bean;

/**
 * A word's switch in a catalogue switch request: the word (its tag code), its chapter, and 1 on
 * or 0 off.
 */
public class TagListBeanForSwitch {
    private String tagCode;
    private String catalogId;
    private int tagSwitch;

    public TagListBeanForSwitch() {
    }

    public TagListBeanForSwitch(String tagCode, String catalogId, int tagSwitch) {
        this.tagCode = tagCode;
        this.catalogId = catalogId;
        this.tagSwitch = tagSwitch;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getTagSwitch() {
        return tagSwitch;
    }

    public void setTagSwitch(int tagSwitch) {
        this.tagSwitch = tagSwitch;
    }
}
