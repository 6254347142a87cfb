/*
 * Presenter for the downloaded-books list. It asks the model for the list (local first, then a
 * server refresh), and the model answers through onLoadMineDownloadBook. There, on a background
 * executor, books from a non-local load get their stored download status, and outdated ones are
 * reset and announced. Every book is then indexed by id into bookBeanMap and given any in-progress
 * batch result before the view is updated on the main thread. If the batch download service is
 * running, loading waits until setBatchDownloadBinder has registered the callback and captured the
 * service's result map, so the loaded beans can pick up in-progress results.
 */
package com.xh.abrustu.math.mine.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.math.bookstore.presenter.impl.BookDetailPresenter;
import com.xh.abrustu.math.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.math.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.math.mine.model.impl.MineDownloadBookModel;
import com.xh.abrustu.math.mine.presenter.IMineDownloadBooksPresenter;
import com.xh.abrustu.math.mine.ui.IMineDownloadBooksView;
import com.xh.abrustu.math.mine.ui.impl.MineDownloadBooksActivity;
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
     * Built with this presenter, so the model reports its results through the on... callbacks
     * below.
     */
    IMineDownloadBookModel mineDownloadBookModel;
    /**
     * Background executor that runs the database work in onLoadMineDownloadBook off the main
     * thread.
     */
    ExecutorService executorService = Utils.newSingleThreadExecutor();

    /**
     * Map from book id to bean for the latest non-empty load. It is replaced whole rather than
     * edited, and an empty load keeps the old map. It stays null until the first non-empty load,
     * and onTaskFinish returns early while it is null.
     */
    private volatile HashMap<String,MineDownloadBookResBean> bookBeanMap;

    public MineDownloadBooksPresenter(){
        mineDownloadBookModel = new MineDownloadBookModel(this);
    }

    @Override
    public void init() {
        // With the service running, loading is left to setBatchDownloadBinder, which must capture
        // currentDownloadResult before the list loads so the beans get their batch results.
        if(Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())){
            if (mView != null) {
                mView.bindBatchDownloadService();
            }
        }else{
            // The local list is shown first; when the server refresh succeeds,
            // onRefreshMineDownloadBookSuccess reloads with false.
            loadMineDownloadBookList(true);
            refreshMineDownloadBookList();
        }
    }

    @Override
    public void onRefreshMineDownloadBookSuccess() {
        // Passing false makes onLoadMineDownloadBook check the stored download status and version
        // of every book.
        loadMineDownloadBookList(false);
    }

    @Override
    public void onRefreshDownloadBookFailed(RequestFailBean requestFailBean) {
        if(mView==null)return;
        // The list is still reloaded after a failed refresh, so the view shows what data there is
        // before the error is reported.
        loadMineDownloadBookList(false);
        mView.httpFailed(requestFailBean);
        mView.onRefreshMineDownloadBookFailed(null);
    }

    @Override
    public void onLoadMineDownloadBook(List<MineDownloadBookResBean> books, boolean loadLocal) {
        executorService.execute(()-> {
            // Only non-local loads query the database and may reset outdated books; local loads
            // skip that step.
            if(!loadLocal)loadBookDownloadStatus(books);
            if (!Utils.isListEmpty(books)) {
                HashMap<String, MineDownloadBookResBean> beanMap = new HashMap<>();
                for(MineDownloadBookResBean mineDownloadBookResBean:books){
                    //将数据放入map 中 批量更新进度时 返回结果赋值给对应对象 最后更新 view 列表
                    beanMap.put(mineDownloadBookResBean.getBookId(),mineDownloadBookResBean);
                    //将已经下载的 赋值
                    if(currentDownloadResult!=null)
                    mineDownloadBookResBean.setBatchDownloadResult(currentDownloadResult.get(mineDownloadBookResBean.getBookId()));
                }
                // Assigned once the whole map is built, so the download callback never reads a
                // half-filled map.
                bookBeanMap = beanMap;
            }
            // View calls must run on the main thread, and mView is checked again because the view
            // can detach while the background work runs.
            ViewHandler.runOnMain(() -> {
                if (mView == null) return;
                mView.onLoadMineDownloadBookBack(books);
                // An empty list shows the no-books state; a non-empty one removes the empty view.
                if (books.size() != 0)
                    mView.removeEmptyView();
                else{
                    mView.onNoBooks();
                }
            }, mView);
        });
    }

    /**
     * Fetches the stored statuses for all given ids in one query and attaches each to its bean, or
     * null when none is stored. Records with status 2 are reset to 0 when the server version is
     * newer or either version is 0. Those records are saved, and an event is sent for each of
     * them.
     */
    private void loadBookDownloadStatus(List<MineDownloadBookResBean> datas){
        List<String> bookIdList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            MineDownloadBookResBean bean = datas.get(i);
            bookIdList.add(bean.getBookId());
        }
        FileDownloadStatusDaoHelper downloadHelper = new FileDownloadStatusDaoHelper();
        List<FileDownloadStatus>  updateDownloadLists = new ArrayList<>();
        HashMap<String, FileDownloadStatus> list = downloadHelper.getBookDownloadStatusMap(bookIdList);
        for (int i = 0; i < datas.size(); i++) {
            MineDownloadBookResBean bean = datas.get(i);
            FileDownloadStatus download = list.get(bean.getBookId());
            //转换状态
            bean.setFileDownloadStatus(download);
            if (download != null && download.getDownloadStatus() == 2) {
                long resVersion = bean.getLibraryBookVersion();
                long downloadVersion = download.getVersion();
                // Example: server version 5 and stored version 3 gives true; 3 and 3 gives false,
                // unless the zero rule below applies.
                boolean shouldUpdateStatus = resVersion > downloadVersion;
                //如果任一版本为0 默认采取下载更新
                if(downloadVersion == 0 || resVersion == 0)shouldUpdateStatus = true;
                //如果网络版本比下载版本高,先将本地状态置为待更新
                if(shouldUpdateStatus){
                    // The record is changed in place, so the bean that holds it sees the new
                    // status too.
                    download.setDownloadStatus(0);
                    updateDownloadLists.add(download);
                }
            }
        }
        // Saved before the events go out, so listeners that read the database see the reset
        // status.
        downloadHelper.update(updateDownloadLists);
        sendRefreshBookStatusMsg(updateDownloadLists);
    }

    private void sendRefreshBookStatusMsg(List<FileDownloadStatus> updateLists){
        // One event per reset record, each carrying that record's id.
        for(int i =0;i<updateLists.size();i++){
            EventMsg msg = new EventMsg("eventBookNeedUpdateRefresh");
            msg.setObject(updateLists.get(i).getId());
            EventBusUtil.sendMsg(msg);
        }
    }

    @Override
    public void loadMineDownloadBookList(boolean loadLocal) {
        mineDownloadBookModel.loadDownloadBookList(loadLocal);
    }

    @Override
    public void refreshMineDownloadBookList() {
        mineDownloadBookModel.refreshDownloadBookList();
    }

    @Override
    public void updateDownloadBookStatus(String bookId) {
        // The progress bar is hidden again in onUpdateBookStatusSuccess or in
        // onUpdateBookStatusFailed.
        if(mView!=null)mView.showProgressBar();
        UpdateBookStatusReqBean updateBookStatusReqBean = new UpdateBookStatusReqBean();
        updateBookStatusReqBean.setStatus(0);
        updateBookStatusReqBean.setType(0);
        mineDownloadBookModel.updateBookStatus(updateBookStatusReqBean, bookId);
    }

    @Override
    public void onUpdateBookStatusSuccess(MineDownloadBookResBean mineDownloadBookResBean) {
        if(mView == null)return;
        boolean isUpdate = false;
        int position = -1;
        // The view's adapter list is changed in place. The returned bean replaces the first entry
        // with the same id, and only that row is redrawn. With no match, nothing is redrawn, but
        // the progress bar is still hidden.
        List<MineDownloadBookResBean> datas = mView.getAdapterList();
        //刷新 列表中的书籍
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getBookId().equals(mineDownloadBookResBean.getBookId())) {
                isUpdate = true;
                datas.set(i, mineDownloadBookResBean);
                position = i;
                break;
            }
        }
        if (isUpdate) {
            mView.notifyItemChange(position);
        }
        mView.hideProgressBar();
    }

    @Override
    public void onUpdateBookStatusFailed(RequestFailBean requestFailBean) {
        if (mView == null) return;
        mView.httpFailed(requestFailBean);
        mView.hideProgressBar();
    }

    @Override
    public void jump2DoExercisePage(Activity activity, MineDownloadBookResBean mineDownloadBookResBean) {
        // The listener sends the judge presenter's progress events to this view, with a null check
        // because they can arrive after the view detaches.
        SelectQuestionJudgePresenter selectQuestionJudgePresenter = new SelectQuestionJudgePresenter().setOnListener(new OnJump2DoExercisePageListener() {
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
        selectQuestionJudgePresenter.selectQuestion(activity, mineDownloadBookResBean.getBookId(), mineDownloadBookResBean.getBookName());
    }

    @Override
    public void startBookStore(Activity activity, MineDownloadBookResBean bean, int sourceType) {
        // A bean only carries a batch result when onLoadMineDownloadBook took one from the
        // service, so books in a batch download show a dialog instead of opening the store.
        if(bean.getBatchDownloadResult()!=null){
            if(mView !=null)mView.showBookOnBatchDownloadingDialog();
        }else{
            BookDetailPresenter.startBookStore(activity, bean.getBookId(), sourceType);
        }
    }

    @Override
    public void refreshOnBookDownload(String bookId, int type) {
        if(mView == null)return;
        List<MineDownloadBookResBean> datas = mView.getAdapterList();
        int holdPosition = -1;
        // The loop does not break, so the last matching index wins. An empty list or an empty id
        // leaves -1, and then nothing happens.
        if (!Utils.isListEmpty(datas) && !TextUtils.isEmpty(bookId)) {
            for (int i = 0; i < datas.size(); i++) {
                if (bookId.equals(datas.get(i).getBookId())) {
                    holdPosition = i;
                }
            }
        }
        if (holdPosition != -1) {
            int finalHoldPosition = holdPosition;
            // The status is loaded through a callback and written to the bean at the captured
            // index; the row redraw is then posted to the main thread.
            new FileDownloadStatusDaoHelper().load(bookId,fileDownloadStatus ->  {
                datas.get(finalHoldPosition).setFileDownloadStatus(fileDownloadStatus);
                ViewHandler.runOnMain(()->{
                    if(mView ==null)return ;
                    mView.notifyItemChange(finalHoldPosition);
                },mView);
            });
        }
    }

    @Override
    public void jump2StudentBookDetailPage(MineDownloadBooksActivity activity, MineDownloadBookResBean item) {
        Intent intent = new Intent();
        // English, spelling-words and Chinese-basic types open the arts detail page; every other
        // type opens the standard one.
        if (BookUtil.isEnglish(item.getType())
                || BookUtil.isSpellWords(item.getType()) || BookUtil.isChineseBasic(item.getType())) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            intent.setClass(activity, StudentBookDetailActivity.class);
        }
        intent.putExtra("KEY_SUBJECT_ID", item.getSubject());
        intent.putExtra("KEY_BOOK_NAME", item.getBookName());
        intent.putExtra("KEY_BOOK_ID", item.getBookId());
        intent.putExtra("KEY_USER_NAME", mineDownloadBookModel.getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", item.getQuestionCount());
        intent.putExtra("KEY_QUESTION_RATE", item.getQuestionRate());
        intent.putExtra("KEY_SPELL_TOTAL_WORDS", item.getTotalWords());
        activity.startActivity(intent);
    }

    //批量下载逻辑
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;
    /**
     * Registers the progress callback and stores the service's map of results by book id, and only
     * then loads and refreshes the list. This order lets each loaded bean get its current batch
     * result.
     */
    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder service) {
        //获取下载中的
        service.addDownloadCallback(batchDownloadCallBack);
        currentDownloadResult = service.getCurrentDownloadResult();
        loadMineDownloadBookList(true);
        refreshMineDownloadBookList();
    }

    @Override
    public void onServiceUnbind() {

    }


    //更新下载中 状态
    private   BatchDownloadService.BatchDownloadCallBack batchDownloadCallBack = new BatchDownloadService.BatchDownloadCallBack() {
        // Only task start and task finish update the view; the other events are ignored.
        @Override public void onNewTaskCreated(BatchDownloadResult info) {}
        @Override public void onDownloadFinish() { }
        @Override public void onTaskStart(String bookId) {
            if (mView != null) mView.notifyBookWithId(bookId);
        }

        @Override public void onTaskDownloading(String bookId, String status, int progress) {}

        @Override public void onTaskFinish(String bookId, String category) {
            // Before the first non-empty load there are no beans to update.
            if (bookBeanMap == null)
                return;
            // Read straight from the database, so the bean gets the state stored when the task
            // finished.
            FileDownloadStatus fileDownloadStatus = new FileDownloadStatusDaoHelper().load(bookId);
            MineDownloadBookResBean bookResBean = bookBeanMap.get(bookId);
            //文件下载完成  从本地数据库读取最新状态
            if (bookResBean != null) {
                bookResBean.setFileDownloadStatus(fileDownloadStatus);
            }
            // The view is notified even when the book is not in the map.
            if (mView != null) mView.notifyBookWithId(bookId);
        }
    };
}
