package com.xh.abrustu.math.mine.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.base.IBasePresenter;

/**
 * 功能：“我的”Presenter类
 **/
public interface IMinePresenter extends IBasePresenter {


    /**
     * 加载用户信息
     * */
    void loadUserInfo();

    /**
     * 启动开发工具
     * */
    void startDevPage(FragmentActivity fragmentActivity);

    /**
     * 启动文字大小设置
     * */
    void startTextSizeSetting(FragmentActivity fragmentActivity);

    /**
     * 启动清空缓存界面
     * */
    void startClearActivity(Activity curActivity);

    /**
     * 启动我的学习档案
     * */
    void startMyStudyInfo(Activity curActivity);

    /**
     * 启动关于
     * */
    void startAbout(Activity curActivity);

    /**
     * 启动知识点强化训练
     * */
    void startKnowledgeStrengthen(Activity curActivity);

    /**
     * 启动我的下载界面
     * @param curActivity 当前activity
     * */
    void startMineDownloadBooks(Activity curActivity);


    /**
     * 是否是开发环境
     * @return true--开发环境；false--非开发环境
     * */
    boolean isDevEnvironment();

}
