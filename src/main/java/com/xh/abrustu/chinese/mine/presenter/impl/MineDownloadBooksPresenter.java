/*
 * Backs the downloaded-books screen: it loads the user's book list through the model, attaches
 * each book's local download record and any batch download still in progress, and pushes results
 * to the view on the main thread. When the batch download service is already running, init only
 * asks the view to bind it, and setBatchDownloadBinder later registers the progress callback,
 * captures the service's in-progress map and starts the same load and refresh. List processing
 * runs on a background executor, which replaces bookBeanMap as a whole; the service callbacks read
 * that map to update single books as their downloads finish.
 */
package com.xh.abrustu.chinese.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinese.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.chinese.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.chinese.mine.model.impl.MineDownloadBookModel;
import com.xh.abrustu.chinese.mine.presenter.IMineDownloadBooksPresenter;
import com.xh.abrustu.chinese.mine.ui.IMineDownloadBooksView;
import com.xh.abrustu.chinese.mine.ui.impl.MineDownloadBooksActivity;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.http.RequestFailBean;
import com.xh.common.interfaces.OnJump2DoExercisePageListener;
import com.xh.common.util.BookUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class MineDownloadBooksPresenter extends XhBasePresenter<IMineDownloadBooksView> implements IMineDownloadBooksPresenter {

    IMineDownloadBookModel mineDownloadBookModel;

    /**
     * In-progress batch downloads keyed by book id, taken from the service binder; it stays null
     * until setBatchDownloadBinder runs, and then no book gets a batch result attached.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    /**
     * Book id to bean lookup for the download callbacks; it is written on the executor thread and
     * read from the callbacks, hence volatile. It stays null until a non-empty list arrives, and
     * an empty list leaves the previous map in place.
     */
    private volatile HashMap<String, MineDownloadBookResBean> bookBeanMap;

    /**
     * Only task start and task finish are acted on; creation, progress and overall completion are
     * ignored here.
     */
    private BatchDownloadService.BatchDownloadCallBack batchDownloadCallBack = new BatchDownloadService.BatchDownloadCallBack() {
        @Override
        public void onNewTaskCreated(BatchDownloadResult batchDownloadResult) {

        }

        @Override
        public void onTaskStart(String bookId) {
            if (mView != null) {
                mView.notifyBookWithId(bookId);
            }
        }

        @Override
        public void onTaskDownloading(String bookId, String type, int progress) {

        }

        @Override
        public void onTaskFinish(String bookId, String type) {
            if (bookBeanMap != null) {
                // The bean's status object is stale once a task finishes, so the record is
                // reloaded from the database and put on the bean; finish events that arrive before
                // any list has been mapped are dropped.
                FileDownloadStatus fileDownloadStatus = new FileDownloadStatusDaoHelper().load(bookId);
                MineDownloadBookResBean bookResBean = bookBeanMap.get(bookId);
                if (bookResBean != null) {
                    bookResBean.setFileDownloadStatus(fileDownloadStatus);
                }

                if (mView != null) {
                    mView.notifyBookWithId(bookId);
                }
            }
        }

        @Override
        public void onDownloadFinish() {

        }
    };

    /**
     * List processing in onLoadMineDownloadBook runs here, off the main thread, before the result
     * is posted back through ViewHandler.runOnMain.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();

    public MineDownloadBooksPresenter() {
        mineDownloadBookModel = new MineDownloadBookModel(this);
    }

    @Override
    public void init() {
        // With the service running, loading waits until the binder is handed over, so the list is
        // built with the in-progress map already present.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            if (mView != null) {
                mView.bindBatchDownloadService();
            }
        } else {
            // The local load comes first; the refresh's success and failure callbacks both trigger
            // a second load with false.
            loadMineDownloadBookList(true);
            refreshMineDownloadBookList();
        }
    }

    /**
     * 已下完的书状态刷新
     */
    @Override
    public void onRefreshMineDownloadBookSuccess() {
        loadMineDownloadBookList(false);
    }

    @Override
    public void onRefreshDownloadBookFailed(RequestFailBean requestFailBean) {
        if (mView == null) {
            return;
        }
        // The list is reloaded even on failure so the view still shows data, then the error is
        // reported.
        loadMineDownloadBookList(false);
        mView.httpFailed(requestFailBean);
        mView.onRefreshMineDownloadBookFailed(null);
    }

    @Override
    public void onLoadMineDownloadBook(List<MineDownloadBookResBean> list, boolean fromLocal) {
        executorService.execute(() -> {
            // Only lists not flagged as local get their download records reconciled, which also
            // sets each bean's FileDownloadStatus.
            if (!fromLocal) {
                loadBookDownloadStatus(list);
            }
            if (!Utils.isListEmpty(list)) {
                // If two beans share a book id, the later one wins in the map.
                HashMap<String, MineDownloadBookResBean> beanMap = new HashMap<>();
                for (MineDownloadBookResBean mineDownloadBookResBean : list) {
                    String bookId = mineDownloadBookResBean.getBookId();
                    beanMap.put(bookId, mineDownloadBookResBean);
                    if (currentDownloadResult != null)
                        mineDownloadBookResBean.setBatchDownloadResult(currentDownloadResult.get(mineDownloadBookResBean.getBookId()));
                }
                bookBeanMap = beanMap;
            }
            ViewHandler.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                mView.onLoadMineDownloadBookBack(list);
                if (list.size() == 0) {
                    mView.onNoBooks();
                } else {
                    mView.removeEmptyView();
                }
            }, mView);
        });
    }

    /**
     * 需要更新的书要改为需要下载的状态
     */
    private void loadBookDownloadStatus(List<MineDownloadBookResBean> bookList) {
        // Ids are gathered first so all records come back in one map lookup.
        List<String> bookIdList = new ArrayList<>();
        for (int i = 0; i < bookList.size(); i++) {
            bookIdList.add(bookList.get(i).getBookId());
        }
        FileDownloadStatusDaoHelper helper = new FileDownloadStatusDaoHelper();
        List<FileDownloadStatus> needUpdateStatuses = new ArrayList<>();
        HashMap<String, FileDownloadStatus> fileDownloadStatusMap = helper.getBookDownloadStatusMap(bookIdList);
        for (int i = 0; i < bookList.size(); i++) {
            MineDownloadBookResBean bookResBean = bookList.get(i);
            FileDownloadStatus fileDownloadStatus = fileDownloadStatusMap.get(bookResBean.getBookId());
            bookResBean.setFileDownloadStatus(fileDownloadStatus);
            boolean needUpdateBook = false;
            // A book with no local record gets a null status and is never marked for update; only
            // records with status 2 are compared.
            if (fileDownloadStatus != null) {
                boolean alreadyDownloadSuccess = fileDownloadStatus.getDownloadStatus() == 2;
                if (alreadyDownloadSuccess) {
                    long serverVersion = bookResBean.getLibraryBookVersion();
                    long localVersion = fileDownloadStatus.getVersion();
                    // Example: server version 5 against local 3 gives true, and 3 against 3 gives
                    // false; a 0 on either side forces true even if the other side is larger.
                    needUpdateBook = serverVersion > localVersion;
                    //版本信息为空，意味着可能数据错误，应该重新下载
                    if (localVersion == 0 || serverVersion == 0)
                        needUpdateBook = true;
                    if (needUpdateBook) {
                        // Each marked record is reset to status 0 and collected, so all of them
                        // are written back in one update call.
                        fileDownloadStatus.setDownloadStatus(0);
                        needUpdateStatuses.add(fileDownloadStatus);
                    }
                }
            }
        }
        helper.update(needUpdateStatuses);
        sendRefreshBookStatusMsg(needUpdateStatuses);

    }

    /**
     * One event per changed record, carrying that record's id; an empty list sends nothing.
     */
    private void sendRefreshBookStatusMsg(List<FileDownloadStatus> statuses) {
        for (int i = 0; i < statuses.size(); i++) {
            EventMsg msg = new EventMsg("eventBookNeedUpdateRefresh");
            msg.setObject(statuses.get(i).getId());
            EventBusUtil.sendMsg(msg);
        }
    }

    @Override
    public void loadMineDownloadBookList(boolean first) {
        mineDownloadBookModel.loadDownloadBookList(first);
    }

    @Override
    public void refreshMineDownloadBookList() {
        mineDownloadBookModel.refreshDownloadBookList();
    }

    @Override
    public void onServiceUnbind() {

    }

    /**
     * 更新需要更新的书本状态
     */
    @Override
    public void updateDownloadBookStatus(String id) {
        // The progress bar shown here is hidden in both the success and the failure callback.
        if (mView != null) {
            mView.showProgressBar();
        }

        // Sends status 0 and type 0 for the given id; the model reports back through
        // onUpdateBookStatusSuccess or onUpdateBookStatusFailed.
        UpdateBookStatusReqBean reqBean = new UpdateBookStatusReqBean();
        reqBean.setStatus(0);
        reqBean.setType(0);
        mineDownloadBookModel.updateBookStatus(reqBean, id);
    }

    /**
     * 更新服务器服务需要更新的书本状态的结果
     */
    @Override
    public void onUpdateBookStatusSuccess(MineDownloadBookResBean bookResBean) {
        if (mView == null) {
            return;
        }
        // The returned bean replaces the first adapter item with the same book id; if none
        // matches, no row is redrawn, but the progress bar is still hidden.
        List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
        int position = -1;
        for (int i = 0; i < adapterList.size(); i++) {
            if (adapterList.get(i).getBookId().equals(bookResBean.getBookId())) {
                adapterList.set(i, bookResBean);
                position = i;
                break;
            }
        }
        if (position != -1) {
            mView.notifyItemChange(position);
        }
        mView.hideProgressBar();
    }

    @Override
    public void onUpdateBookStatusFailed(RequestFailBean requestFailBean) {
        if (mView == null) {
            return;
        }
        mView.httpFailed(requestFailBean);
        mView.hideProgressBar();
    }

    /**
     * 跳转到做题页面
     */
    @Override
    public void jump2DoExercisePage(Activity activity, MineDownloadBookResBean downloadBook) {
        // Question selection is handed over to SelectQuestionJudgePresenter, and its progress
        // callbacks are forwarded to the view only while one is attached.
        new SelectQuestionJudgePresenter().setOnListener(new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                if (mView == null) {
                    return;
                }
                mView.showProgressBar();
            }

            @Override
            public void onHideProgress() {
                if (mView == null) {
                    return;
                }
                mView.hideProgressBar();
            }
        }).selectQuestion(activity, downloadBook.getBookId(), downloadBook.getBookName());
    }

    /**
     * 开始封面页面
     */
    @Override
    public void startBookStore(Activity activity, MineDownloadBookResBean downloadBook, int pageComeFrom) {
        // A book with a batch download result attached is still in the service's in-progress map,
        // so a dialog is shown instead of opening it.
        if (downloadBook.getBatchDownloadResult() != null) {
            if (mView != null) {
                mView.showBookOnBatchDownloadingDialog();
            }
            return;
        }
        BookDetailPresenter.startBookStore(activity, downloadBook.getBookId(), pageComeFrom);
    }

    @Override
    public void refreshOnBookDownload(String bookId, int position) {
        if (mView != null) {
            List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
            int currentDownloadPosition = -1;
            // The loop has no break, so with duplicate ids the last matching position is used.
            if (!Utils.isListEmpty(adapterList) && !TextUtils.isEmpty(bookId)) {
                for (int i = 0; i < adapterList.size(); i++) {
                    if (bookId.equals(adapterList.get(i).getBookId())) {
                        currentDownloadPosition = i;
                    }
                }
            }
            if (currentDownloadPosition != -1) {
                // Copied into a fresh local because the lambda below needs an effectively final
                // value.
                int targetPosition = currentDownloadPosition;
                // The record loads through a callback; the bean is updated there and the row
                // refresh is posted to the main thread, re-checking that the view is still
                // attached.
                new FileDownloadStatusDaoHelper().load(bookId, fileNeedDownload -> {
                    adapterList.get(targetPosition).setFileDownloadStatus(fileNeedDownload);
                    ViewHandler.runOnMain(() -> {
                        if (mView == null) {
                            return;
                        }
                        mView.notifyItemChange(targetPosition);
                    }, mView);

                });
            }
        }
    }

    @Override
    public void jump2StudentBookDetailPage(MineDownloadBooksActivity activity, MineDownloadBookResBean downloadBook) {
        Intent intent = new Intent();
        // English, spell-words and Chinese-basic books open the arts detail page; every other type
        // opens the general one.
        if (
                BookUtil.isEnglish(downloadBook.getType())
                        || BookUtil.isSpellWords(downloadBook.getType())
                        || BookUtil.isChineseBasic(downloadBook.getType())
        ) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            intent.setClass(activity, StudentBookDetailActivity.class);
        }
        intent.putExtra("KEY_SUBJECT_ID", downloadBook.getSubject());
        intent.putExtra("KEY_BOOK_NAME", downloadBook.getBookName());
        intent.putExtra("KEY_BOOK_ID", downloadBook.getBookId());
        intent.putExtra("KEY_USER_NAME", mineDownloadBookModel.getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", downloadBook.getQuestionCount());
        intent.putExtra("KEY_QUESTION_RATE", downloadBook.getQuestionRate());
        intent.putExtra("KEY_SPELL_TOTAL_WORDS", downloadBook.getTotalWords());
        activity.startActivity(intent);
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder batchDownloadBinder) {
        // The map must be captured before loading, because onLoadMineDownloadBook reads it to
        // attach in-progress results to each bean.
        batchDownloadBinder.addDownloadCallback(batchDownloadCallBack);
        this.currentDownloadResult = batchDownloadBinder.getCurrentDownloadResult();
        loadMineDownloadBookList(true);
        refreshMineDownloadBookList();
    }
}
