/*
 * Drives the home page. `loadData` shows the cached user info and the badge, then `getUserInfo`
 * saves and shows the server's info and always continues with `loadShelf`. `loadShelf` groups the
 * books by subject and refreshes the view, then loads the ancient-prose header and prepares the
 * download dialog. Batch downloads go through `goToDownload` and `createNewDownloadTasks`: these
 * either queue results on an already bound running service, or bind and start a new batch. The
 * service reports back through `batchDownloadCallBack`, which updates `currentDownloadResult` and
 * calls `updateBatchState`. `shelfBooks` and `currentDownloadResult` are shared by these paths.
 * `downloadBinder` is set on binding and cleared on unbind or destroy.
 */
package com.xh.abrustu.englishword.homepage.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.englishword.ancient.bean.AncientWeekFinishPopBean;
import com.xh.abrustu.englishword.ancient.model.impl.AncientProseModelImpl;
import com.xh.abrustu.chinese.homepage.model.IHomePageModel;
import com.xh.abrustu.chinese.homepage.model.impl.HomePageModel;
import com.xh.abrustu.chinese.homepage.presenter.IHomePagePresenter;
import com.xh.abrustu.englishword.homepage.ui.IHomePageView;
import com.xh.abrustu.englishword.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.chinese.pk.utils.PkUtils;
import com.xh.abrustu.english.pk.router.PkRouter;
import com.xh.abrustu.networkapi.BaseBrushApiImpl;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.networkapi.UserApiImpl;
import com.xh.common.bean.StudentSubjectDto;
import com.xh.common.db.tableBean.AncientInfoDto;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.doexercise.presenter.impl.SelectQuestionJudgePresenter;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requestBean.GetUserInfoReqBean;
import com.xh.common.http.requests.BookManagerRequest;
import com.xh.common.interfaces.OnJump2DoExercisePageListener;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.user.UserManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Home page presenter: the student's counters (from the user info, cached in the database), the
 * book shelf grouped by subject, the ancient-prose weekly popup and the batch download of the
 * shelf's books that the home lists through {@link BatchDownloadService}.
 */
public class HomePagePresenter extends XhBasePresenter<IHomePageView> implements IHomePagePresenter {

    /** Shelf status of the books the student keeps on the home page. */
    public static final int SHELF_STATUS_COMMON = 2;
    /** Popup type of the weekly ancient-prose finish. */
    private static final int ANCIENT_POPUP_TYPE_WEEK_FINISH = 2;

    /**
     * Created in `init`, which must run before `loadData` or any other method that reads the
     * model.
     */
    private IHomePageModel model;
    private AncientProseModelImpl ancientModel;
    /**
     * Null until the view binds the service; `createNewDownloadTasks` uses it to decide between
     * queueing and starting a new batch.
     */
    private BatchDownloadService.BatchDownloadBinder downloadBinder;
    /** Results of the batch download started from here, by book id. */
    private final ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = new ConcurrentHashMap<>();
    /** The shelf's books that the home lists (the batch download's) as last loaded, by book id. */
    private final Map<String, BookBean> shelfBooks = new LinkedHashMap<>();
    /** The downloaded books' records, which tell a row to start the exercise or the download. */
    private final FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();

    /**
     * Registered on the binder in `bindServiceOnly` and `createNewDownloadTasks`; every event ends
     * in a view update.
     */
    private final BatchDownloadService.BatchDownloadCallBack batchDownloadCallBack = new BatchDownloadService.BatchDownloadCallBack() {
        @Override
        public void onTaskStart(String bookId) {
            updateBatchState();
        }

        @Override
        public void onTaskDownloading(String bookId, String filePath, int progress) {
            if (mView != null) {
                // The progress number is shown as text, e.g. 37 becomes "37%".
                mView.notifyBatchDownloadingProgress(progress + "%");
            }
        }

        @Override
        public void onTaskFinish(String bookId, String msg) {
            // Re-reads the finished book's stored download record. A book id not in `shelfBooks`
            // gives null, which `setDownloadStatus` ignores.
            setDownloadStatus(shelfBooks.get(bookId));
            updateBatchState();
            if (mView != null) {
                mView.notifyBatchProgressAll(bookId);
                mView.notifyAllData();
            }
        }

        @Override
        public void onDownloadFinish() {
            updateBatchState();
        }

        @Override
        public void onNewTaskCreated(BatchDownloadResult result) {
            // Tasks the service creates itself are added by book id, so `updateBatchState` counts
            // them too.
            currentDownloadResult.put(result.getBookId(), result);
            updateBatchState();
        }
    };

    @Override
    public void init() {
        model = new HomePageModel();
        ancientModel = new AncientProseModelImpl();
    }

