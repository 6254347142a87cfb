/*
 * Holds one stored catalog row of a words book for a class: its ids, name and parent, an int
 * switch and delete type, and counts and level values. transformFromCatalogBean builds a row from
 * a homework catalog by copying only the book and catalog ids, name, parent, switch and delete
 * type. The class id and the count and level fields stay at 0 and must be set afterwards if they
 * are needed.
 */
package com.xh.common.db.tableBean;

import com.xh.abrustu.math.homework.bean.CatalogsBean;

/**
 * A catalog of a words book with the class or student switch: table WORDS_CATALOG_LIST_BEAN.
 */
public class WordsCatalogListBean {
    private String bookId;
    /**
     * Not filled by transformFromCatalogBean, so converted rows read 0 until a class is set.
     */
    private int classId;
    private String catalogId;
    private String catalogName;
    private String parentCatalogId;
    /**
     * Kept as an int here, unlike the boolean switch of TagListBean.
     */
    private int catalogSwitch;
    private int deleteType;
    /**
     * This and the fields below are left at 0 by the converter.
     */
    private int highErrorCount;
    private int level;
    private int levelIntegral;
    private int ltAvgCount;
    private int questionCount;

    public WordsCatalogListBean() {
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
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

    public int getHighErrorCount() {
        return highErrorCount;
    }

    public void setHighErrorCount(int highErrorCount) {
        this.highErrorCount = highErrorCount;
    }

    /**
     * Boxes the int field, so it never returns null.
     */
    public Integer getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelIntegral() {
        return levelIntegral;
    }

    public void setLevelIntegral(int levelIntegral) {
        this.levelIntegral = levelIntegral;
    }

    public int getLtAvgCount() {
        return ltAvgCount;
    }

    public void setLtAvgCount(int ltAvgCount) {
        this.ltAvgCount = ltAvgCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    /** The word catalog of a homework's catalog. */
    public static WordsCatalogListBean transformFromCatalogBean(CatalogsBean catalog) {
        // A new bean on each call; a null catalog throws at the first getter.
        WordsCatalogListBean bean = new WordsCatalogListBean();
        bean.setBookId(catalog.getBookId());
        bean.setCatalogId(catalog.getCatalogId());
        bean.setCatalogName(catalog.getCatalogName());
        bean.setParentCatalogId(catalog.getParentCatalogId());
        bean.setCatalogSwitch(catalog.getCatalogSwitch());
        bean.setDeleteType(catalog.getDeleteType());
        return bean;
    }

}
