/*
 * Holds one catalog of one homework as a plain table row. The homework helper sets homeWorkId from
 * the owning homework and builds the key from both ids, so each homework keeps its own copy of a
 * shared catalog. When a homework arrives with a catalog list, the helper first deletes that
 * homework's stored rows and then writes the new ones.
 */
package com.xh.abrustu.math.homework.bean;

/**
 * A catalog a homework covers: table CATALOGS_BEAN. This copy stands for all subjects.
 */
public class CatalogsBean {
    /**
     * This is the row key, set when the row is inserted. For example, homework "h1" with catalog
     * "c9" gives "h1_c9". A bean straight from the server may carry another value until then.
     */
    private String id;
    /**
     * Links the catalog to its homework; loading a homework's catalogs filters on this field
     * alone.
     */
    private String homeWorkId;
    private String bookId;
    private String catalogId;
    private String catalogName;
    private String parentCatalogId;
    private String tagCode;
    private int count;
    private int catalogSwitch;
    private int deleteType;

    public CatalogsBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHomeWorkId() {
        return homeWorkId;
    }

    public void setHomeWorkId(String homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getParentCatalogId() {
        return parentCatalogId;
    }

    public void setParentCatalogId(String parentCatalogId) {
        this.parentCatalogId = parentCatalogId;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCatalogSwitch() {
        return catalogSwitch;
    }

    public void setCatalogSwitch(int catalogSwitch) {
        this.catalogSwitch = catalogSwitch;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

}
