package com.xh.abrustu.microlecture;

import com.google.gson.annotations.SerializedName;

/**
 * One micro lecture of a question: its id, name, the URL of its course file and its length in
 * seconds. The server's lecture records (id, title, videoUrl) read as well.
 */
public class MicroLectureBean {
    @SerializedName(value = "lectureId", alternate = {"id"})
    private String lectureId;
    @SerializedName(value = "lectureName", alternate = {"title"})
    private String lectureName;
    @SerializedName(value = "lectureUrl", alternate = {"videoUrl"})
    private String lectureUrl;
    private int duration;

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getLectureUrl() {
        return lectureUrl;
    }

    public void setLectureUrl(String lectureUrl) {
        this.lectureUrl = lectureUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
