/*
 * Presenter contract for a personal settings page. It opens screens for text size, knowledge
 * strengthening, cache clearing, about, development, study info and downloaded books, loads user
 * info, and reports whether the app runs in a development environment.
 */
package com.xh.abrustu.physics.mine.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.base.IBasePresenter;

public interface IMinePresenter extends IBasePresenter {

    void startTextSizeSetting(FragmentActivity activity);

    void startKnowledgeStrengthen(Activity activity);

    void startClearActivity(Activity activity);

    void startAbout(Activity activity);

    void startDevPage(FragmentActivity activity);

    boolean isDevEnvironment();

    void loadUserInfo();

    void startMyStudyInfo(Activity activity);

    void startMineDownloadBooks(Activity activity);
}
