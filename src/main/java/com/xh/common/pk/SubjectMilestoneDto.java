/*
 * Carries one subject's milestone count as plain get/set pairs, with nothing derived.
 */
package com.xh.common.pk;

/**
 * The milestones reached in one subject in the PK season.
 */
public class SubjectMilestoneDto {

    /**
     * Boxed, so a missing id reads as null.
     */
    private Integer subjectId;
    private String subjectName;
    /**
     * A primitive int, so a count that is never set reads as 0 rather than null, unlike subjectId.
     */
    private int milestoneCount;

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getMilestoneCount() {
        return milestoneCount;
    }

    public void setMilestoneCount(int milestoneCount) {
        this.milestoneCount = milestoneCount;
    }
}
