/*
 * View contract for a screen that shows a badge loaded from a URL and a user name.
 */
package com.xh.abrustu.math.mine.ui;

import com.xh.common.base.IBasicView;

public interface IMineView extends IBasicView {
    void loadBadge(String imgUrl);
    void setJudgePortraits();
    void setUserName(String userName);
}
