/*
 * Drives a book detail screen, from choosing which book to show through loading it and downloading
 * it. handleExtras reads the book id and fetches the book type when it is not yet known. It then
 * either asks the view to bind to a running BatchDownloadService or loads the book, showing local
 * data first and then a network refresh. A download starts with a permission check through the
 * model. On a single-thread executor it marks the stored status as downloading and resolves the
 * file paths, then starts the transfer on the main thread. Model callbacks reload the stored
 * FileDownloadStatus for bookId and redraw the download button from it.
 */
package com.xh.abrustu.math.bookstore.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.math.bookstore.model.IBookDetailModel;
import com.xh.abrustu.math.bookstore.model.impl.BookDetailModel;
import com.xh.abrustu.math.bookstore.presenter.IBookDetailPresenter;
import com.xh.abrustu.math.bookstore.ui.IBookDetailView;
import com.xh.abrustu.math.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.chinese.exam.CatalogueQuestionActivity;
import com.xh.abrustu.chinese.exam.ui.impl.BookCatalogueOnLineActivity;
import com.xh.abrustu.math.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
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

public class BookDetailPresenter extends XhBasePresenter<IBookDetailView> implements IBookDetailPresenter {
  private String bookId;
  private BookResBean bookBean;
  private Bundle bundle;
  private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
  /**
   * One worker thread runs every download-preparation task in submission order; onDestroy shuts it
   * down so later tasks are not accepted.
   */
  private ExecutorService executorService = Utils.newSingleThreadExecutor();
  /**
   * Last progress value forwarded by onProcess, used to drop repeated values.
   */
  private int lastProcess = 0;
  private FileDownloadStatus fileDownloadStatus;
  /**
   * Set by onDestroy; status loads that finish afterwards are ignored by
   * refreshDownloadStatus(FileDownloadStatus).
   */
  private boolean onDestroy;
  /**
   * Written by downloadBook before the permission check and read later inside the executor task
   * when the transfer starts.
   */
  private boolean forceTotallyDownload;
  /**
   * Set from the batch service binder; while true the button shows an updating label and stored
   * statuses are not applied.
   */
  private boolean isOnBatchDownloading = false;

  public String getBookId() {
    return bookId;
  }

  /**
   * Built at field initialisation with this presenter as its argument, so it exists before
   * handleExtras runs.
   */
  private IBookDetailModel bookDetailModel = new BookDetailModel(this);

  /**
   * bookId is put under the "bookId" key, which handleExtras reads back on the detail screen.
   */
  public static void startBookStore(Activity activity, String bookId, int position) {
    Intent intent = new Intent();
    intent.setClass(activity, BookDetailActivity.class);
    intent.putExtra("bookId", bookId);
    intent.putExtra("position", position);
    activity.startActivity(intent);

  }

  /**
   * A type of 0 routes through getBookType, which calls initBookContext only on success; any other
   * type continues straight away.
   */
  @Override
  public void handleExtras(Intent intent) {
    bundle = intent.getExtras();
    bookId = intent.getStringExtra("bookId");
    int bookType = BookUtil.getBookType(this.bookId);
    if (bookType == 0) {
      getBookType();
    } else {
      initBookContext();
    }
  }

  /**
   * On failure or exception initBookContext is not called, so the book is not loaded and only an
   * error or toast is shown.
   */
  private void getBookType() {
    QuestionManager.getInstance().getBookType(bookId, new QuestionManager.QuestionCallBack() {
      @Override
      public void success(DataSource dataSource) {
        initBookContext();
      }

      @Override
      public void failed(DataSource dataSource, RequestFailBean requestFailBean) {
        if (BookDetailPresenter.this.mView != null) {
          BookDetailPresenter.this.mView.httpFailed(requestFailBean);
        }
      }

      @Override
      public void exception(String msg) {
        CustomToastUtil.showInfoToast(msg);
      }
    });
  }


