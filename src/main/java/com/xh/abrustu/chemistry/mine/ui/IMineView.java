/*
 * View contract for a profile screen: badge image by URI, user name, portraits.
 */
package com.xh.abrustu.chemistry.mine.ui;

import com.xh.common.base.IBasicView;

public interface IMineView extends IBasicView {

    void loadBadge(String uri);

    void setUserName(String name);

    void setJudgePortraits();

}
