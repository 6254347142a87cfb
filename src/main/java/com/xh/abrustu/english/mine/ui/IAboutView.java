/*
 * View callbacks for an about screen that set version text and the app name.
 */
package com.xh.abrustu.english.mine.ui;

import com.xh.common.base.IBasicView;

public interface IAboutView extends IBasicView {
  void setVersionName(String versionName);
  void setOperationAppName(boolean isOperationApp);
}
