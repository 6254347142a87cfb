/*
 * Drives the book detail screen. handleExtras takes the book id from the launching intent,
 * resolves an unknown book type, then either has the view bind the batch download service or loads
 * the book at once. A load asks the model for local data and resets the stored download status;
 * onLoadBookBack then fills the view and asks the model for a server refresh. A download runs
 * pre-checks, marks the stored status on a single background thread and hands the transfer to the
 * model on the main thread. The model is built with this presenter, and every status change is
 * re-read from FileDownloadStatusDaoHelper before the download button is repainted.
 */
package com.xh.abrustu.english.bookstore.presenter.impl;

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
import com.xh.abrustu.english.bookstore.model.IBookDetailModel;
import com.xh.abrustu.english.bookstore.model.impl.BookDetailModel;
import com.xh.abrustu.english.bookstore.presenter.IBookDetailPresenter;
import com.xh.abrustu.english.bookstore.ui.IBookDetailView;
import com.xh.abrustu.english.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.chinese.exam.CatalogueQuestionActivity;
import com.xh.abrustu.chinese.exam.ui.impl.BookCatalogueOnLineActivity;
import com.xh.abrustu.english.homepage.ui.impl.StudentBookDetailActivity;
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
 *
 * 书籍详情页面的Presenter
 *
 */

public class BookDetailPresenter extends XhBasePresenter<IBookDetailView> implements IBookDetailPresenter {

    /**
     * Set only by handleExtras; status lookups, downloads and navigation all read this field, so
     * handleExtras has to run before them.
     */
    private String bookId;
    private IBookDetailModel bookDetailModel;
    /**
     * Null until initBookInfo receives a bean; turnBookDetail does nothing while it is null.
     */
    private BookResBean bookBean;
    /**
     * The whole extras bundle of the launching intent, handed back unchanged by getBundle.
     */
    private Bundle bundle;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    /**
     * Single thread, so the database status writes in requestDownloadBook run one at a time in
     * submission order; shut down in onDestroy.
     */
    private ExecutorService executorService;
    /**
     * Last status painted onto the download button; not replaced while a batch download covers
     * this book.
     */
    private FileDownloadStatus fileDownloadStatus;
    /**
     * 上次回调的下载进度，进度未变化时不刷新界面
     */
    private int lastProcess;
    /**
     * Set by onDestroy so that status results arriving later no longer touch the view.
     */
    private boolean onDestroy;
    /**
     * True when the batch service's current results contain this book's id; the button then shows
     * an updating label instead of the stored status.
     */
    private boolean isOnBatchDownloading;
    /**
     * Kept from the latest downloadBook call and read only later, when requestDownloadBook starts
     * the transfer.
     */
    private boolean forceTotallyDownload;

    public BookDetailPresenter() {
        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        executorService = Utils.newSingleThreadExecutor();
        // Starting at 0 means a first progress report of 0 is not forwarded to the view.
        lastProcess = 0;
        isOnBatchDownloading = false;
        bookDetailModel = new BookDetailModel(this);
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Opens the detail screen with the extras "bookId" and "position"; handleExtras reads "bookId"
     * back, so the key must stay the same on both sides.
     */
    public static void startBookStore(Activity activity, String bookId, int position) {
        Intent intent = new Intent();
        intent.setClass(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    public void handleExtras(Intent extras) {
        bundle = extras.getExtras();
        bookId = extras.getStringExtra("bookId");

        // 书籍类型未知时先查询类型
        if (BookUtil.getBookType(bookId) == 0) {
            getBookType();
        } else {
            initBookContext();
        }
    }

    private void getBookType() {
        // On success the book context is set up as usual; on failure the view shows the request
        // error and no load starts; an exception only shows a toast.
        QuestionManager.getInstance().getBookType(bookId, new QuestionManager.QuestionCallBack() {
            @Override
            public void success(DataSource dataSource) {
                initBookContext();
            }

            @Override
            public void failed(DataSource source, RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.httpFailed(requestFailBean);
                }
            }

            @Override
            public void exception(String desc) {
                CustomToastUtil.showInfoToast(desc);
            }
        });
    }

    private void initBookContext() {
        // While the batch service runs, the load waits until the view passes in the binder, so
        // setBatchDownloadBinder can set isOnBatchDownloading before the first status refresh.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            if (mView != null) {
                mView.bindBatchDownloadService();
            }
        } else {
            loadBookById(bookId);
        }
    }

    @Override
    public void onDestroy() {
        onDestroy = true;
        executorService.shutdown();
    }

    @Override
    public void stopExamBook() {
        bookDetailModel.stopExamBook();
    }

