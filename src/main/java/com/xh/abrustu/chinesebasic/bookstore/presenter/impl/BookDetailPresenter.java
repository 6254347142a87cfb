/*
 * Drives the book detail screen. It reads the book id from the launching intent and resolves the
 * book type if needed. It then either loads the book at once or first has the view bind the
 * running batch download service, to learn whether this book is in that batch. Loading reads
 * stored data through the model, resets the download status and starts a refresh whose result
 * fills the view. A download runs the model's pre-checks, marks the stored status as downloading
 * on a single background thread, and starts the transfer on the main thread. Each model callback
 * re-reads the stored status to restyle the download button until onDestroy sets its flag.
 */
package com.xh.abrustu.chinesebasic.bookstore.presenter.impl;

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
import com.xh.abrustu.chinesebasic.bookstore.model.IBookDetailModel;
import com.xh.abrustu.chinesebasic.bookstore.model.impl.BookDetailModel;
import com.xh.abrustu.chinesebasic.bookstore.presenter.IBookDetailPresenter;
import com.xh.abrustu.chinesebasic.bookstore.ui.IBookDetailView;
import com.xh.abrustu.chinesebasic.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.chinese.exam.CatalogueQuestionActivity;
import com.xh.abrustu.chinese.exam.ui.impl.BookCatalogueOnLineActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailActivity;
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

/**
 * 书籍详情 页面逻辑
 */

public class BookDetailPresenter extends XhBasePresenter<IBookDetailView> implements IBookDetailPresenter {

    /**
     * Loads and updates the stored download status row for a book id.
     */
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
    /**
     * Once true, refreshDownloadStatus(fds) returns before touching the view.
     */
    private boolean onDestroy;
    /**
     * Single background thread for the status writes and path lookups in requestDownloadBook;
     * onDestroy shuts it down.
     */
    private ExecutorService executorService = Utils.newSingleThreadExecutor();
    private String bookId;
    /**
     * Last max passed to onProcess; a call with the same value is dropped, including a first call
     * with max 0.
     */
    private int lastProcess = 0;
    /**
     * Last status applied to the button; stays null until a refresh runs outside batch mode.
     */
    private FileDownloadStatus fileDownloadStatus;
    /**
     * Set by setBatchDownloadBinder when the running batch holds this book; while true the button
     * shows the updating state whatever the stored status says.
     */
    private boolean isOnBatchDownloading = false;
    private Bundle bundle;
    private IBookDetailModel bookDetailModel = new BookDetailModel(this);
    private BookResBean bookBean;//书籍资源信息
    /**
     * Stored by downloadBook and read only when the background task hands off to the model, so a
     * later downloadBook call before that point changes the value used.
     */
    private boolean forceTotallyDownload;

    public String getBookId() {
        return bookId;
    }

    /**
     * Launches BookDetailActivity with extras "bookId" and "position"; handleExtras reads "bookId"
     * back.
     */
    public static void startBookStore(Activity activity, String bookID, int position) {
        Intent intent = new Intent();
        intent.setClass(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookID);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    public void handleExtras(Intent intent) {
        // Keeps the whole extras bundle for getBundle. When BookUtil.getBookType returns 0, the
        // type is fetched through QuestionManager first and initBookContext runs only on success;
        // otherwise it runs at once.
        bundle = intent.getExtras();
        bookId = intent.getStringExtra("bookId");
        if (BookUtil.getBookType(bookId) == 0) {
            getBookType();
            return;
        }
        initBookContext();
    }

    /**
     * On failure the view shows the request error and on exception a toast appears; in neither
     * case is the book loaded.
     */
    private void getBookType() {
        QuestionManager.getInstance().getBookType(bookId, new QuestionManager.QuestionCallBack() {
            @Override
            public void success(DataSource dataSource) {
                initBookContext();
            }

            @Override
            public void failed(DataSource dataSource, RequestFailBean bean) {
                if (mView != null) {
                    mView.httpFailed(bean);
                }
            }

            @Override
            public void exception(String errorMsg) {
                CustomToastUtil.showInfoToast(errorMsg);
            }
        });
    }

    /**
     * While the batch service runs, loading waits for the binder: setBatchDownloadBinder sets
     * isOnBatchDownloading and only then calls loadBookById. If the view is gone at this point,
     * nothing is loaded.
     */
    private void initBookContext() {
        //判断 BatchDownloadService 是否在工作中
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            if (mView != null) {
                //如果正在工作 先通过bind拿到其中保存的对象，来判断这个书籍是还被需要下载
                mView.bindBatchDownloadService();
            }
        } else {
            //不在工作中
            loadBookById(bookId);
        }
    }


