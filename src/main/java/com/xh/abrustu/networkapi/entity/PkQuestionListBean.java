/*
 * Plain data holder pairing a list of question entries with a list of tag entries; both start
 * null, and each setter keeps the caller's list reference rather than a copy.
 */
package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * The questions of a PK game and their tags.
 */
public class PkQuestionListBean {
    private List<PkQuestionInfoBean> pkQuestionInfoDtoList;
    /**
     * The tags form a separate list, and nothing here links a tag to a particular question.
     */
    private List<TagBean> tagDtoList;

    public List<PkQuestionInfoBean> getPkQuestionInfoDtoList() {
        return pkQuestionInfoDtoList;
    }

    public void setPkQuestionInfoDtoList(List<PkQuestionInfoBean> pkQuestionInfoDtoList) {
        this.pkQuestionInfoDtoList = pkQuestionInfoDtoList;
    }

    public List<TagBean> getTagDtoList() {
        return tagDtoList;
    }

    public void setTagDtoList(List<TagBean> tagDtoList) {
        this.tagDtoList = tagDtoList;
    }
}
