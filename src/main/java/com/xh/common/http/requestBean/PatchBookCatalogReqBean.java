/*
 * Body of the PATCH that BookManagerRequest.patchBookCatalogReq sends. That method puts bookId
 * into the request path and passes the whole bean as the request data. The outer bean names the
 * book, the class, a request type and the library book version held, and carries both a single
 * catalogId and a list of CatalogListBean entries, each pairing an entry id with its switch value.
 * All fields are plain, and nothing here checks that the single id and the list agree.
 */
package com.xh.common.http.requestBean;

import java.util.List;

/**
 * Switches catalog entries (and word tags) of a book on or off for a class; the server stores them
 * against the book version the device holds.
 */
public class PatchBookCatalogReqBean {
    /**
     * patchBookCatalogReq reads this value to build the URL, so it must be set before that call;
     * string concatenation would otherwise put the text null into the path.
     */
    private String bookId;
    private int classId;
    private int type;
    /**
     * Primitive long, so it is 0 when never set.
     */
    private long libraryBookVersion;
    private String catalogId;
    private List<CatalogListBean> catalogList;
    /**
     * Wildcard element type: the list is passed on as given, and no element type is checked here.
     */
    private List<?> tagList;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLibraryBookVersion() {
        return libraryBookVersion;
    }

    public void setLibraryBookVersion(long libraryBookVersion) {
        this.libraryBookVersion = libraryBookVersion;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public List<CatalogListBean> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<CatalogListBean> catalogList) {
        this.catalogList = catalogList;
    }

    public List<?> getTagList() {
        return tagList;
    }

    public void setTagList(List<?> tagList) {
        this.tagList = tagList;
    }

    /** One catalog entry and its switch (1 on, 0 off); word marks a word-list entry. */
    public static class CatalogListBean {
        private String catalogId;
        private int catalogSwitch;
        /**
         * Neither constructor sets this field, so it stays false unless setWord is called.
         */
        private boolean word;

        /**
         * Leaves catalogId null, catalogSwitch 0 and word false until the setters run.
         */
        public CatalogListBean() {
        }

        /**
         * Fills only the id and the switch value, e.g. ("c1", 1) for an entry switched on; word
         * keeps its false default.
         */
        public CatalogListBean(String catalogId, int catalogSwitch) {
            this.catalogId = catalogId;
            this.catalogSwitch = catalogSwitch;
        }

        public String getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public int getCatalogSwitch() {
            return catalogSwitch;
        }

        public void setCatalogSwitch(int catalogSwitch) {
            this.catalogSwitch = catalogSwitch;
        }

        public boolean isWord() {
            return word;
        }

        public void setWord(boolean word) {
            this.word = word;
        }
    }
}
