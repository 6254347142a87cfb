/*
 * Lets a presenter set the shown version name and the operation app-name state.
 */
package com.xh.abrustu.physics.mine.ui;

import com.xh.common.base.IBasicView;

/**
 * 关于
 *
 */
public interface IAboutView extends IBasicView {

    void setVersionName(String versionName);

    void setOperationAppName(boolean isOperation);

}
