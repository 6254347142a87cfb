/*
 * Loads one subject's books from the network through SubjectDetailMode, stores them, merges each
 * book's local download record into the list and hands the result to the attached view. It also
 * runs batch downloads of books through BatchDownloadService. The view does the binding to that
 * service, and a callback keeps a per-book result map in step with the list entries and the top
 * status bar. The callback ignores books that are not in the two book maps filled by requestData
 * and the batch-dialog request, so those loads decide which download events reach the page. The
 * remaining methods change or pin a book's state and open related screens, passing the subject id
 * along.
 */
package com.xh.abrustu.chinese.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinese.exam.ui.impl.ExamAnalysisActivity;
import com.xh.abrustu.chinese.homepage.model.impl.SubjectDetailMode;
import com.xh.abrustu.chinese.homepage.presenter.ISubjectDetailPresenter;
import com.xh.abrustu.chinese.homepage.ui.ISubjectDetailView;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.SubjectWrongCollectActivity;
import com.xh.abrustu.chinese.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.chinese.knowledgegraph.ui.impl.MyStudyInfoActivity;
import com.xh.abrustu.chinese.wrongquestion.WrongQuestionRouter;
import com.xh.abrustu.networkapi.UserApiImpl;
import com.xh.abrustu.networkapi.entity.SubscribeEntity;
import com.xh.abrutchrank.R;
import com.xh.brush.util.BrushToastUtil;
import com.xh.common.bean.SubjectInfoResponse;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.interfaces.OnJump2DoExercisePageListener;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.managers.WrongQuestionManager;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.LocalLogManager;
import com.xh.common.util.StringUtils;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every view call is guarded by a null check on mView, except in jumpToErrors, because network and
 * service callbacks can arrive after the view has detached.
 */
public class SubjectDetailPresenter extends XhBasePresenter<ISubjectDetailView> implements ISubjectDetailPresenter {
    private SubjectDetailMode mode;
    /**
     * Set from the bundle in init and replaced by refreshSubjectDetailPage; every request and
     * every screen intent built here reads it at call time.
     */
    private int subjectId;

    /**
     * Null until a bindBatchDownloadService callback hands it over, and reset by onServiceUnbind;
     * each path that needs it checks for null and binds first when it is missing.
     */
    private BatchDownloadService.BatchDownloadBinder downloadBinder;
    /**
     * Created on first use in goToDownloadHistory and reused by later calls.
     */
    private CommonBookDownloadModel commonBookDownloadModel;

    /*
        "当前批量下载的书目"以及“已加入批量下载队列的书目”缓存
            目的：
                1. 添加到批量下载队列
                2. 更新界面：封面上的下载图标等
     */
    private List<BookBean> booksNeedDownload;
    /**
     * Ordered ids given to the service when a fresh run starts; goToDownload fills it with a
     * single id and createNewDownloadTasks fills it with every task id.
     */
    private List<String> bookIdsNeedDownload;
    /**
     * Download results keyed by book id, read by the list entries and by the header counts. It is
     * a concurrent map, so iterating its keys while entries are put does not throw
     * ConcurrentModificationException. Entries come only from books that pass the subject filter
     * or are started from this page.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    /**
     * Books returned by the batch-download dialog request, keyed by id;
     * buildBatchDownloadDialogData replaces it with a new map on each call.
     */
    private HashMap<String, BookBean> bookBeanMap;
    /**
     * Books currently shown in the list, keyed by id; saveAdapterBooks adds to it and overwrites
     * matching ids, so entries from earlier loads stay in the map.
     */
    private HashMap<String, BookBean> adapterListBookMap;

    /**
     * Reads and writes the local download record of each book, which holds a version and a
     * download status.
     */
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();

    // 顶部批量下载状态：1 空闲，2 下载中，3 下载完成，4 下载失败
    private int currentDownloadStatus = 1;

    /**
     * A book id counts as part of this subject if either map holds it. While both maps are still
     * null, every download event is ignored.
     */
    private boolean isBelongToCurrentSubject(String bookId) {
        boolean contains1 = bookBeanMap != null && bookBeanMap.keySet().contains(bookId);
        boolean contains2 = adapterListBookMap != null && adapterListBookMap.keySet().contains(bookId);
        return contains1 || contains2;
    }

