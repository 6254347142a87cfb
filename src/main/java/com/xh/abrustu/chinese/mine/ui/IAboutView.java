/*
 * Contract for an About screen: show the version name and mark the app name by build type.
 */
package com.xh.abrustu.chinese.mine.ui;

import com.xh.common.base.IBasicView;

public interface IAboutView extends IBasicView {

    /**
     * 设置版本名字
     * @param versionName
     */
    void setVersionName(String versionName);

    /**
     * 设定是否为运营版本
     * @param operation
     */
    void setOperationAppName(boolean operation);

}
