/*
 * A presenter that drives the book-store list screen. It picks the list request from the user
 * type, filters and stores the returned books and their grade relations, and hands the list to the
 * view with each book's local download status attached. It also runs single-book downloads through
 * a DownLoadBookHelper built in handleIntent. It reads batch progress from a bound
 * BatchDownloadService. The selection fields (subject, grade, version, stage) are shared state
 * that handleIntent or refreshData must set before mergeApiInterFace builds a request from them.
 */
package com.xh.abrustu.physics.bookstore.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.obs.R;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.networkapi.entity.BookReqBean;
import com.xh.abrustu.physics.bookstore.DownLoadBookHelper;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.physics.bookstore.db.BookDaoHelper;
import com.xh.abrustu.physics.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.physics.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.physics.bookstore.model.impl.BookStoreListModel;
import com.xh.abrustu.physics.bookstore.presenter.IBookStoreListPresenter;
import com.xh.abrustu.physics.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.physics.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.physics.bookstore.ui.selector.bean.ComplexBean;
import com.xh.abrustu.physics.bookstore.ui.selector.bean.PersonalBean;
import com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requests.BookManagerRequest;
import com.xh.common.managers.BookProxyManager;
import com.xh.common.rules.BookSubjectRule;
import com.xh.common.user.UserManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.common.widget.CustomToast;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BookStoreListPresenter extends XhBasePresenter<IBookStoreListView> implements IBookStoreListPresenter {

    /**
     * Current selection: set from the launch bundle in handleIntent or from a selector bean in
     * refreshData, then read by every request and by the empty-state text.
     */
    private int subjectId;
    private int gradeId;
    private int bookVersion;
    private int stageType;

    private String grade;
    private String subject;

    private BookDaoHelper bookDaoHelper = new BookDaoHelper();
    private BookGradeRelationDaoHelper bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();

    /**
     * Starts true. Set false after a response is parsed, and true again on failure or a new
     * selection. So refreshBookList reaches the network once per selection until something
     * invalidates it.
     */
    private boolean refreshEnable = true;

    IBookStoreListModel listModel;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
    /**
     * Set only by downloadBook when a book is given. A forced full download keeps reusing the last
     * book id.
     */
    private String bookId = "";

    public BookStoreListPresenter() {
        listModel = new BookStoreListModel(this);
    }


    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    /**
     * Registers the book's type with BookProxyManager before launching the detail screen for
     * result with request code 66.
     */
    @Override
    public void startBookDetail(Activity activity, BookResBean resBean) {
        String bookId = resBean.getBookId();

        BookProxyManager.getInstance().putBookType(resBean);
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        activity.startActivityForResult(intent, 66);
    }


    @Override
    public void refreshBookList() {
        // A disabled flag makes the call a no-op, so repeated refreshes after a successful load do
        // not refetch the same selection.
        if (refreshEnable) {
            mergeApiInterFace();
        }
    }

    public int getSubjectId() {
        return subjectId;
    }

    @Override
    public void onRefreshBookListSuccess() {
        if (mView != null) {
            mView.onRefreshBookListSuccess();
            mView.hideSwipeRefresh();
        }
    }


    @Override
    public void onRefreshBookListFailed(RequestFailBean requestFailBean) {
        if (mView == null) {
            return;
        }
        mView.hideSwipeRefresh();

        // The swipe indicator is always hidden, but the error is passed to the view only when
        // Utils.isFastDoubleClickForSecond returns false, which throttles repeated failure
        // messages.
        if (!Utils.isFastDoubleClickForSecond()) {
            mView.httpFailed(requestFailBean);
        }
    }

    @Override
    public void loadBookList() {
        // The model loads with gradeId and subjectId only; bookVersion and stageType are not
        // passed here.
        listModel.loadBookStoreList(gradeId, subjectId);
    }

    @Override
    public void onLoadBookListBack(List<BookResBean> list) {
        if (mView == null) {
            return;
        }

        // Download statuses are attached before the view sees the list, so each bean carries a
        // non-null FileDownloadStatus.
        loadBookDownloadStatus(list);

        mView.hideSwipeRefresh();
        // An empty list is not forwarded here; callers that need the view to show the empty state
        // call mView.onLoadBookListBack themselves.
        if (list.isEmpty()) {
            return;
        }
        mView.onLoadBookListBack(list);
    }

    @Override
    public void handleIntent(Bundle bundle) {


        // downLoadBookHelper is only created here, so handleIntent must run before downloadBook,
        // stopExamBook or checkDownloadPermission use it.
        downLoadBookHelper = new DownLoadBookHelper(
                fileDownloadStatusDaoHelper,
                new DownLoadBookHelper.DownLoadBookCallBack() {

                    @Override
                    public Bundle getBundle() {
                        // Returns the bundle captured from handleIntent's argument, so the helper
                        // sees the same launch extras the presenter read.
                        return bundle;
                    }

                    @Override
                    public void onBookDownloadSuccess() {
                        if (mView == null) {
                            return;
                        }
                        mView.hideDownloadDialog();
                    }

                    @Override
                    public void onBookDownloadFailed(RequestFailBean requestFailBean, String message) {
                        if (mView == null) {
                            return;
                        }
                        // A fail bean takes priority over the plain message; the message toast is
                        // used only when no bean is given.
                        if (requestFailBean != null) {
                            int code = requestFailBean.getErrorCode();
                            // 下载排队
                            if (code == 107000509) {
                                // This error code gets a queue toast instead of the generic HTTP
                                // failure; the code below it is ignored silently, and the download
                                // dialog is still hidden in every case.
                                String msg = "下载人数太多,排队中,请稍后。 code: " + code;
                                mView.showToast(msg);
                            } else if (code == 108001001) {
                                // no http error shown for this code
                            } else {
                                mView.httpFailed(requestFailBean);
                            }
                        } else {
                            mView.showToast(message);
                        }
                        mView.hideDownloadDialog();
                    }

                    @Override
                    public void onProcess(String url, int process) {

                        // lastProcess filters out repeated values, so the view is only posted an
                        // update when the percentage actually changes; lastProcess is updated even
                        // when nothing is posted.
                        if (lastProcess != process) {
                            ViewHandler.runOnMain(() -> {
                                if (mView == null) {
                                    return;
                                }
                                mView.onProcess(url, process);
                            }, mView);
                        }
                        lastProcess = process;
                    }

                    @Override
                    public void onBookDownloadRetry() {
                        if (mView == null) {
                            return;
                        }
                        mView.hideDownloadDialog();
                        mView.showDownloadRetryDialog();
                    }

                    @Override
                    public void onDiskSpaceNotEnough() {
                        if (mView != null)
                            mView.showDiskSpaceNotEnoughDialog();
                    }


                    @Override
                    public void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus) {
                        // Unlike the other callbacks, this one also stops after onDestroy has set
                        // the flag.
                        if (mView == null || onDestroy) {
                            return;
                        }

                        int downloadStatus = fileDownloadStatus.getDownloadStatus();
                        // Statuses 1 and 2 both redraw the page; any other status value is
                        // ignored.
                        switch (downloadStatus) {
                            case 1: {
                                mView.refreshPage();
                            }
                            break;
                            case 2: {
                                mView.refreshPage();
                            }
                            break;
                            default: {

                            }
                            break;
                        }
                    }
                });


        // Both branches read subjectId as a long and narrow it to int. Only the school-fabricated
        // branch also reads bookVersion and stageType, which only that branch's request uses.
        if (UserManager.getInstance().isSchoolFabricated()) {
            subjectId = (int) bundle.getLong("subjectId");
            gradeId = bundle.getInt("gradeId");
            bookVersion = bundle.getInt("bookVersion");
            stageType = bundle.getInt("stageType");
            subject = bundle.getString("subject");
            grade = bundle.getString("grade");
        } else {
            subjectId = (int) bundle.getLong("subjectId");
            gradeId = bundle.getInt("gradeId");
            subject = bundle.getString("subject");
            grade = bundle.getString("grade");
        }
        if (mView != null) {
            mView.refreshText();
        }

        // When a batch download service is already running, the view is asked to bind to it; the
        // binder later arrives through setBatchDownloadBinder.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            if (mView != null) {
                mView.bindBatchDownloadService();
            }
        }
    }

    /**
     * Rejects a bean missing either its grade or subject part with a toast. Otherwise it takes the
     * indexes as ids and the notes as display names, re-enables refresh, and refetches.
     */
    public void refreshData(ComplexBean bean) {
        if (bean == null || bean.getGradeBean() == null || bean.getSubjectBean() == null) {
            CustomToast.show("选择条件为空");
            return;
        }

        subjectId = bean.getSubjectBean().getIndex();
        gradeId = bean.getGradeBean().getIndex();
        subject = bean.getSubjectBean().getNotes();
        grade = bean.getGradeBean().getNotes();
        setRefreshEnable(true);
        refreshBookList();
        if (mView != null) {
            mView.refreshText();
        }
    }

    /**
     * Unlike the ComplexBean overload, this one sets version and stage but leaves the subject and
     * grade display names unchanged.
     */
    public void refreshData(PersonalBean bean) {
        if (bean == null) {
            CustomToast.show("选择条件为空");
            return;
        }

        subjectId = bean.getSubjectId();
        gradeId = bean.getGradeId();
        bookVersion = bean.getBookVersion();
        stageType = bean.getStageType();
        setRefreshEnable(true);
        refreshBookList();
        if (mView != null) {
            mView.refreshText();
        }
    }

    public void mergeApiInterFace() {
        // Handles both request kinds. It parses the body as a JSON array of BookResBean, keeps
        // books whose subject is not in BookSubjectRule's list, and writes books and relations to
        // the database. Then it reports them to the view.
        RequestCallBack.HttpCallBack httpCallBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String body) {
                // An empty body is treated as an empty list. onLoadBookListBack skips empty lists,
                // so the view is also called directly to show the empty state; refreshEnable is
                // left unchanged.
                if (TextUtils.isEmpty(body)) {
                    onLoadBookListBack(new ArrayList<>());
                    if (mView != null) {
                        mView.onLoadBookListBack(new ArrayList<>());
                    }
                    return;
                }

                Gson gson = new Gson();
                ArrayList<BookResBean> bookResBeans;

                try {
                    bookResBeans = gson.fromJson(body,
                            new TypeToken<List<BookResBean>>() {
                            }.getType());
                } catch (JsonSyntaxException e) {
                    // A body that is not valid JSON only hides the refresh; the stored relations
                    // are kept and refreshEnable stays as it is.
                    if (mView != null) {
                        mView.hideSwipeRefresh();
                    }
                    return;
                }

                List bookGradeRelations = new ArrayList<>();
                List<BookResBean> pBookResBeans = new ArrayList<>();
                for (int i = 0; i < bookResBeans.size(); i++) {
                    BookResBean bean = bookResBeans.get(i);
                    ArrayList<Integer> bookSubjectList = BookSubjectRule.getInstance().getSubjectList();
                    // An empty or missing subject rule list keeps every book. Otherwise a book is
                    // dropped when its subjectId is in the list. For example, list [3] with books
                    // of subjects 2 and 3 keeps only the subject 2 book.
                    if (Utils.isListEmpty(bookSubjectList) || !bookSubjectList.contains(bean.getSubjectId())) {
                        // Each kept book is stamped with the current gradeId before its relation
                        // is created, so the relation records the grade the list was requested
                        // for.
                        bean.setGradeId(gradeId);
                        bookGradeRelations.add(bookGradeRelationDaoHelper.createRelation(bean));
                        pBookResBeans.add(bean);
                    }
                }

                // Books are saved first. deleteBookList then runs with the same gradeId and
                // subjectId before the new relations are inserted, so the relations written last
                // are the ones from this response.
                bookDaoHelper.insertOrReplaceInTxBooks(pBookResBeans);
                // 删除关系链
                bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                // 新增关系链
                bookGradeRelationDaoHelper.insertOrReplaceInTx(bookGradeRelations);
                onLoadBookListBack(pBookResBeans);
                // As in the empty-body case, an empty filtered list reaches the view only through
                // this direct call.
                if (pBookResBeans.isEmpty()) {
                    if (mView != null) {
                        mView.onLoadBookListBack(pBookResBeans);
                    }
                }

                refreshEnable = false;
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                onRefreshBookListFailed(requestFailBean);
                // A failure re-enables refresh so the next refreshBookList retries the same
                // selection.
                refreshEnable = true;
            }
        };


        // School-fabricated users request through BookManagerRequest with all four selection
        // values. Others go through the model with grade and subject only; both share the same
        // callback.
        if (UserManager.getInstance().isSchoolFabricated()) {
            BookReqBean bookReqBean = new BookReqBean();
            bookReqBean.setSubjectId(subjectId);
            bookReqBean.setGradeId(gradeId);
            bookReqBean.setTextBookVersion(bookVersion);
            bookReqBean.setStageType(stageType);
            BookManagerRequest.getBookList(bookReqBean, httpCallBack);
        } else {
            listModel.getNetGetBookCityBookList(gradeId, subjectId, httpCallBack);
        }
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void turnBookDetail(Activity activity, BookResBean resBean) {
        int bookType = resBean.getBookType();


        Intent intent = new Intent();
        intent.setClass(activity, StudentBookDetailActivity.class);
        // Defaults to StudentBookDetailActivity and switches to the arts variant for English,
        // spell-words and Chinese-basic book types. The extras are the same for both targets.
        if (BookUtil.isEnglish(bookType) ||
                BookUtil.isSpellWords(bookType) ||
                BookUtil.isChineseBasic(bookType)) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            intent.setClass(activity, StudentBookDetailActivity.class);
        }
        intent.putExtra("KEY_SUBJECT_ID", resBean.getSubjectId());
        intent.putExtra("KEY_BOOK_NAME", resBean.getBookName());
        intent.putExtra("KEY_BOOK_ID", resBean.getBookId());
        intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName());
        intent.putExtra("KEY_QUESTION_COUNT",resBean.getCount());
        activity.startActivity(intent);
    }

    /**
     * Looks up all ids in one map query, then assigns each bean its stored status or a new default
     * FileDownloadStatus when none is stored. Beans sharing an id share the same status object.
     */
    public void loadBookDownloadStatus(List<BookResBean> bookResBeans) {
        List<String> bookIds = new ArrayList<>();
        for (int i = 0; i < bookResBeans.size(); ++i) {
            BookResBean bookResBean = bookResBeans.get(i);
            bookIds.add(bookResBean.getBookId());
        }
        HashMap<String, FileDownloadStatus> fileDownloadStatusMap = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds);

        for (int i = 0; i < bookResBeans.size(); ++i) {
            BookResBean bookResBean = bookResBeans.get(i);
            FileDownloadStatus fileDownloadStatus = fileDownloadStatusMap.get(bookResBean.getBookId());
            if (fileDownloadStatus == null) {
                bookResBean.setFileDownloadStatus(new FileDownloadStatus());
            } else {
                bookResBean.setFileDownloadStatus(fileDownloadStatus);
            }
        }
    }


    /**
     * Set only by onDestroy and read only by refreshDownloadStatus; nothing resets it.
     */
    private boolean onDestroy;
    private DownLoadBookHelper downLoadBookHelper;
    private BookResBean mBookResBean;
    private BatchDownloadService.BatchDownloadBinder downloadBinder;
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;
    /**
     * Last progress value seen by onProcess, starting at 0, so a first report of 0 is not posted.
     */
    private int lastProcess = 0;

    @Override
    public void onDestroy() {
        onDestroy = true;
    }

    @Override
    public void stopExamBook() {
        downLoadBookHelper.stopExamBook();
    }

    /**
     * Shows progress while the helper runs its pre-download checks. Each outcome hides it, and
     * every outcome is dropped when the view is gone.
     */
    private void checkDownloadPermission() {
        if (mView == null) {
            return;
        }
        mView.showProgress();
        downLoadBookHelper.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long fileSize) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showDownloadDialog();
                    // Knowledge-type books go through userAddDownloadBook with an empty second
                    // argument. All other books use requestDownloadBook, and both get the reported
                    // file size.
                    if (mBookResBean != null && BookUtil.isKnowledge(mBookResBean.getBookType())) {
                        downLoadBookHelper.userAddDownloadBook(mBookResBean.getBookId(), "", fileSize);
                    } else {
                        downLoadBookHelper.requestDownloadBook(fileSize);
                    }
                }
            }

            @Override
            public void onNoPermission() {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("抱歉，这本书学校没有开放哦，去做其他书吧~");
                }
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
     * The force flag is always passed to the helper. Only a non-forced call with a book replaces
     * the current book, id and registered book type, so a forced call downloads the previously
     * chosen book again.
     */
    @Override
    public void downloadBook(boolean forceTotallyDownload, BookResBean mBookResBean) {
        downLoadBookHelper.setForceTotallyDownload(forceTotallyDownload);
        if (!forceTotallyDownload && mBookResBean != null) {
            this.mBookResBean = mBookResBean;
            bookId = mBookResBean.getBookId();
            BookProxyManager.getInstance().putBookType(mBookResBean);
            downLoadBookHelper.setBookId(bookId);
        }
        checkDownloadPermission();
    }

    /**
     * Caches the binder's result map and redraws the page so rows can show batch progress right
     * away.
     */
    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder downloadBinder) {
        this.downloadBinder = downloadBinder;
        currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        if (mView != null) {
            mView.refreshPage();
        }
    }

    /**
     * Re-reads the map from the binder on each call once bound. Before setBatchDownloadBinder has
     * run it returns the cached field, which is still null.
     */
    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        if (downloadBinder != null) {
            currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        }
        return currentDownloadResult;
    }


    /**
     * 根据学科班级显示不同得暂无教辅
     *
     * @param context
     * @return SpannableStringBuilder
     */
    public SpannableStringBuilder getSpannable(Context context) {
        // School-fabricated users get the short message with no colored spans and no subject or
        // grade.
        if (UserManager.getInstance().isSchoolFabricated()) {
            return new SpannableStringBuilder("抱歉，暂无教辅");
        }

        String text = "抱歉，暂无教辅 或 学科老师已禁用 " + subject + "·" + grade;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // In the text, "暂无教辅" starts at index 3 after the three leading characters, so the first
        // span covers 3 to 7 (4 characters).
        int startIndex = text.indexOf("暂无教辅");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        spannableStringBuilder.setSpan(foregroundColorSpan,
                startIndex,
                startIndex + 4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // "学科老师已禁用" starts at index 10 (3 + 4 + " 或 "), so the second span covers 10 to 17 (7
        // characters); both indexes come before the appended subject and grade, so those names
        // never shift them.
        int startIndex1 = text.indexOf("学科老师已禁用");
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        spannableStringBuilder.setSpan(foregroundColorSpan1,
                startIndex1,
                startIndex1 + 7,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