    /**
     * Status refresh uses the bookId field, not this parameter, so both must name the same book.
     */
    @Override
    public void loadBookById(String bookId) {
        bookDetailModel.loadBookById(bookId);
        bookDetailModel.resetBookDownloadStatus(bookId);
        refreshDownloadStatus();
    }

    @Override
    public void onLoadBookBack(BookResBean bean) {
        // A null bean still shows the progress bar and requests the server refresh; only the local
        // fill-in is skipped.
        if (mView == null) {
            return;
        }
        if (bean != null) {
            initBookInfo(bean);
        }
        mView.showProcessBar("");
        bookDetailModel.refreshBookDetail(bookId);
    }

    private void initBookInfo(BookResBean bookBean) {
        // Stored before the view check so turnBookDetail still has the bean if the view is already
        // gone.
        this.bookBean = bookBean;
        if (mView == null) {
            return;
        }
        mView.showContent();
        String bookName = bookBean.getBookName();
        double size = bookBean.getSize();
        bookBean.getRemark();
        String bookIntroduction = bookBean.getBookIntroduction();
        String bookCoverUrl = bookBean.getBookCoverUrl();
        int questionCount = bookBean.getCount();
        int downloadCount = bookBean.getDownloadCount();
        // Counts up to 998 are shown as they are; 999 and above read "999+", e.g. 1234 gives
        // "999+下载".
        String downloadCountText = String.format("%s下载", downloadCount < 999 ? String.valueOf(downloadCount) : "999+");
        mView.setBookName(bookName);
        // Knowledge books show no size, download count or question count; for others a size of
        // 3.456 shows as "3.46M".
        if(!BookUtil.isKnowledge(bookId)){
            mView.setBookFileSize(String.format(Locale.getDefault(), "%.2fM", size));
            mView.setDownloadCount(downloadCountText);
            mView.setQuestionCount(String.format(Locale.getDefault(), "题目数量：%d", questionCount));
        }
        mView.setBookIntroduction(bookIntroduction);
        mView.setBookCoverUrl(bookCoverUrl);
    }

