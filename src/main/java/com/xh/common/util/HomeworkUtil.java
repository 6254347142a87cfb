package com.xh.common.util;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;

/**
 * Homework kinds.
 */
public class HomeworkUtil {

    /** homework made of the student's wrong questions */
    private static final int HOMEWORK_TYPE_WRONG_REPOSITORY = 7;

    private HomeworkUtil() {
    }

    /**
     * Wrong-question homework: of that homework type, or on a wrong-question book.
     */
    public static boolean isWrongRepositoryHomework(HomeWorkResBean bean) {
        return bean != null && (bean.getHomeWorkType() == HOMEWORK_TYPE_WRONG_REPOSITORY
                || BookUtil.isWrongRepository(bean.getBookId()));
    }
}
