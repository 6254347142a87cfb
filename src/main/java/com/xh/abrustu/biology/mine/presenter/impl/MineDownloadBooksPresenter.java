/*
 * Shows the student's downloaded-book list and keeps each book's local download state in step with
 * a batch-download service. init either asks the view to bind the running service, which later
 * calls setBatchDownloadBinder, or directly loads cached data and then requests a refresh.
 * onLoadMineDownloadBook handles each loaded list on a single-thread executor. It attaches stored
 * download status and any in-flight batch result to every book, rebuilds the id-to-book map, and
 * hands the list to the view on the main thread. The service callback uses that map to redraw one
 * book when a task starts or finishes, while the remaining methods reset a book's status remotely
 * or open other pages.
 */
package com.xh.abrustu.biology.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.biology.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.biology.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.biology.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.biology.mine.model.impl.MineDownloadBookModel;
import com.xh.abrustu.biology.mine.presenter.IMineDownloadBooksPresenter;
import com.xh.abrustu.biology.mine.ui.IMineDownloadBooksView;
import com.xh.abrustu.biology.mine.ui.impl.MineDownloadBooksActivity;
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
     * Single thread so successive lists are processed one after another off the main thread, and
     * two rebuilds of bookBeanMap never run at once.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();
    /**
     * Volatile because the executor thread replaces the whole map while service callbacks read it
     * from another thread. A fresh map is assigned rather than mutated, so a reader sees either
     * the old or the new complete map. It stays null until the first non-empty list arrives.
     */
    private volatile HashMap<String, MineDownloadBookResBean> bookBeanMap;
    /**
     * Taken from the service binder and null when the service was never bound, in which case books
     * receive no batch result.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    /**
     * Registered in setBatchDownloadBinder; only the task start and task finish events act on the
     * list.
     */
    private BatchDownloadService.BatchDownloadCallBack batchDownloadCallBack = new BatchDownloadService.BatchDownloadCallBack() {
        @Override
        public void onDownloadFinish() {

        }

        @Override
        public void onNewTaskCreated(BatchDownloadResult batchDownloadResult) {

        }

        @Override
        public void onTaskDownloading(String bookId, String questionId, int questionPosition) {

        }

        @Override
        public void onTaskStart(String bookId) {
            // The view may already be detached when the service reports.
            if (mView != null) {
                mView.notifyBookWithId(bookId);
            }
        }

        @Override
        public void onTaskFinish(String bookId, String errorMsg) {


            // Before the first non-empty list has been mapped, finish events are dropped entirely
            // and the view is not redrawn either.
            if (bookBeanMap != null) {
                FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
                // Re-reads the stored status so the cached bean shows the finished task's result.
                // If the id is not in the current list the bean is null, but the view is still
                // asked to redraw that id.
                FileDownloadStatus fileDownloadStatus = fileDownloadStatusDaoHelper.load(bookId);
                MineDownloadBookResBean mineDownloadBookResBean = bookBeanMap.get(bookId);
                if (mineDownloadBookResBean != null) {
                    mineDownloadBookResBean.setFileDownloadStatus(fileDownloadStatus);
                }

                if (mView != null) {
                    mView.notifyBookWithId(bookId);
                }
            }
        }
    };

    public MineDownloadBooksPresenter() {
        mineDownloadBookModel = new MineDownloadBookModel(this);
    }

    @Override
    public void init() {
        // When the service is already running, binding comes first so currentDownloadResult is
        // known before the list is built; setBatchDownloadBinder then performs the same load and
        // refresh.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            if (mView != null) {
                mView.bindBatchDownloadService();
            }
        } else {
            // true shows the local cache first; the refresh that follows triggers a non-cache load
            // on success.
            loadMineDownloadBookList(true);
            refreshMineDownloadBookList();
        }
    }

    @Override
    public void onRefreshMineDownloadBookSuccess() {
        // Loading with false makes onLoadMineDownloadBook reconcile stored download status against
        // the book versions.
        loadMineDownloadBookList(false);
    }

    @Override
    public void onRefreshDownloadBookFailed(RequestFailBean bean) {
        if (mView == null) {
            return;
        }
        // Even after a failed refresh, a non-cache load still runs so status reconciliation
        // happens before the error is reported.
        loadMineDownloadBookList(false);
        mView.httpFailed(bean);
        mView.onRefreshMineDownloadBookFailed(null);
    }

    @Override
    public void onLoadMineDownloadBook(final List<MineDownloadBookResBean> list, final boolean localCache) {
        executorService.execute(() -> {
            // Only non-cache lists are checked against the database; cached lists keep whatever
            // status they already carry.
            if (!localCache) {
                loadBookDownloadStatus(list);
            }

            // For an empty list the previous bookBeanMap is kept, so service callbacks still
            // update the old beans.
            if (!Utils.isListEmpty(list)) {
                HashMap<String, MineDownloadBookResBean> beanMap = new HashMap<>();
                for (MineDownloadBookResBean bean : list) {
                    // If two beans share a book id, the later one replaces the earlier in the map.
                    beanMap.put(bean.getBookId(), bean);

                    if (currentDownloadResult != null) {
                        // A book with no running batch gets null here, clearing any stale batch
                        // result.
                        bean.setBatchDownloadResult(currentDownloadResult.get(bean.getBookId()));
                    }

                }
                bookBeanMap = beanMap;
            }

            ViewHandler.runOnMain(() -> {

                if (mView == null) {
                    return;
                }
                mView.onLoadMineDownloadBookBack(list);

                if (list.size() != 0) {
                    // 隐藏空视图
                    mView.removeEmptyView();
                } else {
                    // 显示空视图
                    mView.onNoBooks();
                }

            }, mView);
        });
    }

    /**
     * Fetches stored status for all books in one map lookup and marks completed books (status 2)
     * back to 0 when they need a new download. For example, library version 5 with stored version
     * 3 is reset, while stored version 5 is left alone. A version of 0 on either side always
     * forces a reset.
     */
    private void loadBookDownloadStatus(List<MineDownloadBookResBean> list) {
        List<String> bookIds = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            bookIds.add(list.get(i).getBookId());
        }
        FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        List<FileDownloadStatus> fileDownloadStatusList = new ArrayList<>();
        HashMap<String, FileDownloadStatus> bookDownloadStatusMap = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds);
        for (int i = 0; i < list.size(); i++) {
            MineDownloadBookResBean bookResBean = list.get(i);
            // Books with no stored row end up with a null status and are skipped below.
            FileDownloadStatus fileDownloadStatus = bookDownloadStatusMap.get(bookResBean.getBookId());
            bookResBean.setFileDownloadStatus(fileDownloadStatus);
            if (fileDownloadStatus != null && fileDownloadStatus.getDownloadStatus() == 2) {
                boolean bookNeedUpdate = bookResBean.getLibraryBookVersion() > fileDownloadStatus.getVersion();
                if (fileDownloadStatus.getVersion() == 0 || bookResBean.getLibraryBookVersion() == 0 ) {
                    bookNeedUpdate = true;
                }
                if (bookNeedUpdate) {
                    fileDownloadStatus.setDownloadStatus(0);
                    fileDownloadStatusList.add(fileDownloadStatus);
                }
            }
        }
        // Only the rows that were reset are written, and the list may be empty.
        fileDownloadStatusDaoHelper.update(fileDownloadStatusList);
        sendRefreshBookStatusMsg(fileDownloadStatusList);
    }

    /**
     * Sends one event per reset book, carrying that status row's id.
     */
    private void sendRefreshBookStatusMsg(List<FileDownloadStatus> fileDownloadStatusList) {
        for (int i = 0; i < fileDownloadStatusList.size(); i++) {
            EventMsg eventMsg = new EventMsg("eventBookNeedUpdateRefresh");
            eventMsg.setObject(fileDownloadStatusList.get(i).getId());
            EventBusUtil.sendMsg(eventMsg);
        }
    }

    @Override
    public void loadMineDownloadBookList(boolean localCachedData) {
        mineDownloadBookModel.loadDownloadBookList(localCachedData);
    }

    @Override
    public void refreshMineDownloadBookList() {
        mineDownloadBookModel.refreshDownloadBookList();
    }

    @Override
    public void updateDownloadBookStatus(String bookId) {
        // The progress bar shown here is hidden in both onUpdateBookStatusSuccess and
        // onUpdateBookStatusFailed.
        if (mView != null) {
            mView.showProgressBar();
        }
        UpdateBookStatusReqBean updateBookStatusReqBean = new UpdateBookStatusReqBean();
        updateBookStatusReqBean.setStatus(0);
        updateBookStatusReqBean.setType(0);
        mineDownloadBookModel.updateBookStatus(updateBookStatusReqBean, bookId);
    }

    @Override
    public void onUpdateBookStatusSuccess(MineDownloadBookResBean bookResBean) {
        if (mView == null) {
            return;
        }

        // 更新列表
        List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
        // The server's bean replaces the adapter item in place, matched on book id at the first
        // hit. When nothing matches, no row is redrawn but the progress bar is still hidden.
        int position = -1;
        for (int i = 0; i < adapterList.size(); i++) {
            MineDownloadBookResBean bean = adapterList.get(i);
            if (bean.getBookId().equals(bookResBean.getBookId())) {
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
    public void onUpdateBookStatusFailed(RequestFailBean bean) {
        if (mView == null) {
            return;
        }

        mView.httpFailed(bean);

        mView.hideProgressBar();
    }

    @Override
    public void jump2DoExercisePage(Activity activity, MineDownloadBookResBean bookResBean) {
        // Progress display is routed back to this view through the listener, and each step is
        // guarded because the page may have closed meanwhile.
        SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter();
        selectQuestionJudgePresenter.setOnListener(new OnJump2DoExercisePageListener() {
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
        });
        selectQuestionJudgePresenter.selectQuestion(activity, bookResBean.getBookId(), bookResBean.getBookName());
    }

    @Override
    public void startBookStore(Activity activity, MineDownloadBookResBean bookResBean, int pageSource) {
        // A book with a batch result is still being batch-downloaded, so opening the store is
        // replaced by a dialog.
        if (bookResBean.getBatchDownloadResult() != null) {
            if (mView != null) {
                mView.showBookOnBatchDownloadingDialog();
            }
        } else {
            BookDetailPresenter.startBookStore(activity, bookResBean.getBookId(), pageSource);
        }

    }

    @Override
    public void refreshOnBookDownload(String bookId, int position) {
        if (mView == null) {
            return;
        }

        List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
        int index;
        if (Utils.isListEmpty(adapterList) || TextUtils.isEmpty(bookId)) {
            return;
        }
        index = -1;

        // There is no break, so with duplicate ids the last matching row is the one updated.
        for (int i = 0; i < adapterList.size(); i++) {
            if (bookId.equals(adapterList.get(i).getBookId())) {
                index = i;
            }
        }

        if (index == -1) {
            return;
        }

        // Copied into a final local for the lambda; the row at this index is the one updated when
        // the asynchronous load returns.
        int itemPosition = index;
        FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        // The loaded status is set on the bean from the load callback, and only the row redraw is
        // posted to the main thread.
        fileDownloadStatusDaoHelper.load(bookId, fileDownloadStatus -> {
            MineDownloadBookResBean mineDownloadBookResBean = adapterList.get(itemPosition);
            mineDownloadBookResBean.setFileDownloadStatus(fileDownloadStatus);
            ViewHandler.runOnMain(() -> {
                if (mView == null) {
                    return;
                }
                mView.notifyItemChange(itemPosition);
            }, mView);
        });
    }

    @Override
    public void jump2StudentBookDetailPage(MineDownloadBooksActivity activity, MineDownloadBookResBean mineDownloadBookResBean) {
        Intent intent = new Intent();
        // English, spell-words and Chinese-basic book types open the arts detail page; every other
        // type opens the standard detail page.
        if (BookUtil.isEnglish(mineDownloadBookResBean.getType()) || BookUtil.isSpellWords(mineDownloadBookResBean.getType())
        || BookUtil.isChineseBasic(mineDownloadBookResBean.getType())) {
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
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder batchDownloadBinder) {
        // The callback is added and the current download results are captured before loading, so
        // the first list built already carries the batch results.
        batchDownloadBinder.addDownloadCallback(batchDownloadCallBack);
        currentDownloadResult = batchDownloadBinder.getCurrentDownloadResult();
        loadMineDownloadBookList(true);
        refreshMineDownloadBookList();
    }

    @Override
    public void onServiceUnbind() {
    }
}
