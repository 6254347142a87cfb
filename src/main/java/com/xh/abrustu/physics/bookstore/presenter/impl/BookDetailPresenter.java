/*
 * Runs the book detail screen for one book id. It reads the id from the launch intent, asks
 * QuestionManager for the book type when BookUtil reports 0, and then either has the view bind the
 * running batch download service or loads the book at once. Loading and downloading are delegated
 * to BookDetailModel, and the onX methods turn their outcomes into view updates. The download
 * button is redrawn from the stored FileDownloadStatus row on the main thread, unless the book is
 * part of a running batch download. Status writes run on a single-thread executor that onDestroy
 * shuts down, and view calls are guarded because the view may already be gone.
 */
package com.xh.abrustu.physics.bookstore.presenter.impl;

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
import com.xh.abrustu.physics.bookstore.model.IBookDetailModel;
import com.xh.abrustu.physics.bookstore.model.impl.BookDetailModel;
import com.xh.abrustu.physics.bookstore.presenter.IBookDetailPresenter;
import com.xh.abrustu.physics.bookstore.ui.IBookDetailView;
import com.xh.abrustu.physics.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.chinese.exam.CatalogueQuestionActivity;
import com.xh.abrustu.physics.exam.ui.impl.BookCatalogueOnLineActivity;
import com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity;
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
    /**
     * Built with this presenter as its argument; load, refresh, reset and download requests all go
     * through it.
     */
    private IBookDetailModel bookDetailModel;
    private String bookId;
    /**
     * Holds all launch extras, including position, and getBundle returns it as is.
     */
    private Bundle bundle;
    /**
     * Holds the last status applied to the button; it stays null until a redraw runs outside batch
     * mode.
     */
    private FileDownloadStatus fileDownloadStatus;
    /**
     * Set by initBookInfo; turnBookDetail does nothing while it is null.
     */
    private BookResBean bookBean;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    /**
     * True when the batch service's current results contain bookId; while true, the button shows
     * the updating text whatever the stored status is.
     */
    private boolean isOnBatchDownloading;
    /**
     * Set once by onDestroy so that status loads finishing later no longer touch the view.
     */
    private boolean onDestroy;
    /**
     * Runs requestDownloadBook's status work one task at a time, in order; after shutdown in
     * onDestroy, queued tasks finish but no new ones are accepted.
     */
    private ExecutorService executorService;
    /**
     * Last progress value, kept so that repeated values are not posted to the view again.
     */
    private int lastProcess;
    /**
     * Stored by downloadBook and read later inside the executor task when the model download
     * starts.
     */
    private boolean forceTotallyDownload;

    public BookDetailPresenter() {
        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        executorService = Utils.newSingleThreadExecutor();
        lastProcess = 0;
        isOnBatchDownloading = false;
        bookDetailModel = new BookDetailModel(this);
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Opens the detail screen; handleExtras reads "bookId" back, and position is kept only inside
     * the bundle.
     */
    public static void startBookStore(Activity activity, String bookId, int position) {
        Intent intent = new Intent();
        intent.setClass(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    public void handleExtras(Intent intent) {
        // The whole extras bundle is kept before bookId is read, so getBundle can return it.
        bundle = intent.getExtras();
        bookId = intent.getStringExtra("bookId");
        // book type unknown yet, ask for it before loading
        if(BookUtil.getBookType(bookId) == 0){
            getBookType();
            return;
        }
        initBookContext();
    }

    private void getBookType() {
        // On success, setup continues in initBookContext; on an exception or a failure, only a
        // toast or httpFailed is shown and no load follows.
        QuestionManager.getInstance().getBookType(bookId, new QuestionManager.QuestionCallBack() {
            @Override
            public void exception(String message) {
                CustomToastUtil.showInfoToast(message);
            }

            @Override
            public void failed(DataSource dataSource, RequestFailBean failBean) {
                if (mView != null) mView.httpFailed(failBean);
            }

            @Override
            public void success(DataSource dataSource) {
                initBookContext();
            }
        });
    }

    private void initBookContext() {
        // When the batch service is running, loading waits until setBatchDownloadBinder has the
        // binder, so the batch flag is known before the button is drawn.
        if(Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())){
            if(mView != null){
                mView.bindBatchDownloadService();
            }
        }else{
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

    @Override
    public void loadBookById(String bookId) {
        // Order: the model loads the book, then resets the stored download status, and then the
        // status row is read again to redraw the button.
        bookDetailModel.loadBookById(bookId);
        bookDetailModel.resetBookDownloadStatus(bookId);
        refreshDownloadStatus();
    }

    @Override
    public void onLoadBookBack(BookResBean bookBean) {
        if (mView == null) return;
        // A null book skips filling the page but still shows the bar and asks the model to refresh
        // the details.
        if (null != bookBean) {
            initBookInfo(bookBean);
        }
        mView.showProcessBar("");
        bookDetailModel.refreshBookDetail(bookId);
    }

    private void initBookInfo(BookResBean bookBean) {
        this.bookBean = bookBean;
        if (mView == null) return;
        mView.showContent();
        String name = bookBean.getBookName();
        double size = bookBean.getSize();
        bookBean.getRemark();
        String introduction = bookBean.getBookIntroduction();
        String coverUrl = bookBean.getBookCoverUrl();
        int qCount = bookBean.getCount();
        int downloadCount = bookBean.getDownloadCount();
        // The test is strict, so 998 shows "998" while 999 and 1200 both show "999+".
        String downloads = downloadCount < 999 ? String.valueOf(downloadCount) : "999+";
        String downloadText = String.format("%s下载", downloads);
        mView.setBookName(name);
        // Knowledge books get no size, download count or question count; for example, a size of
        // 3.456 formats as "3.46M", using the device locale's decimal sign.
        if (!BookUtil.isKnowledge(bookId)) {
            mView.setBookFileSize(String.format(Locale.getDefault(), "%.2fM", size));
            mView.setDownloadCount(downloadText);
            mView.setQuestionCount(String.format(Locale.getDefault(), "题目数量：%d", qCount));
        }
        mView.setBookIntroduction(introduction);
        mView.setBookCoverUrl(coverUrl);
    }

    private void actionsBeforeDownload() {
        if(mView == null) return;
        mView.showProgress();
        // After the model's checks succeed, knowledge books skip the file download and go straight
        // to afterDownloadBook with an empty path. Other books go to requestDownloadBook with the
        // reported space size. Each branch hides the progress only if the view is still attached.
        bookDetailModel.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long spaceSize) {
                if(BookDetailPresenter.this.mView != null){
                    BookDetailPresenter.this.mView.hideProgress();
                    if(BookUtil.isKnowledge(bookId)){
                        bookDetailModel.afterDownloadBook(bookId, "", spaceSize);
                    }else{
                        requestDownloadBook(spaceSize);
                    }
                }
            }

            @Override
            public void onNoPermission() {
                if(BookDetailPresenter.this.mView != null){
                    BookDetailPresenter.this.mView.hideProgress();
                    BookDetailPresenter.this.mView.showMsg("抱歉，这本书学校没有开放哦，去做其他书吧~");
                }
            }

            @Override
            public void onNetWorkFailed(RequestFailBean failBean) {
                if(BookDetailPresenter.this.mView != null){
                    BookDetailPresenter.this.mView.hideProgress();
                    BookDetailPresenter.this.mView.httpFailed(failBean);
                }
            }
        });
    }

    @Override
    public void downloadBook(boolean forceTotallyDownload) {
        this.forceTotallyDownload = forceTotallyDownload;
        actionsBeforeDownload();
    }

    private void requestDownloadBook(long spaceSize) {
        if(mView != null){
            // The dialog is shown on the calling thread, before the background task starts.
            mView.showDownloadDialog();
        }
        executorService.execute(()->{
            FileDownloadStatus status = fileDownloadStatusDaoHelper.load(bookId);
            // The previous status is remembered so it can be put back if the paths can't be
            // resolved.
            int previousStatus = status.getDownloadStatus();
            // Status 1 is the one refreshDownloadStatus draws as a disabled "downloading" button,
            // so a second tap can't start another download.
            status.setDownloadStatus(1);
            fileDownloadStatusDaoHelper.update(status);
            refreshDownloadStatus();
            String path;
            String cachePath;
            try {
                path = DBForQuestionUtil.getBookDbPath(bookId);
                cachePath = Utils.createBookDownLoadCachePath(bookId);
            } catch (GetUserInfoException e) {
                e.printStackTrace();
                // Restores the earlier status and redraws, so the button returns to its state from
                // before the tap.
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
            // The model download is started on the main thread, using the flag saved by
            // downloadBook.
            ViewHandler.runOnMain(()->{
                bookDetailModel.downloadBookWithOKHttp(bookId, path, cachePath, forceTotallyDownload, spaceSize);
            });

        });
    }

    @Override
    public void onBookDownloadSuccess() {
        if(mView == null) return;
        refreshDownloadStatus();
        mView.hideDownloadDialog();
    }

    @Override
    public void onBookDownloadFailed(RequestFailBean failBean, String error) {
        if(mView == null) return;
        refreshDownloadStatus();
        if(failBean != null){
            int errorCode = failBean.getErrorCode();
            // Code 107000509 shows a queue-wait message with the code appended. Code 108001001
            // shows nothing beyond closing the dialog. Any other code goes to httpFailed, and
            // without a failBean the raw error text is shown.
            switch (errorCode) {
                case 107000509:
                    mView.showMsg("下载人数太多,排队中,请稍后。 code: " + errorCode);
                    break;
                case 108001001:
                    break;
                default:
                    mView.httpFailed(failBean);
            }
        }else{
            mView.showMsg(error);
        }

        mView.hideDownloadDialog();
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void onBookRefreshSuccess(BookResBean bookBean) {
        if(mView == null) return;
        initBookInfo(bookBean);
        mView.hideProcessBar();
    }

    @Override
    public void onBookRefreshFailed(RequestFailBean failBean) {
        if (mView != null) {
            mView.hideProgress();
            mView.httpFailed(failBean);
        }
    }

    @Override
    public void onProcess(String title, int process) {
        // Only changed values are posted: reports of 40, 40, 41 post twice, and since lastProcess
        // starts at 0, a first report of 0 is not posted.
        if(this.lastProcess != process){
            ViewHandler.runOnMain(()->{
                // The view is checked again because this runs later on the main thread and may
                // find it gone.
                if(mView == null) return;
                mView.onProcess(title, process);
            }, mView);
        }
        lastProcess = process;
    }

    private void refreshDownloadStatus() {
        // The DAO hands the row to a callback, which is posted to the main thread before the view
        // is touched, so this method can be called from the executor thread.
        fileDownloadStatusDaoHelper.load(bookId, (status)->{
            ViewHandler.runOnMain(()->{
                refreshDownloadStatus(status);
            });
        });
    }

    public FileDownloadStatus getFileDownloadStatus() {
        return fileDownloadStatus;
    }

    private void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus) {
        if(mView == null || onDestroy) return;
        // In batch mode the button stays clickable with the updating text, and fileDownloadStatus
        // is not cached.
        if(isOnBatchDownloading){
            mView.setDownloadClickEnable(true);
            mView.setDownloadText("更新中...");
            mView.setDownloadTextDisable(false);
            return;
        }
        this.fileDownloadStatus = fileDownloadStatus;
        int status = fileDownloadStatus.getDownloadStatus();
        switch (status){
            case 0:
                // Status 0 shows "update" when the stored version is above 0 and "download"
                // otherwise; status 2 shows "open" selected; other values leave the button as it
                // is.
                boolean needUpdate = fileDownloadStatus.getVersion() > 0;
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
            default:
                break;
        }
    }

    @Override
    public void onBookDownloadRetry() {
        refreshDownloadStatus();
        if(mView != null){
            mView.hideDownloadDialog();
            mView.showDownloadRetryDialog();
        }
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder) {
        ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = binder.getCurrentDownloadResult();
        // A null results map leaves the flag as it was (false from the constructor); the book is
        // loaded either way.
        if(currentDownloadResult != null){
            isOnBatchDownloading = currentDownloadResult.keySet().contains(bookId);
        }
        loadBookById(bookId);
    }

    @Override
    public boolean isOnBatchDownloading() {
        return isOnBatchDownloading;
    }

    @Override
    public void turnPage(View v){
        if (null == mView) {
            return ;
        }
        // The view must be an Activity, because it is used to start the next screen.
        Activity activity = (Activity) mView;
        Intent intent = new Intent();
        // The catalogue button opens the online catalogue and the question button opens the
        // question catalogue; both receive the book id under KEY_BOOK_ID.
        if (v.getId() == R.id.tv_look_catalogue) {
            intent.setClass(activity, BookCatalogueOnLineActivity.class);
        }  else if (v.getId() == R.id.tv_look_question) {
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
        // English, spell-word and basic Chinese books open the arts detail screen; every other
        // book opens the standard one.
        if (BookUtil.isEnglish(bookId) || BookUtil.isSpellWords(bookId) || BookUtil.isChineseBasic(bookId)) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            intent.setClass(activity, StudentBookDetailActivity.class);
        }
        // Every extra except the user name comes from the loaded book, which is why a null
        // bookBean returns early.
        intent.putExtra("KEY_SUBJECT_ID", bookBean.getSubjectId());
        intent.putExtra("KEY_BOOK_NAME", bookBean.getBookName());
        intent.putExtra("KEY_BOOK_ID", bookBean.getBookId());
        intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", bookBean.getCount());
        activity.startActivity(intent);
    }

    @Override
    public void onDiskSpaceNotEnough() {
        if(mView != null){
            // Redraws the button from the stored status before showing the disk space dialog.
            refreshDownloadStatus();
            mView.showDiskSpaceNotEnoughDialog();
        }
    }
}
