/*
 * Drives the downloaded-books screen by loading the book list from the model, reconciling it with
 * the local download-status database and the batch download service, and pushing the result to the
 * view. If the batch service is already running, the view binds it first, and
 * `setBatchDownloadBinder` then registers the callback and starts loading. Otherwise `init` starts
 * loading directly. Each loaded list is processed on a single background executor: remote lists
 * get their download status checked against the server version, and every list is indexed into
 * `bookBeanMap` and then handed to the view on the main thread. The batch callback uses that map
 * to refresh a book's status whenever one finishes downloading.
 */
package com.xh.abrustu.chinesebasic.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinesebasic.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.chinesebasic.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.chinesebasic.mine.model.impl.MineDownloadBookModel;
import com.xh.abrustu.chinesebasic.mine.presenter.IMineDownloadBooksPresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IMineDownloadBooksView;
import com.xh.abrustu.chinesebasic.mine.ui.impl.MineDownloadBooksActivity;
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

/**
 * IMineDownloadBooksPresenter实现类。
 */

public class MineDownloadBooksPresenter extends XhBasePresenter<IMineDownloadBooksView> implements IMineDownloadBooksPresenter {

    /**
     * Book id to batch download result, taken from the service binder. It stays null when the
     * service was not running, and then no book gets a batch result attached.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    /**
     * Every list load in `onLoadMineDownloadBook` is queued on this executor, so the status check
     * and map building stay off the main thread.
     */
    ExecutorService executorService;

