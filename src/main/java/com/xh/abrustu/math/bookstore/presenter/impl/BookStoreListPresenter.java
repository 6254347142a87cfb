/*
 * Drives a bookstore list screen: it keeps the chosen subject, grade, textbook version and stage,
 * fetches the matching books, stores them in local tables and hands them to the view with each
 * book's download status attached. The selection is set by handleIntent and later by either
 * refreshData overload, which both trigger mergeApiInterFace. That method picks one of two request
 * paths, filters the parsed books against the subject rule list, rewrites the grade relations and
 * passes the result through onLoadBookListBack. Downloads run through downloadBook,
 * checkDownloadPermission and the helper callbacks created in handleIntent, so handleIntent must
 * run before any download call.
 */
package com.xh.abrustu.math.bookstore.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.DownLoadBookHelper;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.BookDaoHelper;
import com.xh.abrustu.math.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.math.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.math.bookstore.model.impl.BookStoreListModel;
import com.xh.abrustu.math.bookstore.presenter.IBookStoreListPresenter;
import com.xh.abrustu.math.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.math.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.math.bookstore.ui.selector.bean.ComplexBean;
import com.xh.abrustu.math.bookstore.ui.selector.bean.PersonalBean;
import com.xh.abrustu.math.homepage.ui.impl.StudentBookDetailActivity;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailArtsActivity;
import com.xh.abrustu.networkapi.entity.BookReqBean;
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

/**
 * 书城的列表数据的presenter
 */

public class BookStoreListPresenter extends XhBasePresenter<IBookStoreListView> implements IBookStoreListPresenter {

    /**
     * Selection criteria sent to the request paths; bookVersion and stageType are only filled on
     * the school path in handleIntent or from a PersonalBean, and otherwise stay at 0 or their
     * previous value.
     */
    private int subjectId;
    private String subject;  //选中的科目
    private int gradeId;
    private String grade; //选中的年级
    private int bookVersion; //选中的教材版本
    private int stageType; //选中的学段

    /**
     * Null until handleIntent builds it, so stopExamBook, downloadBook and checkDownloadPermission
     * depend on handleIntent having run first.
     */
    private DownLoadBookHelper downLoadBookHelper;

    /**
     * Only refreshDownloadStatus reads this flag; progress, dialog and toast callbacks still reach
     * the view after onDestroy.
     */
    private boolean onDestroy;//页面销毁后不再刷新下载状态

    private BookDaoHelper bookDaoHelper = new BookDaoHelper();
    private BookGradeRelationDaoHelper bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();
    /**
     * Cleared after a successful fetch and set again after a failure or a new selection, so
     * repeated refreshBookList calls do not refetch an unchanged selection.
     */
    private boolean refreshEnable = true;
    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    /**
     * Last book passed to downloadBook without the force flag; checkDownloadPermission reads its
     * type to choose the download request.
     */
    private BookResBean mBookResBean;

    private BatchDownloadService.BatchDownloadBinder downloadBinder;

    /**
     * Snapshot of the binder's result map; it stays null until setBatchDownloadBinder runs.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();

    /**
     * Book id handed to the download helper; a forced download keeps the id from the previous
     * non-forced call.
     */
    private String bookId = "";
    /**
     * Last progress value received, used to drop repeated values before posting to the main
     * thread.
     */
    private int lastProcess = 0;

    @Override
    public void startBookDetail(Activity activity, BookResBean bookResBean) {
        final String bookId = bookResBean.getBookId();
        // The book is registered with BookProxyManager before the detail screen starts, because
        // only the id travels in the intent; the result comes back under request code 66.
        BookProxyManager.getInstance().putBookType(bookResBean);
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        activity.startActivityForResult(intent, 66);
    }

    @Override
    public void refreshBookList() {
        // Skipped while refreshEnable is false, which is the case after a successful fetch until a
        // failure or refreshData re-enables it.
        if (refreshEnable) {
            mergeApiInterFace();
        }
    }

    /**
     * Built with this presenter; serves loadBookList and the non-school request path in
     * mergeApiInterFace.
     */
    IBookStoreListModel listModel = new BookStoreListModel(this);

    public int getSubjectId() {
        return subjectId;
    }

    @Override
    public void onRefreshBookListSuccess() {
        if (mView == null) {
            return;
        }
        mView.onRefreshBookListSuccess();
        mView.hideSwipeRefresh();
    }