    @Override
    public void onDestroy() {
        // Sets a flag, so status refreshes arriving after this point are ignored, and shuts the
        // executor down.
        onDestroy = true;
        executorService.shutdown();
    }

    @Override
    public void stopExamBook() {
        bookDetailModel.stopExamBook();
    }

    @Override
    public void loadBookById(String bookId) {
        // Reads the stored book, resets its download status, then refreshes the button from the
        // stored status row.
        bookDetailModel.loadBookById(bookId);
        //重置资源包状态
        bookDetailModel.resetBookDownloadStatus(bookId);
        refreshDownloadStatus();
    }

    @Override
    public void onLoadBookBack(BookResBean bean) {
        // A null bean means nothing stored yet. The network refresh still runs, and
        // onBookRefreshSuccess fills the view and hides the bar shown here.
        if (mView == null) {
            return;
        }
        if (bean != null) {
            //如果数据库有数据 初始化书籍信息
            initBookInfo(bean);
        }
        mView.showProcessBar("");//开启同步
        bookDetailModel.refreshBookDetail(bookId);
    }

    /**
     * bookBean is set before the view check, so turnBookDetail works even when no view is
     * attached.
     */
    private void initBookInfo(BookResBean bean) {
        bookBean = bean;
        if (mView == null) {
            return;
        }
        mView.showContent();
        String bookName = bean.getBookName();
        double bookSize = bean.getSize();
        bean.getRemark();
        String introduce = bean.getBookIntroduction();
        String imgUrl = bean.getBookCoverUrl();
        int questionCount = bean.getCount();
        int downLoadCount = bean.getDownloadCount();
        // Counts stop at 999: 998 shows "998下载", while 999 or 1500 shows "999+下载".
        String downLoadNumber = downLoadCount < 999 ? String.valueOf(downLoadCount) : "999+";
        String downLoadNumberText = String.format("%s下载", downLoadNumber);
        mView.setBookName(bookName);

        // Knowledge books skip size, download count and question count. For others a size of 3.5
        // shows as "3.50M".
        if (!BookUtil.isKnowledge(bookId)) {
            mView.setBookFileSize(String.format(Locale.getDefault(), "%.2fM", bookSize));
            mView.setDownloadCount(downLoadNumberText);
            mView.setQuestionCount(String.format(Locale.getDefault(), "题目数量：%d", questionCount));
        }

        mView.setBookIntroduction(introduce);
        mView.setBookCoverUrl(imgUrl);
    }

