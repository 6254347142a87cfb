package com.xh.abrustu.englishword.mine.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.base.IBasePresenter;

/**
 * 我的界面的presenter
 */

public interface IMinePresenter extends IBasePresenter {

  /**
   * 加载用户信息
   */
  void loadUserInfo();

  /**
   * 获取是否有开启配置 是：真机开发环境
   */
  boolean isDevEnvironment();

  /**
   * 开始开发者调试页
   * @param activity FragmentActivity
   */
  void startDevPage(FragmentActivity activity);

  /**
   * 开启我的下载页
   *
   * @param activity
   */
  void startMineDownloadBooks(Activity activity);

  /**
   * 开启我的学习报告页
   *
   * @param activity
   */
  void startMyStudyInfo(Activity activity);

  /**
   * 开始清除缓存页
   *
   * @param activity
   */
  void startClearActivity(Activity activity);

  /**
   * 开始关于页
   *
   * @param activity
   */
  void startAbout(Activity activity);

  /**
   * 开始知识强化页
   */
  void startKnowledgeStrengthen(Activity activity);

  /**
   * 开始文字大小设置
   *
   * @param activity FragmentActivity
   */
  void startTextSizeSetting(FragmentActivity activity);
}
