/*
 * Declares the mine page presenter: loading user info and opening the clear, about, knowledge,
 * text size, downloaded books and study info screens, plus a dev page entry and a dev environment
 * check.
 */
package com.xh.abrustu.chinesebasic.mine.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.xh.common.base.IBasePresenter;

public interface IMinePresenter extends IBasePresenter {

	void loadUserInfo();

	/**
	 * 开始清理Activity
	 */
	void startClearActivity(Activity self);

	/**
	 * 点击关于跳转到关于界面
	 * 开始关于Activity
	 */
	void startAbout(Activity self);

	/**
	 * 开始知识点坚定
	 */
	void startKnowledgeStrengthen(Activity self);

	/**
	 * 开始开发页面
	 */
	void startDevPage(FragmentActivity self);

	/**
	 * 是否是开发环境
	 */
	boolean isDevEnvironment();

	/**
	 * 跳转到字体大小设置界面
	 */
	void startTextSizeSetting(FragmentActivity self);

	/**
	 * Like the other start methods, this takes the launching Activity from the caller.
	 */
	void startMineDownloadBooks(Activity self);

	void startMyStudyInfo(Activity self);
}
