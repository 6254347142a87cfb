/*
 * A plain holder for one knowledge point's detail, with no logic. Each field keeps what was set:
 * strings and the id list stay null when never set, and mastery and videoType stay 0.
 */
package com.xh.abrustu.math.knowledgegraph.bean;

import java.util.List;

/**
 * 知识点详情：知识点本身、学生的掌握度、讲义与微课视频，以及相关习题的 id。
 */
public class KnowledgePointDetailBean {

    private String id;
    private String name;
    /**
     * Holds the parent's id as a string, not the parent itself, so the parent has to be looked up
     * by this id.
     */
    private String parentId;
    /**
     * 掌握度，0~1
     */
    private float mastery;
    /**
     * 知识点讲解（html）
     */
    private String content;
    /**
     * Lecture and video each come as an id plus a url. These fields are independent, so one may be
     * set without the others.
     */
    private String lectureId;
    private String lectureUrl;
    private String videoId;
    private String videoUrl;
    private int videoType;
    /**
     * Holds only the ids of the related questions; their content is not kept here.
     */
    private List<String> questionIds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public float getMastery() {
        return mastery;
    }

    /**
     * Stores the value as given; nothing here keeps it within the 0 to 1 range.
     */
    public void setMastery(float mastery) {
        this.mastery = mastery;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getLectureUrl() {
        return lectureUrl;
    }

    public void setLectureUrl(String lectureUrl) {
        this.lectureUrl = lectureUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public List<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<String> questionIds) {
        this.questionIds = questionIds;
    }
}
