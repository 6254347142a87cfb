/*
 * Drives the book detail screen. handleExtras takes the book id from the intent, fetches the book
 * type through QuestionManager when BookUtil reports 0, then either has the view bind the running
 * batch download service or loads the book through the model. A download first passes the model's
 * pre-check, then a single-thread executor marks the stored status as downloading, builds the file
 * paths and starts the model's OkHttp download on the main thread. The result callbacks update the
 * view. The download button label and enabled state come from the FileDownloadStatus read back
 * from the DAO, unless a batch download of this book is running.
 */
package com.xh.abrustu.chinese.bookstore.presenter.impl;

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
import com.xh.abrustu.chinese.bookstore.model.IBookDetailModel;
import com.xh.abrustu.chinese.bookstore.model.impl.BookDetailModel;
import com.xh.abrustu.chinese.bookstore.presenter.IBookDetailPresenter;
import com.xh.abrustu.chinese.bookstore.ui.IBookDetailView;
import com.xh.abrustu.chinese.bookstore.ui.impl.BookDetailActivity;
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

public class BookDetailPresenter extends XhBasePresenter<IBookDetailView> implements IBookDetailPresenter {

    /**
     * Set by onDestroy; refreshDownloadStatus(FileDownloadStatus) checks it so DAO results that
     * arrive after teardown no longer touch the view.
     */
    private boolean onDestroy;

    private String bookId;

    /**
     * Last book info shown; stays null until a load or refresh delivers a book, and turnBookDetail
     * does nothing while it is null.
     */
    private BookResBean bookBean;

    private Bundle bundle;

    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();

    private IBookDetailModel bookDetailModel;

    /**
     * Saved by downloadBook and read later inside the executor task of requestDownloadBook, so it
     * must be set before the pre-check starts.
     */
    private boolean forceTotallyDownload;

    /**
     * Runs the status update and path building of each download request off the main thread, one
     * task at a time in submission order; shut down in onDestroy.
     */
    private ExecutorService executorService = Utils.newSingleThreadExecutor();

    /**
     * Last status applied to the button; null until the first DAO result arrives and not updated
     * while a batch download is flagged.
     */
    private FileDownloadStatus fileDownloadStatus;

    /**
     * Last progress value seen by onProcess, used to skip posting a value equal to the previous
     * one.
     */
    private int lastProcess = 0;

    /**
     * Set only in setBatchDownloadBinder; while true the button shows the updating label whatever
     * the stored status says.
     */
    private boolean isOnBatchDownloading;

    public BookDetailPresenter() {
        super();
        isOnBatchDownloading = false;
        bookDetailModel = new BookDetailModel(this);
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Opens BookDetailActivity with the "bookId" and "position" extras; handleExtras reads
     * "bookId" back from the same key.
     */
    public static void startBookStore(Activity activity, String bookId, int position) {
        Intent intent = new Intent();
        intent.setClass(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    /**
     * 初始化一些原始信息
     *
     * @param intent
     */
    @Override
    public void handleExtras(Intent intent) {
        // Extras are kept whole for getBundle before the id is read from them.
        bundle = intent.getExtras();
        bookId = intent.getStringExtra("bookId");
        int bookType = BookUtil.getBookType(bookId);
        // With type 0 the type is requested first and initBookContext runs only on success; an
        // exception or failure leaves the book unloaded.
        if (bookType == 0) {
            getBookType();
        } else {
            initBookContext();
        }
    }

    /**
     * 获取书本类型
     */
    private void getBookType() {
        // exception shows a toast, failed passes the failure to the view if one is attached, and
        // success continues with initBookContext.
        QuestionManager.getInstance().getBookType(bookId, new QuestionManager.QuestionCallBack() {
            @Override
            public void exception(String errorMsg) {
                CustomToastUtil.showInfoToast(errorMsg);
            }

            @Override
            public void failed(DataSource dataSource, RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.httpFailed(requestFailBean);
                }
            }

            @Override
            public void success(DataSource dataSource) {
                BookDetailPresenter.this.initBookContext();
            }
        });
    }

    /**
     * 初始化书本基本信息
     */
    private void initBookContext() {
        // When the batch service runs the book is not loaded here; setBatchDownloadBinder first
        // computes isOnBatchDownloading and then calls loadBookById, so the button reflects the
        // batch run.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            if (mView != null) {
                mView.bindBatchDownloadService();
            }
        } else {
            loadBookById(this.bookId);
        }
    }

    @Override
    public void onDestroy() {
        // shutdown lets tasks already queued finish; their view updates are then blocked by the
        // onDestroy flag.
        onDestroy = true;
        executorService.shutdown();
    }

    @Override
    public void stopExamBook() {
        bookDetailModel.stopExamBook();
    }

    @Override
    public void loadBookById(String bookId) {
        // Loads local data, resets the stored download status for the id, then reads that status
        // back to set the button.
        bookDetailModel.loadBookById(bookId);
        bookDetailModel.resetBookDownloadStatus(bookId);
        refreshDownloadStatus();
    }

