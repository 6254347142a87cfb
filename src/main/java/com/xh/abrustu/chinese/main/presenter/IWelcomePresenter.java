/*
 * Presenter contract for the welcome screen: setup, a development-environment check with its own
 * page, fetching configuration, and passing a user record on to the main activity.
 */
package com.xh.abrustu.chinese.main.presenter;

import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IWelcomePresenter extends IBasePresenter {

    void init();

    boolean isDevEnvironment();

    void startDevPage(BaseActivity activity);

    void exeNetForGetConfig();

    void jump2MainActivity(BaseActivity activity, UserInfoBean userInfoBean);
}
