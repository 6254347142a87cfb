/*
 * Holds one micro lecture as its id, title, cover and video addresses and duration, with plain
 * getters and setters and no logic.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * A micro lecture shown on the home page.
 */
public class MicroEntity {
    private String id;
    private String title;
    private String coverUrl;
    private String videoUrl;
    /**
     * An int whose unit this class does not set; it reads 0 when never set.
     */
    private int duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