  /**
   * While the batch service runs, loading waits until setBatchDownloadBinder has worked out
   * whether this book is in the batch, and that method then calls loadBookById.
   */
  private void initBookContext() {
    if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
      if (mView != null) {
        mView.bindBatchDownloadService();
      }
    } else {
      loadBookById(bookId);
    }
  }

  public BookDetailPresenter() {

  }

  @Override
  public void onDestroy() {
    // The flag is set before shutdown so status results already queued for the main thread are
    // dropped.
    onDestroy = true;
    executorService.shutdown();
  }

  @Override
  public void stopExamBook() {
    bookDetailModel.stopExamBook();
  }

  /**
   * Starts a model load, resets the model's download status for the id, then redraws the button
   * from the stored status.
   */
  @Override
  public void loadBookById(String bookId) {
    bookDetailModel.loadBookById(bookId);
    bookDetailModel.resetBookDownloadStatus(bookId);
    refreshDownloadStatus();
  }

  /**
   * A null result skips filling the view but still shows the bar and asks for a network refresh,
   * answered through onBookRefreshSuccess or onBookRefreshFailed.
   */
  @Override
  public void onLoadBookBack(BookResBean bookResBean) {
    if (mView == null) {
      return;
    }
    if (bookResBean != null) {
      initBookInfo(bookResBean);
    }
    mView.showProcessBar("");
    bookDetailModel.refreshBookDetail(bookId);
  }

  private void initBookInfo(BookResBean bookResBean) {
    // Stored before the view check so turnBookDetail can use it even with no view attached.
    bookBean = bookResBean;
    if (mView == null) {
      return;
    }
    mView.showContent();
    String bookName = bookResBean.getBookName();
    double size = bookResBean.getSize();
    bookResBean.getRemark();
    String bookIntroduction = bookResBean.getBookIntroduction();
    String bookCoverUrl = bookResBean.getBookCoverUrl();
    int count = bookResBean.getCount();
    int downloadCount = bookResBean.getDownloadCount();
    // 998 gives "998", while 999 and 1500 both give "999+", because the test is strictly below
    // 999.
    String downloadCountNum = downloadCount < 999 ? String.valueOf(downloadCount) : "999+";
    String downloadCountText = String.format("%s下载", downloadCountNum);
    mView.setBookName(bookName);
    // Knowledge books show no file size, download count or question count.
    if (!BookUtil.isKnowledge(bookId)) {
      // Two decimals with the default locale, e.g. 3.5 becomes "3.50M".
      mView.setBookFileSize(String.format(Locale.getDefault(), "%.2fM", size));
      mView.setDownloadCount(downloadCountText);
      mView.setQuestionCount(String.format(Locale.getDefault(), "题目数量：%d", count));
    }
    mView.setBookIntroduction(bookIntroduction);
    mView.setBookCoverUrl(bookCoverUrl);

  }

  /*
   * 下载之前检查教材权限
   * * */
  private void actionsBeforeDownload() {
    if (mView == null) {
      return;
    }
    mView.showProgress();
    // On success, knowledge books skip the file transfer and go to afterDownloadBook with an empty
    // path; other books go to requestDownloadBook with the task id.
    bookDetailModel.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {

      @Override
      public void onSuccess(long taskId) {
        if (mView != null) {
          mView.hideProgress();
          if (BookUtil.isKnowledge(bookId)) {
            bookDetailModel.afterDownloadBook(bookId, "", taskId);
          } else {
            requestDownloadBook(taskId);
          }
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
      public void onNetWorkFailed(RequestFailBean requestFailBean) {
        if (mView != null) {
          mView.hideProgress();
          mView.httpFailed(requestFailBean);
        }
      }
    });
  }

  @Override
  public void downloadBook(boolean forceTotallyDownload) {
    this.forceTotallyDownload = forceTotallyDownload;
    actionsBeforeDownload();
  }

  /**
   * The dialog is shown on the calling thread, while the database work and path lookup run on the
   * executor.
   */
  private void requestDownloadBook(long taskId) {
    if (mView != null) {
      mView.showDownloadDialog();
    }
    executorService.execute(() -> {
      FileDownloadStatus fileDownloadStatus = fileDownloadStatusDaoHelper.load(bookId);
      int previousStatus = fileDownloadStatus.getDownloadStatus();
      // 1: downloading
      fileDownloadStatus.setDownloadStatus(1);
      fileDownloadStatusDaoHelper.update(fileDownloadStatus);
      refreshDownloadStatus();
      String bookDbPath;
      String bookCachePath;
      try {
        bookDbPath = DBForQuestionUtil.getBookDbPath(bookId);
        bookCachePath = Utils.createBookDownLoadCachePath(bookId);
      } catch (GetUserInfoException e) {
        e.printStackTrace();
        // The status saved before the change is restored so the button leaves the downloading
        // state when the paths cannot be built.
        fileDownloadStatus.setDownloadStatus(previousStatus);
        fileDownloadStatusDaoHelper.update(fileDownloadStatus);
        refreshDownloadStatus();
        ViewHandler.runOnMain(() -> {
          if (mView != null) {
            mView.hideDownloadDialog();
          }
        });
        return;
      }
      // The transfer is started on the main thread, using the paths, the stored force flag and the
      // task id from the permission check.
      ViewHandler.runOnMain(() -> bookDetailModel.downloadBookWithOKHttp(bookId, bookDbPath, bookCachePath, forceTotallyDownload, taskId));
    });
  }

  @Override
  public void onBookDownloadSuccess() {
    if (mView == null) {
      return;
    }
    refreshDownloadStatus();
    mView.hideDownloadDialog();
  }

  @Override
  public void onBookDownloadFailed(RequestFailBean requestFailBean, String errorMsg) {
    if (mView == null) {
      return;
    }
    refreshDownloadStatus();
    // Error 107000509 shows a queueing message with the code, error 108001001 shows nothing, and
    // other codes go to httpFailed. With no bean, errorMsg is shown instead.
    if (requestFailBean != null) {
      int errorCode = requestFailBean.getErrorCode();
      if (errorCode == 107000509) {
        String toastMsg = "下载人数太多,排队中,请稍后。 code: " + errorCode;
        mView.showMsg(toastMsg);
      } else if (errorCode != 108001001) {
        mView.httpFailed(requestFailBean);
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
    if (mView == null) {
      return;
    }
    initBookInfo(bookResBean);
    mView.hideProcessBar();
  }

  @Override
  public void onBookRefreshFailed(RequestFailBean requestFailBean) {
    if (mView == null) {
      return;
    }
    mView.hideProgress();
    mView.httpFailed(requestFailBean);
  }

  /**
   * Only changed values are posted, e.g. 40, 40, 41 posts twice. lastProcess is updated every
   * call.
   */
  @Override
  public void onProcess(String msg, int process) {
    if (lastProcess != process) {
      ViewHandler.runOnMain(() -> {
        if (mView == null) {
          return;
        }
        mView.onProcess(msg, process);
      }, mView);
    }
    lastProcess = process;
  }

  private void refreshDownloadStatus() {
    // The load is asynchronous and its result is posted to the main thread before the button is
    // redrawn.
    fileDownloadStatusDaoHelper.load(bookId, status -> ViewHandler.runOnMain(() -> BookDetailPresenter.this.refreshDownloadStatus(status)));
  }

  public FileDownloadStatus getFileDownloadStatus() {
    return fileDownloadStatus;
  }

  /**
   * When not in batch mode, the loaded status is kept for getFileDownloadStatus before the button
   * is redrawn.
   */
  private void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus) {
    if (mView == null | onDestroy) {
      return;
    }
    if (isOnBatchDownloading) {
      mView.setDownloadClickEnable(true);
      mView.setDownloadText("更新中...");
      mView.setDownloadTextDisable(false);
      return;
    }
    this.fileDownloadStatus = fileDownloadStatus;
    int downloadStatus = fileDownloadStatus.getDownloadStatus();
    // 0: not downloaded, 1: downloading, 2: downloaded
    switch (downloadStatus) {
      case 0:
        long version = fileDownloadStatus.getVersion();
        // A stored version above 0 labels the button "更新", and version 0 labels it "下载".
        boolean needUpdate = version > 0;
        mView.setDownloadClickEnable(true);
        mView.setDownloadText(needUpdate ? "更新" : "下载");
        mView.setDownloadTextDisable(false);
        break;
      case 1:
        mView.setDownloadClickEnable(false);
        mView.setDownloadText("下载中...");
        mView.setDownloadTextDisable(false);
        break;
      case 2:
        mView.setDownloadClickEnable(true);
        mView.setDownloadText("打开");
        mView.setDownloadTextDisable(false);
        mView.setDownloadTextSelect(true);
        break;

      // Any other status value leaves the button as it was.
      default:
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
    ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = binder.getCurrentDownloadResult();
    if (currentDownloadResult != null) {
      isOnBatchDownloading = currentDownloadResult.keySet().contains(bookId);
    }
    loadBookById(bookId);
  }

  @Override
  public boolean isOnBatchDownloading() {
    return isOnBatchDownloading;
  }

  /**
   * The view is cast to Activity, so it must be one. The clicked id picks the catalogue or
   * question screen.
   */
  @Override
  public void turnPage(View v) {
    if (this.mView == null) {
      return;
    }
    Activity mView = (Activity) this.mView;
    Intent intent = new Intent();
    if (v.getId() == R.id.tv_look_catalogue) {
      intent.setClass(mView, BookCatalogueOnLineActivity.class);
    } else if (v.getId() == R.id.tv_look_question) {
      intent.setClass(mView, CatalogueQuestionActivity.class);
    }
    intent.putExtra("KEY_BOOK_ID", bookId);
    mView.startActivity(intent);
  }

  @Override
  public void turnBookDetail(Activity activity) {
    // Does nothing until book info has been loaded. English, spell-words and Chinese-basic books
    // open the arts detail screen, and all others open the standard one.
    if (bookBean == null) {
      return;
    }
    Intent intent = new Intent();
    intent.setClass(activity, StudentBookDetailActivity.class);
    if (BookUtil.isEnglish(bookId) || BookUtil.isSpellWords(bookId) || BookUtil.isChineseBasic(bookId)) {
      intent.setClass(activity, StudentBookDetailArtsActivity.class);
    } else {
      intent.setClass(activity, StudentBookDetailActivity.class);
    }
    intent.putExtra("KEY_SUBJECT_ID", bookBean.getSubjectId());
    intent.putExtra("KEY_BOOK_NAME", bookBean.getBookName());
    intent.putExtra("KEY_BOOK_ID", bookBean.getBookId());
    intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName());
    intent.putExtra("KEY_QUESTION_COUNT", bookBean.getCount());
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
