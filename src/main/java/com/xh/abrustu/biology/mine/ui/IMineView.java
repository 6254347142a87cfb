package com.xh.abrustu.biology.mine.ui;

import com.xh.common.base.IBasicView;

/**
 * 个人中心视图
 *
 */

public interface IMineView extends IBasicView {

    /**
     * 设置用户名
     *
     * @param userName 用户名
     */
    void setUserName(String userName);

    /**
     * 加载勋章
     * @param badgeImgUrl
     */
    void loadBadge(String badgeImgUrl);

    /**
     * Sets the portrait shown in the personal center.
     */
    void setJudgePortraits();
}
