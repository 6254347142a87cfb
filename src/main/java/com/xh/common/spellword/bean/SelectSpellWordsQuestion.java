/*
 * Describes one question chosen for a game by ids only, with its presentation type. isListen is
 * its one derived value, true only when type equals TYPE_LISTEN.
 */
package com.xh.common.spellword.bean;

/**
 * A spell-word question picked for a game: which word (catalog and tag) it practises and its
 * type (TYPE_SELECT: choose the meaning; TYPE_LISTEN: listen and choose).
 */
public class SelectSpellWordsQuestion {

    public static final int TYPE_SELECT = 1;
    public static final int TYPE_LISTEN = 2;

    private String questionId;
    private String catalogId;
    private String tagId;
    /**
     * Meant to hold TYPE_SELECT or TYPE_LISTEN, but the constructor and setter accept any int;
     * after the no-argument constructor it is 0, which isListen treats as not listening.
     */
    private int type;
    /**
     * Not set by the four-argument constructor, so it stays 0 unless setQuestionUserType is
     * called.
     */
    private int questionUserType;

    public SelectSpellWordsQuestion() {
    }

    public SelectSpellWordsQuestion(String questionId, String catalogId, String tagId, int type) {
        this.questionId = questionId;
        this.catalogId = catalogId;
        this.tagId = tagId;
        this.type = type;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuestionUserType() {
        return questionUserType;
    }

    public void setQuestionUserType(int questionUserType) {
        this.questionUserType = questionUserType;
    }

    /**
     * Any other value, including 0 or TYPE_SELECT, gives false.
     */
    public boolean isListen() {
        return type == TYPE_LISTEN;
    }
}
