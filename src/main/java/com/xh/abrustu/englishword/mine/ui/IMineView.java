/*
 * Contract for the profile screen to show the user name, portrait and badge image.
 */
package com.xh.abrustu.englishword.mine.ui;

import com.xh.common.base.IBasicView;

public interface IMineView extends IBasicView {
    void setUserName(String userName);
    void setJudgePortraits();
    /* 加载徽章 */
    void loadBadge(String badgeSrc);
}
