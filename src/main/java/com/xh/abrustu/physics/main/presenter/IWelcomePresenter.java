/*
 * Presenter contract for the welcome screen: setup, opening the main screen for a user, a
 * dev-environment check with its dev page, and a config network call.
 */
package com.xh.abrustu.physics.main.presenter;

import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IWelcomePresenter extends IBasePresenter {

    void init();

    void jump2MainActivity(BaseActivity acy, UserInfoBean userInfo);

    boolean isDevEnvironment();

    void startDevPage(BaseActivity acy);

    void exeNetForGetConfig();

}