    /**
     * Each method first drops events for books outside this subject. The three task methods are
     * synchronized on this anonymous object, so they do not run at the same time as one another;
     * onNewTaskCreated is not synchronized.
     */
    private BatchDownloadService.BatchDownloadCallBack batchDownloadCallBack = new BatchDownloadService.BatchDownloadCallBack() {
        @Override
        public synchronized void onTaskStart(String bookId) {
            if (mView == null) {
                return;
            }
            // 这一次更新的对象不属于当前科目下的书目，直接退出（没必要更新页面ui）
            if (!isBelongToCurrentSubject(bookId)) {
                return;
            }
            // 顶部下载状态栏的数目更新（下载状态 2: 已结束，-1: 未开始）
            int activeTaskCount = 0;
            for (String bookId_ : currentDownloadResult.keySet()) {
                BatchDownloadResult result_ = currentDownloadResult.get(bookId_);
                if (result_.getStatus() != 2 && result_.getStatus() != -1) {
                    activeTaskCount++;
                }
            }
            // A started task puts the header into the downloading state whatever the count is.
            currentDownloadStatus = 2;
            mView.setBatchDownload(activeTaskCount, currentDownloadStatus);
            // 更改对应item的状态
            mView.notifyBook(bookId, getBookStatus(bookId));

            // Only the book id is passed; the adapter reads that book's progress from the shared
            // result map.
            mView.notifyBatchProgressAll(bookId);
        }

        @Override
        public synchronized void onTaskDownloading(String bookId, String process, int status) {
            if (!isBelongToCurrentSubject(bookId)) {
                return;
            }
            if (mView != null) {
                // 仅仅更改某个item的进度，在adapter中直接从全局下载结果集里面去取
                mView.notifyBatchProgressAll(bookId);
            }
        }

        @Override
        public synchronized void onTaskFinish(String bookId, String msg) {
            if (!isBelongToCurrentSubject(bookId)) {
                return;
            }
            // Reloads the finished book's local record so the list entry shows its new downloaded
            // flags, not the ones loaded with the page.
            boolean[] status = FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatusDaoHelper.load(bookId));
            // 更新该item的下载状态
            BookBean bookBean = adapterListBookMap.get(bookId);
            if (bookBean != null) {
                bookBean.setBookDownloadStatus(status);
            }
            // 更改对应item的状态
            if (mView != null) {
                mView.notifyBook(bookId, getBookStatus(bookId));
                // The list item is still refreshed before this return; only the header update is
                // skipped when no results are held.
                if (currentDownloadResult == null || currentDownloadResult.isEmpty()) {
                    return;
                }
                int activeTaskCount = 0;
                int failCount = 0;
                boolean showDiskSpaceDialog = false;

                // A failed result opens the disk-space dialog only when its failure reason equals
                // this resource text exactly.
                String noSpaceHintMsg = StringUtils.loadStringRes(R.string.disk_space_not_enough);
                for (String bookId_ : currentDownloadResult.keySet()) {
                    BatchDownloadResult result = currentDownloadResult.get(bookId_);
                    // Statuses 0 and 1 count as still running here; status 2 with no success
                    // counts as a failure, and any other status is ignored.
                    if (result.getStatus() == 0 || result.getStatus() == 1) {
                        activeTaskCount++;
                    } else if (result.getStatus() == 2) {
                        if (!result.isDownloadSuccess()) { // 异常情况的复用
                            failCount++;
                            if (TextUtils.equals(noSpaceHintMsg, result.getFailReason())) {
                                showDiskSpaceDialog = true;
                            }
                        }
                    }
                }

                // Picks the header state. For example, one failed result and one successful one
                // give state 4 with count 1, two successful ones give state 3 with count 0, and
                // one result at status 1 with one failure gives state 2 with count 1.
                if (activeTaskCount == 0) {
                    if (failCount > 0) {
                        currentDownloadStatus = 4;
                        mView.setBatchDownload(failCount, currentDownloadStatus);
                        if (showDiskSpaceDialog) {
                            mView.showDiskSpaceNotEnoughDialog();
                        }
                    } else {
                        // 队列中没有任务了
                        // 表示此时下载完成
                        if (!currentDownloadResult.isEmpty()) {
                            currentDownloadStatus = 3;
                            mView.setBatchDownload(0, currentDownloadStatus);
                        }
                    }
                } else {
                    currentDownloadStatus = 2;
                    mView.setBatchDownload(activeTaskCount, currentDownloadStatus);
                }

                mView.notifyBatchProgressAll(bookId);
            }
        }

        @Override
        public void onDownloadFinish() {
        }

