package com.xuehai.provider.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.xuehai.provider.core.db.CPVDUserData;

/**
 * Stand-in for the tablet platform's avatar helper (the platform SDK and its images are not
 * available here): the placeholder and error images are plain system images, and the text avatar
 * is the signed-in user's name in a circle.
 */
public final class CPVDAvatar {

    private CPVDAvatar() {
    }

    /** Drawable resource shown while an avatar loads. */
    public static int getPlaceholderAvatar() {
        return android.R.drawable.ic_menu_gallery;
    }

    /** Drawable resource shown when an avatar cannot be loaded. */
    public static int getErrorAvatar() {
        return android.R.drawable.ic_menu_report_image;
    }

    /**
     * The signed-in user's text avatar (see the account settings file of {@link CPVDUserData});
     * an empty circle when nobody is signed in.
     */
    public static Drawable getTextAvatarDrawable(Context context) {
        CPVDUserData user = CPVDUserData.getUser(context);
        return new TextAvatarDrawable(user.getUserName(), user.getUserId());
    }
}
