/*
 * Declares the presenter contract for the offline textbook list screen. It covers loading the list
 * from the server or from local cache, following per-book download progress through a bound
 * BatchDownloadService binder, refreshing single books, and opening a book's home, store or
 * exercise page. Results come back through the on... callbacks: success with beans and failure
 * with a RequestFailBean. setBatchDownloadBinder hands in the binder, and onServiceUnbind removes
 * the download listener when the service goes away.
 */
package com.xh.abrustu.chinesebasic.mine.presenter;

import android.app.Activity;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.chinesebasic.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.common.base.IBasePresenter;
import com.xh.common.http.RequestFailBean;

import java.util.List;

/**
 * @Description: 我的离线教材presenter
 */
public interface IMineDownloadBooksPresenter extends IBasePresenter {

	/**
	 * Takes no arguments, so anything it prepares must come from the implementation's own state.
	 */
	void init();


	/**
	 * 加载离线教材下载列表
	 *
	 * @param needCache 是否需要更新本地缓存
	 */
	void loadMineDownloadBookList(boolean needCache);

	/**
	 * 更新本地教材下载列表缓存
	 */
	void refreshMineDownloadBookList();

	/**
	 * 刷新教材信息
	 */
	void onRefreshMineDownloadBookSuccess();

	/**
	 * 设置下载器
	 */
	void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder);

	/**
	 * 移除下载监听
	 */
	void onServiceUnbind();

	/**
	 * 跳转到教材首页
	 */
	void jump2StudentBookDetailPage(MineDownloadBooksActivity self, MineDownloadBookResBean bean);

	/**
	 * 跳转到答题界面
	 */
	void jump2DoExercisePage(Activity self, MineDownloadBookResBean resBean);

	/**
	 * 跳转到教材主页
	 */
	void startBookStore(Activity self, MineDownloadBookResBean resBean, int code);

	/**
	 * 下载图书后置刷新接口
	 */
	void updateDownloadBookStatus(String bookId);

	/**
	 * 加载免费或是本地加载教材列表信息
	 *
	 * @param beans 加载到的教材列表
	 */
	void onLoadMineDownloadBook(List<MineDownloadBookResBean> beans, boolean isLocalCache);

	/**
	 * 刷新教材下载状态和进度
	 *
	 * @param bookId   教材id
	 * @param progress 进度 范围 0-100 -1 服务端教材下载信息
	 */
	void refreshOnBookDownload(String bookId, int progress);

	/**
	 * 刷新单本教材
	 */
	void onUpdateBookStatusSuccess(MineDownloadBookResBean bookId);

	/**
	 * 刷新失败
	 */
	void onRefreshDownloadBookFailed(RequestFailBean requestFailBean);

	/**
	 * 单本教材刷新失败
	 */
	void onUpdateBookStatusFailed(RequestFailBean requestFailBean);
}