    /**
     * If the view is gone when any pre-check callback fires, the callback returns with nothing
     * hidden and no download started.
     */
    private void actionsBeforeDownload() {
        if (mView == null) {
            return;
        }
        mView.showProgress();
        bookDetailModel.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long fileSize) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                // Knowledge books skip the file transfer and go straight to afterDownloadBook with
                // an empty path and the checked size.
                if (BookUtil.isKnowledge(bookId)) {
                    bookDetailModel.afterDownloadBook(bookId, "", fileSize);
                } else {
                    requestDownloadBook(fileSize);
                }
            }

            @Override
            public void onNoPermission() {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.showMsg("抱歉，这本书学校没有开放哦，去做其他书吧~");
            }

            @Override
            public void onNetWorkFailed(RequestFailBean bean) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.httpFailed(bean);
            }
        });
    }

    @Override
    public void downloadBook(boolean forceTotallyDownload) {
        // Stored before the pre-checks because the background task started later reads the field,
        // not a parameter.
        this.forceTotallyDownload = forceTotallyDownload;
        actionsBeforeDownload();
    }

    private void requestDownloadBook(long size) {
        if (mView != null) {
            // The dialog is shown on the calling thread before any background work.
            mView.showDownloadDialog();
        }
        executorService.execute(() -> {
            FileDownloadStatus status = fileDownloadStatusDaoHelper.load(bookId);
            // Kept so the row can be restored if the path lookup fails.
            int previousStatus = status.getDownloadStatus();
            // 设置状态为下载中
            status.setDownloadStatus(1);
            // Written before the refresh so the re-read row holds 1 and the button turns disabled
            // with "下载中...".
            fileDownloadStatusDaoHelper.update(status);
            refreshDownloadStatus();


            String bookDBPath;
            String bookDownloadPath;
            try {
                bookDBPath = DBForQuestionUtil.getBookDbPath(bookId);
                bookDownloadPath = Utils.createBookDownLoadCachePath(bookId);
            } catch (GetUserInfoException e) {
                e.printStackTrace();
                // If the user info lookup fails, no download is started and the earlier status
                // comes back.
                status.setDownloadStatus(previousStatus);
                fileDownloadStatusDaoHelper.update(status);
                refreshDownloadStatus();
                ViewHandler.runOnMain(() -> {
                    if (mView != null) {
                        mView.hideDownloadDialog();
                    }
                });
                return;
            }
            // The model's transfer starts on the main thread with the size from the pre-check.
            ViewHandler.runOnMain(() -> bookDetailModel.downloadBookWithOKHttp(bookId, bookDBPath, bookDownloadPath,forceTotallyDownload,size));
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

    /**
     * Error code 107000509 shows the queue message with the code appended; 108001001 shows nothing
     * beyond hiding the dialog; any other code goes to httpFailed. With a null bean the given
     * message is shown instead.
     */
    @Override
    public void onBookDownloadFailed(RequestFailBean bean, String message) {
        if (mView == null) {
            return;
        }
        refreshDownloadStatus();
        if (bean != null) {
            int errCode = bean.getErrorCode();
            if (errCode == 107000509) {
                String errMessage = "下载人数太多,排队中,请稍后。 code: " + errCode;
                mView.showMsg(errMessage);
            } else if (errCode != 108001001) {
                mView.httpFailed(bean);
            }
        } else {
            mView.showMsg(message);
        }
        mView.hideDownloadDialog();
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void onBookRefreshSuccess(BookResBean bean) {
        if (mView == null) {
            return;
        }
        initBookInfo(bean);
        mView.hideProcessBar();
    }

    @Override
    public void onBookRefreshFailed(RequestFailBean bean) {
        if (mView == null) {
            return;
        }
        mView.hideProgress();
        mView.httpFailed(bean);
    }

    @Override
    public void onProcess(final String msg, int max) {
        //防止相同的进度更新UI
        if (lastProcess == max) {
            return;
        }
        ViewHandler.runOnMain(() -> {
            if (mView == null) {
                return;
            }
            mView.onProcess(msg, max);
        }, mView);
        lastProcess = max;
    }

    /**
     * 从数据库重新获取数据
     */
    private void refreshDownloadStatus() {
        // The loaded row is passed to the main thread before it reaches the view.
        fileDownloadStatusDaoHelper.load(bookId, fds -> ViewHandler.runOnMain(() -> refreshDownloadStatus(fds)));
    }

    /**
     * Null until the first status refresh outside batch mode.
     */
    public FileDownloadStatus getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    /**
     * 加载完数据库中的数据，根据数据进行设置按钮的样式
     *
     * @param fds 文件下载状态
     */
    private void refreshDownloadStatus(FileDownloadStatus fds) {
        if (mView == null || onDestroy) {
            return;
        }
        //当前书籍是否继续下载
        if (isOnBatchDownloading) {
            mView.setDownloadClickEnable(true);
            mView.setDownloadText("更新中...");
            mView.setDownloadTextDisable(false);
            return;
        }
        fileDownloadStatus = fds;
        // Status 0 shows "更新" when the stored version is above 0 (e.g. version 3) and "下载" at
        // version 0; status 1 disables the button; status 2 shows "打开" and selects it. Any other
        // value leaves the button as it was.
        switch (fds.getDownloadStatus()) {
            case 0:
                boolean hasVersion = fds.getVersion() > 0;
                mView.setDownloadClickEnable(true);
                mView.setDownloadText(hasVersion ? "更新" : "下载");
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

    @Override
    public void turnPage(View v) {
        if (this.mView == null) {
            return;
        }
        Activity activity = (Activity) this.mView;
        Intent intent = new Intent();//跳转
        if (v.getId() == R.id.tv_look_catalogue) {//查看考试
            intent.setClass(activity, BookCatalogueOnLineActivity.class);
        } else if (v.getId() == R.id.tv_look_question) {
            intent.setClass(activity, CatalogueQuestionActivity.class);
        }
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
    }

    @Override
    public void turnBookDetail(Activity activity) {
        if (bookBean == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity, StudentBookDetailActivity.class);
        if (BookUtil.isEnglish(bookId) || BookUtil.isSpellWords(bookId) || BookUtil.isChineseBasic(bookId)) {//语文和英文需要跳到新的界面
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
