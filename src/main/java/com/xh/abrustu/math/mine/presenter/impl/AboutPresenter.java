/*
 * Fills the about view with a version label and, depending on the knowledge module switch and
 * KeyConst.STW_TYPE, the operation app name.
 */
package com.xh.abrustu.math.mine.presenter.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.mine.presenter.IAboutPresenter;
import com.xh.abrustu.math.mine.ui.IAboutView;
import com.xh.common.constants.KeyConst;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

public class AboutPresenter extends XhBasePresenter<IAboutView> implements IAboutPresenter {


    @Override
    public void initVersion() {
        AppMethodBeat.i(6101);
        // A null mView skips all work, and every return path calls AppMethodBeat.o(6101) to match
        // the entry mark.
        if (mView == null) {
            AppMethodBeat.o(6101);
            return;
        }
        String versionName = Utils.getVersionName(XhBaseApplication.mContext);
        mView.setVersionName("版本号：" + versionName);
        boolean knowledgeOpen = ModuleConfigManager.getInstance().isKnowledgeOpen();
        // setOperationAppName is skipped only when STW_TYPE is 1 and knowledge is closed; for
        // example, STW_TYPE 1 with knowledge open still calls it with true.
        if (KeyConst.STW_TYPE != 1 || knowledgeOpen) {
            mView.setOperationAppName(knowledgeOpen);
        }
        AppMethodBeat.o(6101);
    }
}