    @Override
    public void onRefreshBookListFailed(RequestFailBean requestFailBean) {
        if (mView == null) {
            return;
        }
        mView.hideSwipeRefresh();
        // The swipe indicator is always hidden, but httpFailed is skipped when
        // Utils.isFastDoubleClickForSecond returns true, so failures arriving back to back are not
        // all reported.
        if (!Utils.isFastDoubleClickForSecond()) {
            mView.httpFailed(requestFailBean);
        }
    }

    @Override
    public void loadBookList() {
        listModel.loadBookStoreList(gradeId, subjectId);
    }

    @Override
    public void onLoadBookListBack(List<BookResBean> books) {
        if (mView == null) {
            return;
        }
        // Status is attached before the empty check; an empty list never reaches
        // mView.onLoadBookListBack here, so callers that need the empty state push it to the view
        // themselves.
        loadBookDownloadStatus(books);
        mView.hideSwipeRefresh(); //仅仅为了隐藏书城列表界面下拉刷新的小圆球

        if (books.isEmpty()) {
            return;
        }
        mView.onLoadBookListBack(books);
    }

    @Override
    public void handleIntent(final Bundle intent) {
        // The helper reports every download event through these callbacks and reads the screen's
        // Bundle back through getBundle.
        downLoadBookHelper = new DownLoadBookHelper(fileDownloadStatusDaoHelper, new DownLoadBookHelper.DownLoadBookCallBack() {
            @Override
            public Bundle getBundle() {
                return intent;
            }

            @Override
            public void onBookDownloadSuccess() {
                if (mView == null) {
                    return;
                }
                mView.hideDownloadDialog();
            }

            @Override
            public void onBookDownloadFailed(RequestFailBean requestFailBean, String msg) {
                if (mView == null) {
                    return;
                }
                // Code 107000509 shows a queue toast including the code, 108001001 shows nothing,
                // any other code goes to httpFailed, and a null bean shows msg; the download
                // dialog is hidden in every case.
                if (requestFailBean != null) {
                    int code = requestFailBean.getErrorCode();
                    if(code == 107000509) {
                        String failMsg = "下载人数太多,排队中,请稍后。 code: " + code;
                        mView.showToast(failMsg);
                    }else if (code == 108001001) {
                        // 该错误码不走异常逻辑
                    }else {
                        mView.httpFailed(requestFailBean);
                    }
                } else {
                    mView.showToast(msg);
                }
                mView.hideDownloadDialog();
            }

            @Override
            public void onProcess(final String downloadUrl, final int process) {
                // Only changes are posted: values 10, 10, 11 post twice. lastProcess is updated on
                // the calling thread whether or not a post happens.
                if (lastProcess != process) {
                    ViewHandler.runOnMain(() -> {
                        if (mView == null) {
                            return;
                        }
                        mView.onProcess(downloadUrl, process);
                    }, mView);
                }
                lastProcess = process;
            }

            @Override
            public void onBookDownloadRetry() {
                if (mView != null) {
                    mView.hideDownloadDialog();
                    mView.showDownloadRetryDialog();
                }
            }

            @Override
            public void onDiskSpaceNotEnough() {
                if (mView != null) {
                    mView.showDiskSpaceNotEnoughDialog();
                }
            }

            @Override
            public void refreshDownloadStatus(FileDownloadStatus status) {
                if (mView == null || onDestroy) {
                    return;
                }
                // Status values 1 and 2 both redraw the page; any other value is ignored.
                switch (status.getDownloadStatus()) {
                    case 1:
                        mView.refreshPage();
                        break;
                    case 2:
                        mView.refreshPage();
                        break;
                }
            }
        });

        // Both branches read subjectId as a long and narrow it to int; only the school branch
        // reads bookVersion and stageType.
        if (UserManager.getInstance().isSchoolFabricated()) {
            subjectId = (int) intent.getLong("subjectId");
            gradeId = intent.getInt("gradeId");
            bookVersion = intent.getInt("bookVersion");
            stageType = intent.getInt("stageType");
            subject = intent.getString("subject");
            grade = intent.getString("grade");
        } else {
            subjectId = (int) intent.getLong("subjectId");
            gradeId = intent.getInt("gradeId");
            subject = intent.getString("subject");
            grade = intent.getString("grade");
        }
        if (mView != null) {
            mView.refreshText();
        }

        // If the batch service is already running, the view is asked to bind it; the binder
        // arrives later through setBatchDownloadBinder.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            if (mView != null) {
                mView.bindBatchDownloadService();
            }
        }
    }

    public void refreshData(ComplexBean intent) {
        // All three beans must be present; otherwise a toast is shown and the current selection is
        // kept.
        if (intent == null
                || intent.getGradeBean() == null
                || intent.getSubjectBean() == null) {
            CustomToast.show("选择条件为空");
            return;
        }
        // Subject and grade come from each bean's index and notes; bookVersion and stageType keep
        // their previous values.
        subjectId = intent.getSubjectBean().getIndex();
        gradeId = intent.getGradeBean().getIndex();
        subject = intent.getSubjectBean().getNotes();
        grade = intent.getGradeBean().getNotes();
        // Re-enabled so the new selection is fetched even if the previous fetch succeeded.
        setRefreshEnable(true);
        refreshBookList();
        if (mView != null) {
            mView.refreshText();
        }
    }

    public void refreshData(PersonalBean intent) {
        if (intent == null) {
            CustomToast.show("选择条件为空");
            return;
        }
        // Only ids are taken here; the subject and grade strings keep their old values, so
        // getSpannable still shows the earlier names.
        subjectId = intent.getSubjectId();
        gradeId = intent.getGradeId();
        bookVersion = intent.getBookVersion();
        stageType = intent.getStageType();
        setRefreshEnable(true);
        refreshBookList();
        if (mView != null) {
            mView.refreshText();
        }
    }

    public void mergeApiInterFace() {

        RequestCallBack.HttpCallBack httpCallBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {
                Gson gson = new Gson();
                ArrayList<BookResBean> sourceData = null;

                // For an empty body, onLoadBookListBack attaches status to an empty list and
                // returns early, so the view is given the empty list directly; refreshEnable is
                // left unchanged.
                if (TextUtils.isEmpty(response)) {
                    onLoadBookListBack(new ArrayList<>());
                    if (mView != null) {
                        mView.onLoadBookListBack(new ArrayList<>());
                    }
                    return;
                }

                try {
                    // TypeToken carries the generic List type so Gson can build BookResBean
                    // elements.
                    sourceData = gson.fromJson(response, new TypeToken<List<BookResBean>>() {
                    }.getType());

                } catch (JsonSyntaxException e) {
                    // A malformed body only hides the refresh; the stored relations are kept.
                    if (mView != null) {
                        mView.hideSwipeRefresh();
                    }
                    return;
                }
                //跳过科目规则列表中包含的科目的书籍
                List bookRelations = new ArrayList<>();
                final List<BookResBean> realBookList = new ArrayList<>();
                // Books whose subject is in the rule list are dropped; a null or empty list keeps
                // all. With rules [3] and books of subjects 2, 3 and 5, only 2 and 5 remain. Each
                // kept book is stamped with the current gradeId before its relation is created.
                for (int i = 0; i < sourceData.size(); i++) {
                    BookResBean bookResBean = sourceData.get(i);
                    ArrayList<Integer> subjectList = BookSubjectRule.getInstance().getSubjectList();
                    if (Utils.isListEmpty(subjectList) || !subjectList.contains(bookResBean.getSubjectId())) {
                        bookResBean.setGradeId(gradeId);
                        Object relation = bookGradeRelationDaoHelper.createRelation(bookResBean);
                        bookRelations.add(relation);
                        realBookList.add(bookResBean);
                    }
                }

                //删除列表后保存到数据库
                bookDaoHelper.insertOrReplaceInTxBooks(realBookList);
                bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                bookGradeRelationDaoHelper.insertOrReplaceInTx(bookRelations);

                onLoadBookListBack(realBookList);

                // onLoadBookListBack returns before notifying the view for an empty list, so the
                // empty result is pushed here.
                if (realBookList.isEmpty() && mView != null) {
                    mView.onLoadBookListBack(realBookList);
                }

                // A successful fetch blocks further refreshBookList calls until a failure or a new
                // selection.
                refreshEnable = false;
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                onRefreshBookListFailed(requestFailBean);
                // A failure re-enables refresh so the next refreshBookList retries.
                refreshEnable = true;
            }
        };

        // The school path sends all four criteria in a BookReqBean; the other path sends only
        // grade and subject through the model.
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

    public void turnBookDetail(Activity activity, BookResBean bookResBean) {
        final int bookType = bookResBean.getBookType();
        Intent intent = new Intent();
        intent.setClass(activity, StudentBookDetailActivity.class);
        // English, spell-word and Chinese basic book types open the arts detail screen; every
        // other type opens the default one.
        if (BookUtil.isEnglish(bookType) || BookUtil.isSpellWords(bookType) || BookUtil.isChineseBasic(bookType)) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        }else {
            intent.setClass(activity, StudentBookDetailActivity.class);
        }
        intent.putExtra("KEY_SUBJECT_ID", bookResBean.getSubjectId());
        intent.putExtra("KEY_BOOK_NAME", bookResBean.getBookName());
        intent.putExtra("KEY_BOOK_ID", bookResBean.getBookId());
        intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", bookResBean.getCount());
        activity.startActivity(intent);
    }

    /**
     * 加载数据库的下载的状态更新至书籍列表
     * @param books
     */
    public void loadBookDownloadStatus(List<BookResBean> books) {
        // Ids are collected so one query fetches every stored status at once.
        List<String> bookIds = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            bookIds.add(books.get(i).getBookId());
        }
        HashMap<String, FileDownloadStatus> map = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds);
        for (int i = 0; i < books.size(); i++) {
            BookResBean bookResBean = books.get(i);
            FileDownloadStatus status = map.get(bookResBean.getBookId());
            // Books with no stored record get a new FileDownloadStatus, so after this loop no book
            // in the list has a null status; the beans are changed in place.
            if (status == null) {
                bookResBean.setFileDownloadStatus(new FileDownloadStatus());
            } else {
                bookResBean.setFileDownloadStatus(status);
            }
        }
    }

    @Override
    public void onDestroy() {
        onDestroy = true;
    }

    @Override
    public void stopExamBook() {
        // Throws if handleIntent has not created the helper.
        downLoadBookHelper.stopExamBook();
    }

    private void checkDownloadPermission() {
        if (mView == null) {
            return;
        }
        // The progress indicator stays visible until one of the three callbacks hides it.
        mView.showProgress();
        downLoadBookHelper.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long fileSize) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showDownloadDialog();
                    //判断类型为认知则上传用户的选择下载
                    if (mBookResBean != null && BookUtil.isKnowledge(mBookResBean.getBookType())) {
                        downLoadBookHelper.userAddDownloadBook(mBookResBean.getBookId(), "", fileSize);
                    }else {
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
            public void onNetWorkFailed(RequestFailBean bean) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(bean);
                }
            }
        });
    }

    @Override
    public void downloadBook(boolean forceTotallyDownload, BookResBean bookResBean) {
        // The force flag is always applied, but when it is true or the book is null, the previous
        // bookId and mBookResBean are reused, which makes a forced call a re-run of the last
        // download.
        downLoadBookHelper.setForceTotallyDownload(forceTotallyDownload);
        if (!forceTotallyDownload && bookResBean != null) {
            mBookResBean = bookResBean;
            bookId = bookResBean.getBookId();
            BookProxyManager.getInstance().putBookType(bookResBean);
            downLoadBookHelper.setBookId(bookId);
        }
        checkDownloadPermission();
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder batchDownloadBinder) {

        this.downloadBinder = batchDownloadBinder;
        // The binder's map is captured right away and the page redrawn so rows can show batch
        // results.
        currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        if (mView != null) {
            mView.refreshPage();
        }
    }

    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {

        // Re-read on every call while a binder exists; before binding this returns null.
        if (downloadBinder != null) {
            currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        }

        return currentDownloadResult;
    }

    public SpannableStringBuilder getSpannable(Context context) {
        // School users get only the short message; other users also see the selected subject and
        // grade.
        if (UserManager.getInstance().isSchoolFabricated()) {
            return new SpannableStringBuilder("抱歉，暂无教辅");
        } else {
            String message = "抱歉，暂无教辅 或 学科老师已禁用 " + subject + "·" + grade;
            SpannableStringBuilder builder = new SpannableStringBuilder(message);
            String wudaoshu = "暂无教辅";
            // indexOf finds the first occurrence: the phrase starts at 3 after the three-character
            // prefix and spans 4 characters, so the color covers indexes 3 to 7.
            int startIndex = message.indexOf(wudaoshu);
            int wordLength = wudaoshu.length();
            builder.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.colorPrimary)), startIndex,
                    startIndex + wordLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            String shenjipiyue = "学科老师已禁用";
            // The second phrase follows the first phrase, a space, the word for "or" and another
            // space, so it starts at 10 and its 7 characters give the range 10 to 17.
            startIndex = message.indexOf(shenjipiyue);
            wordLength = shenjipiyue.length();
            builder.setSpan(new ForegroundColorSpan(context.getResources()
                            .getColor(R.color.colorPrimary)), startIndex,
                    startIndex + wordLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }
}
