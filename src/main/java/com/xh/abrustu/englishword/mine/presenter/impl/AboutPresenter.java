/*
 * Fills the about page view with a version label built from the installed version name. It also
 * shows the operation app name when a build type constant and a module config switch allow it.
 * Every return path calls AppMethodBeat.o with the same id as the matching i, so the Matrix method
 * trace stays paired.
 */
package com.xh.abrustu.englishword.mine.presenter.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.mine.presenter.IAboutPresenter;
import com.xh.abrustu.englishword.mine.ui.IAboutView;
import com.xh.common.constants.KeyConst;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

public class AboutPresenter extends XhBasePresenter<IAboutView> implements
        IAboutPresenter {

    @Override
    public void initVersion() {
        AppMethodBeat.i(6102);
        // With no attached view there is nothing to fill, so the method leaves early.
        if (null == mView) {
            AppMethodBeat.o(6102);
            return;
        }
        String versionName = Utils.getVersionName(XhBaseApplication.mContext);
        mView.setVersionName("版本号：" + versionName);
        boolean isKnowledgeOpen = ModuleConfigManager.getInstance().isKnowledgeOpen();
        // Skipped only when STW_TYPE is 1 and the knowledge module is closed. In every other case
        // the view is told whether the knowledge module is open.
        if (KeyConst.STW_TYPE != 1 || isKnowledgeOpen) {
            mView.setOperationAppName(isKnowledgeOpen);
        }
        AppMethodBeat.o(6102);
    }
}
