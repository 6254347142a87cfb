/*
 * Drives a book-store list screen for one grade and subject. It fetches the book list from one of
 * two network requests, stores the books and their grade links in local tables, attaches each
 * book's saved download status and hands the list to the view. The selection comes from the launch
 * bundle in handleIntent or from either refreshData overload, both of which re-enable refreshing
 * and reload. handleIntent also builds the download helper whose callback relays progress,
 * failures and status changes to the view. downloadBook runs a permission check before starting a
 * download, and a bound batch download service can supply its map of current results.
 */
package com.xh.abrustu.chemistry.bookstore.presenter.impl;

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
import com.xh.abrustu.chemistry.bookstore.DownLoadBookHelper;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.chemistry.bookstore.db.BookDaoHelper;
import com.xh.abrustu.chemistry.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chemistry.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.chemistry.bookstore.model.impl.BookStoreListModel;
import com.xh.abrustu.chemistry.bookstore.presenter.IBookStoreListPresenter;
import com.xh.abrustu.chemistry.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.chemistry.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.chemistry.bookstore.ui.selector.bean.ComplexBean;
import com.xh.abrustu.chemistry.bookstore.ui.selector.bean.PersonalBean;
import com.xh.abrustu.physics.homepage.ui.impl.StudentBookDetailActivity;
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

public class BookStoreListPresenter extends XhBasePresenter<IBookStoreListView> implements IBookStoreListPresenter {
    private String subject;
    private String grade;
    private int gradeId;
    private int subjectId;
    private int bookVersion;
    private int stageType;
    /**
     * The model is built with this presenter, so the presenter is available to it for reporting
     * results back.
     */
    IBookStoreListModel listModel = new BookStoreListModel(this);
    private BookDaoHelper bookDaoHelper = new BookDaoHelper();
    private BookGradeRelationDaoHelper bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();
    /**
     * Cleared after a successful list load, so later refreshBookList calls do nothing. A failed
     * load or a refreshData call sets it back to true.
     */
    private boolean refreshEnable = true;
    private DownLoadBookHelper downLoadBookHelper;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
    private BookResBean mBookResBean;

    /**
     * Id of the book chosen by the last downloadBook call that carried a book; it stays empty
     * until then.
     */
    private String bookId = "";

