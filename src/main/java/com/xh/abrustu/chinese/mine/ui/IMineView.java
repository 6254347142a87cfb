package com.xh.abrustu.chinese.mine.ui;

import com.xh.common.base.IBasicView;

/**
 * Mine page view: user name, judging teacher portraits and badge text.
 */
public interface IMineView extends IBasicView {

    /**
     * 设置用户名
     *
     * @param userName
     */
    void setUserName(String userName);

    /**
     * 设置判卷老师头像
     */
    void setJudgePortraits();

    /**
     * 设置角标
     *
     * @param badge
     */
    void loadBadge(String badge);
}
