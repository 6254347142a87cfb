/*
 * Holds a response made of two flat lists, catalog entries and tag entries, each built from plain
 * fields with getters and setters. Every String getter and both list getters replace null with an
 * empty value, so a getter never hands back null. Setters store whatever they are given, null
 * included. Tag entries point at catalogs only through a catalogId string, and nothing here checks
 * that the id exists among the catalogs.
 */
package com.xh.abrustu.chinese.exam.bean;

import java.util.ArrayList;
import java.util.List;

public class CatalogOnLineBeanResp {
    /**
     * 章节集合
     */
    private List<CatalogOnLineBean> catalogs;
    /**
     * 认知链集合
     */
    private List<TagOnLineBean>     tagList;

    /**
     * As a non-static inner class, each instance belongs to an enclosing CatalogOnLineBeanResp and
     * cannot be created without one, unlike the static CatalogOnLineBean below.
     */
    public class TagOnLineBean {
        private String catalogId; //章节id
        private boolean    newWord;   // 是否为新生词
        private String tagCode; //知识点code
        private String tagName; //知识点名称

        public String getCatalogId() {
            return catalogId == null ? "" : catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public boolean isNewWord() {
            return newWord;
        }

        public void setNewWord(boolean newWord) {
            this.newWord = newWord;
        }

        public String getTagCode() {
            return tagCode == null ? "" : tagCode;
        }

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public String getTagName() {
            return tagName == null ? "" : tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

    public List<CatalogOnLineBean> getCatalogs() {
        // When the field is null, each call returns a new empty list that is not stored, so adding
        // to that list leaves the response unchanged.
        return catalogs == null ? new ArrayList<>() : catalogs;
    }

    public void setCatalogs(List<CatalogOnLineBean> catalogs) {
        this.catalogs = catalogs;
    }

    public List<TagOnLineBean> getTagList() {
        return tagList == null ? new ArrayList<>() : tagList;
    }

    public void setTagList(List<TagOnLineBean> tagList) {
        this.tagList = tagList;
    }

    public static class CatalogOnLineBean {
        private String catalogId;
        /**
         * The int fields default to 0 when never set, so a 0 cannot be told apart from a missing
         * value.
         */
        private int    catalogIndex;
        private int    leafNodeType;
        private String parentCatalogId;
        private int    count;
        private String catalogName;

        public String getCatalogId() {
            return catalogId == null ? "" : catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public int getCatalogIndex() {
            return catalogIndex;
        }

        public void setCatalogIndex(int catalogIndex) {
            this.catalogIndex = catalogIndex;
        }

        public int getLeafNodeType() {
            return leafNodeType;
        }

        public void setLeafNodeType(int leafNodeType) {
            this.leafNodeType = leafNodeType;
        }

        public String getParentCatalogId() {
            return parentCatalogId == null ? "" : parentCatalogId;
        }

        public void setParentCatalogId(String parentCatalogId) {
            this.parentCatalogId = parentCatalogId;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCatalogName() {
            return catalogName == null ? "" : catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }
    }
}
