/*
 * Links one question id to a list of knowledge node ids, a single tag code and a list of
 * StudentTagBean records. The record list is declared after the other accessors but is an ordinary
 * field like the rest.
 */
package com.xh.abrustu.networkapi.entity;

import com.xh.common.db.tableBean.StudentTagBean;

import java.util.List;

/**
 * Knowledge nodes of one question.
 */
public class TagRelationResponse {
    private String questionId;
    /**
     * Null until set; a null list and an empty list are distinct states here.
     */
    private List<String> nodeIds;
    /**
     * A single code kept beside the list of tag records; nothing here checks that the two agree.
     */
    private String tagCode;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public List<String> getNodeIds() {
        return nodeIds;
    }

    public void setNodeIds(List<String> nodeIds) {
        this.nodeIds = nodeIds;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    /** The question's tags, as the student's tag records to store. */
    private List<StudentTagBean> tagRelationInfoResponseList;

    public List<StudentTagBean> getTagRelationInfoResponseList() {
        return tagRelationInfoResponseList;
    }

    public void setTagRelationInfoResponseList(List<StudentTagBean> tagRelationInfoResponseList) {
        this.tagRelationInfoResponseList = tagRelationInfoResponseList;
    }
}
