/*
 * Presents the user's downloaded books and keeps each entry's local download state in step with
 * the server list and with a running batch download. On start, if the batch download service is
 * running, the view is asked to bind to it, and loading waits for setBinder; otherwise the list is
 * loaded and refreshed at once. Model results come back through onLoadMineDownloadBook, which runs
 * on a single worker thread and rebuilds the id-to-book map before posting to the main thread.
 * Batch download callbacks read that map to update finished books. The view is the only path back
 * to the UI, and every view use checks that it is still attached.
 */
package com.xh.abrustu.chemistry.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chemistry.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.chemistry.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.chemistry.mine.model.impl.MineDownloadBookModel;
import com.xh.abrustu.chemistry.mine.presenter.IMineDownloadBooksPresenter;
import com.xh.abrustu.chemistry.mine.ui.IMineDownloadBooksView;
import com.xh.abrustu.chemistry.mine.ui.impl.MineDownloadBooksActivity;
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
     * Single-thread executor, so successive list loads run one after another and their database
     * reconciliation and map rebuilding never overlap.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();

    /**
     * Maps book id to the bean shown in the list. It is replaced whole on the worker thread and
     * read by the batch download callback, so volatile makes a fully built map visible there. It
     * stays null until the first non-empty list arrives.
     */
    private volatile HashMap<String,MineDownloadBookResBean> bookBeanMap;

    public MineDownloadBooksPresenter(){
        mineDownloadBookModel = new MineDownloadBookModel(this);
    }

    /**
     * The two branches are exclusive: when the service is running, loading is deferred to
     * setBatchDownloadBinder so that currentDownloadResult is already set when the first list is
     * mapped.
     */
    @Override
    public void init() {
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())){
            if (mView!=null){
                mView.bindBatchDownloadService();
            }
        }else {
            loadMineDownloadBookList(true);
            refreshMineDownloadBookList();
        }

    }

    /**
     * After a successful server refresh the list is loaded again with isInit false, so the
     * download state check below runs on the new data.
     */
    @Override
    public void onRefreshMineDownloadBookSuccess() {
        loadMineDownloadBookList(false);
    }

    /**
     * A failed refresh still reloads whatever list the model can give, then reports the error to
     * the view.
     */
    @Override
    public void onRefreshDownloadBookFailed(RequestFailBean failBean) {
        if (mView == null){
            return;
        }
        loadMineDownloadBookList(false);
        mView.httpFailed(failBean);
        mView.onRefreshMineDownloadBookFailed(null);
    }

    /**
     * Returns at once and does the work on the executor; the view gets the list later, on the main
     * thread.
     */
    @Override
    public void onLoadMineDownloadBook(List<MineDownloadBookResBean> dataList,boolean isInit) {
        executorService.execute(()->{
            // Only non-initial loads check the download database for books that are out of date;
            // the initial load shows the list without that check.
            if (!isInit){
                loadBookDownloadStatus(dataList);
            }
            // An empty list leaves the previous bookBeanMap in place and attaches no batch
            // results.
            if (!Utils.isListEmpty(dataList)){
                HashMap<String, MineDownloadBookResBean> beanMap = new HashMap<>();
                for (MineDownloadBookResBean bookResBean:dataList){
                    beanMap.put(bookResBean.getBookId(),bookResBean);
                    // Books that are part of the running batch get their result attached by id;
                    // books outside the batch get null from the map.
                    if (currentDownloadResult!=null){
                        bookResBean.setBatchDownloadResult(currentDownloadResult.get(bookResBean.getBookId()));
                    }
                }
                // The map is built locally and assigned in one step, so the callback never sees a
                // half-filled map.
                bookBeanMap = beanMap;
            }
            // View calls are posted to the main thread and checked again there, because the view
            // may detach while the worker runs.
            ViewHandler.runOnMain(()->{
                if (mView == null){
                    return;
                }
                mView.onLoadMineDownloadBookBack(dataList);
                if (dataList.size()!=0){
                    mView.removeEmptyView();
                }else {
                    mView.onNoBooks();
                }
            },mView);
        });
    }

    //图书存在下载历史
    private void loadBookDownloadStatus(List<MineDownloadBookResBean> dataList){
        // Collects every book id first so the database is queried once for all of them, not once
        // per book.
        List<String> bookIds = new ArrayList<>();
        for (int i=0;i<dataList.size();i++){
            MineDownloadBookResBean bookResBean = dataList.get(i);
            bookIds.add(bookResBean.getBookId());
        }
        FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        List<FileDownloadStatus> needRefreshBookStatusList = new ArrayList<>();
        // A book with no row in the map gets a null status, which clears any stale status on the
        // bean.
        HashMap<String, FileDownloadStatus> statusHashMap = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds);
        for (int i=0;i<dataList.size();i++){
            MineDownloadBookResBean bookResBean = dataList.get(i);
            FileDownloadStatus fileDownloadStatus = statusHashMap.get(bookResBean.getBookId());
            bookResBean.setFileDownloadStatus(fileDownloadStatus);
            //如果图书存在版本信息更新
            if (fileDownloadStatus == null){
                continue;
            }
            // Only a record with download status 2 is checked for a version change; records with
            // any other status are left as they are.
            if (fileDownloadStatus.getDownloadStatus() == 2){
                long newVersion = bookResBean.getLibraryBookVersion();
                long oldVersion = fileDownloadStatus.getVersion();
                boolean need2Update = newVersion > oldVersion;
                // A zero on either side counts as an unknown version and forces an update. For
                // example, stored 3 and library 5 is reset; 5 and 5 is kept; stored 0 and library
                // 5 is reset.
                if (oldVersion == 0 || newVersion == 0){
                    need2Update = true;
                }
                if (need2Update){
                    // Setting the status back to 0 marks the book for download again.
                    fileDownloadStatus.setDownloadStatus(0);
                    needRefreshBookStatusList.add(fileDownloadStatus);
                }
            }
        }
        // The reset records are written back in one call before listeners are told, so a listener
        // that reads the database sees the new status.
        fileDownloadStatusDaoHelper.update(needRefreshBookStatusList);
        sendRefreshBookStatusMsg(needRefreshBookStatusList);
    }

    /**
     * Sends one "eventBookNeedUpdateRefresh" message per reset record, carrying that record's id.
     * An empty list sends nothing.
     */
    private void sendRefreshBookStatusMsg(List<FileDownloadStatus> refreshStatusBeans){
        for (int i=0;i<refreshStatusBeans.size();i++){
            EventMsg eventMsg = new EventMsg("eventBookNeedUpdateRefresh");
            eventMsg.setObject(refreshStatusBeans.get(i).getId());
            EventBusUtil.sendMsg(eventMsg);
        }
    }

    @Override
    public void loadMineDownloadBookList(boolean isInit) {
        mineDownloadBookModel.loadDownloadBookList(isInit);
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
        // The request always carries status 0 and type 0; only the book id varies. The progress
        // bar stays up until the success or failure callback hides it.
        UpdateBookStatusReqBean updateBookStatusReqBean = new UpdateBookStatusReqBean();
        updateBookStatusReqBean.setStatus(0);
        updateBookStatusReqBean.setType(0);
        mineDownloadBookModel.updateBookStatus(updateBookStatusReqBean, bookId);
    }

    @Override
    public void onUpdateBookStatusSuccess(MineDownloadBookResBean mineDownloadBookResBean) {
        if (mView == null) {
            return;
        }
        // The first adapter entry with the same book id is replaced by the returned bean, and only
        // that row is redrawn. If no entry matches, nothing is redrawn, but the progress bar is
        // still hidden.
        int needRefreshIndex = -1;
        List<MineDownloadBookResBean> mineDownloadBookResBeans = mView.getAdapterList();
        for (int i=0;i<mineDownloadBookResBeans.size();i++){
            MineDownloadBookResBean book = mineDownloadBookResBeans.get(i);
            if (book.getBookId().equals(mineDownloadBookResBean.getBookId())){
                needRefreshIndex = i;
                mineDownloadBookResBeans.set(i,mineDownloadBookResBean);
                break;
            }
        }
        if (needRefreshIndex != -1){
            mView.notifyItemChange(needRefreshIndex);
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

    @Override
    public void jump2DoExercisePage(Activity activity, MineDownloadBookResBean mineDownloadBookResBean) {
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
        selectQuestionJudgePresenter.selectQuestion(activity,mineDownloadBookResBean.getBookId(),mineDownloadBookResBean.getBookName());
    }

    @Override
    public void startBookStore(Activity activity, MineDownloadBookResBean mineDownloadBookResBean, int bookStatus) {
        // A book that is part of the running batch download gets a dialog instead of the store
        // page, so the store is not opened while its files are being fetched.
        if (mineDownloadBookResBean.getBatchDownloadResult()!=null){
            if (mView!=null){
                mView.showBookOnBatchDownloadingDialog();
            }
        }else {
            BookDetailPresenter.startBookStore(activity, mineDownloadBookResBean.getBookId(), bookStatus);
        }
    }

    @Override
    public void refreshOnBookDownload(String bookId, int position) {
        if (mView == null){
            return;
        }
        List<MineDownloadBookResBean> adapterList = mView.getAdapterList();
        int bookPosition = -1;
        // The loop has no break, so if the id appears more than once the last match is the one
        // refreshed. An empty list or empty id leaves the position at -1, and nothing happens.
        if (!Utils.isListEmpty(adapterList) && !TextUtils.isEmpty(bookId)){
            for (int i=0;i<adapterList.size();i++){
                MineDownloadBookResBean resBean = adapterList.get(i);
                if (bookId.equals(resBean.getBookId())){
                    bookPosition = i;
                }
            }
        }
        if (bookPosition!=-1){
            int finalBookPosition = bookPosition;
            // The stored status is read in a callback and written into the adapter's bean; the row
            // redraw is then posted to the main thread.
            new FileDownloadStatusDaoHelper().load(bookId,fileDownloadStatus -> {
                adapterList.get(finalBookPosition).setFileDownloadStatus(fileDownloadStatus);
                ViewHandler.runOnMain(()->{
                    if (mView == null){
                        return;
                    }
                    mView.notifyItemChange(finalBookPosition);
                },mView);
            });
        }
    }

    @Override
    public void jump2StudentBookDetailPage(MineDownloadBooksActivity activity, MineDownloadBookResBean bookResBean) {
        Intent jumpIntent = new Intent();

        // English, spell-words and Chinese basic books open the arts detail page; every other type
        // opens the standard detail page. Both get the same extras.
        if (BookUtil.isEnglish(bookResBean.getType()) || BookUtil.isSpellWords(bookResBean.getType())
                || BookUtil.isChineseBasic(bookResBean.getType())) {//英语、单词拼写和语文基础跳转Arts详情页
            jumpIntent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            jumpIntent.setClass(activity, StudentBookDetailActivity.class);
        }
        jumpIntent.putExtra("KEY_SUBJECT_ID",bookResBean.getSubject());
        jumpIntent.putExtra("KEY_BOOK_NAME",bookResBean.getBookName());
        jumpIntent.putExtra("KEY_BOOK_ID",bookResBean.getBookId());
        jumpIntent.putExtra("KEY_USER_NAME",mineDownloadBookModel.getUserName());
        jumpIntent.putExtra("KEY_QUESTION_COUNT",bookResBean.getQuestionCount());
        jumpIntent.putExtra("KEY_QUESTION_RATE",bookResBean.getQuestionRate());
        jumpIntent.putExtra("KEY_SPELL_TOTAL_WORDS",bookResBean.getTotalWords());
        activity.startActivity(jumpIntent);
    }

    /**
     * Live batch results from the bound service, keyed by book id. It stays null unless the
     * service was bound, and then no results are attached.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    /**
     * Registers the callback and takes the results map before loading, so the first list load can
     * attach each book's batch result.
     */
    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder batchDownloadBinder) {
        batchDownloadBinder.addDownloadCallback(batchDownloadCallBack);
        currentDownloadResult = batchDownloadBinder.getCurrentDownloadResult();
        loadMineDownloadBookList(true);
        refreshMineDownloadBookList();
    }

    @Override
    public void onServiceUnbind() {

    }

    /**
     * Reacts to batch download progress for single books, identified by the extra string that
     * serves as the book id in bookBeanMap.
     */
    private BatchDownloadService.BatchDownloadCallBack batchDownloadCallBack = new BatchDownloadService.BatchDownloadCallBack() {
        @Override
        public void onTaskStart(String extra) {
            if (mView!=null){
                mView.notifyBookWithId(extra);
            }
        }

        @Override
        public void onTaskFinish(String extra,String downloadFilePath) {
            // Before any non-empty list has been mapped, a finished task is ignored here.
            if (bookBeanMap!=null){
                FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
                // Reads the saved status for the book synchronously, on the thread that made the
                // callback, then stores it on the shown bean so the redrawn row reflects the
                // finished download.
                FileDownloadStatus fileDownloadStatus = fileDownloadStatusDaoHelper.load(extra);
                MineDownloadBookResBean bookResBean = bookBeanMap.get(extra);
                if (bookResBean!=null){
                    bookResBean.setFileDownloadStatus(fileDownloadStatus);
                }
                if (mView!=null){
                    mView.notifyBookWithId(extra);
                }
            }
        }

        @Override
        public void onTaskDownloading(String extra, String lastDownloadFilePath, int progressInt) {

        }

        @Override
        public void onNewTaskCreated(BatchDownloadResult batchDownloadResult) {

        }

        @Override
        public void onDownloadFinish() {

        }
    };

}