    // 批量下载服务的回调
    private BatchDownloadService.BatchDownloadCallBack batchDownloadCallBack = new BatchDownloadService.BatchDownloadCallBack() {
        @Override
        public void onNewTaskCreated(BatchDownloadResult batchDownloadResult) {
        }

        @Override
        public void onTaskStart(String bookId) {
            // Only asks the view to redraw that book's row; the bean itself is not changed when a
            // task starts.
            if (mView != null) {
                mView.notifyBookWithId(bookId);
            }
        }

        @Override
        public void onTaskDownloading(String bookId, String fileName, int progress) {
        }

        @Override
        public void onTaskFinish(String bookId, String filePath) {
            // 每次一本书下载完, 都重新从db中读取下载状态, 更新到bean中
            if (bookBeanMap != null) {
                FileDownloadStatusDaoHelper dao = new FileDownloadStatusDaoHelper();
                // Reads the status back from the database rather than building it from `filePath`,
                // so the bean matches what was stored for this book.
                FileDownloadStatus fileDownloadStatus = dao.load(bookId);
                MineDownloadBookResBean mineDownloadBookResBean = bookBeanMap.get(bookId);
                if (mineDownloadBookResBean != null) {
                    mineDownloadBookResBean.setFileDownloadStatus(fileDownloadStatus);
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

    IMineDownloadBookModel mineDownloadBookModel;

    /**
     * Replaced as a whole in `onLoadMineDownloadBook` instead of being edited in place; `volatile`
     * makes the newest map visible to the download callback.
     */
    private volatile HashMap<String, MineDownloadBookResBean> bookBeanMap;

    public MineDownloadBooksPresenter() {
        executorService = Utils.newSingleThreadExecutor();
        // The model gets this presenter as its callback target, so its results come back through
        // `onRefresh*`, `onLoadMineDownloadBook` and `onUpdateBookStatus*`.
        mineDownloadBookModel = new MineDownloadBookModel(this);
    }


    @Override
    public void init() {
        // A running batch service means some book on this page may be downloading, so loading
        // waits until the binder arrives in `setBatchDownloadBinder`.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            // 如果批量下载的service 正在运行。说明本页有书籍正在下载。绑定service
            if (mView != null) {
                mView.bindBatchDownloadService();
            }
        } else {
            // 批量下载没有在跑。不需要绑定service。直接初始化
            loadMineDownloadBookList(true);
            refreshMineDownloadBookList();
        }
    }

    @Override
    public void onRefreshMineDownloadBookSuccess() {
        loadMineDownloadBookList(false);
    }

    @Override
    public void onRefreshDownloadBookFailed(RequestFailBean failBean) {
        if (mView == null) return;
        // The non-local list is still requested before the error is shown, so the page keeps
        // updating after a failed refresh.
        loadMineDownloadBookList(false);
        mView.httpFailed(failBean);
        mView.onRefreshMineDownloadBookFailed(null);
    }

    @Override
    public void onLoadMineDownloadBook(List<MineDownloadBookResBean> books, boolean isLocal) {
        executorService.execute(() -> {
            // Only lists that are not local go through the version check; local lists keep
            // whatever status they already carry.
            if (!isLocal) {
                loadBookDownloadStatus(books);
            }
            if (!Utils.isListEmpty(books)) {
                HashMap<String, MineDownloadBookResBean> beanMap = new HashMap<>();
                for (MineDownloadBookResBean book : books) {
                    beanMap.put(book.getBookId(), book);
                    // Books not in the service's result map get a null result, which later lets
                    // `startBookStore` open them.
                    if (currentDownloadResult != null) {
                        book.setBatchDownloadResult(currentDownloadResult.get(book.getBookId()));
                    }
                }
                // An empty list leaves the previous map in place.
                bookBeanMap = beanMap;
            }
            ViewHandler.runOnMain(() -> {
                // The view can detach while the background work runs, so it is checked again on
                // the main thread.
                if (mView == null) return;
                mView.onLoadMineDownloadBookBack(books);
                if (books.size() != 0) {
                    mView.removeEmptyView();
                } else {
                    mView.onNoBooks();
                }
            }, mView);
        });
    }

    /**
     * 通过比较云端版本和本地的下载的版本来加载书籍的下载状态
     */
    private void loadBookDownloadStatus(List<MineDownloadBookResBean> books) {
        // Collects every id so the statuses come from one `getBookDownloadStatusMap` call instead
        // of one query per book.
        List<String> bookIdList = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            MineDownloadBookResBean resBean = books.get(i);
            bookIdList.add(resBean.getBookId());
        }
        FileDownloadStatusDaoHelper dao = new FileDownloadStatusDaoHelper();
        ArrayList<FileDownloadStatus> updateStatus = new ArrayList<>();
        HashMap<String, FileDownloadStatus> statusMap = dao.getBookDownloadStatusMap(bookIdList);
        for (int i = 0; i < books.size(); i++) {
            MineDownloadBookResBean resBean = books.get(i);
            FileDownloadStatus fileDownloadStatus = statusMap.get(resBean.getBookId());
            // Set even when null, so a book without a stored record shows no download state.
            resBean.setFileDownloadStatus(fileDownloadStatus);
            if (fileDownloadStatus != null) {
                // Only records with status 2, which the code treats as downloaded, are compared;
                // any other status is left untouched.
                boolean isDownloaded = fileDownloadStatus.getDownloadStatus() == 2;
                if (isDownloaded) {
                    long resVersion = resBean.getLibraryBookVersion();
                    long localVersion = fileDownloadStatus.getVersion();
                    boolean currentVersionHigher = resVersion > localVersion;
                    // A version of 0 on either side forces a reset. For example, server 5 and
                    // local 3 reset the status to 0, server 5 and local 5 keep it, and local 0
                    // with server 5 resets it.
                    if (localVersion == 0 || resVersion == 0) currentVersionHigher = true;
                    if (currentVersionHigher) {
                        fileDownloadStatus.setDownloadStatus(0);
                        updateStatus.add(fileDownloadStatus);
                    }
                }
            }
        }
        // Writes all reset records in one call, even when the list is empty.
        dao.update(updateStatus);
        sendRefreshBookStatusMsg(updateStatus);
    }

    /**
     * 发送需要更新书籍下载状态的广播。刷新书架
     */
    private void sendRefreshBookStatusMsg(List<FileDownloadStatus> downloads) {
        // Sends one event per reset record, carrying that record's id, so the bookshelf can
        // refresh each book.
        for (int i = 0; i < downloads.size(); i++) {
            EventMsg msg = new EventMsg("eventBookNeedUpdateRefresh");
            msg.setObject(downloads.get(i).getId());
            EventBusUtil.sendMsg(msg);
        }
    }


    @Override
    public void loadMineDownloadBookList(boolean isLocal) {
        mineDownloadBookModel.loadDownloadBookList(isLocal);
    }

    @Override
    public void refreshMineDownloadBookList() {
        mineDownloadBookModel.refreshDownloadBookList();
    }

    @Override
    public void updateDownloadBookStatus(String bookId) {
        if (mView != null) {
            // The progress bar is hidden again in `onUpdateBookStatusSuccess` or
            // `onUpdateBookStatusFailed`.
            mView.showProgressBar();
        }
        UpdateBookStatusReqBean updateStatusReqBean = new UpdateBookStatusReqBean();
        // Sends status 0 and type 0 for the given book; the model reports the updated bean back.
        updateStatusReqBean.setStatus(0);
        updateStatusReqBean.setType(0);
        mineDownloadBookModel.updateBookStatus(updateStatusReqBean, bookId);
    }

    @Override
    public void onUpdateBookStatusSuccess(MineDownloadBookResBean mineDownloadBookResBean) {
        if (mView == null) return;
        List<MineDownloadBookResBean> data = mView.getAdapterList();
        int position = -1;
        // Only the first entry with a matching id is replaced with the returned bean. If none
        // matches, no row is redrawn, but the progress bar is still hidden.
        for (int i = 0; i < data.size(); i++) {
            MineDownloadBookResBean bookRes = data.get(i);
            if (bookRes.getBookId().equals(mineDownloadBookResBean.getBookId())) {
                position = i;
                data.set(position, mineDownloadBookResBean);
                break;
            }
        }
        if (position != -1) {
            mView.notifyItemChange(position);
        }
        mView.hideProgressBar();
    }

    @Override
    public void onUpdateBookStatusFailed(RequestFailBean failBean) {
        if (mView == null) return;
        mView.httpFailed(failBean);
        mView.hideProgressBar();
    }

    @Override
    public void jump2DoExercisePage(Activity activity, MineDownloadBookResBean mineDownloadBookResBean) {
        SelectQuestionJudgePresenter presenter = new SelectQuestionJudgePresenter();
        // The exercise presenter reports its loading through this listener, which forwards it to
        // this view's progress bar.
        presenter.setOnListener(new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                if (mView == null) return;
                mView.showProgressBar();
            }

            @Override
            public void onHideProgress() {
                if (mView == null) return;
                mView.hideProgressBar();
            }
        });
        String bookName = mineDownloadBookResBean.getBookName();
        presenter.selectQuestion(activity, mineDownloadBookResBean.getBookId(), bookName);
    }

