/*
 * Callbacks an about screen implements to show its version and app name.
 */
package com.xh.abrustu.englishword.mine.ui;

import com.xh.common.base.IBasicView;

public interface IAboutView extends IBasicView {
    void setVersionName(String versionName);
    void setOperationAppName(boolean isOperation);
}
