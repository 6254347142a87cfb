/*
 * Fetches the homework red-dot count and pushes it to the attached main view. The request is
 * skipped while the homework module is switched off. Errors are ignored, so the view keeps
 * whatever count it showed before.
 */
package com.xh.abrustu.chinese.main.presenter.impl;

import com.xh.abrustu.chinese.main.presenter.IMainPresenter;
import com.xh.abrustu.chinese.main.ui.IMainView;
import com.xh.abrustu.networkapi.HomeworkApiImpl;
import com.xh.abrustu.networkapi.entity.RedDotEntity;
import com.xh.common.http.RequestFailBean;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.module.ModuleConfigManager;
import com.xh.xhcore.common.base.XhBasePresenter;

public class MainPresenter extends XhBasePresenter<IMainView> implements IMainPresenter {
    @Override
    public void init() {

    }

    @Override
    public void requestHomeworkCount() {
        if (!ModuleConfigManager.getInstance().isHomeworkOpen()) {
            //作业模块屏蔽
            return;
        }
        // The listener runs asynchronously, so the presenter's view may have changed by the time a
        // result arrives.
        HomeworkApiImpl.getHomeworkApi().redDot(new AbstractOnApiListener<RedDotEntity>() {
            @Override
            public void onError(RequestFailBean response) {
            }

            @Override
            public void onSuccess(RedDotEntity result) {
                // A detached view, or a missing body or count, leaves the dot as it was; checking
                // for null also keeps a null count from being unboxed into the int parameter.
                if (mView == null || result == null || result.getCount() == null) {
                    return;
                }
                mView.updateDotView(result.getCount());
            }
        });
    }
}
