/*
 * Presents the book-store list for one grade and subject. It fetches the list over the network,
 * using a school request or the list model, drops books whose subject the subject rule excludes,
 * saves the rest with their grade relations, attaches each book's local download status and hands
 * the list to the view. It also downloads a single book through DownLoadBookHelper, checking
 * permission first, and reads batch-download progress from a bound service binder. handleIntent
 * has to run first, because it creates the download helper and loads grade, subject, version and
 * stage from the bundle. The refreshEnable flag gates network refreshes: a successful load turns
 * it off, and a failure or a new filter turns it back on.
 */
package com.xh.abrustu.biology.bookstore.presenter.impl;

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
import com.obs.R;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.biology.bookstore.DownLoadBookHelper;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.biology.bookstore.db.BookDaoHelper;
import com.xh.abrustu.biology.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.biology.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.biology.bookstore.model.impl.BookStoreListModel;
import com.xh.abrustu.biology.bookstore.presenter.IBookStoreListPresenter;
import com.xh.abrustu.biology.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.biology.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.biology.bookstore.ui.selector.bean.ComplexBean;
import com.xh.abrustu.biology.bookstore.ui.selector.bean.PersonalBean;
import com.xh.abrustu.biology.homepage.ui.impl.StudentBookDetailActivity;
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
 * The view in mView can be detached, so view calls here check it for null before use.
 */
public class BookStoreListPresenter extends XhBasePresenter<IBookStoreListView> implements IBookStoreListPresenter {

    private BookDaoHelper bookDaoHelper = new BookDaoHelper();
    private BookGradeRelationDaoHelper bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();
    /**
     * The book last passed to downloadBook, kept so checkDownloadPermission can pick the download
     * path for knowledge books.
     */
    private BookResBean mBookResBean;
    /**
     * Turned off after a successful load and back on after a failure or a filter change, so
     * refreshBookList does not refetch an unchanged list.
     */
    private boolean refreshEnable = true;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
    private DownLoadBookHelper downLoadBookHelper;
    /**
     * Id of the book being downloaded, handed to beforeDownload; it stays empty until downloadBook
     * receives a book without forcing a full download.
     */
    private String bookId = "";
    /**
     * Last progress value forwarded to the view, used to skip repeated identical progress
     * callbacks.
     */
    private int lastProcess = 0;
    private BatchDownloadService.BatchDownloadBinder downloadBinder;
    /**
     * Cached from the batch service binder; it stays null until setBatchDownloadBinder is called.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;
    /**
     * Set by onDestroy so late download-status callbacks no longer refresh the page.
     */
    private boolean onDestroy;
    IBookStoreListModel listModel = new BookStoreListModel(this);

    // 传递下去的学科 年纪
    private int gradeId;
    /**
     * Used as a request parameter and, with gradeId, as the key for replacing stored grade
     * relations.
     */
    private int subjectId;
    private String subject;
    private String grade;

    // 学校版本使用的教材版本、学段
    private int bookVersion;
    /**
     * Sent only in the school request built in mergeApiInterFace.
     */
    private int stageType;

