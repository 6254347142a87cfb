/*
 * View contract for the welcome screen: launching intents, opening the main screen for a user,
 * exiting with a message, and showing the version name.
 */
package com.xh.abrustu.physics.main.ui;

import android.content.Intent;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.UserInfoBean;

public interface IWelcomeView extends IBasicView {

    void startAcy(Intent intent);

    void jump2MainActivity(UserInfoBean userInfoBean);

    void exit(String msg);

    void setVersionName(String versionName);
}
