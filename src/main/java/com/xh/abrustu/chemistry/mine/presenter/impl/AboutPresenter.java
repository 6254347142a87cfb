/*
 * Fills the about view: it reads the app version name and shows it after a Chinese label. It then
 * passes the knowledge-module flag to setOperationAppName, unless STW_TYPE is 1 with that flag
 * off.
 */
package com.xh.abrustu.chemistry.mine.presenter.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.mine.presenter.IAboutPresenter;
import com.xh.abrustu.chemistry.mine.ui.IAboutView;
import com.xh.common.constants.KeyConst;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * @description: AboutPresenter
 */
public class AboutPresenter extends XhBasePresenter<IAboutView> implements IAboutPresenter {

    @Override
    public void initVersion() {
        // Each exit calls AppMethodBeat.o with the id given to i, so any new return needs one too.
        AppMethodBeat.i(6097);
        if (mView == null) {
            AppMethodBeat.o(6097);
            return;
        }
        String versionName = Utils.getVersionName(XhBaseApplication.mContext);
        mView.setVersionName("版本号：" + versionName);
        boolean knowledgeOpen = ModuleConfigManager.getInstance().isKnowledgeOpen();
        if (KeyConst.STW_TYPE == 1 && !knowledgeOpen) {
            AppMethodBeat.o(6097);
            return;
        }
        mView.setOperationAppName(knowledgeOpen);
        AppMethodBeat.o(6097);
    }
}
