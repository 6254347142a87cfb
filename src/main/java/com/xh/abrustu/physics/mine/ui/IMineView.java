/*
 * Lets a presenter set the user name, the judge portraits and a badge's order number.
 */
package com.xh.abrustu.physics.mine.ui;

import com.xh.common.base.IBasicView;

/**
 * 我的
 *
 */
public interface IMineView extends IBasicView {

    void setUserName(String name);
    void setJudgePortraits();
    void loadBadge(String orderNumber);

}