    /**
     * 加载书本本地数据后，进行页面回填
     *
     * @param bookBean
     */
    @Override
    public void onLoadBookBack(BookResBean bookBean) {
        if (mView == null) {
            return;
        }
        // A null book skips filling the page but still asks for a refresh; the progress bar shown
        // here stays until onBookRefreshSuccess hides it.
        if (bookBean != null) {
            initBookInfo(bookBean);
        }
        mView.showProcessBar("");
        bookDetailModel.refreshBookDetail(bookId);
    }

    /**
     * 初始化书本信息
     *
     * @param bookBean
     */
    private void initBookInfo(BookResBean bookBean) {
        this.bookBean = bookBean;
        if (mView == null) {
            return;
        }
        mView.showContent();
        String bookName = bookBean.getBookName();
        double fileSize = bookBean.getSize();
        bookBean.getRemark();
        String bookIntroduction = bookBean.getBookIntroduction();

        String bookCoverUrl = bookBean.getBookCoverUrl();

        int questionCount = bookBean.getCount();
        int downloadCount = bookBean.getDownloadCount();
        // For example 998 gives "998下载" while 999 or more gives "999+下载".
        String downloadCountMsg = String.format("%s下载", downloadCount < 999 ?
                String.valueOf(downloadCount) : "999+");

        mView.setBookName(bookName);
        // Knowledge books show no size, download count or question count; for the others a size of
        // 3.5 is shown as "3.50M".
        if (!BookUtil.isKnowledge(bookId)) {
            mView.setBookFileSize(String.format(Locale.getDefault(), "%.2fM", fileSize));
            mView.setDownloadCount(downloadCountMsg);
            mView.setQuestionCount(String.format(Locale.getDefault(), "题目数量：%d", questionCount));
        }
        mView.setBookIntroduction(bookIntroduction);

        mView.setBookCoverUrl(bookCoverUrl);
    }

