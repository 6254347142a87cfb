/*
 * Drives the downloaded-books screen. It loads the user's book list through the model: a quick
 * local load first, then a server refresh. On a single-thread executor, each book is matched
 * against its local download-status record, and any batch-download task already running in the
 * download service is attached to it. `init` picks the path: if the service is running, the view
 * binds to it and `setBatchDownloadBinder` registers the callback and captures the task map before
 * loading; otherwise the lists load at once. `bookBeanMap`, rebuilt on the worker thread, lets
 * service callbacks find a book by id. View calls are posted to the main thread and skipped when
 * `mView` is null.
 */
package com.xh.abrustu.englishword.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.englishword.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.englishword.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.englishword.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.englishword.mine.model.impl.MineDownloadBookModel;
import com.xh.abrustu.englishword.mine.presenter.IMineDownloadBooksPresenter;
import com.xh.abrustu.englishword.mine.ui.IMineDownloadBooksView;
import com.xh.abrustu.englishword.mine.ui.impl.MineDownloadBooksActivity;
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

public class MineDownloadBooksPresenter extends XhBasePresenter<IMineDownloadBooksView>
        implements IMineDownloadBooksPresenter {


    /**
     * Built with this presenter as its listener; results come back through
     * `onLoadMineDownloadBook`, the refresh success/failure callbacks and the update-status
     * callbacks.
     */
    IMineDownloadBookModel mineDownloadBookModel;
    //下载书籍资源字典, key_bookId
    private volatile HashMap<String, MineDownloadBookResBean> bookBeanMap;
    //当前下载任务
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;
    /**
     * One worker thread, so load passes run one at a time in submission order and the latest pass
     * is the last to replace `bookBeanMap`.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();

    public MineDownloadBooksPresenter() {
        mineDownloadBookModel = new MineDownloadBookModel(this);
    }

    /**
     * Loading is deferred while the service runs, so the task map can be captured before the first
     * list is built.
     */
    @Override
    public void init() {
        //如果下载服务正在运行，则从服务中获取正在下载的任务
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            //绑定服务后加载已下载书籍的信息
            if (mView != null)
                mView.bindBatchDownloadService();
        } else {
            // The local-only load shows the list quickly; the refresh then fetches from the
            // server, and its success path reloads with status checks.
            loadMineDownloadBookList(true);
            refreshMineDownloadBookList();
        }
    }

    @Override
    public void onServiceUnbind() {

    }

    /**
     * 获取下载书籍信息成功
     */
    @Override
    public void onRefreshMineDownloadBookSuccess() {
        // Reloads with `isOnlyLoadLocal` false so the stored download states are checked against
        // library versions.
        loadMineDownloadBookList(false);
    }

    /**
     * 获取下载书籍信息失败
     */
    @Override
    public void onRefreshDownloadBookFailed(RequestFailBean errorResponseBean) {
        if (mView == null) {
            return;
        }
        // The list is still reloaded with status checks after a failed refresh, then the error is
        // reported.
        loadMineDownloadBookList(false);
        mView.httpFailed(errorResponseBean);
        mView.onRefreshMineDownloadBookFailed(null);

    }

    @Override
    public void onLoadMineDownloadBook(List<MineDownloadBookResBean> list, boolean isOnlyLoadLocal) {
        // Runs off the main thread because `loadBookDownloadStatus` reads and writes the status
        // database.
        executorService.execute(() -> {
            // Local-only loads skip reconciliation; the refresh that follows in `init` and
            // `setBatchDownloadBinder` performs it.
            if (!isOnlyLoadLocal) {
                loadBookDownloadStatus(list);
            }
            if (!Utils.isListEmpty(list)) {
                HashMap<String, MineDownloadBookResBean> beanMap = new HashMap<>();
                for (MineDownloadBookResBean mineDownloadBookResBean : list) {
                    beanMap.put(mineDownloadBookResBean.getBookId(), mineDownloadBookResBean);
                    // `currentDownloadResult` stays null until the service binder arrives. After
                    // that, a book with no task gets null here, which is what lets
                    // `startBookStore` open the store for it.
                    if (null != currentDownloadResult) {
                        mineDownloadBookResBean.setBatchDownloadResult(
                                currentDownloadResult.get(mineDownloadBookResBean.getBookId()));
                    }
                }
                // The whole map is swapped through the volatile field so callback threads see a
                // complete map; an empty list keeps the previous map.
                bookBeanMap = beanMap;
            }
            // The view is touched only on the main thread, and only if it is still attached when
            // the task runs.
            ViewHandler.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                mView.onLoadMineDownloadBookBack(list);
                if (list.size() != 0) {
                    mView.removeEmptyView();
                } else {
                    mView.onNoBooks();
                }
            }, mView);
        });

    }

    /**
     * Collects the ids, reads all status records in one query, and attaches each record (or null)
     * to its book. It then resets stale completed records, saves them, and announces each reset.
     */
    private void loadBookDownloadStatus(List<MineDownloadBookResBean> list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getBookId());
        }
        FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        List<FileDownloadStatus> newStatusList = new ArrayList<>();
        //获取本地数据库中的书籍的状态
        HashMap<String, FileDownloadStatus> mLocalBooksStatus = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(ids);
        //如果本地数据库中的状态下载完成(2)，但实际下载的文件的版本和书库中的书籍版本不一致，则把状态重置为初始状态(0)
        for (int i = 0; i < list.size(); i++) {
            MineDownloadBookResBean bookBean = list.get(i);
            FileDownloadStatus fileDownloadStatus = mLocalBooksStatus.get(bookBean.getBookId());
            bookBean.setFileDownloadStatus(fileDownloadStatus);
            // Only completed records (state 2) are checked. Example: library version 5 against
            // downloaded version 3 gives 5 > 3, so the record is reset. Equal versions 3 and 3
            // leave it at 2. A version of 0 on either side also counts as a mismatch.
            if (fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2) {
                boolean isVersionNotMatch = bookBean.getLibraryBookVersion() > fileDownloadStatus.getVersion();
                if (fileDownloadStatus.getVersion() == 0 || bookBean.getLibraryBookVersion() == 0) { //版本信息丢失
                    isVersionNotMatch = true;
                }
                //书库中的版本和已下载的版本不一致，则重置
                if (isVersionNotMatch) {
                    // This changes the same object already attached to the book, so the list shows
                    // the reset state without another lookup.
                    fileDownloadStatus.setDownloadStatus(0);
                    newStatusList.add(fileDownloadStatus);
                }
            }
        }

        // Runs even when nothing was reset.
        fileDownloadStatusDaoHelper.update(newStatusList);
        sendRefreshBookStatusMsg(newStatusList);


    }

    //更新数据库通知item需要更新
    private void sendRefreshBookStatusMsg(List<FileDownloadStatus> newStatusList) {
        // One event per reset record, each carrying that record's id.
        for (int i = 0; i < newStatusList.size(); i++) {
            EventMsg eventBook = new EventMsg("eventBookNeedUpdateRefresh");
            eventBook.setObject(newStatusList.get(i).getId());
            EventBusUtil.sendMsg(eventBook);
        }
    }

    @Override
    public void loadMineDownloadBookList(boolean isOnlyLoadLocal) {
        mineDownloadBookModel.loadDownloadBookList(isOnlyLoadLocal);
    }

    @Override
    public void refreshMineDownloadBookList() {
        mineDownloadBookModel.refreshDownloadBookList();
    }


    /**
     * Shows the progress bar, which stays up until the success or failure callback hides it; the
     * request always carries status 0 and type 0.
     */
    @Override
    public void updateDownloadBookStatus(String bookId) {
        if (mView != null) {
            mView.showProgressBar();
        }
        UpdateBookStatusReqBean updateBookStatusReqBean = new UpdateBookStatusReqBean();
        updateBookStatusReqBean.setStatus(0);
        updateBookStatusReqBean.setType(0);
        mineDownloadBookModel.updateBookStatus(updateBookStatusReqBean, bookId);
    }

    @Override
    public void onUpdateBookStatusSuccess(MineDownloadBookResBean bookBean) {
        if (mView == null) {
            return;
        }
        //更新已下载书籍列表中相应书籍的状态
        List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
        int i = 0;
        int adapterPosition = -1;
        //找到相应的位置
        for (; i < adapterList.size(); i++) {
            if (adapterList.get(i).getBookId().equals(bookBean.getBookId())) {
                adapterPosition = i;
                adapterList.set(i, bookBean);
                break;
            }
        }
        if (adapterPosition != -1) {
            mView.notifyItemChange(adapterPosition);
        }
        mView.hideProgressBar();
    }

    @Override
    public void onUpdateBookStatusFailed(RequestFailBean errorResponseBean) {
        if (mView == null) {
            return;
        }
        mView.httpFailed(errorResponseBean);
        mView.hideProgressBar();
    }

    @Override
    public void jump2DoExercisePage(Activity activity, MineDownloadBookResBean bookBean) {
        // Question selection is delegated; the listener only mirrors that presenter's progress
        // state onto this view.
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
        }).selectQuestion(activity, bookBean.getBookId(), bookBean.getBookName());
    }

    @Override
    public void startBookStore(Activity activity, MineDownloadBookResBean bookBean, int requestCode) {
        // A book with an attached batch task gets a dialog instead of the book store.
        if (bookBean.getBatchDownloadResult() != null) {
            if (mView != null) {
                mView.showBookOnBatchDownloadingDialog();
            }
        } else {
            BookDetailPresenter.startBookStore(activity, bookBean.getBookId(), requestCode);
        }
    }

    @Override
    public void refreshOnBookDownload(final String bookId, int downloadComleted) {
        if (mView != null) {
            List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
            int adapterPosition = -1;
            if (Utils.isListEmpty(adapterList)
                    || TextUtils.isEmpty(bookId)) {
                return;
            }

            // The loop does not stop at a match, so the last row with this id is the one
            // refreshed.
            for (int i = 0; i < adapterList.size(); i++) {
                String adapterBookId = adapterList.get(i).getBookId();
                if (bookId.equals(adapterBookId)) {
                    adapterPosition = i;
                }
            }
            if (adapterPosition != -1) {
                final int position = adapterPosition;
                // The loaded status is stored on the row, then the row refresh is posted to the
                // main thread with the view checked again.
                new FileDownloadStatusDaoHelper().load(bookId, fileDownloadStatus -> {
                    adapterList.get(position).setFileDownloadStatus(fileDownloadStatus);
                    ViewHandler.runOnMain(() -> {
                        if (mView == null) {
                            return;
                        }
                        mView.notifyItemChange(position);
                    }, mView);
                });
            }
        }
    }

    @Override
    public void jump2StudentBookDetailPage(MineDownloadBooksActivity activity, MineDownloadBookResBean bookBean) {
        Intent intent = new Intent();
        // English, spell-words and Chinese-basic books open the arts detail page; every other type
        // opens the other detail page.
        if (BookUtil.isEnglish(bookBean.getType())
                || BookUtil.isSpellWords(bookBean.getType())
                || BookUtil.isChineseBasic(bookBean.getType())) {
            //英科
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            //理科
            intent.setClass(activity, StudentBookDetailActivity.class);
        }
        intent.putExtra("KEY_SUBJECT_ID", bookBean.getSubject());
        intent.putExtra("KEY_BOOK_NAME", bookBean.getBookName());
        intent.putExtra("KEY_BOOK_ID", bookBean.getBookId());
        // The user name comes from the model, not from the book bean.
        intent.putExtra("KEY_USER_NAME", mineDownloadBookModel.getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", bookBean.getQuestionCount());
        intent.putExtra("KEY_QUESTION_RATE", bookBean.getQuestionRate());
        intent.putExtra("KEY_SPELL_TOTAL_WORDS", bookBean.getTotalWords());
        activity.startActivity(intent);
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder b) {
        // The callback is registered and the task map captured before loading, so the first load
        // can attach running tasks to their books.
        b.addDownloadCallback(batchDownloadCallBack);
        currentDownloadResult = b.getCurrentDownloadResult();

        //绑定服务后加载已下载书籍的信息
        loadMineDownloadBookList(true);
        refreshMineDownloadBookList();
    }

    /**
     * Only task start and task finish act; the other events are ignored.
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
        public void onTaskDownloading(String bookId, String uniq, int progress) {

        }

        @Override
        public void onTaskFinish(String taskId, String newVersion) {
            // `bookBeanMap` stays null until a non-empty list has loaded, so finish events before
            // that are dropped.
            if (bookBeanMap == null) {
                return;
            }
            FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
            // Reads the fresh status record synchronously. `taskId` is used as the book id, which
            // is the key `bookBeanMap` is built with.
            FileDownloadStatus fileDownloadStatus = fileDownloadStatusDaoHelper.load(taskId);
            MineDownloadBookResBean bookBean = bookBeanMap.get(taskId);
            if (bookBean != null) {
                bookBean.setFileDownloadStatus(fileDownloadStatus);
            }
            if (mView != null) {
                mView.notifyBookWithId(taskId);
            }
        }

        @Override
        public void onDownloadFinish() {

        }
    };
}