    /**
     * Cached from the batch download binder; stays null until setBatchDownloadBinder runs.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    @Override
    public void startBookDetail(Activity activity, BookResBean bookResBean) {
        String bookId = bookResBean.getBookId();
        BookProxyManager.getInstance().putBookType(bookResBean);
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        // The result comes back to the calling activity's onActivityResult with request code 0x42.
        activity.startActivityForResult(intent, 0x42);
    }

    @Override
    public void refreshBookList() {
        // Prevents a reload after a successful load until something re-enables it.
        if (refreshEnable) {
            mergeApiInterFace();
        }
    }

    public int getSubjectId() {
        return subjectId;
    }

    @Override
    public void onRefreshBookListSuccess() {
        if (null != mView) {
            mView.onRefreshBookListSuccess();
            mView.hideSwipeRefresh();
        }
    }

    @Override
    public void onRefreshBookListFailed(RequestFailBean failBean) {
        if (null == mView) return;
        mView.hideSwipeRefresh();
        // The failure is reported only when Utils.isFastDoubleClickForSecond() returns false; the
        // refresh spinner is hidden either way.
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
        if (null == mView) return;
        // Status is attached before the empty check, so every list passed to the view already has
        // non-null download statuses.
        loadBookDownloadStatus(list);
        mView.hideSwipeRefresh();
        // An empty list is not forwarded here, so callers that must show an empty page call
        // mView.onLoadBookListBack themselves.
        if (list.isEmpty()) return;
        mView.onLoadBookListBack(list);
    }

    @Override
    public void handleIntent(Bundle bundle) {

        // downLoadBookHelper is assigned only here. handleIntent must therefore run before
        // downloadBook or stopExamBook, which use it without a null check.
        downLoadBookHelper = new DownLoadBookHelper(fileDownloadStatusDaoHelper, new DownLoadBookHelper.DownLoadBookCallBack() {

            @Override
            public Bundle getBundle() {
                return bundle;
            }

            @Override
            public void onBookDownloadSuccess() {
                if (null == mView) return;
                mView.hideDownloadDialog();
            }

            @Override
            public void onBookDownloadFailed(RequestFailBean failBean, String failText) {
                if (null == mView) return;
                if (null != failBean) {
                    int errorCode = failBean.getErrorCode();
                    // This error code gets a fixed queueing toast that includes the code. Code
                    // 108001001 gets no message at all, and any other code goes to httpFailed. The
                    // download dialog is hidden in all three cases.
                    if (errorCode == 107000509) {
                        String failToast = "下载人数太多,排队中,请稍后。 code: " + errorCode;
                        mView.showToast(failToast);
                    } else if (errorCode != 108001001) {
                        mView.httpFailed(failBean);
                    }
                } else {
                    mView.showToast(failText);
                }
                mView.hideDownloadDialog();
            }

            @Override
            public void onProcess(final String bookId, final int process) {
                // lastProcess is shared across all books and is only written here. A repeated
                // value is dropped before any main-thread post, so the view sees each percentage
                // change once.
                if (lastProcess == process) return;
                ViewHandler.runOnMain(() -> {
                    if (null == mView) return;
                    mView.onProcess(bookId, process);
                }, mView);
                lastProcess = process;

            }

            @Override
            public void onBookDownloadRetry() {
                if (null != mView) {
                    mView.hideDownloadDialog();
                    mView.showDownloadRetryDialog();
                }
            }

            @Override
            public void onDiskSpaceNotEnough() {
                if (null != mView) {
                    mView.showDiskSpaceNotEnoughDialog();
                }
            }

            @Override
            public void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus) {
                // onDestroy is set by the presenter's onDestroy, which stops late status callbacks
                // from redrawing a closed page.
                if (null == mView || onDestroy) return;
                int downloadStatus = fileDownloadStatus.getDownloadStatus();
                // Status 1 and status 2 both refresh the page; any other value is ignored.
                switch (downloadStatus) {
                    case 1:
                        mView.refreshPage();
                        break;
                    case 2:
                        mView.refreshPage();
                    default:
                        break;
                }
            }
        });

        // Both branches read the same four keys, and subjectId is stored as a long and narrowed to
        // int. Only the school-fabricated branch also reads bookVersion and stageType, which the
        // school request in mergeApiInterFace sends.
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

        // If a batch download service is already running, the view rebinds to it so progress from
        // an earlier session keeps showing.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            if (null != mView) {
                mView.bindBatchDownloadService();
            }
        }
    }

    public void refreshData(ComplexBean complexBean) {
        // A missing grade or subject part rejects the whole selection with a toast and leaves the
        // current state unchanged.
        if (null == complexBean || null == complexBean.getGradeBean() || null == complexBean.getSubjectBean()) {
            CustomToast.show("选择条件为空");
            return;
        }
        this.subjectId = complexBean.getSubjectBean().getIndex();
        this.gradeId = complexBean.getGradeBean().getIndex();
        this.subject = complexBean.getSubjectBean().getNotes();
        this.grade = complexBean.getGradeBean().getNotes();
        // refreshEnable is reset first because a previous successful load may have cleared it, and
        // refreshBookList would otherwise do nothing.
        setRefreshEnable(true);
        refreshBookList();
        if (mView != null) {
            mView.refreshText();
        }
    }

    public void refreshData(PersonalBean personalBean) {
        if (null == personalBean) {
            CustomToast.show("选择条件为空");
            return;
        }
        // Only ids, version and stage are taken from this selection; the subject and grade display
        // strings keep their previous values for refreshText and getSpannable.
        subjectId = personalBean.getSubjectId();
        gradeId = personalBean.getGradeId();
        bookVersion = personalBean.getBookVersion();
        stageType = personalBean.getStageType();
        setRefreshEnable(true);
        refreshBookList();
        if (mView != null) {
            mView.refreshText();
        }
    }

    /**
     * Loads the list from the network, then rewrites the local book and relation tables before
     * showing the result.
     */
    public void mergeApiInterFace() {
        RequestCallBack.HttpCallBack httpCallBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String responseJson) {
                if (TextUtils.isEmpty(responseJson)) {
                    // onLoadBookListBack skips the view for an empty list, so the empty list is
                    // also sent to the view directly to show the empty page.
                    onLoadBookListBack(new ArrayList<BookResBean>());
                    if (mView != null) {
                        mView.onLoadBookListBack(new ArrayList<BookResBean>());
                    }
                    return;
                }
                Gson gson = new Gson();
                ArrayList<BookResBean> bookResBeans;
                try {
                    // A malformed response only hides the spinner. The tables and refreshEnable
                    // stay untouched, so a later refresh retries.
                    bookResBeans = gson.fromJson(responseJson, new TypeToken<List<BookResBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    if (mView != null) {
                        mView.hideSwipeRefresh();
                    }
                    return;
                }
                List relationList = new ArrayList<>();
                List<BookResBean> bookList = new ArrayList<>();
                for (int i = 0; i < bookResBeans.size(); i++) {
                    BookResBean bookResBean = bookResBeans.get(i);
                    // A book is kept when the rule's subject list is empty or does not contain its
                    // subject id. For example, with rule list [3], a book with subject 3 is
                    // dropped and one with subject 5 is kept.
                    ArrayList<Integer> subjectList = BookSubjectRule.getInstance().getSubjectList();
                    // books of subjects listed by the subject rule are skipped
                    if (Utils.isListEmpty(subjectList) || !subjectList.contains(bookResBean.getSubjectId())) {
                        // Each kept book is stamped with the current gradeId so that its relation
                        // row links it to this grade.
                        bookResBean.setGradeId(gradeId);
                        relationList.add(bookGradeRelationDaoHelper.createRelation(bookResBean));
                        bookList.add(bookResBean);
                    }

                }

                // Books are upserted first. The grade and subject relations are then deleted and
                // re-inserted, so the table holds exactly the links from this response.
                bookDaoHelper.insertOrReplaceInTxBooks(bookList);
                bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                bookGradeRelationDaoHelper.insertOrReplaceInTx(relationList);
                onLoadBookListBack(bookList);
                if (bookList.isEmpty()) {
                    if (null != mView) {
                        mView.onLoadBookListBack(bookList);
                    }
                }
                // Set only after a successful parse and store; the failed path below sets it back
                // to true.
                refreshEnable = false;
            }

            @Override
            public void failed(RequestFailBean failBean) {
                onRefreshBookListFailed(failBean);
                refreshEnable = true;
            }
        };