    /** Shows what the database holds first, then asks the server. */
    @Override
    public void loadData() {
        // Cached info is shown first, so the counters are not blank while the request runs; a null
        // cache shows nothing.
        showUserInfo(model.getUserInfFromDb());
        loadBadgeUrl();
        getUserInfo(true);
    }

    @Override
    public void onRefresh(com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView recyclerView) {
        getUserInfo(false);
    }

    /**
     * Fetches the user info and then the shelf. On the first entry the swipe spinner is shown
     * while loading.
     */
    @Override
    public void getUserInfo(boolean isFirstIn) {
        if (mView == null) {
            return;
        }
        if (isFirstIn) {
            mView.showSwipeRefreshView();
        }
        GetUserInfoReqBean bean = new GetUserInfoReqBean();
        bean.setName(UserManager.getInstance().getUserName());
        // Sends the newest cached info time with the request.
        bean.setUpdateTime(model.getMaxUserInfoTime());
        bean.setType(0);
        UserApiImpl.getUserApi().getUserInfo(bean, new AbstractOnApiListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                // Null data leaves the cached info on screen, and the shelf still loads.
                if (data != null) {
                    model.saveUserInf2Db(data);
                    showUserInfo(data);
                }
                loadShelf();
            }

            @Override
            public void onError(RequestFailBean error) {
                // The cached info stays on screen; the shelf is still asked for.
                loadShelf();
            }
        });
    }

    private void showUserInfo(UserInfoBean info) {
        if (mView == null || info == null) {
            return;
        }
        mView.setName(info.getStudentName());
        mView.setTopicNumStatistics(String.valueOf(info.getQuestionCount()));
        mView.setTodayNum(info.getTodayQuestionCount());
        mView.setEnergyNum(info.getSurplusHp());
    }

    /** The books the student keeps on the shelf, grouped by subject in the order they arrive. */
    private void loadShelf() {
        Map<String, Object> params = new HashMap<>();
        params.put("status", SHELF_STATUS_COMMON);
        String url = "/api/v1/bookCity/user/" + UserManager.getInstance().getUserId() + "/download/books";
        HttpBaseReq.requestGet(BookManagerRequest.SERVICE, url, params, new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                // A null parse result becomes an empty list, so an empty shelf is both saved and
                // shown.
                List<BookBean> books = JsonUtil.parseToList(body, new TypeToken<List<BookBean>>() {
                }.getType());
                if (books == null) {
                    books = new ArrayList<>();
                }
                // Every returned book is saved before the list is filtered for the home.
                model.saveUserBooks(books);
                shelfBooks.clear();
                Map<Integer, StudentSubjectDto> bySubject = new LinkedHashMap<>();
                for (BookBean book : books) {
                    // Only books with subject 3 and type 4 enter `shelfBooks`, but every book
                    // still gets its download status and is grouped.
                    if (book.getSubject() == 3 && book.getType() == 4) {
                        shelfBooks.put(book.getBookId(), book);
                    }
                    setDownloadStatus(book);
                    // Groups are keyed by subject id; the linked map keeps them in the order each
                    // subject first appears.
                    StudentSubjectDto dto = bySubject.get(book.getSubject());
                    if (dto == null) {
                        dto = new StudentSubjectDto();
                        dto.setSubjectId(book.getSubject());
                        dto.setTopBookDtoList(new ArrayList<>());
                        bySubject.put(book.getSubject(), dto);
                    }
                    dto.getTopBookDtoList().add(book);
                }
                for (StudentSubjectDto dto : bySubject.values()) {
                    // Each group keeps only books found in `shelfBooks`. For example, a subject-3
                    // group of 5 books, 2 of them type 4, keeps those 2 and gets count 2. A group
                    // with no such book stays listed, empty and with count 0.
                    dto.getTopBookDtoList().retainAll(shelfBooks.values()); // 常用N本 counts the books the home lists
                    dto.setCommonlyBookCount(dto.getTopBookDtoList().size());
                }
                if (mView != null) {
                    mView.hideSwipeRefreshView();
                    mView.refreshPage(new ArrayList<>(bySubject.values()));
                    // The header is requested only after a successful shelf load with the view
                    // still attached.
                    loadAncientHead();
                    // A row's download asks the download dialog for the book's (not started)
                    // result; a running service fills the dialog itself.
                    if (!isServiceRunning()) {
                        mView.initBatchDownloadProgressDialog(new ArrayList<>(shelfBooks.values()));
                    }
                }
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                if (mView != null) {
                    mView.hideSwipeRefreshView();
                    mView.showEmptyView(true, "加载书本失败，请刷新页面");
                }
            }
        });
    }

    /** The ancient-prose subscription above the shelf (its weekly task); no header when there is none. */
    private void loadAncientHead() {
        // Sends no parameters. Errors are ignored, so a failed request leaves the header as it
        // was.
        ancientModel.getRequest(BaseBrushApiImpl.SERVICE_PLATFORM, "/api/v1/ancient/user/" + UserManager.getInstance().getUserId() + "/info",
                null, new AbstractOnApiListener<AncientInfoDto>() {
            @Override
            public void onSuccess(AncientInfoDto data) {
                if (mView != null) {
                    mView.notifyHead(data);
                }
            }

            @Override
            public void onError(RequestFailBean error) {
            }
        });
    }

    /** The row's button state (downloaded, update) from the book's stored download record. */
    private void setDownloadStatus(BookBean book) {
        if (book != null) {
            // A null book is skipped; otherwise the status comes from the record stored under the
            // book's id.
            book.setBookDownloadStatus(FileDownloadStatusDaoHelper.getBookDownloadStatus(fileDownloadStatusDaoHelper.load(book.getBookId())));
        }
    }

    @Override
    public void clickOnDoExercise(Activity activity, BookBean book) {
        // A new judge presenter is made per click, and its progress is routed to this page's view.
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
        judgePresenter.selectQuestion(activity, book.getBookId(), book.getBookName());
    }

    @Override
    public void jump2StudentBookDetailPage(Activity activity, BookBean book) {
        Intent intent = new Intent();
        // English, spell-words and Chinese-basic books open the arts detail page; every other type
        // opens `StudentBookDetailActivity`.
        if (BookUtil.isEnglish(book.getType()) || BookUtil.isSpellWords(book.getType()) || BookUtil.isChineseBasic(book.getType())) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            intent.setClass(activity, StudentBookDetailActivity.class);
        }
        intent.putExtra("KEY_SUBJECT_ID", book.getSubject());
        intent.putExtra("KEY_BOOK_NAME", book.getBookName());
        intent.putExtra("KEY_BOOK_ID", book.getBookId());
        intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", book.getQuestionCount());
        intent.putExtra("KEY_QUESTION_RATE", book.getQuestionRate());
        intent.putExtra("KEY_SPELL_TOTAL_WORDS", book.getTotalWords());
        activity.startActivity(intent);
    }

    /**
     * Called when a book's exercise returns: a book that is no longer on the database shelf is
     * taken out of the list, any other one is redrawn with its new counts.
     */
    public void checkTopic(String bookId, int flag) {
        if (mView == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        List<StudentSubjectDto> list = mView.getAdapterList();
        if (Utils.isListEmpty(list)) {
            return;
        }
        // The stored book is looked up once. If it is null, the book has left the database shelf.
        BookBean stored = model.getBook(bookId);
        for (int i = 0; i < list.size(); i++) {
            List<BookBean> books = list.get(i).getTopBookDtoList();
            if (books == null) {
                continue;
            }
            for (int j = 0; j < books.size(); j++) {
                // Only the first matching row is handled, and only its subject group is redrawn
                // before returning.
                if (bookId.equals(books.get(j).getBookId())) {
                    if (stored == null) {
                        books.remove(j);
                    } else {
                        setDownloadStatus(stored);
                        books.set(j, stored);
                    }
                    mView.notifyItemChange(i);
                    return;
                }
            }
        }
    }

    /** The student's PK badge, as the PK home and the honour room keep it; none hides the corner. */
    public void loadBadgeUrl() {
        if (mView != null) {
            mView.loadBadge(PkUtils.getPkHeadOrBadgeUrl(1));
        }
    }

    @Override
    public boolean isServiceRunning() {
        return Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName());
    }

    /** Binds to a running download service again, so its progress reaches this page. */
    public void bindServiceOnly() {
        // Skips when there is no view, a binder is already held or the service is not running, so
        // the callback is never registered twice through this path.
        if (mView == null || downloadBinder != null || !isServiceRunning()) {
            return;
        }
        mView.bindBatchDownloadService(binder -> {
            downloadBinder = binder;
            binder.addDownloadCallback(batchDownloadCallBack);
        });
    }

    @Override
    public void onServiceUnbind() {
        // With the binder cleared, the next `createNewDownloadTasks` binds again and starts a
        // fresh batch instead of queueing.
        downloadBinder = null;
    }

    @Override
    public void checkAncientWeekFinishPop() {
        ancientModel.getAncientWeekFinishPop(new AbstractOnApiListener<AncientWeekFinishPopBean>() {
            @Override
            public void onSuccess(AncientWeekFinishPopBean data) {
                if (mView != null && data != null && data.getViewPop()) {
                    mView.showAncientWeekFinishDialog(data);
                }
            }

            @Override
            public void onError(RequestFailBean error) {
            }
        });
    }

    @Override
    public void updateAncientPopup() {
        // Sends the update with no listener, so its result is not observed.
        ancientModel.updateAncientPopup(ANCIENT_POPUP_TYPE_WEEK_FINISH, null);
    }

    /** Games that are not uploaded yet must go up before a PK starts. */
    @Override
    public void verifyHomeWork(Activity activity) {
        if (mView == null) {
            return;
        }
        // Any count above zero blocks the PK and shows the dialog instead of routing.
        if (model.getUnUploadGame() > 0) {
            mView.showCanNotDoExerciseDialog3();
            return;
        }
        PkRouter.nextHomePk(activity);
    }

    @Override
    public void goToDownload(FragmentActivity fragmentActivity, BookBean bookBean, int status, BatchDownloadResult downloadResult) {
        if (mView == null) {
            return;
        }
        // A book with no download result gets an error toast and nothing else.
        if (downloadResult == null) {
            CustomToastUtil.showErrorToast("未获取到该书关联的下载参数");
            return;
        }
        // Status -1 means not yet started. An ended task that succeeded shows nothing.
        if (downloadResult.getStatus() != -1) {
            // Already queued: an ended task shows its failure, a running one its progress.
            if (downloadResult.getStatus() == 2) {
                if (!downloadResult.isDownloadSuccess()) {
                    mView.showBatchDownloadFailureDialog();
                }
            } else {
                mView.showBatchDownloadingDialog();
            }
            return;
        }
        // A single result goes through the same path as a batch.
        List<BatchDownloadResult> one = new ArrayList<>();
        one.add(downloadResult);
        createNewDownloadTasks(one);
        mView.showAddBookToDownloadTaskToast();
    }

    @Override
    public void createNewDownloadTasks(List<BatchDownloadResult> allResultList) {
        // With no view or no results, nothing is queued or bound.
        if (mView == null || Utils.isListEmpty(allResultList)) {
            return;
        }
        EventBusUtil.sendMsg(new EventMsg("EVENT_KEY_BIND_SERVICE_WHEN_DISCONNECTED"));
        // A running service with a held binder gets each result reset to status 0 and queued.
        // `currentDownloadResult` is not touched here.
        if (isServiceRunning() && downloadBinder != null) {
            for (BatchDownloadResult result : allResultList) {
                result.setStatus(0);
                downloadBinder.addBookToDownloadQueue(result);
            }
            return;
        }
        List<String> bookIds = new ArrayList<>(allResultList.size());
        // Otherwise a fresh batch starts: old results are dropped, so they no longer count in
        // `updateBatchState`.
        currentDownloadResult.clear();
        for (BatchDownloadResult result : allResultList) {
            bookIds.add(result.getBookId());
            currentDownloadResult.put(result.getBookId(), result);
        }
        // The entry shows the batch size before binding completes.
        mView.setBatchDownload(allResultList.size(), 2);
        mView.bindBatchDownloadService(binder -> {
            downloadBinder = binder;
            binder.addDownloadCallback(batchDownloadCallBack);
            // The service receives the same map instance this presenter counts from.
            binder.startBatchDownload(bookIds, currentDownloadResult);
        });
    }

    /** Shows on the home's entry the tasks still running (status neither 2 ended nor -1 not started) or how the batch ended, and hands the shelf's books' progress to the progress dialog. */
    private void updateBatchState() {
        if (mView == null) {
            return;
        }
        // For example, statuses {0, 2 succeeded, 2 failed, -1} give active 1 and call
        // `setBatchDownload(1, 2)`. Statuses {2 succeeded, 2 failed} give active 0 and failed 1,
        // and call `setBatchDownload(0, 4)`.
        int active = 0;
        int failed = 0;
        for (BatchDownloadResult result : currentDownloadResult.values()) {
            if (result.getStatus() != 2 && result.getStatus() != -1) {
                active++;
            } else if (result.getStatus() == 2 && !result.isDownloadSuccess()) {
                failed++;
            }
        }
        if (active > 0) {
            mView.setBatchDownload(active, 2);
        } else if (!currentDownloadResult.isEmpty()) {
            mView.setBatchDownload(0, failed > 0 ? 4 : 3);
        }
        mView.updateBatchDownloadProgressDialog(new ArrayList<>(shelfBooks.values()), currentDownloadResult);
    }

    @Override
    public void onDestroy() {
        // The binder reference is dropped before the view is detached, so no later call can queue
        // through it.
        downloadBinder = null;
        detachView();
    }
}
