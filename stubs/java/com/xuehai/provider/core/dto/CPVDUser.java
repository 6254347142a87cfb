package com.xuehai.provider.core.dto;

/**
 * Stand-in for the tablet platform's signed-in user record (the platform SDK is not available
 * here). It carries the account fields the app reads; {@link com.xuehai.provider.core.db.CPVDUserData}
 * fills it from the device's settings file.
 */
public class CPVDUser {

    protected long userId;
    protected String userName;
    /** 1 student, 4 teacher. */
    protected int userType;
    protected int schoolId;
    protected String schoolName;
    protected String avatarPath;
    protected String avatarMd5;
    /** Server environment of the account; 3 is the development environment. */
    protected int environment;
    /** The account's micro-service ids, comma separated. */
    protected String microService;
    protected String[] microServerArray;
    /** School stage: 1 primary, 2 junior high, 3 senior high. */
    protected int schoolStage;
    /** The account belongs to a virtual school made for a personal user, not a real school. */
    protected boolean schoolFabricated;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserType() {
        return userType;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getAvatarMd5() {
        return avatarMd5;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getMicroService() {
        return microService;
    }

    public String[] getMicroServerArray() {
        return microServerArray;
    }

    public int getSchoolStage() {
        return schoolStage;
    }

    public boolean isSchoolFabricated() {
        return schoolFabricated;
    }
}
