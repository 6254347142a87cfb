/*
 * Keeps the bookstore list screen's filter (subject and grade, plus textbook version and stage for
 * school-fabricated users), fetches the matching books, caches them in local book and
 * grade-relation tables, and passes them to the view with each book's stored download status
 * attached. handleIntent must run first: it reads the filter from the bundle and builds the
 * DownLoadBookHelper, whose callbacks relay download progress, failures and status changes to the
 * view. The refreshEnable flag lets refreshBookList fetch once after a successful load, until
 * refreshData, setRefreshEnable or a failed load turns it back on. A single-book download goes
 * from downloadBook to a permission check and then to the helper. Batch download results come from
 * a bound BatchDownloadService binder.
 */
package com.xh.abrustu.chinesebasic.bookstore.presenter.impl;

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
import com.xh.abrustu.chinesebasic.bookstore.DownLoadBookHelper;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.chinesebasic.bookstore.db.BookDaoHelper;
import com.xh.abrustu.chinesebasic.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinesebasic.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.chinesebasic.bookstore.model.impl.BookStoreListModel;
import com.xh.abrustu.chinesebasic.bookstore.presenter.IBookStoreListPresenter;
import com.xh.abrustu.chinesebasic.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.chinesebasic.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.chinesebasic.bookstore.ui.selector.bean.ComplexBean;
import com.xh.abrustu.chinesebasic.bookstore.ui.selector.bean.PersonalBean;
import com.xh.abrustu.chinese.homepage.ui.impl.StudentBookDetailActivity;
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

    private BookDaoHelper bookDaoHelper = new BookDaoHelper();
    private BookGradeRelationDaoHelper bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();
    /**
     * Gate for refreshBookList: cleared after a successful list load, and set again by a failed
     * load, setRefreshEnable or either refreshData.
     */
    private boolean refreshEnable = true;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();

    /**
     * Target of the next permission check and download; downloadBook sets it when a user starts a
     * download.
     */
    private String bookId = "";
    IBookStoreListModel listModel;

    private int subjectId;
    private int gradeId;
    private int bookVersion;//教材版本 39 人教
    private int stageType; //学段：0：幼小，1：初中，2：高中
    private String subject;
    private String grade;
    private DownLoadBookHelper downLoadBookHelper;
    private BatchDownloadService.BatchDownloadBinder downloadBinder;

    private BookResBean mBookResBean;

    /**
     * Snapshot of the batch service's results; it stays null until setBatchDownloadBinder runs.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;


    /**
     * Set by onDestroy; after that, refreshDownloadStatus callbacks no longer refresh the page.
     */
    private boolean onDestroy;

    public BookStoreListPresenter() {
        listModel = new BookStoreListModel(this);
    }


    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    /**
     * Registers the book's type with BookProxyManager before opening BookDetailActivity for a
     * result, passing only the book id as an extra.
     */
    @Override
    public void startBookDetail(Activity activity, BookResBean bookResBean) {
        String bookId = bookResBean.getBookId();

        BookProxyManager.getInstance().putBookType(bookResBean);
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        activity.startActivityForResult(intent, 66);

    }

    /**
     * Does nothing while refreshEnable is false, which is the state after each successful load.
     */
    @Override
    public void refreshBookList() {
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

    /**
     * Hides the swipe indicator whenever a view exists, but passes the failure to httpFailed only
     * when Utils.isFastDoubleClickForSecond returns false.
     */
    @Override
    public void onRefreshBookListFailed(RequestFailBean failureBean) {
        if (mView == null) return;//页面跳转或销毁
        mView.hideSwipeRefresh();

        if (!Utils.isFastDoubleClickForSecond()) {
            mView.httpFailed(failureBean);
        }

    }

    @Override
    public void loadBookList() {
        listModel.loadBookStoreList(gradeId, subjectId);
    }

    /**
     * Attaches download statuses before hiding the indicator. An empty list is not forwarded from
     * here, so a caller that needs the view to see an empty result must forward it itself, as
     * mergeApiInterFace does.
     */
    @Override
    public void onLoadBookListBack(List<BookResBean> bookResBeans) {
        if (mView == null) return;//页面跳转或销毁
        loadBookDownloadStatus(bookResBeans);
        mView.hideSwipeRefresh();
        if (bookResBeans.isEmpty()) return;
        mView.onLoadBookListBack(bookResBeans);

    }

    /**
     * Last progress value seen by onProcess. All books share it, so only a change in value reaches
     * the view.
     */
    private int lastProcess = 0;

    @Override
    public void handleIntent(Bundle intent) {
        // getBundle hands the helper the same bundle this method reads its filter fields from.
        this.downLoadBookHelper = new DownLoadBookHelper(fileDownloadStatusDaoHelper, new DownLoadBookHelper.DownLoadBookCallBack() {
            @Override
            public Bundle getBundle() {
                return intent;
            }

            @Override
            public void onBookDownloadSuccess() {
                if (mView == null) return;
                mView.hideDownloadDialog();
            }

            @Override
            public void onBookDownloadFailed(RequestFailBean failureBean, String msg) {
                if (mView == null) return;
                // Error code 107000509 gets a fixed toast that includes the code, 108001001 is not
                // shown, and any other code goes to httpFailed; with no failure bean, the plain
                // message is toasted instead.
                if (failureBean != null) {
                    int code = failureBean.getErrorCode();
                    if (code == 107000509) {
                        String message = "下载人数太多,排队中,请稍后。 code: " + code;
                        mView.showToast(message);
                    } else {
                        if (code != 108001001) {
                            mView.httpFailed(failureBean);
                        }

                    }
                } else {
                    mView.showToast(msg);
                }
                // The download dialog is hidden on every failure path, whichever message was
                // shown.
                mView.hideDownloadDialog();
            }

            @Override
            public void onProcess(final String bookId, final int progress) {
                // Example: progress values 10, 10, 12 post two updates (10 and 12). mView is
                // checked again inside the posted task because the view may be gone by the time it
                // runs.
                if (lastProcess != progress) {
                    ViewHandler.runOnMain(() -> {
                        if (mView == null) return;
                        mView.onProcess(bookId, progress);
                    }, mView);
                }
                lastProcess = progress;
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
                //存储空间不足
                if (mView != null) {
                    mView.showDiskSpaceNotEnoughDialog();
                }
            }

            @Override
            public void refreshDownloadStatus(FileDownloadStatus status) {
                if (mView != null && !onDestroy) {
                    // Only status values 1 and 2 refresh the page; any other value is ignored.
                    switch (status.getDownloadStatus()) {
                        case 1:
                            mView.refreshPage();
                            break;
                        case 2:
                            mView.refreshPage();
                            break;
                    }
                }
            }
        });
        // School-fabricated users also carry textbook version and stage, which mergeApiInterFace
        // sends in its request; otherwise those two fields keep their previous values.
        if (UserManager.getInstance().isSchoolFabricated()) {
            // subjectId is stored in the bundle as a long and narrowed to int; a missing key gives
            // 0.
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

        // Binding is requested only when the batch download service is already running.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName())) {
            if (mView != null) {
                mView.bindBatchDownloadService();
            }
        }
    }

    /**
     * Takes ids and display names from the selected grade and subject, turns refresh back on and
     * runs it, then updates the header text. A null bean or a missing grade or subject part only
     * shows a toast.
     */
    public void refreshData(ComplexBean bean) {
        if (bean == null || bean.getGradeBean() == null || bean.getSubjectBean() == null) {
            CustomToast.show("选择条件为空");
            return;
        }
        this.subjectId = bean.getSubjectBean().getIndex();
        this.gradeId = bean.getGradeBean().getIndex();
        this.subject = bean.getSubjectBean().getNotes();
        this.grade = bean.getGradeBean().getNotes();
        setRefreshEnable(true);
        refreshBookList();
        if (mView != null) {
            mView.refreshText();
        }
    }

    /**
     * Copies the four numeric filter fields from the personal selection; the subject and grade
     * text are not touched here.
     */
    public void refreshData(PersonalBean personalBean) {
        if (personalBean == null) {
            CustomToast.show("选择条件为空");
            return;
        }

        this.subjectId = personalBean.getSubjectId();
        this.gradeId = personalBean.getGradeId();
        this.bookVersion = personalBean.getBookVersion();
        this.stageType = personalBean.getStageType();
        setRefreshEnable(true);
        refreshBookList();
        if (mView != null) {
            mView.refreshText();
        }
    }

    /**
     * Fetches the list for the current filter. School-fabricated users send a BookReqBean carrying
     * all four filter fields; other users go through the model with grade and subject only. Both
     * routes share one callback.
     */
    public void mergeApiInterFace() {
        RequestCallBack.HttpCallBack callBack = new RequestCallBack.HttpCallBack() {

            @Override
            public void success(String response) {

                // An empty response reaches the view as an empty list: onLoadBookListBack hides
                // the refresh indicator and returns early, then the view is told directly.
                if (TextUtils.isEmpty(response)) {
                    onLoadBookListBack(new ArrayList<BookResBean>());
                    if (mView != null) {
                        mView.onLoadBookListBack(new ArrayList<BookResBean>());
                    }
                    return;
                }

                ArrayList<BookResBean> datas;
                Gson gson = new Gson();
                try {
                    //noinspection unchecked
                    datas = (ArrayList<BookResBean>) gson.fromJson(response, new TypeToken<List<BookResBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    // Unparsable JSON only hides the refresh; the stored list is left as it is.
                    if (mView != null) {
                        mView.hideSwipeRefresh();
                    }
                    return;
                }

                // Each book not excluded by BookSubjectRule gets the current gradeId and a
                // relation row. Example: with excluded subjects [3] and books of subjects 2 and 3,
                // only the subject-2 book is stored and shown.
                List relations = new ArrayList<>();
                List<BookResBean> offlineDatasNoTakeAway = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    BookResBean bookResBean = datas.get(i);
                    //过滤规则中排除的科目
                    ArrayList<Integer> bookList = BookSubjectRule.getInstance().getSubjectList();
                    if (!Utils.isListEmpty(bookList) && bookList.contains(bookResBean.getSubjectId())) {
                        continue;
                    } else {
                        bookResBean.setGradeId(gradeId);
                        relations.add(bookGradeRelationDaoHelper.createRelation(bookResBean));
                        offlineDatasNoTakeAway.add(bookResBean);
                    }
                }
                // Books are upserted first, then the relations for this grade and subject are
                // cleared and rewritten. Books missing from the new list lose their link for this
                // grade and subject, while their book rows remain.
                bookDaoHelper.insertOrReplaceInTxBooks(offlineDatasNoTakeAway);
                bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                bookGradeRelationDaoHelper.insertOrReplaceInTx(relations);

                // onLoadBookListBack skips the view for an empty list, so the empty case is
                // forwarded here so that the view still receives it.
                onLoadBookListBack(offlineDatasNoTakeAway);
                if (offlineDatasNoTakeAway.isEmpty() && mView != null) {
                    mView.onLoadBookListBack(offlineDatasNoTakeAway);
                }
                // A successful load closes refreshBookList until something turns it back on.
                refreshEnable = false;
            }

            @Override
            public void failed(RequestFailBean failureBean) {
                onRefreshBookListFailed(failureBean);
                // A failure turns refresh back on, so the next refreshBookList call fetches again.
                refreshEnable = true;
            }

        };
        if (UserManager.getInstance().isSchoolFabricated()) {
            BookReqBean body = new BookReqBean();
            body.setSubjectId(subjectId);
            body.setGradeId(gradeId);
            body.setTextBookVersion(bookVersion);
            body.setStageType(stageType);
            BookManagerRequest.getBookList(body, callBack);
        } else {
            listModel.getNetGetBookCityBookList(gradeId, subjectId, callBack);
        }
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * English, spell-words and Chinese-basic book types open the arts detail screen; every other
     * type opens the general one. Both get the same five extras.
     */
    public void turnBookDetail(Activity activity, BookResBean bookResBean) {
        final int bookType = bookResBean.getBookType();
        Intent intent = new Intent();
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
     * Looks up stored statuses for all book ids in one query. Each book gets its stored status or
     * a new empty FileDownloadStatus, so no book is left without one. Example: ids A and B with
     * only A stored leaves B with a fresh status.
     */
    public void loadBookDownloadStatus(List<BookResBean> books) {
        List list = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            list.add(books.get(i).getBookId());
        }
        HashMap<String, FileDownloadStatus> statusList = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(list);
        for (int i = 0; i < books.size(); i++) {
            BookResBean book = books.get(i);
            FileDownloadStatus status = statusList.get(book.getBookId());
            if (status == null) {
                book.setFileDownloadStatus(new FileDownloadStatus());
            } else {
                book.setFileDownloadStatus(status);
            }

        }

    }

    @Override
    public void onDestroy() {
        // Only sets the flag; refreshDownloadStatus checks it.
        onDestroy = true;
    }

    @Override
    public void stopExamBook() {
        // downLoadBookHelper is created in handleIntent, so this method and the download methods
        // depend on handleIntent having run.
        downLoadBookHelper.stopExamBook();
    }

    /**
     * Shows progress while the helper checks the current bookId. On success, a knowledge-type
     * mBookResBean goes to userAddDownloadBook with the returned size and an empty second
     * argument; anything else goes to requestDownloadBook(size).
     */
    private void checkDownloadPermission() {
        if (mView == null) return;
        mView.showProgress();
        downLoadBookHelper.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long size) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showDownloadDialog();
                    if (mBookResBean != null && BookUtil.isKnowledge(mBookResBean.getBookType())) {
                        downLoadBookHelper.userAddDownloadBook(mBookResBean.getBookId(), "", size);
                    } else {
                        downLoadBookHelper.requestDownloadBook(size);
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
            public void onNetWorkFailed(RequestFailBean failureBean) {

                if (mView != null) {
                    mView.hideProgress();
                    mView.httpFailed(failureBean);
                }
            }
        });

    }

    /**
     * With forceTotallyDownload false, a non-null book becomes the target: bookId, mBookResBean,
     * proxy type and helper id are all set. With true, the previous target is reused and only the
     * helper's flag changes.
     */
    @Override
    public void downloadBook(boolean forceTotallyDownload, BookResBean bookResBean) {

        downLoadBookHelper.setForceTotallyDownload(forceTotallyDownload);

        if (!forceTotallyDownload) {
            //用户主动发起的下载
            if (bookResBean != null) {
                this.mBookResBean = bookResBean;

                bookId = bookResBean.getBookId();
                BookProxyManager.getInstance().putBookType(bookResBean);
                downLoadBookHelper.setBookId(bookId);
            }

        }

        checkDownloadPermission();

    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder) {
        downloadBinder = binder;
        currentDownloadResult = downloadBinder.getCurrentDownloadResult();

        if (mView != null) {
            mView.refreshPage();
        }
    }

    /**
     * Once a binder is set, re-reads the results from it on each call; before that, returns the
     * cached field, which is null.
     */
    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        if (downloadBinder != null) {
            currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        }
        return currentDownloadResult;
    }

    public SpannableStringBuilder getSpannable(Context context) {
        // School-fabricated users get the short text with no color and no subject or grade.
        if (UserManager.getInstance().isSchoolFabricated()) {
            return new SpannableStringBuilder("抱歉，暂无教辅");
        }
        String message = "抱歉，暂无教辅 或 学科老师已禁用 " + subject + "·" + grade;
        SpannableStringBuilder style = new SpannableStringBuilder(message);
        // Example: in the message that starts 抱歉，暂无教辅 或 学科老师已禁用, the first phrase starts at index
        // 3 and is colored over [3,7); the second starts at 10 and is colored over [10,17). The
        // lengths 4 and 7 are the character counts of those two phrases.
        int index = message.indexOf("暂无教辅");
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), index, index + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        index = message.indexOf("学科老师已禁用");
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), index, index + 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }
}
