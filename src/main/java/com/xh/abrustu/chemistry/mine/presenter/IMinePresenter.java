package com.xh.abrustu.chemistry.mine.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.base.IBasePresenter;

/**
 * Entry points for the mine page. Most launchers take an Activity, but the text size setting and
 * developer page need a FragmentActivity.
 */
public interface IMinePresenter extends IBasePresenter {

    /**
     * 用户信息
     */
    void loadUserInfo();

    /**
     * 启动知识点掌握情况界面
     *
     * @param context
     */
    void startKnowledgeStrengthen(Activity context);

    /**
     * 启动我的离线课堂界面
     *
     * @param context
     */
    void startMineDownloadBooks(Activity context);

    /**
     * 启动我的学习卡
     *
     * @param context
     */
    void startMyStudyInfo(Activity context);

    /**
     * 启动设置
     *
     * @param context
     */
    void startTextSizeSetting(FragmentActivity context);

    /**
     * 启动关于
     *
     * @param context
     */
    void startAbout(Activity context);

    /**
     * 启动清理
     *
     * @param context
     */
    void startClearActivity(Activity context);

    /**
     * 启动开发者选项
     *
     * @param context
     */
    void startDevPage(FragmentActivity context);

    /**
     * 是否开发环境
     *
     * @return
     */
    boolean isDevEnvironment();

}
