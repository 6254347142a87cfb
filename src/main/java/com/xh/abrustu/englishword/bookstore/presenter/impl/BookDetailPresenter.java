/*
 * Drives the book detail screen: handleExtras reads the book id, makes sure its type is known,
 * then either asks the view to bind the batch-download service or loads the book through
 * BookDetailModel. The local load fills the view and triggers a server refresh whose result
 * refills it. A download click runs the model's pre-checks, marks the stored status as downloading
 * on a single worker thread, resolves the database and cache paths, and hands the download to the
 * model on the main thread. Download callbacks re-read the stored status and redraw the download
 * button. bookId, bookBean, forceTotallyDownload and isOnBatchDownloading are shared across these
 * steps, and the onDestroy flag stops later button updates.
 */
package com.xh.abrustu.englishword.bookstore.presenter.impl;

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
import com.xh.abrustu.englishword.bookstore.model.IBookDetailModel;
import com.xh.abrustu.englishword.bookstore.model.impl.BookDetailModel;
import com.xh.abrustu.englishword.bookstore.presenter.IBookDetailPresenter;
import com.xh.abrustu.englishword.bookstore.ui.IBookDetailView;
import com.xh.abrustu.englishword.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.chinese.exam.CatalogueQuestionActivity;
import com.xh.abrustu.chinese.exam.ui.impl.BookCatalogueOnLineActivity;
import com.xh.abrustu.englishword.homepage.ui.impl.StudentBookDetailActivity;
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
     * Last status drawn on the button; null until the first refresh and left unchanged while the
     * book is in a batch download.
     */
    private FileDownloadStatus fileDownloadStatus;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    /**
     * Built with this presenter as its argument, so the model holds a reference back to it.
     */
    private IBookDetailModel bookDetailModel;
    /**
     * All Intent extras, kept only so getBundle can return them.
     */
    private Bundle bundle;
    private String bookId;
    /**
     * Single worker for the status write and path setup in requestDownloadBook; onDestroy shuts it
     * down.
     */
    private ExecutorService executorService;
    /**
     * Set on each click and read later on the worker, so the model gets the value from the latest
     * downloadBook call.
     */
    private boolean forceTotallyDownload;
    // 上一次进度
    private int lastProcess;
    /**
     * Filled by initBookInfo; turnBookDetail does nothing while it is null.
     */
    private BookResBean bookBean;
    /**
     * 是否在批量下载中
     */
    private boolean isOnBatchDownloading;
    /**
     * Set by onDestroy; refreshDownloadStatus(FileDownloadStatus) returns early once it is true.
     */
    private boolean onDestroy;

    public BookDetailPresenter() {
        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        executorService = Utils.newSingleThreadExecutor();
        lastProcess = 0;
        isOnBatchDownloading = false;
        // The model is created last, after the helper and executor it may be used alongside.
        bookDetailModel = new BookDetailModel(this);
    }

    /**
     * 点书本进入图书详情
     */
    public static void startBookStore(Activity activity, String bookId, int openStatus) {
        // handleExtras reads back the "bookId" extra; "position" is read by no method here, only
        // reachable through the bundle that getBundle returns.
        Intent i = new Intent();
        i.setClass(activity, BookDetailActivity.class);
        i.putExtra("bookId", bookId);
        i.putExtra("position", openStatus);
        activity.startActivity(i);
    }

    @Override
    public void handleExtras(Intent intent) {
        // The bookId read below decides every later step: the type query, the model calls and the
        // download-status lookups.
        bundle = intent.getExtras();
        bookId = intent.getStringExtra("bookId");
        // 书本类型未知时先查询类型
        if ((BookUtil.getBookType(bookId) == 0)) {
            // Only the query's success reaches initBookContext, the same step taken directly when
            // the type is already known; failure ends at a toast or httpFailed.
            getBookType();
        } else {
            initBookContext();
        }

    }

    /**
     * 主要用于获取书本类型
     */
    private void getBookType() {
        QuestionManager.getInstance().getBookType(bookId, new QuestionManager.QuestionCallBack() {
            @Override
            public void exception(String throwableMsg) {
                // Shows the message without checking mView, and nothing else follows.
                CustomToastUtil.showInfoToast(throwableMsg);
            }

            @Override
            public void failed(DataSource source, RequestFailBean failBean) {
                if(mView !=null) {
                    mView.httpFailed(failBean);
                }
            }

            @Override
            public void success(DataSource source) {
                // No mView check is needed here, since initBookContext checks before binding.
                initBookContext();
            }
        });
    }


    /**
     * 初始化书本信息,批量下载服务运行中则先绑定服务
     */
    private void initBookContext() {
        // While the service runs, loading is left to setBatchDownloadBinder, which calls
        // loadBookById after recording whether this book is in the batch; if mView is null at this
        // point, nothing loads.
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
        // The flag is set before shutdown so status callbacks that arrive later leave the view
        // alone; shutdown still lets an already queued download task run.
        this.onDestroy = true ;
        executorService.shutdown();
    }

    @Override
    public void stopExamBook() {
        bookDetailModel.stopExamBook();
    }

    /**
     * 使用bookId加载书本
     */
    @Override
    public void loadBookById(String id) {
        // resetBookDownloadStatus is called before refreshDownloadStatus reads the stored status
        // for the button.
        bookDetailModel.loadBookById(id);
        // 刷新下载状态
        bookDetailModel.resetBookDownloadStatus(id);
        refreshDownloadStatus();
    }

    /**
     * 从本地拿到bookBean回调
     *
     * @param bean 书本实体
     */
    @Override
    public void onLoadBookBack(BookResBean bean) {
        if (mView == null) {
            return;
        }
        // A null bean skips the info fill but still shows the bar and asks the server, whose
        // success fills the view through onBookRefreshSuccess.
        if (bean != null) {
            initBookInfo(bean);
        }
        mView.showProcessBar("");
        // 刷新服务器上本书数据
        bookDetailModel.refreshBookDetail(bookId);
    }

    /**
     * 初始化书本信息
     */
    private void initBookInfo(BookResBean bookBean) {
        // Stored before the mView check, so turnBookDetail can use it even if the view is already
        // gone.
        this.bookBean = bookBean;
        if (mView == null) {
            return;
        }
        mView.showContent();
        String bookName = bookBean.getBookName();
        double fileSize = bookBean.getSize();
        // 版本信息
        String version = bookBean.getRemark();
        String desc = bookBean.getBookIntroduction();
        String bookCover = bookBean.getBookCoverUrl();
        int questionCount = bookBean.getCount();
        int downloadCount = bookBean.getDownloadCount();
        // Example: 998 gives "998下载", while 999 and 1500 both give "999+下载".
        String downloadCountStr = downloadCount < 999 ? String.valueOf(downloadCount) : "999+";
        downloadCountStr += "下载";
        // 初始化book info
        mView.setBookName(bookName);
        // For knowledge books the size, download count and question count are never set.
        if (!BookUtil.isKnowledge(bookId)) {
            // Example: a size of 3.5 shows "3.50M"; in a locale that uses a comma separator it
            // shows "3,50M".
            mView.setBookFileSize(String.format(Locale.getDefault(), "%.2fM", fileSize));
            mView.setDownloadCount(downloadCountStr);
            mView.setQuestionCount(String.format(Locale.getDefault(), "题目数量：%d", questionCount));

        }
        mView.setBookIntroduction(desc);
        mView.setBookCoverUrl(bookCover);
    }


    /**
     * 下载之前的各种校验动作
     */
    private void actionsBeforeDownload() {
        if (mView == null) {
            return;
        }
        // Every callback below hides this progress before doing anything else.
        mView.showProgress();
        bookDetailModel.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long fileSize) {
                if (mView != null) {
                    mView.hideProgress();
                    // Knowledge books skip requestDownloadBook: no download dialog, no status
                    // change to 1, and an empty path with the checked size goes straight to
                    // afterDownloadBook.
                    if (BookUtil.isKnowledge(bookId)) {
                        bookDetailModel.afterDownloadBook(bookId, "", fileSize);
                    } else {
                        requestDownloadBook(fileSize);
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

    /**
     * 点击下载图书
     */
    @Override
    public void downloadBook(boolean forceTotallyDownload) {
        // Stored on the presenter because the pre-check completes asynchronously and the worker
        // reads the flag afterwards.
        this.forceTotallyDownload = forceTotallyDownload;
        actionsBeforeDownload();
    }


    /**
     * <p>下载图书
     *
     * @param fileSize 文件大小
     */
    private void requestDownloadBook(final long fileSize) {
        if (mView != null) {
            // The dialog appears before the task is queued; every exit path of the task hides it
            // again or leaves that to the model's callbacks.
            mView.showDownloadDialog();
        }
        executorService.execute(() -> {
            // 设置下载状态中...
            FileDownloadStatus downloadStatus = fileDownloadStatusDaoHelper.load(bookId);
            // Saved so the catch block can put the status back if path setup fails.
            int previousStatus = downloadStatus.getDownloadStatus();
            // 1 is the value that refreshDownloadStatus shows as "下载中..." with the button
            // disabled, which blocks a second click.
            downloadStatus.setDownloadStatus(1);
            fileDownloadStatusDaoHelper.update(downloadStatus);
            // 刷新
            refreshDownloadStatus();
            final String bookDbPath;
            final String bookCachePath ;
            try {
                // If user info cannot be read, the worker restores the earlier status and returns
                // without starting the download.
                bookDbPath = DBForQuestionUtil.getBookDbPath(bookId);
                // 书本缓存路径
                bookCachePath = Utils.createBookDownLoadCachePath(bookId);
            } catch (GetUserInfoException e) {
                e.printStackTrace();
                downloadStatus.setDownloadStatus(previousStatus);
                fileDownloadStatusDaoHelper.update(downloadStatus);
                refreshDownloadStatus();
                // The dialog is hidden on the main thread because this code runs on the worker.
                ViewHandler.runOnMain(() -> {
                    if (mView != null) {
                        mView.hideDownloadDialog();
                    }
                });
                return;
            }
            // 下载
            ViewHandler.runOnMain(() ->
                bookDetailModel.downloadBookWithOKHttp(bookId, bookDbPath, bookCachePath, forceTotallyDownload, fileSize)
            );
        });
    }

    /**
     * 图书下载成功回调
     */
    @Override
    public void onBookDownloadSuccess() {
        // If the view is gone, the stored status is left for the next refresh to show.
        if (mView == null) {
            return;
        }
        refreshDownloadStatus();
        mView.hideDownloadDialog();
    }

    /**
     * 图书下载失败回调
     */
    @Override
    public void onBookDownloadFailed(RequestFailBean failBean, String msg) {
        if (mView == null) {
            return;
        }
        // The button is redrawn from the stored status before any message, whatever the error.
        refreshDownloadStatus();
        if (failBean != null) {
            int errorCode = failBean.getErrorCode();
            // 107000509 shows a queue message with the code appended; 108001001 shows nothing
            // beyond hiding the dialog; any other code goes to httpFailed.
            if (errorCode == 107000509) {
                String errMsg = "下载人数太多,排队中,请稍后。 code: " + errorCode;
                mView.showMsg(errMsg);
            } else if (errorCode != 108001001) {
                mView.httpFailed(failBean);
            }
        } else {
            // A null failBean means the failure only has a text message, which is shown as it is.
            mView.showMsg(msg);
        }
        mView.hideDownloadDialog();
    }


    @Override
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * 刷新书本详情信息(非下载)成功回调
     *
     * @param bookBean 书本数据
     */
    @Override
    public void onBookRefreshSuccess(BookResBean bookBean) {
        if (mView == null) {
            return;
        }
        // The server copy replaces bookBean, then the bar shown in onLoadBookBack is hidden.
        initBookInfo(bookBean);
        mView.hideProcessBar();
    }

    /**
     * 刷新书本详情信息(非下载)失败回调
     */
    @Override
    public void onBookRefreshFailed(RequestFailBean failBean) {
        if (mView != null) {
            // Hides with hideProgress before reporting the failure.
            mView.hideProgress();
            mView.httpFailed(failBean);
        }
    }

    /**
     * 下载进度回调,进度变化时才刷新界面
     */
    @Override
    public void onProcess(String url, final int process) {
        // Only changes are forwarded, and lastProcess updates either way. Example: reports 10, 10,
        // 11 reach the view as 10 and 11.
        if (lastProcess != process) {
            ViewHandler.runOnMain(() -> {
                // The view may detach between posting and running, so it is checked again here.
                if (mView == null) {
                    return;
                }
                mView.onProcess(url, process);
            }, mView);
        }
        lastProcess = process;
    }

    /**
     * Asynchronous load; the result goes to the overload below on the main thread.
     */
    private void refreshDownloadStatus() {
        // load 本地下载状态
        fileDownloadStatusDaoHelper.load(bookId, fileDownloadStatus -> ViewHandler.runOnMain(() -> refreshDownloadStatus(fileDownloadStatus)));
    }


    /**
     * Returns the last status drawn, not a fresh read; null before any refresh has been applied.
     */
    public FileDownloadStatus getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    /**
     * 刷新下载状态
     *
     * @param fileDownloadStatus 下载状态
     */
    private void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus) {
        // Guards callbacks that arrive after the view detaches or after onDestroy.
        if(mView == null || onDestroy){
            return ;
        }
        // The field is not updated on this path, so getFileDownloadStatus keeps its earlier value.
        if (isOnBatchDownloading) {
            mView.setDownloadClickEnable(true);
            mView.setDownloadText("更新中...");
            mView.setDownloadTextDisable(false);
            return;
        }
        this.fileDownloadStatus = fileDownloadStatus;
        int downloadStatus = fileDownloadStatus.getDownloadStatus();
        // 0, 1 and 2 are the only statuses handled; any other value leaves the button unchanged.
        switch (downloadStatus) {
            // 未下载,全本下载
            case 0:
                // Example: version 0 shows "下载", and version 3 shows "更新".
                boolean isUpdate = fileDownloadStatus.getVersion() > 0;
                mView.setDownloadClickEnable(true);
                mView.setDownloadText(isUpdate ? "更新" : "下载");
                mView.setDownloadTextDisable(false);
                break;
            // 下载中
            case 1:
                mView.setDownloadClickEnable(false);
                mView.setDownloadText("下载中...");
                mView.setDownloadTextDisable(false);
                break;
            // 下载成功
            case 2:
                mView.setDownloadClickEnable(true);
                mView.setDownloadText("打开");
                mView.setDownloadTextDisable(false);
                // Case 2 is the only one that calls setDownloadTextSelect.
                mView.setDownloadTextSelect(true);
                break;
            default:break;
        }
    }

    @Override
    public void onBookDownloadRetry() {
        // Runs even with no view, since refreshDownloadStatus checks mView itself.
        refreshDownloadStatus();
        if (mView != null) {
            mView.hideDownloadDialog();
            mView.showDownloadRetryDialog();
        }
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder) {
        // 查询本书是否正在批量下载
        ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = binder.getCurrentDownloadResult();
        // A null map leaves isOnBatchDownloading as it was, false by default.
        if (currentDownloadResult != null) {
            isOnBatchDownloading = currentDownloadResult.keySet().contains(bookId);
        }
        // The book loads whether or not it is in the batch; this resumes the loading that
        // initBookContext held back.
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
        // The view must be an Activity, otherwise this cast throws ClassCastException.
        Activity mView = (Activity) this.mView;
        Intent i = new Intent();
        if (v.getId() == R.id.tv_look_catalogue) {
            i.setClass(mView, BookCatalogueOnLineActivity.class);
        } else if (v.getId() == R.id.tv_look_question) {
            i.setClass(mView, CatalogueQuestionActivity.class);
        }
        // Both target screens receive the book id under the same key.
        i.putExtra("KEY_BOOK_ID", bookId);
        mView.startActivity(i);
    }

    @Override
    public void turnBookDetail(Activity activity) {
        if (bookBean == null) {
            return;
        }
        Intent i = new Intent();
        i.setClass(activity, StudentBookDetailActivity.class);
        // English, spell-word and basic Chinese books open StudentBookDetailArtsActivity; all
        // other books open StudentBookDetailActivity.
        if (BookUtil.isEnglish(bookId) || BookUtil.isSpellWords(bookId) || BookUtil.isChineseBasic(bookId)) {
            i.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            i.setClass(activity, StudentBookDetailActivity.class);
        }
        // These values come from the loaded bookBean, so they reflect the latest local load or
        // server refresh.
        i.putExtra("KEY_SUBJECT_ID", bookBean.getSubjectId());
        i.putExtra("KEY_BOOK_NAME", bookBean.getBookName());
        i.putExtra("KEY_BOOK_ID", bookBean.getBookId());
        // The user name is read from UserManager at the time of the click.
        i.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName());
        i.putExtra("KEY_QUESTION_COUNT", bookBean.getCount());
        activity.startActivity(i);
    }

    @Override
    public void onDiskSpaceNotEnough() {
        if (mView != null){
            // The button is redrawn from the stored status before the dialog appears.
            refreshDownloadStatus();
            mView.showDiskSpaceNotEnoughDialog();
        }
    }

    public String getBookId() {
        return bookId;
    }
}
