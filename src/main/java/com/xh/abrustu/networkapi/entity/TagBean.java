/*
 * Holds one tag as code, name and description strings, all null until set; SpellWrongRequest
 * carries the same three fields.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * A tag of the PK questions.
 */
public class TagBean {
    /**
     * There is no equals or hashCode, so two beans with the same code are still distinct in sets
     * and maps.
     */
    private String tagCode;
    private String tagName;
    private String tagDescription;

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagDescription() {
        return tagDescription;
    }

    public void setTagDescription(String tagDescription) {
        this.tagDescription = tagDescription;
    }
}