    private void actionsBeforeDownload() {
        if (mView == null) {
            return;
        }
        mView.showProgress();
        // On success, knowledge books go straight to afterDownloadBook with an empty path and the
        // reported total size; other books go through requestDownloadBook. Each callback checks
        // mView because the screen may close while the checks run.
        bookDetailModel.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long totalSize) {
                if (mView != null) {
                    mView.hideProgress();
                    if (BookUtil.isKnowledge(bookId)) {
                        bookDetailModel.afterDownloadBook(bookId, "", totalSize);
                    } else {
                        requestDownloadBook(totalSize);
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
            public void onNetWorkFailed(RequestFailBean bean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(bean);
                }
            }
        });
    }

    /**
     * 下载BookDetail 整本教辅书籍
     * @param forceTotallyDownload 是否完全重新下载
     */
    @Override
    public void downloadBook(boolean forceTotallyDownload) {
        this.forceTotallyDownload = forceTotallyDownload;
        actionsBeforeDownload();
    }

    private void requestDownloadBook(long totalSize) {
        if (mView != null) {
            mView.showDownloadDialog();
        }
        // The database read and write happen off the main thread; the earlier status is kept so it
        // can be put back if the paths cannot be built.
        executorService.execute(() -> {
            FileDownloadStatus status = fileDownloadStatusDaoHelper.load(bookId);
            int previousStatus = status.getDownloadStatus();
            // 1: 下载中
            status.setDownloadStatus(1);
            // Written before the paths are built so the button switches to its downloading state
            // at once.
            fileDownloadStatusDaoHelper.update(status);
            refreshDownloadStatus();
            String downloadPath;
            String tempPath;
            try {
                // Both paths depend on the current user's info; when it cannot be read,
                // GetUserInfoException leads to the rollback below.
                downloadPath = DBForQuestionUtil.getBookDbPath(bookId);
                tempPath = Utils.createBookDownLoadCachePath(bookId);
            } catch (GetUserInfoException e) {
                e.printStackTrace();
                // If the user info needed for the paths cannot be read, no download is started and
                // the earlier status comes back.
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
            // The transfer itself is started on the main thread, using the flag and total size
            // from the pre-checks.
            ViewHandler.runOnMain(() ->
                                          bookDetailModel.downloadBookWithOKHttp(bookId, downloadPath, tempPath,
                                                                                 forceTotallyDownload, totalSize));
        });
    }

    @Override
    public void onBookDownloadSuccess() {
        if (mView == null) {
            return;
        }
        // Re-reads the stored status so the button moves on from its downloading state before the
        // dialog closes.
        refreshDownloadStatus();
        mView.hideDownloadDialog();
    }

    @Override
    public void onBookDownloadFailed(RequestFailBean bean, String errorMessage) {
        if (mView == null) {
            return;
        }
        refreshDownloadStatus();
        // With a failure bean, one error code shows a queue message, another shows nothing, and
        // every other code goes to httpFailed; without a bean the plain errorMessage is shown. The
        // dialog closes in all these cases.
        if (bean != null) {
            int errorCode = bean.getErrorCode();
            if (errorCode == 107000509) {
                String msg = "下载人数太多,排队中,请稍后。 code: " + errorCode;
                mView.showMsg(msg);
            } else if (errorCode != 108001001) {
                mView.httpFailed(bean);
            }
        } else {
            mView.showMsg(errorMessage);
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
        // Repaints with the server's data and hides the progress bar shown in onLoadBookBack.
        initBookInfo(bean);
        mView.hideProcessBar();
    }

    @Override
    public void onBookRefreshFailed(RequestFailBean bean) {
        if (mView != null) {
            mView.hideProgress();
            mView.httpFailed(bean);
        }
    }

    @Override
    public void onProcess(String absolutionPath, int process) {
        // Posts only when the value changes, e.g. reports 40, 40, 41 give two posts; lastProcess
        // is updated even when nothing is posted.
        if (lastProcess != process) {
            ViewHandler.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                mView.onProcess(absolutionPath, process);
            }, mView);
        }
        lastProcess = process;
    }


    private void refreshDownloadStatus() {
        // Loads the status through a callback and applies it on the main thread, because
        // requestDownloadBook also calls this from the executor thread.
        fileDownloadStatusDaoHelper.load(bookId, fileDownloadStatus -> ViewHandler.runOnMain(() -> refreshDownloadStatus(fileDownloadStatus)));
    }

    public FileDownloadStatus getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    /**
     * 刷新图标文字状态
     */
    private void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus) {
        // After onDestroy, late loads are dropped here instead of reaching a closing screen.
        if (mView == null || onDestroy) {
            return;
        }
        // A batch download overrides the stored status, and the result is not saved in the
        // fileDownloadStatus field.
        if (isOnBatchDownloading) {
            mView.setDownloadClickEnable(true);
            mView.setDownloadText("更新中...");
            mView.setDownloadTextDisable(false);
            return;
        }
        this.fileDownloadStatus = fileDownloadStatus;
        int status = fileDownloadStatus.getDownloadStatus();
        // Status 1 disables the button while downloading and status 2 offers opening the book; any
        // other value leaves the button as it was.
        switch (status) {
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
            case 0:

                long version = fileDownloadStatus.getVersion();
                // A stored version above 0 turns the label into an update, e.g. version 3 gives
                // "更新" and version 0 gives "下载".
                boolean hasNewVersion = version > 0;
                mView.setDownloadClickEnable(true);
                mView.setDownloadText(hasNewVersion ? "更新" : "下载");
                mView.setDownloadTextDisable(false);
                break;
            default:
        }
    }

    @Override
    public void onBookDownloadRetry() {
        // The download dialog gives way to the retry dialog; the status refresh itself ignores a
        // missing view.
        refreshDownloadStatus();
        if (mView != null) {
            mView.hideDownloadDialog();
            mView.showDownloadRetryDialog();
        }
    }

    @Override
    public void onDiskSpaceNotEnough() {
        if (mView != null) {
            refreshDownloadStatus();
            mView.showDiskSpaceNotEnoughDialog();
        }
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder) {
        // A null result map leaves isOnBatchDownloading unchanged; the book is then loaded in
        // either case.
        ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = binder.getCurrentDownloadResult();
        if (currentDownloadResult != null) {
            isOnBatchDownloading = currentDownloadResult.keySet()
                                                        .contains(bookId);
        }
        loadBookById(bookId);

    }

    @Override
    public boolean isOnBatchDownloading() {
        return isOnBatchDownloading;
    }

    @Override
    public void turnPage(View v) {
        if (mView == null) {
            return;
        }
        // Requires the view implementation to be an Activity, since it is cast and used to start
        // the next screen.
        Activity activity = (Activity) mView;
        Intent intent = new Intent();
        // The clicked view's id selects the online catalogue or the catalogue question screen, and
        // both receive the book id under KEY_BOOK_ID.
        if (v.getId() == R.id.tv_look_catalogue) {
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
        intent.setClass(activity,StudentBookDetailActivity.class);
        //对文科来说 重新赋值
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
}
