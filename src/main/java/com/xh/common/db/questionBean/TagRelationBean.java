/*
 * Pairs a question id with one tag's code, name and type as a mutable bean with no checks. Because
 * each instance holds a single tag, a question with several tags needs one instance per tag.
 */
package com.xh.common.db.questionBean;

/**
 * Links a question of a downloaded book to one of its tags (T_TAG_RELATION).
 */
public class TagRelationBean {
    private String questionId;
    private String tagCode;
    private String tagName;
    /**
     * A bare int with no meaning given here; it reads 0 until set.
     */
    private int tagType;

    public TagRelationBean() {
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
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

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

}
