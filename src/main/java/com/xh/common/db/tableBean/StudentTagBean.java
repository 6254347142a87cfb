/*
 * Holds one stored tag of a question: the id of the question it belongs to, the tag's code and
 * name, and an int type. Fields and accessors only. The id is a boxed Long that stays null until
 * assigned, while tagType reads 0 when never set.
 */
package com.xh.common.db.tableBean;

/**
 * A tag (knowledge point) of a judged question: table STUDENT_TAG_BEAN.
 */
public class StudentTagBean {
    private Long id;
    private String questionId;
    private String tagCode;
    private String tagName;
    private int tagType;

    public StudentTagBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
