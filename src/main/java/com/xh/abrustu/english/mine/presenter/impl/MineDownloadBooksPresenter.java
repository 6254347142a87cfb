/*
 * Drives the downloaded-books list, keeping each book's local download state in step with the
 * server and with a running batch download service. If that service is already running, init asks
 * the view to bind to it, and setBatchDownloadBinder then registers a callback and captures the
 * service's results before loading. Otherwise the list loads at once and a server refresh follows.
 * The model returns lists through onLoadMineDownloadBook, which on one background thread checks
 * versions for non-local lists, indexes beans by book id in bookBeanMap, attaches batch results
 * and then updates the view on the main thread. Service callbacks later update single books
 * through bookBeanMap.
 */
package com.xh.abrustu.english.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.english.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.english.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.english.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.english.mine.model.impl.MineDownloadBookModel;
import com.xh.abrustu.english.mine.presenter.IMineDownloadBooksPresenter;
import com.xh.abrustu.english.mine.ui.IMineDownloadBooksView;
import com.xh.abrustu.english.mine.ui.impl.MineDownloadBooksActivity;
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

    /**
     * Built in the constructor with this presenter as its callback target; every load, refresh and
     * status update goes through it.
     */
    IMineDownloadBookModel mineDownloadBookModel;
    /**
     * A single worker thread runs list processing in the order the lists arrive, so a later list's
     * bookBeanMap replaces an earlier one.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();
    /**
     * Volatile because it is swapped on the worker thread and read by batch-download callbacks; a
     * new map is built and published whole, never edited in place.
     */
    private volatile HashMap<String, MineDownloadBookResBean> bookBeanMap;
    /**
     * Null until a binder is set; it is the service's own map from book id to batch result, so
     * later lookups see the service's current entries.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    @Override
    public void init() {
        boolean serviceRunning = Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName());
        // With the service running, loading waits for setBatchDownloadBinder so that batch results
        // can be attached to the first list shown.
        if (serviceRunning) {
            if (mView != null) {
                mView.bindBatchDownloadService();
            }
        } else {
            // Shows the list from local data first; the refresh that follows reports back through
            // onRefreshMineDownloadBookSuccess or onRefreshDownloadBookFailed.
            loadMineDownloadBookList(true);

            //刷新缓存
            refreshMineDownloadBookList();
        }
    }

    @Override
    public void onServiceUnbind() {

    }

    @Override
    public void onRefreshMineDownloadBookSuccess() {
        //获取新的数据，解析数据，刷新界面
        loadMineDownloadBookList(false);
    }

    @Override
    public void onRefreshDownloadBookFailed(RequestFailBean requestFailBean) {
        if (mView == null) {
            return;
        }
        //加载之前页面上存在的数据
        loadMineDownloadBookList(false);
        // The list is reloaded before the error is shown, so the page still gets data; null is
        // passed because no failure payload is forwarded.
        mView.httpFailed(requestFailBean);
        mView.onRefreshMineDownloadBookFailed(null);
    }

    @Override
    public void onLoadMineDownloadBook(final List<MineDownloadBookResBean> list, final boolean isLocal) {
        // Runs off the main thread because the version check reads and writes the download-status
        // database.
        executorService.execute(() -> {
            // Only a list with isLocal false goes through the version check, so a local load never
            // resets a book's download status.
            if (!isLocal) {
                loadBookDownloadStatus(list);
            }
            // A null or empty list leaves the previous bookBeanMap in place.
            if (!Utils.isListEmpty(list)) {
                HashMap<String, MineDownloadBookResBean> beanMap = new HashMap<>();
                for (MineDownloadBookResBean bookBean : list) {
                    beanMap.put(bookBean.getBookId(), bookBean);
                    // A book missing from the service's map gets a null result, and startBookStore
                    // treats that null as not being batch-downloaded.
                    if (currentDownloadResult != null) {
                        BatchDownloadResult batchDownloadResult = currentDownloadResult.get(bookBean.getBookId());
                        bookBean.setBatchDownloadResult(batchDownloadResult);
                    }
                }
                bookBeanMap = beanMap;
            }
            // mView is checked again on the main thread because the view may have detached while
            // the worker thread was running.
            ViewHandler.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                mView.onLoadMineDownloadBookBack(list);
                // An empty list shows the no-books state; any other list removes the empty view.
                if (list.size() != 0) {
                    mView.removeEmptyView();
                } else {
                    mView.onNoBooks();
                }
            }, mView);
        });
    }

    /**
     * 根据从服务器上拿到的书籍版本和本地存储的版本比较，获取是否需要更新图书的状态
     *
     * @param list
     */
    private void loadBookDownloadStatus(List<MineDownloadBookResBean> list) {
        //首先从列表中拿到bookIds
        List<String> bookIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            bookIds.add(list.get(i).getBookId());
        }
        FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        //根据bookIds将列表中的书籍对应的本地下载状态bean找出来
        List<FileDownloadStatus> statusList = new ArrayList<>();
        // Loads the saved statuses for all ids in one query instead of one query per book.
        HashMap<String, FileDownloadStatus> map = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds);
        for (int i = 0; i < list.size(); i++) {
            //遍历图书bean的时候将下载bean找出来查看该bean状态是否是下载完成状态，如果是，则去查看bean的版本和图书bean的版本，需要更新时将下载状态bean的状态改为未下载
            MineDownloadBookResBean bookResBean = list.get(i);
            FileDownloadStatus status = map.get(bookResBean.getBookId());
            // Set even when null, so a book with no saved status carries no stale status object.
            bookResBean.setFileDownloadStatus(status);
            if (status == null) {
                continue;
            }
            // Only statuses equal to 2, which this method treats as download finished, are checked
            // for a newer version.
            boolean downloadFinish = status.getDownloadStatus() == 2;
            if (downloadFinish) {
                long newV = bookResBean.getLibraryBookVersion();
                long oldV = status.getVersion();
                // Example: server version 5 and local version 3 give true, and 3 against 3 gives
                // false.
                boolean b = newV > oldV;
                //任一版本缺失时也需要更新
                if (oldV == 0 || newV == 0) {
                    b = true;
                }
                if (b) {//如果本地的版本和服务器上不一致，则需要更新
                    // The changed status is updated in the database below and is also attached to
                    // the bean, so the list shows it.
                    status.setDownloadStatus(0);
                    statusList.add(status);
                }
            }
        }
        //循环完毕后将statusList直接更新
        fileDownloadStatusDaoHelper.update(statusList);
        // Sent after the database update, so receivers that reload a status read the new value.
        sendRefreshBookStatusMsg(statusList);
    }

    private void sendRefreshBookStatusMsg(List<FileDownloadStatus> list) {
        // One event per changed status, carrying that status's id; an empty list sends nothing.
        for (int i = 0; i < list.size(); i++) {
            EventMsg eventMsg = new EventMsg("eventBookNeedUpdateRefresh");
            eventMsg.setObject(list.get(i).getId());
            EventBusUtil.sendMsg(eventMsg);
        }
    }

    @Override
    public void loadMineDownloadBookList(boolean localData) {
        mineDownloadBookModel.loadDownloadBookList(localData);
    }

    @Override
    public void refreshMineDownloadBookList() {
        mineDownloadBookModel.refreshDownloadBookList();
    }

    @Override
    public void updateDownloadBookStatus(String bookId) {
        if (mView != null) {
            mView.showProgressBar();
        }
        // The request is sent with status 0 and type 0; the progress bar is hidden in
        // onUpdateBookStatusSuccess or onUpdateBookStatusFailed.
        UpdateBookStatusReqBean bean = new UpdateBookStatusReqBean();
        bean.setStatus(0);
        bean.setType(0);
        mineDownloadBookModel.updateBookStatus(bean, bookId);
    }

    /**
     * 更新书籍状态成功后，请求回调
     *
     * @param updateBook 已经更新书籍的响应bean
     */
    @Override
    public void onUpdateBookStatusSuccess(MineDownloadBookResBean updateBook) {
        if (mView == null) {
            return;
        }
        int position = -1;
        List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
        // Replaces the first bean with the same book id in the adapter list and redraws only that
        // row.
        for (int i = 0; i < adapterList.size(); i++) {
            MineDownloadBookResBean bean = adapterList.get(i);
            if (bean.getBookId().equals(updateBook.getBookId())) {
                position = i;
                adapterList.set(i, updateBook);
                break;
            }
        }
        if (position != -1) {
            mView.notifyItemChange(position);
        }

        // Runs whether or not a matching row was found, so the progress bar shown by
        // updateDownloadBookStatus always closes.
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
     * SelectQuestionJudgePresenter decides where answering happens; the listener only shows and
     * hides the progress bar, guarding against a detached view.
     */
    @Override
    public void jump2DoExercisePage(Activity activity, MineDownloadBookResBean bean) {
        //判断是否跳本地做答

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
        }).selectQuestion(activity, bean.getBookId(), bean.getBookName());
    }

    @Override
    public void startBookStore(Activity activity, MineDownloadBookResBean baseBookBean, int resultCode) {
        BatchDownloadResult batchDownloadResult = baseBookBean.getBatchDownloadResult();
        // A book with a batch result, attached in onLoadMineDownloadBook, shows a dialog instead
        // of opening the store.
        if (batchDownloadResult != null) {
            if (mView != null) {
                mView.showBookOnBatchDownloadingDialog();
            }
        } else {
            BookDetailPresenter.startBookStore(activity, baseBookBean.getBookId(), resultCode);
        }
    }

    /**
     * 某个图书开始下载或者下载成功之后的回调
     * 此回调目的是为了刷新某个item的数据
     *
     * @param bookId         图书id
     * @param downloadStatus 下载状态
     */
    @Override
    public void refreshOnBookDownload(String bookId, int downloadStatus) {
        if (mView != null) {
            List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
            int position = -1;
            // The search is skipped for an empty list or empty id; it does not break early, so the
            // last matching row is used.
            if (!Utils.isListEmpty(adapterList) && !TextUtils.isEmpty(bookId)) {
                for (int i = 0; i < adapterList.size(); i++) {
                    MineDownloadBookResBean baseBookBean = adapterList.get(i);
                    if (bookId.equals(baseBookBean.getBookId())) {
                        position = i;
                    }
                }
            }
            if (position != -1) {
                FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
                final int index = position;
                // The status loads asynchronously; index is copied to a final local so the
                // callback can use it after the loop has ended.
                fileDownloadStatusDaoHelper.load(bookId, fileDownloadStatus ->
                        {
                            adapterList.get(index).setFileDownloadStatus(fileDownloadStatus);
                            ViewHandler.runOnMain(() ->
                            {
                                if (mView == null) {
                                    return;
                                }
                                mView.notifyItemChange(index);
                            }, mView);
                        }
                );
            }
        }
    }

    @Override
    public void jump2StudentBookDetailPage(MineDownloadBooksActivity activity, MineDownloadBookResBean bean) {
        Intent intent = new Intent();
        // English, spell-words and Chinese-basic books open StudentBookDetailArtsActivity, and all
        // other types open StudentBookDetailActivity.
        if (!BookUtil.isEnglish(bean.getType()) && !BookUtil.isSpellWords(bean.getType()) && !BookUtil.isChineseBasic(bean.getType())) {
            intent.setClass(activity, StudentBookDetailActivity.class);
        } else {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        }
        intent.putExtra("KEY_SUBJECT_ID", bean.getSubject());
        intent.putExtra("KEY_BOOK_NAME", bean.getBookName());
        intent.putExtra("KEY_BOOK_ID", bean.getBookId());
        intent.putExtra("KEY_USER_NAME", mineDownloadBookModel.getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", bean.getQuestionCount());
        intent.putExtra("KEY_QUESTION_RATE", bean.getQuestionRate());
        intent.putExtra("KEY_SPELL_TOTAL_WORDS", bean.getTotalWords());
        activity.startActivity(intent);
    }

    /**
     * Registered with the service in setBatchDownloadBinder; of its methods, only task start and
     * task finish act.
     */
    private BatchDownloadService.BatchDownloadCallBack batchDownloadCallBack = new BatchDownloadService.BatchDownloadCallBack() {
        @Override
        public void onNewTaskCreated(BatchDownloadResult result) {

        }

        @Override
        public void onTaskStart(String bookResId) {
            if (mView != null) {
                mView.notifyBookWithId(bookResId);
            }
        }

        @Override
        public void onTaskDownloading(String bookResId, String fileResId, int progress) {
        }

        @Override
        public void onTaskFinish(String bookResId, String fileResId) {
            // Finished tasks are ignored until a list has been indexed; then the status is read
            // from the database on the calling thread and set on the matching bean.
            if (bookBeanMap != null) {
                FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
                FileDownloadStatus fileDownloadStatus = fileDownloadStatusDaoHelper.load(bookResId);
                MineDownloadBookResBean mineDownloadBookResBean = bookBeanMap.get(bookResId);
                if (mineDownloadBookResBean != null) {
                    mineDownloadBookResBean.setFileDownloadStatus(fileDownloadStatus);
                }
                // The view is notified even when the id is not in bookBeanMap.
                if (mView != null) {
                    mView.notifyBookWithId(bookResId);
                }
            }
        }

        @Override
        public void onDownloadFinish() {
        }
    };

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder) {
        // The callback is registered and the current results captured before loading, so
        // onLoadMineDownloadBook can attach them to the beans.
        binder.addDownloadCallback(batchDownloadCallBack);
        currentDownloadResult = binder.getCurrentDownloadResult();
        loadMineDownloadBookList(true);
        //刷新缓存
        refreshMineDownloadBookList();
    }

    public MineDownloadBooksPresenter() {
        mineDownloadBookModel = new MineDownloadBookModel(this);
    }
}