        // School-fabricated users query by subject, grade, textbook version and stage. Other users
        // go through the model with grade and subject only.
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
        int bookType = bookResBean.getBookType();
        Intent intent = new Intent();
        // This default is replaced by the branch below in both cases.
        intent.setClass(activity, StudentBookDetailActivity.class);
        // English, spell-word and basic-Chinese book types open the arts detail screen; all other
        // types open the standard one.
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
     * Looks up all ids in one DAO call instead of one query per book. Books with no stored row get
     * a fresh default FileDownloadStatus, so no book is left with a null status.
     */
    public void loadBookDownloadStatus(List<BookResBean> bookResBeans) {
        List<String> bookIds = new ArrayList<>();
        for (int i = 0; i < bookResBeans.size(); i++) {
            bookIds.add(bookResBeans.get(i).getBookId());
        }

        HashMap<String, FileDownloadStatus> bookDownloadStatusMap = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds);
        for (int i = 0; i < bookResBeans.size(); i++) {
            BookResBean bookResBean = bookResBeans.get(i);
            FileDownloadStatus fileDownloadStatus = bookDownloadStatusMap.get(bookResBean.getBookId());
            if (null == fileDownloadStatus) {
                bookResBean.setFileDownloadStatus(new FileDownloadStatus());
            } else {
                bookResBean.setFileDownloadStatus(fileDownloadStatus);
            }
        }

    }

    private boolean onDestroy;
    private int lastProcess;

    @Override
    public void onDestroy() {
        onDestroy = true;
    }

    @Override
    public void stopExamBook() {
        downLoadBookHelper.stopExamBook();

    }

    /**
     * Shows progress while the helper checks access to bookId. On success, knowledge-type books
     * are added through userAddDownloadBook with an empty second argument and the reported size;
     * other books use requestDownloadBook. No-permission and network failure both hide the
     * progress indicator and report to the view.
     */
    private void checkDownloadPermission() {
        if (null == mView) return;
        mView.showProgress();

        downLoadBookHelper.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long bookSize) {
                if (null != mView) {
                    mView.hideProgress();
                    mView.showDownloadDialog();
                    // mBookResBean may still be null if no book was ever passed to downloadBook;
                    // in that case the general request path is used.
                    if (null != mBookResBean && BookUtil.isKnowledge(mBookResBean.getBookType())) {
                        downLoadBookHelper.userAddDownloadBook(mBookResBean.getBookId(), "", bookSize);
                    } else {
                        downLoadBookHelper.requestDownloadBook(bookSize);
                    }
                }
            }

            @Override
            public void onNoPermission() {
                if (null != mView) {
                    mView.hideProgress();
                    mView.showToast("抱歉，这本书学校没有开放哦，去做其他书吧~");
                }
            }

            @Override
            public void onNetWorkFailed(RequestFailBean failBean) {
                if (null != mView) {
                    mView.hideProgress();
                    mView.httpFailed(failBean);
                }
            }
        });
    }

    private BatchDownloadService.BatchDownloadBinder downloadBinder;

    @Override
    public void downloadBook(boolean forceTotallyDownload, BookResBean bookResBean) {
        downLoadBookHelper.setForceTotallyDownload(forceTotallyDownload);
        // A forced full download, or a call without a book, keeps the previously chosen book and
        // id, so a retry reuses the last selection.
        if (!forceTotallyDownload && null != bookResBean) {
            mBookResBean = bookResBean;
            bookId = mBookResBean.getBookId();
            BookProxyManager.getInstance().putBookType(mBookResBean);
            downLoadBookHelper.setBookId(bookId);
        }
        checkDownloadPermission();
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder downloadBinder) {
        this.downloadBinder = downloadBinder;
        // The map is taken from the binder, and the page is redrawn so the list can show batch
        // progress right away.
        this.currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        if (null != mView) {
            mView.refreshPage();
        }
    }

    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        // Each call re-reads the binder's map once bound. Before binding it returns the cached
        // value, which may be null.
        if (null != downloadBinder) {
            this.currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        }
        return currentDownloadResult;
    }

    public SpannableStringBuilder getSpannable(Context context) {
        // School-fabricated users get only the short message, with no colored spans or subject and
        // grade.
        if (UserManager.getInstance().isSchoolFabricated()) {
            return new SpannableStringBuilder("抱歉，暂无教辅");
        }
        String emptyStore = "抱歉，暂无教辅 或 学科老师已禁用 " + subject + "·" + grade;
        SpannableStringBuilder builder = new SpannableStringBuilder(emptyStore);
        // The span ends at start + 4, the length of the first phrase, which is colored in the
        // primary color.
        int start = emptyStore.indexOf("暂无教辅");
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                start, start + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second phrase is seven characters long, so the span covers start to start + 7.
        start = emptyStore.indexOf("学科老师已禁用");
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                start, start + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

}