    public BookStoreListPresenter() {
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    @Override
    public void startBookDetail(Activity activity, BookResBean bookResBean) {
        String bookId = bookResBean.getBookId();
        BookProxyManager.getInstance().putBookType(bookResBean);
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        // The calling activity receives the detail screen's result under request code 66.
        activity.startActivityForResult(intent, 66);
    }

    @Override
    public void refreshBookList() {
        // While refresh is disabled nothing is fetched, and the swipe-refresh indicator is not
        // hidden here.
        if (refreshEnable)
            mergeApiInterFace();
    }

    /**
     * Both request paths share one callback, so the parsing, filtering and persistence below apply
     * to either source.
     */
    public void mergeApiInterFace() {
        RequestCallBack.HttpCallBack callBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String result) {
                List<BookResBean> bookList;
                // An empty body sends an empty list to the view directly, because
                // onLoadBookListBack returns before forwarding empty lists; refreshEnable is left
                // as it was.
                if (TextUtils.isEmpty(result)) {
                    bookList = new ArrayList<>();
                    // 空数据刷新列表
                    onLoadBookListBack(bookList);
                    if(mView != null) {
                        mView.onLoadBookListBack(bookList);
                    }
                    return;
                }
                Gson gson = new Gson();
                try {
                    // Malformed JSON only hides the refresh indicator: nothing is stored and
                    // refreshEnable is unchanged.
                    bookList = gson.fromJson(result, new TypeToken<List<BookResBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    if (mView != null) {
                        mView.hideSwipeRefresh();
                    }
                    return;
                }
                List bookGradeRelationBeanList = new ArrayList<>();
                // 过滤掉规则中排除的学科，只持久化剩下的教辅
                List<BookResBean> bookListAfterFilter = new ArrayList<>();
                for (int i = 0; i < bookList.size(); i++) {
                    BookResBean bookResBean = bookList.get(i);
                    // A null or empty rule list excludes nothing; with a rule of [3], every book
                    // whose subjectId is 3 is skipped and never stored.
                    ArrayList<Integer> subjectIds = BookSubjectRule.getInstance().getSubjectList();
                    if (!Utils.isListEmpty(subjectIds) && subjectIds.contains(bookResBean.getSubjectId())) {
                        continue;
                    }
                    // The current gradeId is stamped on the book before createRelation, so the
                    // relation links the book to the grade being viewed.
                    bookResBean.setGradeId(gradeId);
                    Object bookGradeRelationBean = bookGradeRelationDaoHelper.createRelation(bookResBean);
                    bookGradeRelationBeanList.add(bookGradeRelationBean);
                    bookListAfterFilter.add(bookResBean);
                }
                // Books are upserted and never deleted here; only the relations for this grade and
                // subject are cleared before the new ones are inserted, so deleting after
                // inserting would wipe the fresh relations.
                bookDaoHelper.insertOrReplaceInTxBooks(bookListAfterFilter);
                bookGradeRelationDaoHelper.deleteBookList(gradeId,subjectId);
                bookGradeRelationDaoHelper.insertOrReplaceInTx(bookGradeRelationBeanList);
                // onLoadBookListBack forwards only non-empty lists, so an empty filtered result is
                // sent to the view explicitly just below.
                onLoadBookListBack(bookListAfterFilter);
                if (bookListAfterFilter.isEmpty() && mView != null) {
                    mView.onLoadBookListBack(bookListAfterFilter);
                }
                refreshEnable = false;
            }

            @Override
            public void failed(RequestFailBean tRequestFailBean) {
                onRefreshBookListFailed(tRequestFailBean);
                // After a failure the next refreshBookList call fetches again.
                refreshEnable = true;
            }
        };
        // School users send subject, grade, textbook version and stage; other users go through the
        // model with grade and subject only.
        if (UserManager.getInstance().isSchoolFabricated()) {
            BookReqBean bookReqBean = new BookReqBean();
            bookReqBean.setSubjectId(subjectId);
            bookReqBean.setGradeId(gradeId);
            bookReqBean.setTextBookVersion(bookVersion);
            bookReqBean.setStageType(stageType);
            BookManagerRequest.getBookList(bookReqBean, callBack);
        } else {
            listModel.getNetGetBookCityBookList(gradeId, subjectId, callBack);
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
    public void onRefreshBookListFailed(RequestFailBean failBean) {
        if(mView == null){
            return;
        }
        mView.hideSwipeRefresh();
        // The error is shown only when Utils.isFastDoubleClickForSecond() returns false, while the
        // refresh indicator is hidden in either case.
        if (!Utils.isFastDoubleClickForSecond()) {
            mView.httpFailed(failBean);
        }
    }

    @Override
    public void loadBookList() {
        listModel.loadBookStoreList(gradeId, subjectId);
    }

    @Override
    public void onLoadBookListBack(List<BookResBean> list) {
        if(mView == null){
            return;
        }
        // Each bean gets its download status before the view sees it, and this also runs for an
        // empty list, where it does nothing.
        loadBookDownloadStatus(list);
        mView.hideSwipeRefresh();
        if (list.isEmpty()) {
            return;
        }
        mView.onLoadBookListBack(list);
    }

    @Override
    public void handleIntent(Bundle bundle) {
        // The callback captures the bundle for getBundle, and stopExamBook, downloadBook and
        // checkDownloadPermission all depend on this helper existing.
        downLoadBookHelper = new DownLoadBookHelper(fileDownloadStatusDaoHelper, new DownLoadBookHelper.DownLoadBookCallBack() {
            @Override
            public Bundle getBundle() {
                return bundle;
            }

            @Override
            public void onBookDownloadSuccess() {
                if(mView == null){
                    return;
                }
                mView.hideDownloadDialog();
            }

            @Override
            public void onBookDownloadFailed(RequestFailBean requestFailBean, String errorMsg) {
                if(mView == null){
                    return;
                }
                if (requestFailBean != null) {
                    int errorCode = requestFailBean.getErrorCode();
                    // Code 107000509 shows a queue message with the code, code 108001001 shows
                    // nothing, and any other code goes to httpFailed; with no fail bean the plain
                    // errorMsg is shown. In every case the dialog is closed afterwards.
                    if (errorCode == 107000509) {
                        String content = "下载人数太多,排队中,请稍后。 code: " + errorCode;
                        mView.showToast(content);
                    } else if (errorCode != 108001001) {
                        mView.httpFailed(requestFailBean);
                    }
                } else {
                    mView.showToast(errorMsg);
                }
                mView.hideDownloadDialog();
            }

            @Override
            public void onProcess(final String bookId, final int process) {
                // Only changed values are posted to the main thread, and the posted task checks
                // mView again because the view may detach before it runs.
                if (lastProcess != process) {
                    ViewHandler.runOnMain(() -> {
                        if (null == mView) {
                            return;
                        }
                        mView.onProcess(bookId, process);
                    }, mView);
                }
                lastProcess = process;
            }

            @Override
            public void onBookDownloadRetry() {
                if(mView != null) {
                    mView.hideDownloadDialog();
                    mView.showDownloadRetryDialog();
                }
            }

            @Override
            public void onDiskSpaceNotEnough() {
                if(mView != null) {
                    mView.showDiskSpaceNotEnoughDialog();
                }
            }

            @Override
            public void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus) {
                // Only statuses 1 and 2 refresh the page; other statuses, and any callback after
                // onDestroy, are ignored.
                if(mView == null || onDestroy){
                    return;
                }
                int downloadStatus = fileDownloadStatus.getDownloadStatus();
                switch (downloadStatus){
                    case 1:
                        mView.refreshPage();
                        break;
                    case 2:
                        mView.refreshPage();
                        break;
                }

            }

        });
        if (UserManager.getInstance().isSchoolFabricated()) {
            // subjectId is stored in the bundle as a long and narrowed to int. The school branch
            // also reads bookVersion and stageType, which the school request needs.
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
        if(mView != null) {
            mView.refreshText();
        }
        // If the batch service is already running, the view is asked to bind to it so current
        // batch progress can be shown.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            if(mView != null) {
                mView.bindBatchDownloadService();
            }
        }
    }

