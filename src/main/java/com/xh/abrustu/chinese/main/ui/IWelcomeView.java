/*
 * View contract for the welcome screen: showing the version, opening the main screen or another
 * intent, and exiting with an alert.
 */
package com.xh.abrustu.chinese.main.ui;

import android.content.Intent;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.UserInfoBean;

public interface IWelcomeView extends IBasicView {

    void jump2MainActivity(UserInfoBean userInfoBean);

    void setVersionName(String versionName);

    void exit(String alertMessage);

    void startAcy(Intent intent);
}
