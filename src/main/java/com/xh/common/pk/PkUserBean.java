/*
 * Holds one player's identity and display data as plain get/set pairs, with no checks or derived
 * values.
 */
package com.xh.common.pk;

/**
 * A player of a PK or competition game.
 */
public class PkUserBean {

    /**
     * Boxed, so an absent id stays null, and unboxing it into an int throws NullPointerException.
     */
    private Integer userId;
    private String userName;
    private String schoolName;
    private String portraitUrl;
    /**
     * Stored and returned unchanged.
     */
    private String title;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
