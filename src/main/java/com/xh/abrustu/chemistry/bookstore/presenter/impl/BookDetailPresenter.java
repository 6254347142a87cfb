/*
 * Drives the book detail screen. handleExtras reads the book id and, if the type is unknown,
 * resolves it first. If the batch download service is running, the view binds to it and loading
 * waits for setBatchDownloadBinder; otherwise the book loads directly. Downloading runs a model
 * pre-check, marks the stored status as downloading on a single background thread, resolves file
 * paths and starts the model's transfer on the main thread. After the callbacks, the stored
 * FileDownloadStatus is re-read and mapped to the download button's label and enabled state.
 * onDestroy stops that rendering and shuts the executor.
 */
package com.xh.abrustu.chemistry.bookstore.presenter.impl;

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
import com.xh.abrustu.chemistry.bookstore.model.IBookDetailModel;
import com.xh.abrustu.chemistry.bookstore.model.impl.BookDetailModel;
import com.xh.abrustu.chemistry.bookstore.presenter.IBookDetailPresenter;
import com.xh.abrustu.chemistry.bookstore.ui.IBookDetailView;
import com.xh.abrustu.chemistry.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.chinese.exam.CatalogueQuestionActivity;
import com.xh.abrustu.chinese.exam.ui.impl.BookCatalogueOnLineActivity;
import com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity;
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
 * 书籍详情界面 P
 */