    /**
     * 点击下载后，进行一系列校验
     */
    private void actionsBeforeDownload() {
        if (mView == null) {
            return;
        }
        // The progress shown here is hidden in each of the three pre-check outcomes while a view
        // is attached.
        mView.showProgress();
        bookDetailModel.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long diskSpace) {
                if (mView != null) {
                    mView.hideProgress();
                    // Knowledge books skip the file download and go straight to afterDownloadBook
                    // with an empty path and the checked disk space; other books go through
                    // requestDownloadBook.
                    if (BookUtil.isKnowledge(bookId)) {
                        bookDetailModel.afterDownloadBook(bookId, "", diskSpace);
                    } else {
                        requestDownloadBook(diskSpace);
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
            public void onNetWorkFailed(RequestFailBean failBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                }
            }
        });
    }

    @Override
    public void downloadBook(boolean forceTotallyDownload) {
        // Stored before the pre-check because the executor task reads the field later.
        this.forceTotallyDownload = forceTotallyDownload;
        actionsBeforeDownload();
    }

    /**
     * 操作sqlLite下载
     *
     * @param diskSpace
     */
    private void requestDownloadBook(long diskSpace) {
        if (mView != null) {
            mView.showDownloadDialog();
        }
        //标识为下载中
        executorService.execute(() -> {
            //保存下载状态
            FileDownloadStatus fileDownloadStatus = fileDownloadStatusDaoHelper.load(bookId);
            // The earlier status is kept so it can be restored when the paths cannot be built;
            // status 1 makes the button show "下载中..." and turns clicks off.
            int previousStatus = fileDownloadStatus.getDownloadStatus();
            fileDownloadStatus.setDownloadStatus(1);
            fileDownloadStatusDaoHelper.update(fileDownloadStatus);

            // Reads the status just written and updates the button on the main thread.
            refreshDownloadStatus();
            //确定下载文件路径
            String bookDbPath;
            String cachePath;
            try {
                // Both paths need the current user's info and throw GetUserInfoException without
                // it.
                bookDbPath = DBForQuestionUtil.getBookDbPath(bookId);
                cachePath = Utils.createBookDownLoadCachePath(bookId);
            } catch (GetUserInfoException e) {
                e.printStackTrace();
                // Without user info the paths cannot be built, so the download is not started and
                // the earlier status comes back.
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
            // The model download is started on the main thread with the paths built here, the
            // stored full-download flag and the disk space from the pre-check.
            ViewHandler.runOnMain(() -> {
                //使用okHttp下载
                bookDetailModel.downloadBookWithOKHttp(bookId, bookDbPath, cachePath,
                        forceTotallyDownload, diskSpace);
            });
        });
    }

    /**
     * 下载成功
     */
    @Override
    public void onBookDownloadSuccess() {
        if (mView == null) {
            return;
        }
        // Reads the status from the DAO again so the button matches what the download left stored.
        refreshDownloadStatus();
        mView.hideDownloadDialog();
    }

    /**
     * 下载失败
     */
    @Override
    public void onBookDownloadFailed(RequestFailBean failBean, String failMsg) {
        if (mView == null) {
            return;
        }
        refreshDownloadStatus();
        // Code 107_000_509 shows a queue message that includes the code, code 108_001_001 shows
        // nothing, any other code goes to httpFailed, and a null bean shows failMsg; the dialog is
        // hidden in every case.
        if (failBean != null) {
            int code = failBean.getErrorCode();
            if (code == 107_000_509) {
                String message = "下载人数太多,排队中,请稍后。 code: " + code;
                mView.showMsg(message);
            } else if (code != 108_001_001) {
                mView.httpFailed(failBean);
            }
        } else {
            mView.showMsg(failMsg);
        }
        mView.hideDownloadDialog();
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * 刷新综合体后，页面进行刷新
     *
     * @param bookBean
     */
    @Override
    public void onBookRefreshSuccess(BookResBean bookBean) {
        if (mView == null) {
            return;
        }
        initBookInfo(bookBean);
        mView.hideProcessBar();
    }

    /**
     * 综合体刷新失败
     *
     * @param failBean
     */
    @Override
    public void onBookRefreshFailed(RequestFailBean failBean) {
        // Passes the refresh failure to the view; the page keeps whatever was filled from local
        // data.
        if (mView != null) {
            mView.hideProgress();
            mView.httpFailed(failBean);
        }
    }

    /**
     * 下载进度回调
     *
     * @param speed
     * @param process
     */
    @Override
    public void onProcess(String speed, int process) {
        // Posts only when the value changes: 40, 40, 41 posts 40 and then 41. The view is checked
        // again inside the task because it may be gone by the time it runs.
        if (lastProcess != process) {
            ViewHandler.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                mView.onProcess(speed, process);
            }, mView);
        }
        lastProcess = process;
    }

    private void refreshDownloadStatus() {
        // The DAO loads the status for the current id asynchronously, and the result is applied on
        // the main thread.
        fileDownloadStatusDaoHelper.load(bookId, fileDownloadStatus ->
                ViewHandler.runOnMain(() -> refreshDownloadStatus(fileDownloadStatus)));
    }

    public FileDownloadStatus getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    /**
     * 刷新下载状态，涉及控件状态，以及按钮可点击状态
     *
     * @param fileDownloadStatus
     */
    private void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus) {
        // Status 0 shows "更新" when the stored version is above 0 and "下载" otherwise, 1 shows
        // "下载中..." with clicks off, and 2 shows "打开" selected; other values are stored but change
        // nothing on screen.
        if (mView == null || onDestroy) {
            return;
        }
        //判断当前是否在全量更新
        if (isOnBatchDownloading) {
            mView.setDownloadClickEnable(true);
            mView.setDownloadText("更新中...");
            mView.setDownloadTextDisable(false);
            return;
        }
        this.fileDownloadStatus = fileDownloadStatus;
        int status = fileDownloadStatus.getDownloadStatus();
        switch (status) {
            case 0:
                long version = fileDownloadStatus.getVersion();
                boolean hasVersion = version > 0;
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
            default:
                break;
        }
    }

    @Override
    public void onBookDownloadRetry() {
        // The button is refreshed before the retry dialog replaces the download dialog.
        refreshDownloadStatus();
        if (mView != null) {
            mView.hideDownloadDialog();
            mView.showDownloadRetryDialog();
        }
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder) {
        // The flag is true when this book id is a key of the binder's current results; a null map
        // keeps the previous value. The book is loaded afterwards in either case.
        ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = binder.getCurrentDownloadResult();
        if (currentDownloadResult != null) {
            isOnBatchDownloading = currentDownloadResult.keySet().contains(this.bookId);
        }
        loadBookById(bookId);
    }

    @Override
    public boolean isOnBatchDownloading() {
        return isOnBatchDownloading;
    }

    /**
     * 跳转目录或做题页面
     *
     * @param view
     */
    @Override
    public void turnPage(View view) {
        if (mView == null) {
            return;
        }
        // The view implementation must be an Activity for this cast to hold.
        Activity activity = (Activity) mView;
        Intent intent = new Intent();
        // The catalogue button opens the online catalogue and the question button opens the
        // question page; both receive the book id under KEY_BOOK_ID.
        if (view.getId() == R.id.tv_look_catalogue) {
            //目录
            intent.setClass(activity, BookCatalogueOnLineActivity.class);
        } else if (view.getId() == R.id.tv_look_question) {
            //做题
            intent.setClass(activity, CatalogueQuestionActivity.class);
        }
        intent.putExtra("KEY_BOOK_ID", bookId);
        activity.startActivity(intent);
    }

    /**
     * 综合体详情
     *
     * @param activity
     */
    @Override
    public void turnBookDetail(Activity activity) {
        if (bookBean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, StudentBookDetailActivity.class);
        // English, spell-words and Chinese-basic books use the arts detail page; all others use
        // the standard one, with the extras taken from the loaded bookBean.
        if (BookUtil.isEnglish(bookId) || BookUtil.isSpellWords(bookId)
                || BookUtil.isChineseBasic(bookId)) {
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
        // The status is re-read so the button leaves the downloading state before the low-space
        // dialog is shown.
        if (mView != null) {
            refreshDownloadStatus();
            mView.showDiskSpaceNotEnoughDialog();
        }
    }
}
