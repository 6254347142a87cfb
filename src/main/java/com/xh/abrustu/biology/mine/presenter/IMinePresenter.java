/*
 * Presenter contract for the "mine" screen: it loads user information and opens the related pages
 * from the activity the caller passes in. Those pages cover cache clearing, about, study
 * information, downloaded books, knowledge strengthening and question text size. A developer page
 * is opened the same way, and isDevEnvironment is declared next to it.
 */
package com.xh.abrustu.biology.mine.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.base.IBasePresenter;

// 对应我的视图处理
public interface IMinePresenter extends IBasePresenter {

    /**
     * 加载用户信息
     */
    void loadUserInfo();

    /**
     *清理缓存空间
     *
     */
    void startClearActivity(Activity activity);

    /**
     * 进入关于页面
     *
     */
    void startAbout(Activity activity);

    /**
     *  跳入学习情况页面
     * @param activity
     */
    void startMyStudyInfo(Activity activity);

    /**
     * 我的下载书
     *
     * @param activity
     */
    void startMineDownloadBooks(Activity activity);

    /**
     * 知识点强化页面
     *
     * @param activity
     */
     void startKnowledgeStrengthen(Activity activity);

    /**
     * 题目显示字体设置
     *
     */
    void startTextSizeSetting(FragmentActivity activity);

     boolean isDevEnvironment();
     void startDevPage(FragmentActivity activity);

}