    public void refreshData(ComplexBean complexBean) {
        // When any part of the selection is missing, a toast is shown and the current filter is
        // kept.
        if (complexBean == null || complexBean.getGradeBean() == null || complexBean.getSubjectBean() == null) {
            CustomToast.show("选择条件为空");
            return;
        }
        // Selector indexes become the request ids, and the notes become the display strings used
        // in getSpannable.
        subjectId = complexBean.getSubjectBean().getIndex();
        gradeId = complexBean.getGradeBean().getIndex();
        subject = complexBean.getSubjectBean().getNotes();
        grade = complexBean.getGradeBean().getNotes();
        setRefreshEnable(true);
        refreshBookList();
        if(mView != null) {
            mView.refreshText();
        }
    }

    /**
     * The personal selector also changes version and stage but leaves the subject and grade
     * display strings as they were.
     */
    public void refreshData(PersonalBean personalBean) {
        if (personalBean == null) {
            CustomToast.show("选择条件为空");
            return;
        }
        subjectId = personalBean.getSubjectId();
        gradeId = personalBean.getGradeId();
        bookVersion = personalBean.getBookVersion();
        stageType = personalBean.getStageType();
        setRefreshEnable(true);
        refreshBookList();
        if(mView != null) {
            mView.refreshText();
        }

    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }



