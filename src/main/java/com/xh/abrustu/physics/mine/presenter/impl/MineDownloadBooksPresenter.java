/*
 * Shows the user's downloaded books. The model first loads the list offline and then refreshes it
 * from the server. Each load runs on a background executor, which attaches the local download
 * status and any in-progress batch download result to each book, then hands the list to the view
 * on the main thread. When the batch download service is already running, loading waits until the
 * view binds to it. The service's callback shares the book map built by each load and updates a
 * book's status from the database when its task finishes. Other methods update a book's status on
 * the server, patch its adapter row, and open the exercise, book store or detail pages.
 */
package com.xh.abrustu.physics.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.physics.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.physics.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.physics.mine.model.impl.MineDownloadBookModel;
import com.xh.abrustu.physics.mine.presenter.IMineDownloadBooksPresenter;
import com.xh.abrustu.physics.mine.ui.IMineDownloadBooksView;
import com.xh.abrustu.physics.mine.ui.impl.MineDownloadBooksActivity;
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
     * Runs each list load's database and mapping work away from the main thread; results go back
     * through ViewHandler.runOnMain.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();
    /**
     * Book id to bean index, built fresh by each non-empty load and swapped in whole. It is
     * volatile so the download callback sees the latest map. It stays null until the first
     * non-empty load, and until then finish events are ignored.
     */
    private volatile HashMap<String, MineDownloadBookResBean> bookBeanMap;
    /**
     * Set only by setBatchDownloadBinder from the service. While it is null, loads attach no batch
     * result to the beans.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    /**
     * Only task start and task finish react. Both ask the view to redraw the row for that book id.
     */
    private BatchDownloadService.BatchDownloadCallBack batchDownloadCallBack = new BatchDownloadService.BatchDownloadCallBack() {
        @Override
        public void onDownloadFinish() {

        }

        @Override
        public void onNewTaskCreated(BatchDownloadResult batchDownloadResult) {

        }

        @Override
        public void onTaskStart(String bookId) {
            if (mView != null) mView.notifyBookWithId(bookId);
        }

        @Override
        public void onTaskDownloading(String bookId, String fileId, int progress) {

        }

        @Override
        public void onTaskFinish(String bookId, String fileId) {
            if (bookBeanMap == null) return;
            // Reloads the book's status from the database so the bean shows the finished download.
            // The view is notified even if the book is not in the map.
            FileDownloadStatusDaoHelper downloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
            FileDownloadStatus fileDownloadStatus = downloadStatusDaoHelper.load(bookId);
            MineDownloadBookResBean bookResBean = bookBeanMap.get(bookId);
            if (bookResBean != null) bookResBean.setFileDownloadStatus(fileDownloadStatus);
            if (mView != null) mView.notifyBookWithId(bookId);
        }
    };

    public MineDownloadBooksPresenter() {
        mineDownloadBookModel = new MineDownloadBookModel(this);
    }

    @Override
    public void init() {
        // A running service is bound first so that setBatchDownloadBinder can capture in-flight
        // results before the list loads. Otherwise loading starts at once without them.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            if (mView != null) mView.bindBatchDownloadService();
        } else {
            // The offline load shows the local list quickly. The refresh then fetches from the
            // server, and onRefreshMineDownloadBookSuccess triggers a non-offline reload.
            loadMineDownloadBookList(true);
            refreshMineDownloadBookList();
        }
    }

    @Override
    public void onRefreshMineDownloadBookSuccess() {
        loadMineDownloadBookList(false);
    }

    @Override
    public void onRefreshDownloadBookFailed(RequestFailBean requestFailBean) {
        if (mView == null) return;
        // The local list is still reloaded when the refresh fails, and only then is the error
        // reported.
        loadMineDownloadBookList(false);
        mView.httpFailed(requestFailBean);
        mView.onRefreshMineDownloadBookFailed(null);
    }

    @Override
    public void onLoadMineDownloadBook(final List<MineDownloadBookResBean> mineDownloadBookList, boolean isOffLine) {
        executorService.execute(() -> {
            // Only non-offline loads compare server versions against local status, and this may
            // reset downloaded books to need an update.
            if (!isOffLine) loadBookDownloadStatus(mineDownloadBookList);
            // An empty list keeps the previous map. With duplicate book ids, the last bean wins.
            if (!Utils.isListEmpty(mineDownloadBookList)) {
                HashMap<String, MineDownloadBookResBean> beanMap = new HashMap<>();
                for (MineDownloadBookResBean bean : mineDownloadBookList) {
                    beanMap.put(bean.getBookId(), bean);
                    if (currentDownloadResult != null) bean.setBatchDownloadResult(currentDownloadResult.get(bean.getBookId()));
                }
                // The map is published with one assignment after it is fully built, so the
                // callback thread never sees a half-filled map.
                bookBeanMap = beanMap;
            }

            ViewHandler.runOnMain(() -> {
                if (mView == null) return;
                mView.onLoadMineDownloadBookBack(mineDownloadBookList);
                if (mineDownloadBookList.size() != 0) {
                    mView.removeEmptyView();
                } else {
                    mView.onNoBooks();
                }
            }, mView);
        });
    }

    /**
     * 判断需要刷新的书籍
     */
    private void loadBookDownloadStatus(List<MineDownloadBookResBean> bookList) {
        List<String> bookStringList = new ArrayList<>();
        for (int i = 0; i < bookList.size(); i++) {
            bookStringList.add(bookList.get(i).getBookId());
        }
        FileDownloadStatusDaoHelper helper = new FileDownloadStatusDaoHelper();
        List<FileDownloadStatus> refreshBookStatusList = new ArrayList<>();
        // Statuses for all listed books are fetched in one call keyed by book id. A book with no
        // record gets a null status.
        HashMap<String, FileDownloadStatus> statusMap = helper.getBookDownloadStatusMap(bookStringList);
        for (int i = 0; i < bookList.size(); i++) {
            MineDownloadBookResBean bookBean = bookList.get(i);
            FileDownloadStatus status = statusMap.get(bookBean.getBookId());
            bookBean.setFileDownloadStatus(status);
            if (status != null) {
                //如果书籍自从下载好后版本号有变化那么，就需要刷新
                boolean isDownloaded = status.getDownloadStatus() == 2;
                if (isDownloaded) {
                    long latestVersion = bookBean.getLibraryBookVersion(); //服务器新的版本
                    long currVersion = status.getVersion(); //当前本地版本
                    boolean refreshCondition = latestVersion > currVersion;
                    // A zero version on either side forces a refresh whatever the comparison says.
                    // For example, latest 5 and current 3 refreshes, 5 and 5 does not, and 5 and 0
                    // does.
                    if (currVersion == 0 || latestVersion == 0) {
                        refreshCondition = true;
                    }
                    if (refreshCondition) {
                        // Setting status 0 takes the book out of the downloaded state, which is 2
                        // here.
                        status.setDownloadStatus(0);
                        refreshBookStatusList.add(status);
                    }
                }
            }
        }
        // Changed statuses are written back to the database before the events go out; an empty
        // list is passed through as is.
        helper.update(refreshBookStatusList);
        sendRefreshBookStatusMsg(refreshBookStatusList);
    }

    private void sendRefreshBookStatusMsg(List<FileDownloadStatus> refreshBookStatusList) {
        // Sends one event per reset book, carrying that status's id.
        for (int i = 0; i < refreshBookStatusList.size(); i++) {
            EventMsg eventMsg = new EventMsg("eventBookNeedUpdateRefresh");
            eventMsg.setObject(refreshBookStatusList.get(i).getId());
            EventBusUtil.sendMsg(eventMsg);
        }
    }

    @Override
    public void loadMineDownloadBookList(boolean isOffLine) {
        mineDownloadBookModel.loadDownloadBookList(isOffLine);
    }

    @Override
    public void refreshMineDownloadBookList() {
        mineDownloadBookModel.refreshDownloadBookList();
    }

    @Override
    public void updateDownloadBookStatus(String resId) {//下载
        // The progress bar shown here is hidden in onUpdateBookStatusSuccess or
        // onUpdateBookStatusFailed.
        if (mView != null) mView.showProgressBar();
        UpdateBookStatusReqBean statusReqBean = new UpdateBookStatusReqBean();
        statusReqBean.setStatus(0);
        statusReqBean.setType(0);
        mineDownloadBookModel.updateBookStatus(statusReqBean, resId);
    }

    @Override
    public void onUpdateBookStatusSuccess(MineDownloadBookResBean bookResBean) {
        if (mView == null) return;
        //书籍状态修改后将状态重新设置
        List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
        // The first adapter row with the same book id is replaced by the returned bean. If no row
        // matches, only the progress bar is hidden.
        int listIndex = -1;
        for (int i = 0; i < adapterList.size(); i++) {
            if (adapterList.get(i).getBookId().equals(bookResBean.getBookId())) {
                adapterList.set(i, bookResBean);
                listIndex = i;
                break;
            }
        }

        if (listIndex != -1) mView.notifyItemChange(listIndex);
        mView.hideProgressBar();
    }

    @Override
    public void onUpdateBookStatusFailed(RequestFailBean requestFailBean) {
        if (mView == null) return;
        mView.httpFailed(requestFailBean);
        mView.hideProgressBar();
    }

    @Override
    public void jump2DoExercisePage(Activity activity, MineDownloadBookResBean bookResBean) {
        // The judge presenter chooses and opens the exercise page, and its progress callbacks are
        // forwarded to this view.
        SelectQuestionJudgePresenter judgePresenter = new SelectQuestionJudgePresenter();
        judgePresenter.setOnListener(new  OnJump2DoExercisePageListener() {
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
        }).selectQuestion(activity, bookResBean.getBookId(), bookResBean.getBookName());
    }

    @Override
    public void startBookStore(Activity activity, MineDownloadBookResBean bookResBean, int bookStoreSource) {
        BatchDownloadResult downloadResult = bookResBean.getBatchDownloadResult();
        // A book with a batch result is taken as being in a batch download, so a dialog is shown
        // instead of the book store.
        if (downloadResult != null) {
            if (mView != null) mView.showBookOnBatchDownloadingDialog();
        } else {
            //进入书城
            BookDetailPresenter.startBookStore(activity, bookResBean.getBookId(), bookStoreSource);
        }
    }

    @Override
    public void refreshOnBookDownload(String bookId, int status) {
        if (mView != null) {
            int mPosition = -1;
            List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
            if (!Utils.isListEmpty(adapterList) && !TextUtils.isEmpty(bookId)) {
                // There is no break here, so the last row with a matching id is the one used.
                for (int i = 0; i < adapterList.size(); i++) {
                    if (bookId.equals(adapterList.get(i).getBookId())) {
                        mPosition = i;
                    }
                }
            }

            if (mPosition != -1) {
                final int index = mPosition;
                FileDownloadStatusDaoHelper downloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
                // The loaded status is set on that row, and the redraw is posted to the main
                // thread with a fresh view check.
                downloadStatusDaoHelper.load(bookId, fileDownloadStatus -> {
                    adapterList.get(index).setFileDownloadStatus(fileDownloadStatus);
                    ViewHandler.runOnMain(() -> {
                        if (mView == null) return;
                        mView.notifyItemChange(index);
                    }, mView);
                });
            }
        }
    }

    @Override
    public void jump2StudentBookDetailPage(MineDownloadBooksActivity activity, MineDownloadBookResBean bookResBean) {
        Intent intent = new Intent();
        // English, spell-words and Chinese-basic book types open the arts detail page. All other
        // types open the generic detail page.
        if (BookUtil.isEnglish(bookResBean.getType())
                || BookUtil.isSpellWords(bookResBean.getType())
                || BookUtil.isChineseBasic(bookResBean.getType())) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            intent.setClass(activity, StudentBookDetailActivity.class);
        }
        intent.putExtra("KEY_SUBJECT_ID", bookResBean.getSubject());
        intent.putExtra("KEY_BOOK_NAME", bookResBean.getBookName());
        intent.putExtra("KEY_BOOK_ID", bookResBean.getBookId());
        intent.putExtra("KEY_USER_NAME", mineDownloadBookModel.getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", bookResBean.getQuestionCount());
        intent.putExtra("KEY_QUESTION_RATE", bookResBean.getQuestionRate());
        intent.putExtra("KEY_SPELL_TOTAL_WORDS", bookResBean.getTotalWords());
        activity.startActivity(intent);
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder) {
        // The callback is registered and the service's current results are captured before
        // loading, so the following offline load and refresh can attach batch results to the
        // beans.
        binder.addDownloadCallback(batchDownloadCallBack);
        currentDownloadResult = binder.getCurrentDownloadResult();
        loadMineDownloadBookList(true);
        refreshMineDownloadBookList();
    }

    @Override
    public void onServiceUnbind() {

    }

}
