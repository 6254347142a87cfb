/*
 * Fills the about view with the app's version name, prefixed by a fixed label, and decides whether
 * the view is told to show the operation app name. It returns early when no view is attached.
 */
package com.xh.abrustu.chinese.mine.presenter.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.mine.presenter.IAboutPresenter;
import com.xh.abrustu.chinese.mine.ui.IAboutView;
import com.xh.common.constants.KeyConst;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

public class AboutPresenter extends XhBasePresenter<IAboutView> implements IAboutPresenter {

    @Override
    public void initVersion() {
        AppMethodBeat.i(6102);
        if (mView == null) {
            AppMethodBeat.o(6102);
            return;
        }
        String versionName = Utils.getVersionName(XhBaseApplication.mContext);
        mView.setVersionName("版本号："+versionName);
        boolean knowledgeOpen = ModuleConfigManager.getInstance().isKnowledgeOpen();
        // setOperationAppName is skipped only when STW_TYPE is 1 and knowledge is closed. For
        // example, STW_TYPE 1 with knowledge open calls it with true, and STW_TYPE 2 with
        // knowledge closed calls it with false.
        if (KeyConst.STW_TYPE != 1 || knowledgeOpen) {
            mView.setOperationAppName(knowledgeOpen);
        }
        AppMethodBeat.o(6102);
    }


}