    public void turnBookDetail(Activity activity, BookResBean bookResBean) {
        int bookType = bookResBean.getBookType();
        Intent intent = new Intent();
        intent.setClass(activity, StudentBookDetailActivity.class);
        // English, spell-words and Chinese-basic books open the arts detail screen; every other
        // type keeps the default set just above.
        if (BookUtil.isEnglish(bookType) || BookUtil.isSpellWords(bookType) || BookUtil.isChineseBasic(bookType)) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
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
     * 刷新教辅下载状态
     */

    public void loadBookDownloadStatus(List<BookResBean> bookList) {
        // Ids are gathered first so every status comes from one map lookup.
        List<String> bookIds = new ArrayList<>();
        for (int i = 0; i < bookList.size(); i++) {
            bookIds.add(bookList.get(i).getBookId());
        }
        HashMap<String, FileDownloadStatus> fileDownloadStatusHashMap = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds);
        // Beans are changed in place, and a book with no stored status gets a new
        // FileDownloadStatus so its status is never null.
        for (int i = 0; i < bookList.size(); i++) {
            BookResBean bookResBean = bookList.get(i);
            FileDownloadStatus bookDownloadStatus = fileDownloadStatusHashMap.get(bookResBean.getBookId());
            if (bookDownloadStatus == null) {
                bookResBean.setFileDownloadStatus(new FileDownloadStatus());
            } else {
                bookResBean.setFileDownloadStatus(bookDownloadStatus);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only sets the flag; the helper and the binder are left untouched.
        onDestroy = true;
    }

    @Override
    public void stopExamBook() {
        downLoadBookHelper.stopExamBook();
    }

    private void checkDownloadPermission() {
        if (mView == null) {
            return;
        }
        mView.showProgress();
        // On success the download dialog opens. Knowledge books are added through
        // userAddDownloadBook with an empty second argument, and others, including the case where
        // no book was recorded, use requestDownloadBook with the same lastUpdateTime.
        downLoadBookHelper.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long lastUpdateTime) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showDownloadDialog();

                    if (mBookResBean != null && BookUtil.isKnowledge(mBookResBean.getBookType())) {
                        downLoadBookHelper.userAddDownloadBook(mBookResBean.getBookId(), "", lastUpdateTime);
                    } else {
                        downLoadBookHelper.requestDownloadBook(lastUpdateTime);
                    }
                }
            }

            @Override
            public void onNoPermission() {
                if(mView != null) {
                    mView.hideProgress();
                    mView.showToast("抱歉，这本书学校没有开放哦，去做其他书吧~");
                }
            }

            @Override
            public void onNetWorkFailed(RequestFailBean failBean) {
                if(mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                }
            }
        });
    }

    @Override
    public void downloadBook(boolean forceTotallyDownload, BookResBean bookResBean) {
        downLoadBookHelper.setForceTotallyDownload(forceTotallyDownload);
        // When a full download is forced, or the bean is null, the previously chosen book and
        // bookId are reused and the argument is ignored.
        if (!forceTotallyDownload) {
            if (bookResBean != null) {
                mBookResBean = bookResBean;
                bookId = bookResBean.getBookId();
                BookProxyManager.getInstance().putBookType(bookResBean);
                downLoadBookHelper.setBookId(bookId);
            }
        }
        checkDownloadPermission();
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder batchDownloadBinder) {
        downloadBinder = batchDownloadBinder;
        // A snapshot of the binder's map is taken here; getCurrentDownloadResult re-reads it
        // whenever a binder is present.
        currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        if(mView != null) {
            mView.refreshPage();
        }
    }

    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        if (downloadBinder != null) {
            currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        }
        return currentDownloadResult;
    }

    public SpannableStringBuilder getSpannable(Context context) {
        // School users get a plain message without the subject and grade or any coloring.
        if (UserManager.getInstance().isSchoolFabricated()) {
            return new SpannableStringBuilder("抱歉，暂无教辅");
        }
        String content = "抱歉，暂无教辅 或 学科老师已禁用 " + subject + "·" + grade;
        SpannableStringBuilder message = new SpannableStringBuilder(content);
        // For example, the first phrase starts at index 3, so the span covers indexes 3 to 7, its
        // four characters.
        int startIndex = content.indexOf("暂无教辅");
        message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), startIndex, startIndex + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second phrase starts at index 10 and is seven characters long, so its span ends at
        // 17.
        startIndex = content.indexOf("学科老师已禁用");
        message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), startIndex, startIndex + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return message;
    }

}
