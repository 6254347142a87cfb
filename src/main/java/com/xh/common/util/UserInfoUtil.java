package com.xh.common.util;

import com.xh.common.managers.PaperDBManager;
import com.xh.common.user.UserManager;

/**
 * Facts of the signed-in user.
 */
public class UserInfoUtil {

    private UserInfoUtil() {
    }

    /**
     * The user's current grade id: the grade chosen on the senior high home page for a senior
     * high student, otherwise the grade last chosen in the book store; 0 when none was chosen.
     */
    public static int getGrade() {
        UserManager userManager = UserManager.getInstance();
        if (userManager.isHighSchool()) {
            return userManager.getHighSchoolGradeId();
        }
        int[] options = PaperDBManager.getBookStoreOptionsCache();
        return options != null && options.length > 1 ? options[1] : 0;
    }
}
