/*
 * Carries one T_CATALOG_TAG row as TCatalogTagHelper.queryTopicInfoByTopicId builds it; that
 * method fills all five fields from the row.
 */
package com.xh.common.db.questionBean;

/**
 * A topic (tag) of a downloaded book catalog, from its T_CATALOG_TAG table.
 */
public class CatalogTagBean {
    /**
     * Together with tagType, this is what the helper matches on; the code alone does not pick a
     * row.
     */
    private String tagCode;
    private String tagName;
    private String tagDescription;
    private int tagType;
    /**
     * Null when the book's tag table has no CATALOG_ID column or the value is NULL.
     */
    private String catalogId;

    public CatalogTagBean() {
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

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

}
