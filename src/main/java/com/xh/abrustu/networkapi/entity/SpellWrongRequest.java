/*
 * Request body that names a question by id and type and gives a tag's code, name and description,
 * the same three fields that TagBean holds.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * A report of a wrong tag on a question.
 */
public class SpellWrongRequest {
    private String id;
    /**
     * An int type code defaulting to 0; no value is checked here.
     */
    private int type;
    /**
     * The three tag fields are independent strings, and nothing checks that the name and
     * description match the code.
     */
    private String tagCode;
    private String tagName;
    private String tagDescription;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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
