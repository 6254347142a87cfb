package com.xh.common.interfaces;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;

/**
 * Result of fetching one homework: the homework, or a skip when there is none to use.
 */
public interface GetHomeworkCallback {

    void onSuccess(HomeWorkResBean homeWorkResBean);

    void onSkip();
}
