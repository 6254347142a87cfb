/*
 * Plain data holder for one catalog tag, tying a tag code and its name and description to the
 * catalog and book it belongs to.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * A catalog tag as the server gives it (code, name, description).
 */
public class CatalogTagBeanFromNet {
    /**
     * No field has a default, so each stays null until its setter runs.
     */
    private String tagCode;
    private String tagName;
    private String tagDescription;
    /**
     * catalogId and bookId are kept as strings, like tagCode, not as numbers.
     */
    private String catalogId;
    private String bookId;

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

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
