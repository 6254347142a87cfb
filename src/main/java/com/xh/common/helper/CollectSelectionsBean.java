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
}
