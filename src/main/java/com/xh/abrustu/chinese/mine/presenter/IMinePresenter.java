/*
 * Presenter contract for a settings screen: one environment check, one user-info load, and
 * navigation methods. Each navigation method takes the calling Activity; startDevPage and
 * startTextSizeSetting require a FragmentActivity.
 */
package com.xh.abrustu.chinese.mine.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.base.IBasePresenter;

public interface IMinePresenter extends IBasePresenter {
    boolean isDevEnvironment();

    void loadUserInfo();
    void startAbout(Activity activity);
    void startClearActivity(Activity activity);
    void startDevPage(FragmentActivity activity);
    void startTextSizeSetting(FragmentActivity activity);
    void startKnowledgeStrengthen(Activity activity);
    void startMyStudyInfo(Activity activity);
    void startMineDownloadBooks(Activity activity);
}
