/*
 * Fills the about screen with the app version, read through Utils and prefixed with a label. It
 * then decides from the knowledge module flag and KeyConst.STW_TYPE whether the view shows the
 * operation app name. It does nothing while no view is attached.
 */
package com.xh.abrustu.biology.mine.presenter.impl;

import com.xh.abrustu.biology.mine.presenter.IAboutPresenter;
import com.xh.abrustu.biology.mine.ui.IAboutView;
import com.xh.common.constants.KeyConst;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

public class AboutPresenter extends XhBasePresenter<IAboutView> implements IAboutPresenter {

    @Override
    public void initVersion() {
        if (mView == null) {
            return;
        }
        String versionName = Utils.getVersionName(XhBaseApplication.mContext);
        mView.setVersionName("版本号：" + versionName);

        boolean isKnowOpen = ModuleConfigManager.getInstance().isKnowledgeOpen();
        // When STW_TYPE is 1, setOperationAppName is only ever called with true, so a closed
        // module leaves the view as it is; for any other type the flag is passed through, so false
        // is sent explicitly.
        if (KeyConst.STW_TYPE == 1) {
            // 类型 1 下仅在开通知识点模块后设置运营版名称
            if (isKnowOpen) {
                mView.setOperationAppName(true);
            }
        } else {
            mView.setOperationAppName(isKnowOpen);
        }
    }
}
