package com.xh.common.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.xh.common.platform.UserConstant;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xuehai.provider.core.db.CPVDUserData;
import com.xuehai.provider.core.dto.CPVDUser;

/**
 * The user signed in on the tablet, as the platform's account store reports it. A signed-in user
 * is read once and kept ({@link #refreshUser()} reads again, after the platform reports a change
 * of user); while nobody is signed in each call asks the store again, so a sign-in is seen at
 * once. With nobody signed in {@link #getUser()} is null, the ids are empty or 0 and
 * {@link #isEmpty()} is true.
 * <p>
 * It also keeps the user's own choice of grade and book version for the senior high home page,
 * per user, in the app's preferences.
 */
public class UserManager {

    /** School stage of a senior high school. */
    public static final int SCHOOL_STAGE_HIGH = 3;

    private static final String PREFS_NAME = "user_manager";
    private static final String KEY_HIGH_SCHOOL_GRADE_ID = "high_school_grade_id_";
    private static final String KEY_HIGH_SCHOOL_BOOK_VERSION = "high_school_book_version_";

    private static final UserManager INSTANCE = new UserManager();

    private CPVDUser user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public synchronized CPVDUser getUser() {
        if (user == null) {
            refreshUser();
        }
        return user;
    }

    /**
     * Reads the signed-in user from the platform again.
     */
    public synchronized void refreshUser() {
        Context context = XhBaseApplication.mContext;
        if (context == null) {
            // No application yet: nothing can be read.
            user = null;
            return;
        }
        CPVDUserData data = CPVDUserData.getUser(context);
        user = data.isSignedIn() ? data : null;
    }

    public boolean isEmpty() {
        return getUser() == null;
    }

    public boolean isNotEmpty() {
        return !isEmpty();
    }

    /**
     * The user's id as text; empty when nobody is signed in.
     */
    public String getUserId() {
        CPVDUser u = getUser();
        return u == null ? "" : String.valueOf(u.getUserId());
    }

    /**
     * The user's id; 0 when nobody is signed in.
     */
    public long getLongUserId() {
        CPVDUser u = getUser();
        return u == null ? 0 : u.getUserId();
    }

    public String getUserName() {
        CPVDUser u = getUser();
        return u == null || u.getUserName() == null ? "" : u.getUserName();
    }

    /**
     * {@link UserConstant#USER_TYPE_STUDENT} or {@link UserConstant#USER_TYPE_TEACHER}; 0 when
     * nobody is signed in.
     */
    public int getUserType() {
        CPVDUser u = getUser();
        return u == null ? 0 : u.getUserType();
    }

    public int getSchoolId() {
        CPVDUser u = getUser();
        return u == null ? 0 : u.getSchoolId();
    }

    public String getSchoolName() {
        CPVDUser u = getUser();
        return u == null || u.getSchoolName() == null ? "" : u.getSchoolName();
    }

    public String getAvatarPath() {
        CPVDUser u = getUser();
        return u == null ? null : u.getAvatarPath();
    }

    public String getAvatarMd5() {
        CPVDUser u = getUser();
        return u == null ? null : u.getAvatarMd5();
    }

    /**
     * Whether the user's school is a senior high school.
     */
    public boolean isHighSchool() {
        CPVDUser u = getUser();
        return u != null && u.getSchoolStage() == SCHOOL_STAGE_HIGH;
    }

    /**
     * Whether the user belongs to a virtual school made for a personal account (the personal
     * version of the app) rather than a real school.
     */
    public boolean isSchoolFabricated() {
        CPVDUser u = getUser();
        return u != null && u.isSchoolFabricated();
    }

    /**
     * The grade the user chose on the senior high home page; 0 before any choice.
     */
    public int getHighSchoolGradeId() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt(KEY_HIGH_SCHOOL_GRADE_ID + getUserId(), 0);
    }

    public void setHighSchoolGradeId(int gradeId) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_HIGH_SCHOOL_GRADE_ID + getUserId(), gradeId).apply();
        }
    }

    /**
     * The book version the user chose on the senior high home page; 0 before any choice.
     */
    public int getHighSchoolBookVersion() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt(KEY_HIGH_SCHOOL_BOOK_VERSION + getUserId(), 0);
    }

    public void setHighSchoolBookVersion(int bookVersion) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(KEY_HIGH_SCHOOL_BOOK_VERSION + getUserId(), bookVersion).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = XhBaseApplication.mContext;
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
