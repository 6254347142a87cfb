/*
 * Main-screen presenter that fetches the homework red-dot count and hands it to the attached view.
 * init does nothing. requestHomeworkCount checks the homework module switch, calls the homework
 * API asynchronously, and on success passes the count to the view's updateDotView.
 */
package com.xh.abrustu.physics.main.presenter.impl;

import com.xh.abrustu.networkapi.HomeworkApiImpl;
import com.xh.abrustu.networkapi.entity.RedDotEntity;
import com.xh.abrustu.physics.main.presenter.IMainPresenter;
import com.xh.abrustu.physics.main.ui.IMainView;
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
        // When homework is switched off, no request is made and the dot is never updated.
        if(!ModuleConfigManager.getInstance().isHomeworkOpen()){
            return;
        }
        HomeworkApiImpl.getHomeworkApi().redDot(
                new AbstractOnApiListener<RedDotEntity>() {
                    @Override
                    public void onSuccess(RedDotEntity result) {
                        // The view can be detached before the reply arrives, so a null view means
                        // there is nothing to update.
                        if(mView == null) return;
                        // A missing body or a null count is skipped rather than shown as zero.
                        if (result == null || result.getCount() == null){
                            return;
                        }
                        mView.updateDotView(result.getCount());
                    }

                    @Override
                    public void onError(RequestFailBean bean) {
                    }
                }
        );
    }

}
