/*
 * Carries the filters of a library book query; every field is a boxed Integer, so an unset filter
 * stays null instead of defaulting to 0.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * Query of the school library books by subject, grade, text book version and stage.
 */
public class BookReqBean {
    /**
     * Any of these four may be null; nothing here checks that a filter is set, or in range, before
     * the bean is used.
     */
    private Integer subjectId;
    private Integer gradeId;
    private Integer textBookVersion;
    private Integer stageType;

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    public Integer getTextBookVersion() {
        return textBookVersion;
    }

    public void setTextBookVersion(Integer textBookVersion) {
        this.textBookVersion = textBookVersion;
    }

    public Integer getStageType() {
        return stageType;
    }

    public void setStageType(Integer stageType) {
        this.stageType = stageType;
    }
}