public class BookDetailPresenter extends XhBasePresenter<IBookDetailView>
                                    implements IBookDetailPresenter {

    /**
     * Reads and writes the per-book FileDownloadStatus records that drive the download button.
     */
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    /**
     * Last record rendered by refreshDownloadStatus(status). It stays null until a render happens
     * that is not overridden by a batch download, and getFileDownloadStatus returns it.
     */
    private FileDownloadStatus fileDownloadStatus;

    private String bookId;
    /**
     * Single thread, so status record updates for download requests run off the main thread one at
     * a time. After onDestroy shuts it down it accepts no new tasks.
     */
    private ExecutorService executorService;
    /**
     * Last progress value forwarded to the view; onProcess compares against it to drop repeats.
     */
    private int lastProcess;
    private Bundle bundle;
    /**
     * True when the bound batch download service has this book id among its current results; the
     * button then shows an updating label instead of the stored state.
     */
    private boolean isOnBatchDownloading;
    /**
     * Book last passed to initBookInfo; turnBookDetail does nothing while it is null.
     */
    private BookResBean bookBean;
    /**
     * Kept from downloadBook because the transfer starts later, after the pre-check succeeds.
     */
    private boolean forceTotallyDownload;
    private IBookDetailModel bookDetailModel;
    /**
     * Set by onDestroy so status renders still queued on the main thread stop touching the view.
     */
    private boolean onDestroy;

    public BookDetailPresenter() {

        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        executorService = Utils.newSingleThreadExecutor();
        lastProcess = 0;
        isOnBatchDownloading = false;

        // The model receives this presenter, so it can report back through the presenter's
        // callbacks.
        bookDetailModel = new BookDetailModel(this);
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Opens BookDetailActivity carrying the bookId and position extras; handleExtras later reads
     * bookId from this intent.
     */
    public static void startBookStore(Activity activity, String bookId, int position) {
        Intent intent = new Intent();
        intent.setClass(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**************************************************************************************/
    /*********************************** private method *************************************/

    @Override
    public void handleExtras(Intent intent) {
        // The whole extras Bundle is kept so the view can read other keys through getBundle.
        bundle = intent.getExtras();
        bookId = intent.getStringExtra("bookId");

        // 课本类型未知时先获取课本类型，再初始化课本上下文
        if (BookUtil.getBookType(bookId) == 0) {
            getBookType();
        } else {
            initBookContext();
        }

    }

    /**
     * Only the success branch continues to initBookContext. On an exception or failure the book is
     * never loaded; the error only appears as a toast or through the view's httpFailed.
     */
    private void getBookType() {
        QuestionManager.getInstance().getBookType(bookId, new QuestionManager.QuestionCallBack(){
            @Override
            public void exception(String exceptionString) {
                CustomToastUtil.showInfoToast(exceptionString);
            }

            @Override
            public void failed(DataSource dataSource, RequestFailBean bean) {
                if (mView != null) {
                    mView.httpFailed(bean);
                }
            }

            @Override
            public void success(DataSource dataSource) {
                initBookContext();
            }
        });
    }

    /**
     * While the service runs, loading waits until setBatchDownloadBinder is called. Otherwise the
     * book loads at once and isOnBatchDownloading stays false.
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

    @Override
    public void onDestroy() {
        // Set before shutdown so main-thread posts that are already queued return early.
        this.onDestroy = true;
        executorService.shutdown();
    }

    @Override
    public void stopExamBook() {
        bookDetailModel.stopExamBook();
    }

    /**************************************************************************************/
    /************************************* 课本 *******************************************/

    @Override
    public void loadBookById(String bookId) {
        bookDetailModel.loadBookById(bookId);
        bookDetailModel.resetBookDownloadStatus(bookId);
        refreshDownloadStatus();
    }

    @Override
    public void onLoadBookBack(BookResBean bean) {

        if (mView == null)
            return;

        // A null bean leaves the fields as they were, but the refresh bar and the detail refresh
        // still start. onBookRefreshSuccess and onBookRefreshFailed both hide the bar again.
        if (bean != null) {
            initBookInfo(bean);
        }

        mView.showProcessBar("");
        bookDetailModel.refreshBookDetail(bookId);
    }

    private void initBookInfo(BookResBean bean) {

        // Stored before the view check, so turnBookDetail can use it even after the view is gone.
        bookBean = bean;

        if (mView == null)
            return;

        mView.showContent();

        String bookName = bean.getBookName();

        double size = bean.getSize();

        bean.getRemark();
        String bookIntroduction = bean.getBookIntroduction();
        String coverUrl = bean.getBookCoverUrl();
        int questionCount = bean.getCount();
        int downloadCount = bean.getDownloadCount();
        // Counts under 999 are shown as is and anything from 999 up becomes "999+". For example,
        // 998 gives "998下载" and 999 gives "999+下载".
        String downLoadText = String.format("%s下载", downloadCount < 999 ?
                String.valueOf(downloadCount) : "999+");

        mView.setBookName(bookName);
        // Knowledge books never have size, download count or question count set. Only name,
        // introduction and cover are filled in.
        if (!BookUtil.isKnowledge(bookId)) {
            // Two decimals in the default locale; for example, 3.5 shows as "3.50M" where "." is
            // the decimal separator.
            mView.setBookFileSize(String.format(Locale.getDefault(), "%.2fM", size));
            mView.setDownloadCount(downLoadText);
            mView.setQuestionCount(String.format(Locale.getDefault(),"题目数量：%d", questionCount));
        }
        mView.setBookIntroduction(bookIntroduction);
        mView.setBookCoverUrl(coverUrl);

    }

    /**************************************************************************************/
    /********************************** 课本下载相关方法 **************************************/

    private void actionsBeforeDownload() {
        // Without a view nothing starts, not even the pre-check, so a download request is dropped
        // silently.
        if (mView == null)
            return;

        mView.showProgress();
        // On success the remote file size is passed on. Knowledge books skip the file transfer and
        // go straight to the model's post-download step with an empty path; other books go through
        // requestDownloadBook.
        bookDetailModel.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long fileSize) {

                if (mView != null) {
                    mView.hideProgress();
                    if (BookUtil.isKnowledge(bookId)) {
                        bookDetailModel.afterDownloadBook(bookId, "", fileSize);
                    } else {
                        requestDownloadBook(fileSize);
                    }
                }
            }

            @Override
            public void onNoPermission() {

                // This branch shows only a message; the stored download status is not touched.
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

    /**
     * Entry point for the download button. The force flag reaches the model's transfer call only
     * after the pre-check succeeds.
     */
    @Override
    public void downloadBook(boolean forceTotallyDownload) {
        this.forceTotallyDownload = forceTotallyDownload;
        actionsBeforeDownload();
    }

    /**
     * Shows the download dialog, then does the status and path work on the single background
     * thread.
     */
    private void requestDownloadBook(long remoteSize) {
        if (mView != null) {
            mView.showDownloadDialog();
        }

        executorService.execute(() -> {

            // previousStatus is kept so the record can be restored if the paths cannot be
            // resolved.
            FileDownloadStatus status = fileDownloadStatusDaoHelper.load(bookId);
            int previousStatus = status.getDownloadStatus();
            // 标记为下载中
            status.setDownloadStatus(1);
            fileDownloadStatusDaoHelper.update(status);

            // Re-renders the button from the record, which now holds 1: disabled and labelled
            // "下载中...".
            refreshDownloadStatus();
            String bookDbPath = "";
            String cachePath = "";
            try {
                bookDbPath = DBForQuestionUtil.getBookDbPath(bookId);
                cachePath = Utils.createBookDownLoadCachePath(bookId);
            } catch (GetUserInfoException e) {
                e.printStackTrace();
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

            String finalBookDbPath = bookDbPath; // 内部类调用必须加final
            String finalCachePath = cachePath; // 内部类调用必须加final
            // The transfer call is made on the main thread with the pre-check's remote size and
            // the force flag from downloadBook.
            ViewHandler.runOnMain(() -> {
                bookDetailModel.downloadBookWithOKHttp(bookId, finalBookDbPath, finalCachePath,
                        forceTotallyDownload, remoteSize);
            });
        });
    }

    @Override
    public void onBookDownloadSuccess() {
        if (mView == null)
            return;

        // The button turns to "打开" only if the stored record now holds 2.
        refreshDownloadStatus(); // 刷新界面显示状态
        mView.hideDownloadDialog();
    }

    /**
     * 下载失败
     */
    @Override
    public void onBookDownloadFailed(RequestFailBean bean, String e) {

        if (mView == null)
            return;

        refreshDownloadStatus(); // 刷新界面显示状态
        // With a RequestFailBean the error code picks the reaction; without one, the plain message
        // e is shown.
        if (bean != null) {
            int code = bean.getErrorCode();
            // 107000509 shows the queue message with the code appended, 108001001 shows nothing,
            // and any other code goes to httpFailed. The dialog is hidden in every case.
            if (code == 107000509) {
                String message = "下载人数太多,排队中,请稍后。 code: "+code;
                mView.showMsg(message);
            }else if (code == 108001001){
                //sdk返回的code直接跳出逻辑
            }else {

                mView.httpFailed(bean);
            }
        } else {
            mView.showMsg(e);
        }
        mView.hideDownloadDialog();
    }

    /**************************************************************************************/

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void onBookRefreshSuccess(BookResBean bean) {

        if (mView == null)
            return;

        // Expects a non-null bean, because initBookInfo calls its getters directly.
        initBookInfo(bean);
        mView.hideProcessBar();
    }

    @Override
    public void onBookRefreshFailed(RequestFailBean bean) {
        if (mView != null) {
            mView.hideProcessBar();
            mView.httpFailed(bean);
        }
    }

    @Override
    public void onProcess(String processMessage, int process) {

        // lastProcess starts at 0, so an initial 0 is dropped. A sequence of 40, 40, 41 posts only
        // 40 and 41.
        if (this.lastProcess == process) {
            return;
        }

        ViewHandler.runOnMain(() -> {

            if (mView == null)
                return;

            mView.onProcess(processMessage, process);
        }, mView);

        // Updated right after the post is queued, not when it runs, so the next call compares
        // against this value.
        this.lastProcess = process;
    }

    private void refreshDownloadStatus() {
        // The DAO delivers the record to a callback, and the render is posted to the main thread
        // through the overload below.
        fileDownloadStatusDaoHelper.load(bookId, status -> ViewHandler.runOnMain(() -> refreshDownloadStatus(status)));
    }

    public FileDownloadStatus getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    private void refreshDownloadStatus(FileDownloadStatus status) {

        // Posts arriving after onDestroy or after the view is detached are ignored.
        if (mView == null || onDestroy)
            return;

        // A batch download of this book overrides the stored state. The button stays clickable
        // with an updating label, and fileDownloadStatus is not updated.
        if (isOnBatchDownloading) {
            mView.setDownloadClickEnable(true);
            mView.setDownloadText("更新中...");
            mView.setDownloadTextDisable(false);
            return;
        }

        this.fileDownloadStatus = status;
        // A value other than 0, 1 or 2 matches no case, so the button stays as it was while the
        // record is still stored.
        int downloadStatus = status.getDownloadStatus();

        // 0：未下载，1：下载中，2：已下载
        switch (downloadStatus) {
            case 0:

                // For a record not yet downloaded, a version above 0 labels the button "更新"
                // instead of "下载".
                boolean hasNewVersion = status.getVersion() > 0;

                mView.setDownloadClickEnable(true);
                mView.setDownloadText(hasNewVersion ? "更新" : "下载");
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
                // Only the downloaded state calls setDownloadTextSelect; the other states leave
                // that flag as it was.
                mView.setDownloadTextSelect(true);

                break;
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
    public void onBookDownloadRetry() {
        // Runs even without a view, because the render itself checks for the view.
        refreshDownloadStatus(); // 刷新界面显示状态
        if (mView != null) {
            mView.hideDownloadDialog();
            mView.showDownloadRetryDialog();
        }
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder downloadBinder) {
        // The flag becomes true when bookId is a key of the current results; a null map leaves the
        // flag at its previous value.
        ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = downloadBinder.getCurrentDownloadResult();

        if (currentDownloadResult != null) {
            isOnBatchDownloading = currentDownloadResult.keySet().contains(bookId);
        }

        // Loading follows whether or not this book is in the batch.
        loadBookById(bookId);
    }

    @Override
    public boolean isOnBatchDownloading() {
        return  isOnBatchDownloading;
    }

    @Override
    public void turnPage(View v) {

        if (mView == null)
            return;

        // The view is cast to Activity, so the attached view must be an Activity.
        Activity mView = (Activity)this.mView;
        Intent intent = new Intent();
        // The catalogue and question ids each choose a target screen; the book id goes along under
        // KEY_BOOK_ID.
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
        if (bookBean == null)
            return;
        Intent intent = new Intent();
        intent.setClass(activity, StudentBookDetailActivity.class);
        // English, spell-words and basic Chinese books open the arts detail screen; every other
        // book opens the physics-package StudentBookDetailActivity.
        if (BookUtil.isEnglish(bookId) || BookUtil.isSpellWords(bookId) || BookUtil.isChineseBasic(bookId)) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            intent.setClass(activity, com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity.class);
        }
        // Subject, name, id and question count come from the last bean shown, and the user name
        // comes from UserManager.
        intent.putExtra("KEY_SUBJECT_ID", bookBean.getSubjectId());
        intent.putExtra("KEY_BOOK_NAME", bookBean.getBookName());
        intent.putExtra("KEY_BOOK_ID", bookBean.getBookId());
        intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", bookBean.getCount());
        activity.startActivity(intent);
    }
}
