/*
 * Fills the about view with a version label built from the installed version name. It also passes
 * the app name choice to the view, depending on a module switch and a type constant.
 */
package com.xh.abrustu.physics.mine.presenter.impl;

import com.xh.abrustu.physics.mine.presenter.IAboutPresenter;
import com.xh.abrustu.physics.mine.ui.IAboutView;
import com.xh.common.constants.KeyConst;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

public class AboutPresenter extends XhBasePresenter<IAboutView> implements IAboutPresenter {

    @Override
    public void initVersion() {
        // With no attached view nothing is read or shown.
        if(mView == null) {
            return;
        }

        String versionName = Utils.getVersionName(XhBaseApplication.mContext);
        mView.setVersionName("版本号：" + versionName);

        boolean knowledgeOpen = ModuleConfigManager.getInstance().isKnowledgeOpen();
        // The app name is set whenever the knowledge module is open; when it is closed, the name
        // is set with false only if STW_TYPE is not 1.
        if(KeyConst.STW_TYPE!= 1 || knowledgeOpen) {
            mView.setOperationAppName(knowledgeOpen);
        }
    }
}
