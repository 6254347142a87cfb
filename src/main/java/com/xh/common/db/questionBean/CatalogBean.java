/*
 * Holds one catalog row of a downloaded book as TCatalogHelper reads it. The helper fills every
 * field but catalogSwitch, which stays 0 unless a caller sets it.
 */
package com.xh.common.db.questionBean;

/**
 * A catalog (chapter / section) of a downloaded book, from its T_CATALOG table.
 */
public class CatalogBean {
    private String catalogId;
    private String catalogName;
    private String parentCatalogId;
    /**
     * Not a T_CATALOG column; TCatalogHelper copies its own bookId here.
     */
    private String bookId;
    /**
     * level and sort are the two keys TCatalogHelper.queryAll orders by, level first, so every
     * level-1 catalog comes before any level-2 one.
     */
    private int level;
    private int sort;
    private int catalogSwitch;
    /**
     * Read from DELETE_TYPE; a book file without that column gives 0.
     */
    private int deleteType;

    public CatalogBean() {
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

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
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
