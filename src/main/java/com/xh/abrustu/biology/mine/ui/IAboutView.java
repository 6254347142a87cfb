/*
 * Contract the about screen implements to show version text and the app name label.
 */
package com.xh.abrustu.biology.mine.ui;

import com.xh.common.base.IBasicView;

/**
 * 关于界面视图
 *
 */

public interface IAboutView extends IBasicView {

    void setVersionName(String version);

    void setOperationAppName(boolean isTest);
}