        // Records a task the service has just created and links it to its list entry, so the
        // adapter can read its progress. When no result map exists yet, nothing is recorded and
        // the view is not touched.
        @Override
        public void onNewTaskCreated(BatchDownloadResult result) {
            if (!isBelongToCurrentSubject(result.getBookId())) {
                return;
            }
            if (currentDownloadResult != null) {
                currentDownloadResult.put(result.getBookId(), result);

                BookBean bookBean = adapterListBookMap.get(result.getBookId());
                if (bookBean != null) {
                    bookBean.setBatchDownloadResult(result);
                }
                // 顶部下载状态栏的数目更新
                if (mView != null) {
                    int activeTaskCount = 0;
                    // Same active rule as onTaskStart, anything not at 2 or -1, counted over the
                    // map after the new entry has been added.
                    for (BatchDownloadResult result_ : currentDownloadResult.values()) {
                        if (result_.getStatus() != 2 && result_.getStatus() != -1) {
                            activeTaskCount++;
                        }
                    }
                    currentDownloadStatus = 2;
                    mView.setBatchDownload(activeTaskCount, currentDownloadStatus);
                    // 更新item操作
                    mView.notifyBook(result.getBookId(), getBookStatus(result.getBookId()));

                    mView.notifyBatchProgressAll(result.getBookId());
                }
            }
        }
    };

    /**
     * Needs a non-null bundle. Bundle.getInt returns 0 when the "SUBJECT_ID" key is absent, so the
     * subject id would be 0 in that case.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        mode = new SubjectDetailMode();
        subjectId = savedInstanceState.getInt("SUBJECT_ID");

        initTopBar();
    }

    /**
     * Switches to another subject on the same page and asks the view to reload. Without a view,
     * only the stored id changes.
     */
    public void refreshSubjectDetailPage(int subjectId) {
        this.subjectId = subjectId;

        if (mView != null) {
            initTopBar();
            mView.loadData();
        }
    }

    /**
     * The knowledge entry is shown only when the module switch is on and the subject's id is in
     * the depth-study subject list. The list is fetched before the view check.
     */
    private void initTopBar() {
        List<QuestionUserTypeBean> knowledgeList = new DepthStudyManager().getSubjectList();
        if (mView == null) return;
        boolean isSwitchOpen = ModuleConfigManager.getInstance().isKnowledgeGraphOpen();
        boolean isContainKnowledge = false;
        if (!Utils.isListEmpty(knowledgeList) && isSwitchOpen) {
            for (QuestionUserTypeBean knowledge : knowledgeList) {
                if (knowledge.getId() == subjectId) {
                    isContainKnowledge = true;
                    break;
                }
            }
        }
        mView.showKnowledge(isContainKnowledge);
        // Visibility follows BookUtil.isObject for the current subject id.
        mView.hidePhysicalPower(BookUtil.isObject(subjectId));
    }

    public int getSubjectId() {
        return subjectId;
    }

    /**
     * The status argument goes to the request and is also stamped on every returned book, together
     * with the subject id, before the books are saved. The list shown is then read back from the
     * model for the same status and subject, not taken straight from the response.
     */
    public void requestData(final int status) {
        if (mView != null) {
            mView.showProgress();
        }
        mode.getSubjectInfo(subjectId, status, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                // When the response does not parse, or the view is gone, the result is dropped
                // without saving anything.
                SubjectInfoResponse infoResponse = JsonUtil.parseObject(response, SubjectInfoResponse.class);

                if (mView != null && infoResponse != null) {
                    List<BookBean> bookBeans = infoResponse.getBookStudentResponseList();
                    if (bookBeans.size() != 0) {
                        for (BookBean book : bookBeans) {
                            // 每一本书都设置首页传递而来的状态以及科目
                            book.setStatus(status);
                            book.setSubject(subjectId);
                        }
                        // 保存书目
                        mode.saveBooks(bookBeans);
                    }
                    // 这里保存的是常用书 & 非常用书数目
                    mode.changeState(infoResponse.getCommonlyBookCount(), infoResponse.getUnCommonlyBookCount(), subjectId);

                    // 界面要显示的书目
                    List<BookBean> adapterBooks = mode.getBooks(status, subjectId);

                    // 加载书目的下载状态
                    loadBookDownloadStatus(adapterBooks);

                    // Registers the shown books for the subject filter used by download events and
                    // for the lookups in changeState.
                    saveAdapterBooks(adapterBooks);

                    // 转换为Adapter的数据结构
                    infoResponse.setBookStudentResponseList(adapterBooks);

                    mView.refreshView(infoResponse);

                    // For status 2 or 3 the batch-dialog request follows, and its callbacks hide
                    // the progress; any other status hides it here.
                    if (status == 2 || status == 3) {
                        requestBatchDownloadDialogData();
                    } else {
                        mView.hideProgress();
                    }
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView == null) return;
                mView.hideProgress();
                mView.httpFailed(requestFailBean);
                mView.notifyFailed();
            }
        });
    }

    /**
     * Null or empty input leaves the map as it is, but still creates it if it was missing.
     */
    private void saveAdapterBooks(List<BookBean> adapterBooks) {
        if (adapterListBookMap == null) {
            adapterListBookMap = new HashMap<>();
        }
        if (!Utils.isListEmpty(adapterBooks)) {
            for (BookBean bookBean : adapterBooks) {
                adapterListBookMap.put(bookBean.getBookId(), bookBean);
            }
        }
    }

    /**
     * Progress is hidden on both outcomes. On success the dialog data is built even if the view
     * has detached, so the book map and the download list stay current.
     */
    private void requestBatchDownloadDialogData() {
        mode.requestBatchDownloadDialogData(subjectId, new AbstractOnApiListener<List<BookBean>>() {
            @Override
            public void onSuccess(List<BookBean> bookBeans) {
                if (mView != null) {
                    mView.hideProgress();
                }
                buildBatchDownloadDialogData(bookBeans);
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    /**
     * Rebuilds bookBeanMap from this response and picks the books to offer for download. A book
     * qualifies when its subject is 1, its type is not 6, it is not a knowledge book, and it has
     * no local record or its library version differs from the recorded one. For example, library
     * version 3 against a recorded 2 qualifies, and 3 against 3 does not.
     */
    private void buildBatchDownloadDialogData(List<BookBean> bookBeans) {
        bookBeanMap = new HashMap<>();
        List<String> bookIds = new ArrayList<>();
        if (!Utils.isListEmpty(bookBeans)) {
            for (BookBean bookBean : bookBeans) {
                bookIds.add(bookBean.getBookId());
                bookBeanMap.put(bookBean.getBookId(), bookBean);
            }
        }

        // Looks up all ids in one call instead of loading records one by one.
        HashMap<String, FileDownloadStatus> bookDownloadStatusMap = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds);

        booksNeedDownload = new ArrayList<>();
        for (String bookId : bookIds) {
            BookBean bookBean = bookBeanMap.get(bookId);
            if (bookBean != null && bookBean.getSubject() == 1 && bookBean.getType() != 6) {
                FileDownloadStatus fileDownloadStatus = bookDownloadStatusMap.get(bookId);
                boolean bookVersionUpdate = (fileDownloadStatus == null || bookBean.getLibraryBookVersion() != fileDownloadStatus.getVersion());
                if (bookVersionUpdate) {
                    if (!BookUtil.isKnowledge(bookId)) {
                        booksNeedDownload.add(bookBean);
                    }
                }
            }
        }

        updateBatchDownloadUI();
    }

    /**
     * When the service is already running, this only syncs results from it, binding first if
     * needed. Otherwise it resets the header to idle and fills the dialog with the books picked
     * above.
     */
    private void updateBatchDownloadUI() {
        if (isServiceRunning()) {
            LogUtils.d("BATCH_DOWNLOAD", "批量下载服务正在运行");
            // 批量下载服务正在运行，本方法主要功能是更新列表项的下载结果
            if (downloadBinder == null) {
                if (mView != null) {
                    // After binding, results are pulled before the callback is registered, so the
                    // first refresh covers tasks that were already running.
                    mView.bindBatchDownloadService(binder -> {
                        downloadBinder = binder;
                        refreshDownloadResults();

                        downloadBinder.addDownloadCallback(batchDownloadCallBack);
                    });
                }
            } else {
                // 更新所有列表项
                refreshDownloadResults();
            }
        } else {
            // 服务没启动，本方法主要功能是初始化批量下载对话框中的书目结果数据
            if (mView != null) {
                // With no run in progress, the idle header shows how many of the books to download
                // have status 2. For example, three such books, two of them at status 2, show a
                // count of 2.
                int activeTaskCount = 0;
                if (!Utils.isListEmpty(booksNeedDownload)) {
                    for (BookBean bookBean : booksNeedDownload) {
                        if (bookBean.getStatus() == 2) {
                            activeTaskCount++;
                        }
                    }
                }
                currentDownloadStatus = 1;
                mView.setBatchDownload(activeTaskCount, currentDownloadStatus);
                mView.initBatchDownloadProgressDialog(booksNeedDownload);
            }
        }
    }

    /**
     * Requires downloadBinder to be set. It copies the service's results for this subject's dialog
     * books into the local map, keeping earlier entries and overwriting by id. Then it links every
     * list entry to its result, or to null when none exists, and recomputes the header.
     */
    private void refreshDownloadResults() {
        ConcurrentHashMap<String, BatchDownloadResult> temp = downloadBinder.getCurrentDownloadResult();
        if (currentDownloadResult == null) {
            currentDownloadResult = new ConcurrentHashMap<>();
        }
        if (temp != null && bookBeanMap != null) {
            for (String key : temp.keySet()) {
                if (bookBeanMap.keySet().contains(key)) {
                    currentDownloadResult.put(key, temp.get(key));
                }
            }
        }
        if (adapterListBookMap != null && currentDownloadResult != null) {
            for (String key : adapterListBookMap.keySet()) {
                // Assigns null to entries with no result, so a list item does not keep progress
                // from an earlier run.
                adapterListBookMap.get(key).setBatchDownloadResult(currentDownloadResult.get(key));
            }
        }

        if (mView != null) {
            int activeTaskCount = 0;
            for (String bookId_ : currentDownloadResult.keySet()) {
                BatchDownloadResult result_ = currentDownloadResult.get(bookId_);
                if (result_.getStatus() != 2 && result_.getStatus() != -1) {
                    activeTaskCount++;
                }
            }
            // Any active result means the header shows downloading. Otherwise it falls back to
            // idle and counts the status-2 books, the same way updateBatchDownloadUI does.
            if (activeTaskCount > 0) {
                currentDownloadStatus = 2;
                mView.setBatchDownload(activeTaskCount, currentDownloadStatus);
            } else {
                if (!Utils.isListEmpty(booksNeedDownload)) {
                    for (BookBean bookBean : booksNeedDownload) {
                        if (bookBean.getStatus() == 2) {
                            activeTaskCount++;
                        }
                    }
                }
                currentDownloadStatus = 1;
                mView.setBatchDownload(activeTaskCount, currentDownloadStatus);
            }

            mView.updateBatchDownloadProgressDialog(booksNeedDownload, currentDownloadResult);
            mView.notifyAllData();
        }
    }

    /**
     * Refused while the book's result is at status 0 or 1, so a book cannot change state during
     * its download. On success the model and the view are updated first. Then status 1 deletes the
     * local record and removes the book from the dialog, statuses 2 and 3 refresh its dialog
     * entry, and any other status stops after the view update.
     */
    public void changeState(final String bookId, final int status, final int position) {
        // 如果item处于下载过程中的任何一个状态，则直接提示用户当前操作不支持操作
        BatchDownloadResult result = currentDownloadResult != null ? currentDownloadResult.get(bookId) : null;
        if (result != null &&
                (result.getStatus() == 0 || result.getStatus() == 1)) {
            CustomToastUtil.showInfoToast("书籍正在下载，不支持该操作");
            return;
        }

        if (mView != null) {
            mView.showProgress();
        }
        mode.changeState(bookId, status, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                if (mView == null) return;
                mView.hideProgress();

                mode.changeStateByBookId(status, bookId);

                mView.notifyView(status, position, bookId);

                BookBean bookBean = adapterListBookMap != null ? adapterListBookMap.get(bookId) : null;
                switch (status) {
                    case 1:
                        // 从下载记录表中移除
                        fileDownloadStatusDaoHelper.deleteBookDownload(bookId);

                        if (bookBean != null) {
                            bookBean.setStatus(status);
                        }
                        // The header count is recomputed only while idle; in the downloading,
                        // finished or failed states the header keeps showing task counts instead.
                        if (currentDownloadStatus == 1) {
                            mView.removeBookFromDialog(bookId);

                            int activeTaskCount = getFrequentNeedUpdateCount();
                            mView.setBatchDownload(activeTaskCount, currentDownloadStatus);
                        }
                        break;
                    case 2:
                    case 3:
                        mView.updateBookResultStatusInDialog(bookId);
                        if (bookBean != null) {
                            bookBean.setStatus(status);
                        }
                        if (currentDownloadStatus == 1) {
                            int activeTaskCount = getFrequentNeedUpdateCount();
                            mView.setBatchDownload(activeTaskCount, currentDownloadStatus);
                        }
                        break;
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    // 基于数据中的布尔值获取
    private int getFrequentNeedUpdateCount() {
        // Counts list entries at status 2 that are not knowledge types and whose first downloaded
        // flag is false. It relies on each entry's flags array having been set by
        // loadBookDownloadStatus. For example, three such books with first flags true, false and
        // false give 2.
        int count = 0;
        if (adapterListBookMap != null) {
            List<BookBean> activeTaskList = new ArrayList<>();
            for (BookBean bookBean : adapterListBookMap.values()) {
                boolean isActive = bookBean.getStatus() == 2 && !BookUtil.isKnowledge(bookBean.getType());
                if (isActive) {
                    activeTaskList.add(bookBean);
                }
            }
            for (BookBean bookBean : activeTaskList) {
                if (!bookBean.getBookDownloadStatus()[0]) { // 尚未下载完成
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Sends the subject, book and pin type to the server; the view updates the pin only after a
     * successful response.
     */
    public void setTop(final String bookId, final int type) {
        if (mView != null) {
            mView.showProgress();
        }

        mode.setTop(subjectId, bookId, type, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.notifyTops(bookId, type);
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    /**
     * Runs the download precheck for one book, which may report a network failure or a lack of
     * permission. On success a status-1 book of type 7 only gets a toast. Any other book gets a
     * new result that is marked frequent and added to the dialog, and is then queued.
     */
    public void goToDownloadHistory(BookBean bookBean) {
        if (commonBookDownloadModel == null) {
            commonBookDownloadModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
        }

        if (mView != null) {
            mView.showProgress();
        }
        commonBookDownloadModel.executeActionsBeforeDownloadBook(bookBean.getBookId(), new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long librarySize) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.downLoadHistory(bookBean.getBookId());
                    if (1 == bookBean.getStatus() && 7 == bookBean.getType()) {
                        CustomToastUtil.showInfoToast("该书归类到常用书列表");
                    } else {
                        CustomToastUtil.showInfoToast("开始更新，该书归类到常用书列表");
                        // A new result starts at status -1, which sends goToDownload down its
                        // queueing branch.
                        BatchDownloadResult result = new BatchDownloadResult(bookBean.getBookId(), bookBean.getBookName(), false, null, -1);
                        result.isFrequent = true;
                        mView.addBookDownloadResultToDialog(result);
                        goToDownload(bookBean, result);
                    }
                }
            }

            @Override
            public void onNoPermission() {
                if (mView != null) {
                    mView.hideProgress();
                }
                CustomToastUtil.showErrorToast("无下载权限，学校未开放");
            }

            @Override
            public void onNetWorkFailed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    /**
     * A result at status -1 is queued. Any other status only opens a dialog and writes a debug
     * log: the failure dialog for an ended failed result, the in-progress dialog for a result that
     * has not ended, and no dialog for an ended successful one.
     */
    public void goToDownload(BookBean bookBean, BatchDownloadResult result) {
        if (mView == null) return;
        if (result == null) {
            CustomToastUtil.showErrorToast("未获取到该书关联的下载参数");
            return;
        }

        if (result.getStatus() != -1) {
            // 已加入过下载：结束时失败则弹窗显示结果，否则显示下载中
            if (result.getStatus() == 2) {
                if (!result.isDownloadSuccess()) {
                    mView.showBatchDownloadFailureDialog();
                }
            } else {
                mView.showBatchDownloadingDialog();
            }
            // Writes the result as JSON plus the book id to the local "dataForDebug" log.
            String debugLog = new Gson().toJson(result);
            debugLog += ("\nbookId: " + bookBean.getBookId());
            LocalLogManager.getInstance().write("dataForDebug", debugLog);
        } else {
            if (isServiceRunning()) {
                EventBusUtil.sendMsg(new EventMsg("EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED"));
                // When the service is already running, the result is set to status 0 before it
                // reaches the binder, which is bound first if it is not yet held.
                result.setStatus(0);
                if (downloadBinder != null) {
                    downloadBinder.addBookToDownloadQueue(result);
                } else {
                    mView.bindBatchDownloadService(binder -> {
                        // 服务绑定后再加入下载队列
                        downloadBinder = binder;
                        binder.addBookToDownloadQueue(result);
                    });
                }
            } else {
                if (bookIdsNeedDownload == null) {
                    bookIdsNeedDownload = new ArrayList<>();
                } else {
                    bookIdsNeedDownload.clear();
                }
                bookIdsNeedDownload.add(result.getBookId());
                if (currentDownloadResult == null) {
                    currentDownloadResult = new ConcurrentHashMap<>();
                } else {
                    // A fresh run starts from a map holding only this book, so results of earlier
                    // runs are dropped from the page.
                    currentDownloadResult.clear();
                }
                currentDownloadResult.put(result.getBookId(), result);
                // 更新按钮状态提示
                currentDownloadStatus = 2;
                mView.setBatchDownload(1, currentDownloadStatus);
                // 绑定服务后开始下载
                mView.bindBatchDownloadService(binder -> {
                    downloadBinder = binder;
                    startBatchDownload();
                });
            }
            // The toast is shown right away, before any pending bind completes.
            mView.showAddBookToDownloadTaskToast();
        }
    }

    /**
     * Requires downloadBinder. The callback is registered before the run starts so no early event
     * is missed. When the view is gone or no ids are pending, the callback is registered but
     * nothing starts.
     */
    private void startBatchDownload() {
        downloadBinder.addDownloadCallback(batchDownloadCallBack);

        boolean bookIdsNeedDownloadChecked = !Utils.isListEmpty(bookIdsNeedDownload);
        boolean currentDownloadResultChecked = currentDownloadResult != null;
        if (mView != null && bookIdsNeedDownloadChecked && currentDownloadResultChecked) {

            // Links list entries to the new results before starting, so the items show queued
            // progress immediately.
            if (adapterListBookMap != null) {
                for (BookBean book : adapterListBookMap.values()) {
                    book.setBatchDownloadResult(currentDownloadResult.get(book.getBookId()));
                }
            }
            mView.notifyAllData();
            EventBusUtil.sendMsg(new EventMsg("EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED"));
            downloadBinder.startBatchDownload(bookIdsNeedDownload, currentDownloadResult);
        }
    }

    /**
     * With the service running, the tasks are added to its queue, binding first if needed; a fresh
     * bind clears the local result map, which onNewTaskCreated then refills. Otherwise a new run
     * is built from the list in its given order. For example, three tasks make the header show 3.
     */
    @Override
    public void createNewDownloadTasks(List<BatchDownloadResult> taskList) {
        if (isServiceRunning()) {
            // 把新任务加入正在运行的下载队列
            if (downloadBinder == null) {
                if (mView != null) {
                    mView.bindBatchDownloadService(binder -> {
                        downloadBinder = binder;
                        downloadBinder.addDownloadCallback(batchDownloadCallBack);

                        if (currentDownloadResult == null) {
                            currentDownloadResult = new ConcurrentHashMap<>();
                        } else {
                            currentDownloadResult.clear();
                        }
                        EventBusUtil.sendMsg(new EventMsg("EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED"));
                        for (BatchDownloadResult result : taskList)
                            binder.addBookToDownloadQueue(result);
                    });
                }
            } else {
                EventBusUtil.sendMsg(new EventMsg("EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED"));
                for (BatchDownloadResult result : taskList)
                    downloadBinder.addBookToDownloadQueue(result);
            }
        } else {
            // 表示需要重新开始下载
            if (mView != null) {
                bookIdsNeedDownload = new ArrayList<>(taskList.size());
                if (currentDownloadResult == null) {
                    currentDownloadResult = new ConcurrentHashMap<>();
                } else {
                    currentDownloadResult.clear();
                }
                for (BatchDownloadResult result : taskList) {
                    bookIdsNeedDownload.add(result.getBookId());
                    currentDownloadResult.put(result.getBookId(), result);
                }

                // 更新下载状态提示
                mView.setBatchDownload(taskList.size(), 2);
                // 绑定服务后开始下载
                mView.bindBatchDownloadService(binder -> {
                    downloadBinder = binder;
                    startBatchDownload();
                });
            }
        }
    }

    /**
     * Checks for the service by its canonical class name through Utils.
     */
    private boolean isServiceRunning() {
        return Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName());
    }

    /**
     * Returns a boxed status, or null when the map or the entry is missing, and passes that value
     * on to notifyBook.
     */
    private Integer getBookStatus(String bookId) {
        if (adapterListBookMap != null) {
            BookBean bookBean = adapterListBookMap.get(bookId);
            if (bookBean != null) {
                return bookBean.getStatus();
            }
        }
        return null;
    }

    /**
     * Clears each book's batch result and sets its downloaded flags from the local record, [false,
     * false] when there is none. A record whose version differs from the book's library version
     * has its download status set to 0, and the flags are derived from that changed record. For
     * example, a book at version 5 with a record at version 4 shows as not downloaded.
     */
    private void loadBookDownloadStatus(List<BookBean> adapterBookList) {
        if (adapterBookList.size() == 0) return;
        HashMap<String, BookBean> bookMap = new HashMap<>();
        List<String> bookIdList = new ArrayList<>();
        for (BookBean book : adapterBookList) {
            book.setBatchDownloadResult(null);
            bookIdList.add(book.getBookId());
            bookMap.put(book.getBookId(), book);
        }
        List<FileDownloadStatus> statusList = new ArrayList<>();
        HashMap<String, FileDownloadStatus> bookDownloadStatusMap = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIdList);
        for (String id : bookIdList) {
            BookBean book = bookMap.get(id);
            if (book != null) {
                FileDownloadStatus status = bookDownloadStatusMap.get(id);
                if (status == null) {
                    book.setBookDownloadStatus(new boolean[]{false, false});
                } else {
                    // 更新书目下载状态
                    boolean bookVersionNotUpdate = book.getLibraryBookVersion() == status.getVersion(); // 有效性判断
                    if (!bookVersionNotUpdate) {
                        status.setDownloadStatus(0);
                        statusList.add(status);
                    }
                    book.setBookDownloadStatus(FileDownloadStatusDaoHelper.getBookDownloadStatus(status));
                }
            }
        }
        // All changed records are written back in one update after the loop.
        if (!Utils.isListEmpty(statusList)) fileDownloadStatusDaoHelper.update(statusList);
    }

    /**
     * mView must be attached when this is called. Subscribe status 0 goes to the old
     * wrong-question book, and 1 or 2 go to the app list when the check passes. Any other status
     * only hides the progress.
     */
    public void jumpToErrors(final Activity context) {
        // Must be called with a view attached, since mView is used here without a check.
        mView.showProgress();
        UserApiImpl.getUserApi().getSubscribeStatus(new AbstractOnApiListener<SubscribeEntity>() {
            @Override
            public void onSuccess(SubscribeEntity subscribeEntity) {
                if (mView == null) return;
                mView.hideProgress();
                if (subscribeEntity.getSubscribeStatus() == 0) {
                    jumpOldWrongBook(context);
                } else if (subscribeEntity.getSubscribeStatus() == 1) {
                    // For status 1, a failed application check still falls back to the old
                    // wrong-question book; for status 2 it only shows an expiry toast.
                    if (WrongQuestionManager.checkApplication()) {
                        WrongQuestionRouter.nextWrongAppList(context, subjectId);
                    } else {
                        jumpOldWrongBook(context);
                    }
                } else if (subscribeEntity.getSubscribeStatus() == 2) {
                    if (WrongQuestionManager.checkApplication()) {
                        // 过期可进去
                        WrongQuestionRouter.nextWrongAppList(context, subjectId);
                    } else {
                        BrushToastUtil.showErrorToast(context, "订阅已过期");
                    }
                }
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {
                // The try block catches the exception thrown when the view has detached, and the
                // user then sees no error.
                try {
                    mView.hideProgress();
                    Utils.httpFailed(context, requestFailBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The server reply must be a JSON object with a numeric "count". A count of 0 opens the
     * wrong-question collection for this subject, and any other value shows a toast. A parse error
     * or a missing field is printed and nothing opens.
     */
    private void jumpOldWrongBook(final Activity context) {
        if (mView != null) {
            mView.showProgress();
        }
        mode.allow(subjectId, new AbstractOnApiListener<String>() {
            @Override
            public void onSuccess(String jsonData) {
                if (mView != null) {
                    mView.hideProgress();
                }
                JsonParser parser = new JsonParser();
                try {
                    JsonObject object = parser.parse(jsonData).getAsJsonObject();
                    long count = object.get("count").getAsLong();  //未完成的数量，为0可以进入错题本
                    if (count == 0) {
                        Intent intent = new Intent(context, SubjectWrongCollectActivity.class);
                        intent.putExtra("KEY_SUBJECT_ID", subjectId);
                        context.startActivity(intent);
                    } else {
                        CustomToastUtil.showErrorToast("错题作业还未完成，错题本将在错题作业完成后开放");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(requestFailBean);
                }
            }
        });
    }

    public void jumpToExamAnalysis(Activity context) {
        // Passes the presenter's current subject id under "KEY_SUBJECT_ID".
        Intent intent = new Intent(context, ExamAnalysisActivity.class);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        context.startActivity(intent);
    }

    public void jumpToStudyInfo(Activity context) {
        Intent intent = new Intent(context, MyStudyInfoActivity.class);
        // The flag extra is passed alongside the subject id, so the study-info screen opens in
        // knowledge-graph mode.
        intent.putExtra("NEW_MODE_KNOWLEDGE_GRAPH_CLICK", true);
        intent.putExtra("KEY_SUBJECT_ID", subjectId);
        context.startActivity(intent);
    }

    /**
     * English, spell-word and Chinese-basic book types open the arts detail screen, and every
     * other type opens the general one. The subject id comes from the book, not from the
     * presenter.
     */
    public void jump2StudentBookDetailPage(Activity context, BookBean student) {
        Intent intent = new Intent();

        if (BookUtil.isEnglish(student.getType()) || BookUtil.isSpellWords(student.getType()) || BookUtil.isChineseBasic(student.getType())) {
            intent.setClass(context, StudentBookDetailArtsActivity.class);
        } else {
            intent.setClass(context, StudentBookDetailActivity.class);
        }

        intent.putExtra("KEY_SUBJECT_ID", student.getSubject());
        intent.putExtra("KEY_BOOK_NAME", student.getBookName());
        intent.putExtra("KEY_BOOK_ID", student.getBookId());
        intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", student.getQuestionCount());
        intent.putExtra("KEY_QUESTION_RATE", student.getQuestionRate());
        intent.putExtra("KEY_SPELL_TOTAL_WORDS", student.getTotalWords());

        context.startActivity(intent);
    }

    /**
     * Each tap creates a new judge presenter; its progress callbacks are forwarded to the view
     * only while the view is attached.
     */
    public void clickOnDoExercise(Activity context, BookBean bookBean) {
        SelectQuestionJudgePresenter judgePresenter = new SelectQuestionJudgePresenter();
        judgePresenter.setOnListener(new OnJump2DoExercisePageListener() {
            @Override
            public void onShowProgress() {
                if (mView != null) {
                    mView.showProgress();
                }
            }

            @Override
            public void onHideProgress() {
                if (mView != null) {
                    mView.hideProgress();
                }
            }
        });
        judgePresenter.selectQuestion(context, bookBean.getBookId(), bookBean.getBookName());
    }

    /**
     * Only the binder is cleared; the result map and book maps stay, so the next download or sync
     * rebinds and merges into them.
     */
    public void onServiceUnbind() {
        downloadBinder = null;
    }
}
