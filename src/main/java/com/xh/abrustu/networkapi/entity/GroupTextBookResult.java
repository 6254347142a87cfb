/*
 * Holds one text book as its id, subject, grade, version code and display name, with plain getters
 * and setters and no logic.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * A text book used in the region.
 */
public class GroupTextBookResult {
    private int id;
    private int subjectId;
    private int gradeId;
    /**
     * The version is an int code, not text. Like the other ints here it reads 0 when never set,
     * which callers cannot tell apart from a real 0.
     */
    private int textBookVersion;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getTextBookVersion() {
        return textBookVersion;
    }

    public void setTextBookVersion(int textBookVersion) {
        this.textBookVersion = textBookVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
