package com.xh.common.helper;

/**
 * The filter of the collected questions list.
 */
public class CollectSelectionsBean {

    private int subjectId;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    /** The collection classes chosen (their primary ids); empty for all. */
    private java.util.List<String> typeIdList = new java.util.ArrayList<>();

    public java.util.List<String> getTypeIdList() {
        return typeIdList;
    }

    public void setTypeIdList(java.util.List<String> typeIdList) {
        this.typeIdList = typeIdList == null ? new java.util.ArrayList<>() : typeIdList;
    }
}