    @Override
    public void startBookStore(Activity activity, MineDownloadBookResBean mineBook, int currentPos) {
        // A non-null batch result means the service has this book in its batch, so opening the
        // detail page is blocked.
        if (mineBook.getBatchDownloadResult() != null) {
            // 当书籍在批量下载中。不能进入详情页
            if (mView != null) {
                mView.showBookOnBatchDownloadingDialog();
            }
        } else {
            BookDetailPresenter.startBookStore(
                    activity, mineBook.getBookId(), currentPos);
        }
    }

    @Override
    public void refreshOnBookDownload(String bookId, int currentPos) {
        if (mView != null) {
            List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
            int position = -1;
            if (!Utils.isListEmpty(adapterList) && !TextUtils.isEmpty(bookId)) {
                // The loop does not stop at a match, so with duplicate ids the last matching
                // position is used.
                for (int i = 0; i < adapterList.size(); i++) {
                    MineDownloadBookResBean book = adapterList.get(i);
                    if (bookId.equals(book.getBookId())) {
                        position = i;
                    }
                }
            }
            if (position != -1) {
                int finalPosition = position;
                FileDownloadStatusDaoHelper dao = new FileDownloadStatusDaoHelper();
                // The database read returns through a callback. The status is set on the adapter
                // item, and the row redraw is then posted to the main thread.
                dao.load(bookId, (fileDownloadStatus) -> {
                    adapterList.get(finalPosition).setFileDownloadStatus(fileDownloadStatus);
                    ViewHandler.runOnMain(() -> {
                        if (mView == null) return;
                        mView.notifyItemChange(finalPosition);
                    }, mView);
                });
            }
        }
    }

    @Override
    public void jump2StudentBookDetailPage(MineDownloadBooksActivity activity,
                                           MineDownloadBookResBean mineDownloadBookResBean) {
        Intent intent = new Intent();
        // English, spelling-word and Chinese-basic books open the arts detail page; every other
        // type opens the standard detail page.
        if (BookUtil.isEnglish(mineDownloadBookResBean.getType()) || BookUtil.isSpellWords(mineDownloadBookResBean.getType()) || BookUtil.isChineseBasic(mineDownloadBookResBean.getType())) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            intent.setClass(activity, StudentBookDetailActivity.class);
        }
        intent.putExtra("KEY_SUBJECT_ID", mineDownloadBookResBean.getSubject());
        intent.putExtra("KEY_BOOK_NAME", mineDownloadBookResBean.getBookName());
        intent.putExtra("KEY_BOOK_ID", mineDownloadBookResBean.getBookId());
        intent.putExtra("KEY_USER_NAME", mineDownloadBookModel.getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", mineDownloadBookResBean.getQuestionCount());
        intent.putExtra("KEY_QUESTION_RATE", mineDownloadBookResBean.getQuestionRate());
        intent.putExtra("KEY_SPELL_TOTAL_WORDS", mineDownloadBookResBean.getTotalWords());
        activity.startActivity(intent);
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder) {
        // The order matters: the callback is registered and the current results taken before
        // loading, so beans built by the load already carry their batch results.
        binder.addDownloadCallback(batchDownloadCallBack);
        currentDownloadResult = binder.getCurrentDownloadResult();
        loadMineDownloadBookList(true);
        refreshMineDownloadBookList();
    }

    @Override
    public void onServiceUnbind() {

    }

}
