/*
 * Callbacks for a profile screen: user name, badge and setJudgePortraits.
 */
package com.xh.abrustu.chinesebasic.mine.ui;

import com.xh.common.base.IBasicView;

public interface IMineView extends IBasicView {
    void setJudgePortraits();

    void setUserName(String name);

    void loadBadge(String badge);
}
