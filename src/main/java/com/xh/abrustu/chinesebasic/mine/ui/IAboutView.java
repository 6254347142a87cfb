/*
 * Callbacks the about screen exposes for version text and app name.
 */
package com.xh.abrustu.chinesebasic.mine.ui;

import com.xh.common.base.IBasicView;

public interface IAboutView extends IBasicView{
    void setVersionName(String name);
    void setOperationAppName(boolean isEnterprise);
}
