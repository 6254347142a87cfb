/*
 * Contract through which a presenter fills the about screen's version and name.
 */
package com.xh.abrustu.math.mine.ui;

import com.xh.common.base.IBasicView;

public interface IAboutView extends IBasicView {

    void setVersionName(String version);

    void setOperationAppName(boolean isOperation);
}
