/*
 * Fills the about screen by showing the app version name behind a label. When the knowledge module
 * is open, or KeyConst.STW_TYPE isn't 1, it also passes the knowledge-open flag to the view.
 */
package com.xh.abrustu.chinesebasic.mine.presenter.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.mine.presenter.IAboutPresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IAboutView;
import com.xh.common.constants.KeyConst;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.base.XhBasePresenter;

public class AboutPresenter extends XhBasePresenter<IAboutView> implements IAboutPresenter {

	@Override
	public void initVersion() {
		AppMethodBeat.i(6053);
		// With no view attached it returns early, still closing the trace with the matching o
		// call.
		if (mView == null) {
			AppMethodBeat.o(6053);
			return;
		}
		// 获取当前的版本号
		String versionCode = Utils.getVersionName(XhBaseApplication.mContext);
		mView.setVersionName("版本号：" + versionCode);
		boolean knowledgeOpen = ModuleConfigManager.getInstance().isKnowledgeOpen();
		// Example: with STW_TYPE 1 and knowledge closed, setOperationAppName is skipped; with any
		// other type it is called with false.
		if (KeyConst.STW_TYPE != 1 || knowledgeOpen) {
			mView.setOperationAppName(knowledgeOpen);
		}

		AppMethodBeat.o(6053);
	}
}
