/*
 * View callbacks for a profile screen that set the user name, portraits and a badge image URL.
 */
package com.xh.abrustu.english.mine.ui;

import com.xh.common.base.IBasicView;

public interface IMineView extends IBasicView {

  void setUserName(String userName);

  void setJudgePortraits();

  void loadBadge(String newBadgeUrl);
}
