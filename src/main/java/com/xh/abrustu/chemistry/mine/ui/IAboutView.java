/*
 * View contract for showing a version string and adjusting the displayed app name.
 */
package com.xh.abrustu.chemistry.mine.ui;

import com.xh.common.base.IBasicView;

public interface IAboutView extends IBasicView {
    void setVersionName(String msg);
    void setOperationAppName(boolean isOperation);
}
