/*
 * Drives a book detail screen by reading the book id from the launch intent and resolving its type
 * remotely when it is not classified locally. It then either binds the batch download service or
 * loads the book through BookDetailModel. Loaded and refreshed data fill the view, and the stored
 * FileDownloadStatus sets the download button's text and state. A download runs the model's
 * pre-download check first. On a single background thread it then marks the stored status as
 * downloading and resolves the db and cache paths, then starts the model download on the main
 * thread. View updates are skipped while no view is attached.
 */
package com.xh.abrustu.biology.bookstore.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.biology.bookstore.model.IBookDetailModel;
import com.xh.abrustu.biology.bookstore.model.impl.BookDetailModel;
import com.xh.abrustu.biology.bookstore.presenter.IBookDetailPresenter;
import com.xh.abrustu.biology.bookstore.ui.IBookDetailView;
import com.xh.abrustu.biology.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.chinese.exam.CatalogueQuestionActivity;
import com.xh.abrustu.chinese.exam.ui.impl.BookCatalogueOnLineActivity;
import com.xh.abrustu.biology.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.math.R;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.http.RequestFailBean;
import com.xh.common.questionmanager.DataSource;
import com.xh.common.questionmanager.QuestionManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class BookDetailPresenter extends XhBasePresenter<IBookDetailView>
		implements IBookDetailPresenter {
	private IBookDetailModel bookDetailModel;
	private BookResBean bookBean;
	private String bookId;
	private FileDownloadStatus fileDownloadStatus;// 书籍下载状态
	private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
	private ExecutorService executorService;
	/**
	 * Last progress seen by onProcess, used to drop repeats; it starts at 0, so a first report of
	 * 0 never reaches the view.
	 */
	private int lastProcess;
	private Bundle bundle;
	/**
	 * Set by downloadBook and read later inside requestDownloadBook's background task.
	 */
	private boolean forceTotallyDownload;
	/**
	 * True when the batch service's current results contain this bookId; while set, the button
	 * shows an updating label instead of the stored status.
	 */
	private boolean isOnBatchDownloading;

	private boolean onDestroy;// 是否已经调用了onDestroy

	public BookDetailPresenter() {
		fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
		this.executorService = Utils.newSingleThreadExecutor();
		this.lastProcess = 0;
		this.isOnBatchDownloading = false;
		this.bookDetailModel = new BookDetailModel(this);
	}

	public String getBookId() {
		return bookId;
	}

	/**
	 * 跳转到书籍详情
	 */
	public static void startBookStore(Activity activity, String bookId, int position) {
		// handleExtras reads the bookId extra back; position stays only in the bundle that
		// getBundle returns.
		Intent intent = new Intent();
		intent.setClass(activity, BookDetailActivity.class);
		intent.putExtra("bookId", bookId);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}

	/**
	 * 处理启动参数
	 * @param intent
	 */
	@Override
	public void handleExtras(Intent intent) {
		bundle = intent.getExtras();
		bookId = intent.getStringExtra("bookId");
		// A type of 0 goes through the remote lookup, and initBookContext runs only if it
		// succeeds; any other type starts it directly.
		int bookType = BookUtil.getBookType(bookId);
		if (bookType == 0) {
			//如果是未归类到本地的书籍，则获取该书籍类型
			getBookType();
		} else{
			initBookContext();
		}
	}

	/**
	 * Only success continues to initBookContext; failure reports to an attached view and an
	 * exception only shows a toast, so the book load does not start in either case.
	 */
	private void getBookType() {
		QuestionManager.getInstance().getBookType(bookId, new QuestionManager.QuestionCallBack() {
			@Override
			public void success(DataSource dataSource) {
				initBookContext();
			}

			@Override
			public void failed(DataSource questionSource, RequestFailBean errorBean) {
				if (mView != null) mView.httpFailed(errorBean);
			}

			@Override
			public void exception(String message) {
				CustomToastUtil.showInfoToast(message);
			}
		});
	}

	/**
	 * When the batch service is running, no load starts here; setBatchDownloadBinder is what calls
	 * loadBookById once a binder arrives.
	 */
	private void initBookContext() {
		if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
			if (mView != null) mView.bindBatchDownloadService();
		} else {
			loadBookById(bookId);
		}
	}

	@Override
	public void onDestroy() {
		// After this flag is set, status results that arrive on the main thread are ignored by
		// refreshDownloadStatus(FileDownloadStatus).
		this.onDestroy = true;
		executorService.shutdown();
	}

	/**
	 * 停止做书
	 */
	@Override
	public void stopExamBook() {
		bookDetailModel.stopExamBook();
	}

	/**
	 * 加载书籍
	 */
	@Override
	public void loadBookById(String mBookId) {
		// Uses the id passed in for the load and the status reset, while the read-back that
		// updates the button uses the bookId field.
		bookDetailModel.loadBookById(mBookId);
		bookDetailModel.resetBookDownloadStatus(mBookId);
		refreshDownloadStatus();
	}

	@Override
	public void onLoadBookBack(BookResBean bookResBean) {
		// A null bean leaves the earlier info in place, but the server refresh still runs with the
		// progress bar shown; onBookRefreshSuccess and onBookRefreshFailed hide it.
		if (mView == null) return;
		if (bookResBean != null) this.initBookInfo(bookResBean);// 立即给书籍信息赋值
		mView.showProcessBar("");
		this.bookDetailModel.refreshBookDetail(bookId);
	}

	/**
	 * 初始化书籍信息
	 * @param bookBean
	 */
	private void initBookInfo(BookResBean bookBean) {
		// The bean is stored before the view check, so turnBookDetail can use it even if no view
		// was attached.
		this.bookBean = bookBean;
		if (mView == null) {
			return;
		}
		mView.showContent();
		String bookName = bookBean.getBookName();
		double size = bookBean.getSize();// 书籍文件大小
		bookBean.getRemark();
		String bookInfo = bookBean.getBookIntroduction();
		String bookPic = bookBean.getBookCoverUrl();
		int questionCount = bookBean.getCount();// 题目数量
		int downLoadCount = bookBean.getDownloadCount();
		// 999 and above show as 999+, so 999 gives "999+下载" and 998 gives "998下载".
		String downLoadCountStr = String.format("%s下载", downLoadCount < 999 ? String.valueOf(downLoadCount) : "999+");
		mView.setBookName(bookName);
		if (!BookUtil.isKnowledge(bookId)) {
			// Two decimals with the default locale's separator, e.g. 3.456 becomes 3.46M.
			mView.setBookFileSize(String.format(Locale.getDefault(), "%.2fM", size));
			mView.setDownloadCount(downLoadCountStr);
			mView.setQuestionCount(String.format(Locale.getDefault(),"题目数量：%d", questionCount));
		}
		mView.setBookIntroduction(bookInfo);
		mView.setBookCoverUrl(bookPic);
	}

	/**
	 * 下载书籍之前的准备
	 */
	private void actionsBeforeDownload() {
		if (mView == null) return;
		this.mView.showProgress();
		// Every outcome hides the progress indicator again, and only onSuccess goes on, carrying
		// the file size from the check.
		this.bookDetailModel.beforeDownload(bookId,
				new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
					@Override
					public void onSuccess(long fileSize) {
						if (mView != null) {
							mView.hideProgress();
							// Knowledge books skip the dialog and the status writes, passing an
							// empty path straight to afterDownloadBook.
							if (BookUtil.isKnowledge(bookId))
								bookDetailModel.afterDownloadBook(bookId, "", fileSize);// 请求下载
							else
								requestDownloadBook(fileSize);// 请求下载
						}
					}

					@Override
					public void onNoPermission() {
						if (mView != null) {
							mView.hideProgress();
							mView.showMsg("抱歉，这本书学校没有开放哦，去做其他书吧~");
						}
					}

					@Override
					public void onNetWorkFailed(RequestFailBean bean) {
						if (mView != null) {
							mView.hideProgress();
							mView.httpFailed(bean);
						}
					}
				});
	}

	/**
	 * 下载书籍
	 */
	@Override
	public void downloadBook(boolean forceTotallyDownload) {
		this.forceTotallyDownload = forceTotallyDownload;
		this.actionsBeforeDownload();
	}

	/**
	 * 请求下载书籍
	 */
	private void requestDownloadBook(long fileSize) {
		// The stored status is set to 1 before the paths are resolved. If user info for the paths
		// is unavailable, it is put back to its previous value and the dialog is hidden, so the
		// button does not stay in the downloading state.
		if (mView != null) mView.showDownloadDialog();
		executorService.execute(() -> {
			FileDownloadStatus imageDownloadStatus =
					this.fileDownloadStatusDaoHelper.load(bookId);
			int previousStatus = imageDownloadStatus.getDownloadStatus();
			imageDownloadStatus.setDownloadStatus(1);// 更新状态
			this.fileDownloadStatusDaoHelper.update(imageDownloadStatus);// 更新数据库状态
			refreshDownloadStatus();
			String dbPath, cachePath;
			try {
				dbPath = DBForQuestionUtil.getBookDbPath(bookId); // 数据库路径
				cachePath = Utils.createBookDownLoadCachePath(bookId); // 缓存路径
			} catch (GetUserInfoException e) {
				e.printStackTrace();
				imageDownloadStatus.setDownloadStatus(previousStatus);
				this.fileDownloadStatusDaoHelper.update(imageDownloadStatus);
				refreshDownloadStatus();
				ViewHandler.runOnMain(() -> {
					if (mView != null) mView.hideDownloadDialog();
				});
				return;
			}
			// Starts the model download with the resolved paths, the flag saved by downloadBook
			// and the size from the pre-download check.
			ViewHandler.runOnMain(() -> {
				this.bookDetailModel.downloadBookWithOKHttp(bookId, dbPath, cachePath, forceTotallyDownload,fileSize);
			});
		});
	}

	/**
	 * 下载成功
	 */
	@Override
	public void onBookDownloadSuccess() {
		if (mView == null) return;
		refreshDownloadStatus();
		mView.hideDownloadDialog();
	}

	/**
	 * 下载失败
	 */
	@Override
	public void onBookDownloadFailed(RequestFailBean bean, String errorMsg) {
		if (mView == null) return;
		refreshDownloadStatus();
		// With a fail bean, code 107000509 shows a queue message, 108001001 shows nothing and
		// other codes go to httpFailed. Without a bean the given message is shown, and the dialog
		// is hidden in each case.
		if (bean != null) {
			int errorCode = bean.getErrorCode();
			if (errorCode==107000509){
				errorMsg="下载人数太多,排队中,请稍后。 code: "+errorCode;
				mView.showMsg(errorMsg);
			}else if(errorCode!=108001001){
				mView.httpFailed(bean);
			}
		} else {
			mView.showMsg(errorMsg);
		}
		mView.hideDownloadDialog();
	}

	@Override
	public Bundle getBundle() {
		return bundle;
	}

	@Override
	public void onBookRefreshSuccess(BookResBean bookResBean) {
		if (mView == null) return;
		this.initBookInfo(bookResBean);
		this.mView.hideProcessBar();
	}

	@Override
	public void onBookRefreshFailed(RequestFailBean bean) {
		if (mView != null) {
			mView.hideProcessBar();
			mView.httpFailed(bean);
		}
	}

	@Override
	public void onProcess(String filePath, int progress) {
		if (this.lastProcess != progress)
			ViewHandler.runOnMain(() -> {
				if (mView == null) return;
				mView.onProcess(filePath, progress);
			}, mView);
		this.lastProcess = progress;
	}

	/**
	 * 判断是否下载完成,并刷新下载状态
	 */
	private void refreshDownloadStatus() {
		// Reads the stored status through the DAO's callback form of load and applies it on the
		// main thread; it is called from both the main thread and the executor task.
		this.fileDownloadStatusDaoHelper.load(this.bookId, (imageDownloadStatus) -> {
			ViewHandler.runOnMain(() -> this.refreshDownloadStatus(imageDownloadStatus));
		});
	}

	public FileDownloadStatus getFileDownloadStatus() {
		return fileDownloadStatus;
	}

	/**
	 * During a batch download the button stays clickable with an updating label, and the
	 * fileDownloadStatus field is not updated. Otherwise status 0 shows 下载, or 更新 when the stored
	 * version is above 0; 1 disables the button and 2 shows 打开 selected. Any other value changes
	 * nothing.
	 */
	private void refreshDownloadStatus(FileDownloadStatus imageDownloadStatus) {
		if (mView == null || this.onDestroy) return;

		if (this.isOnBatchDownloading) {
			this.mView.setDownloadClickEnable(true);
			this.mView.setDownloadText("更新中...");
			this.mView.setDownloadTextDisable(false);
			return;
		}

		this.fileDownloadStatus = imageDownloadStatus;
		int downloadStatus = imageDownloadStatus.getDownloadStatus();
		switch (downloadStatus) {
			case 0: // 未下载
				boolean hasUpdate = imageDownloadStatus.getVersion() > 0;
				this.mView.setDownloadClickEnable(true);
				this.mView.setDownloadText(hasUpdate ? "更新" : "下载");
				this.mView.setDownloadTextDisable(false);
				break;
			case 1: // 下载中
				this.mView.setDownloadClickEnable(false);
				this.mView.setDownloadText("下载中...");
				this.mView.setDownloadTextDisable(false);
				break;
			case 2: // 下载完成
				this.mView.setDownloadClickEnable(true);
				this.mView.setDownloadText("打开");
				this.mView.setDownloadTextDisable(false);
				this.mView.setDownloadTextSelect(true);
				break;
		}
	}

	@Override
	public void onBookDownloadRetry() {
		refreshDownloadStatus();
		if (mView != null) {
			mView.hideDownloadDialog();
			mView.showDownloadRetryDialog();
		}
	}

	@Override
	public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder) {
		// A null result map keeps the previous flag; loading follows either way.
		ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult =
				binder.getCurrentDownloadResult();
		if (currentDownloadResult != null) {
			this.isOnBatchDownloading = currentDownloadResult.keySet().contains(bookId);
		}
		this.loadBookById(bookId);
	}

	@Override
	public boolean isOnBatchDownloading() {
		return isOnBatchDownloading;
	}

	@Override
	public void turnPage(View view) {
		if (this.mView == null) return;
		Activity activity = (Activity) this.mView;
		Intent intent = new Intent();
		if (view.getId() == R.id.tv_look_catalogue) {
			intent.setClass(activity, BookCatalogueOnLineActivity.class);
		} else if (view.getId() == R.id.tv_look_question) {
			intent.setClass(activity, CatalogueQuestionActivity.class);
		}
		intent.putExtra("KEY_BOOK_ID", this.bookId);
		activity.startActivity(intent);
	}

	@Override
	public void turnBookDetail(Activity activity) {
		// Does nothing until a bean has been stored. English, spell-words and basic Chinese books
		// open the arts screen and others the standard one, replacing the setClass call above in
		// every case.
		if (this.bookBean == null) return;
		Intent intent = new Intent();
		intent.setClass(activity, StudentBookDetailActivity.class);

		if (BookUtil.isEnglish(bookId) || BookUtil.isSpellWords(bookId) || BookUtil.isChineseBasic(bookId))
			intent.setClass(activity, StudentBookDetailArtsActivity.class);
		else
			intent.setClass(activity, StudentBookDetailActivity.class);

		intent.putExtra("KEY_SUBJECT_ID", this.bookBean.getSubjectId());
		intent.putExtra("KEY_BOOK_NAME", this.bookBean.getBookName());
		intent.putExtra("KEY_BOOK_ID", this.bookBean.getBookId());
		intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName());
		intent.putExtra("KEY_QUESTION_COUNT", this.bookBean.getCount());
		activity.startActivity(intent);
	}

	@Override
	public void onDiskSpaceNotEnough() {
		if (mView != null) {
			refreshDownloadStatus();
			mView.showDiskSpaceNotEnoughDialog();
		}
	}
}
