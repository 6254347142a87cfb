/*
 * Drives a bookstore list screen: it keeps the current grade, subject, version and stage filter
 * and fetches the matching books over the network. It drops books whose subject is in the
 * BookSubjectRule list, stores the books and their grade relations locally, attaches each book's
 * local download status, and pushes the list to the view. handleIntent must run first, because it
 * reads the filter from the Bundle and creates the DownLoadBookHelper that downloadBook and
 * stopExamBook use. The refreshEnable flag lets a refresh through once, until a request fails or a
 * new filter arrives through refreshData. It also reads progress from a bound
 * BatchDownloadService.
 */
package com.xh.abrustu.english.bookstore.presenter.impl;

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
import com.xh.abrustu.english.bookstore.DownLoadBookHelper;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.english.bookstore.db.BookDaoHelper;
import com.xh.abrustu.english.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.english.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.english.bookstore.model.impl.BookStoreListModel;
import com.xh.abrustu.english.bookstore.presenter.IBookStoreListPresenter;
import com.xh.abrustu.english.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.english.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.english.bookstore.ui.selector.bean.ComplexBean;
import com.xh.abrustu.english.bookstore.ui.selector.bean.PersonalBean;
import com.xh.abrustu.english.homepage.ui.impl.StudentBookDetailActivity;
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
 * Every view call is guarded by a null check on mView, because network and download callbacks can
 * arrive after the view has been detached.
 */
public class BookStoreListPresenter extends XhBasePresenter<IBookStoreListView> implements IBookStoreListPresenter {

    /**
     * Last book passed to a non-forced downloadBook. A forced retry reuses it, and
     * checkDownloadPermission reads its type to choose the knowledge-book download path.
     */
    private BookResBean mBookResBean;
    private BatchDownloadService.BatchDownloadBinder downloadBinder;
    /**
     * Snapshot of the batch service's per-book results. It is refreshed from the binder whenever
     * getCurrentDownloadResult runs while bound.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;
    /**
     * Set only by onDestroy(), and read only by refreshDownloadStatus, so other callbacks still
     * reach a non-null view.
     */
    private boolean onDestroy;
    private DownLoadBookHelper downLoadBookHelper;

    public BookStoreListPresenter() {
        // The model receives this presenter so it can report results back through
        // onLoadBookListBack and the refresh callbacks.
        listModel = new BookStoreListModel(this);
    }

    @Override
    public void startBookDetail(Activity context, BookResBean bookResBean) {
        String bookId = bookResBean.getBookId();
        // Registers the book's type with BookProxyManager before the detail screen opens; result
        // request code 66 is what the calling Activity's onActivityResult sees.
        BookProxyManager.getInstance().putBookType(bookResBean);
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        context.startActivityForResult(intent, 66);
    }

    private BookDaoHelper bookDaoHelper = new BookDaoHelper();
    private BookGradeRelationDaoHelper bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();

    /**
     * Starts true. A successful parse in mergeApiInterFace clears it, so later refreshBookList
     * calls do nothing until a failure or a refreshData call sets it again.
     */
    private boolean refreshEnable = true;

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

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

    @Override
    public void onRefreshBookListFailed(RequestFailBean bean) {
        // The refresh spinner is hidden on every failure, but the error itself reaches the view
        // only when Utils.isFastDoubleClickForSecond() returns false.
        if (mView == null) {
            return;
        }
        mView.hideSwipeRefresh();
        if (!Utils.isFastDoubleClickForSecond()) {
            mView.httpFailed(bean);
        }
    }

    @Override
    public void loadBookList() {
        listModel.loadBookStoreList(gradeId, subjectId);
    }

    @Override
    public void onLoadBookListBack(List<BookResBean> bookList) {
        if (mView == null) {
            return;
        }
        loadBookDownloadStatus(bookList);
        mView.hideSwipeRefresh();
        if (bookList.isEmpty()) {
            return;
        }
        mView.onLoadBookListBack(bookList);
    }

    @Override
    public void handleIntent(Bundle bundle) {
        downLoadBookHelper = new DownLoadBookHelper(fileDownloadStatusDaoHelper, new DownLoadBookHelper.DownLoadBookCallBack() {
            @Override
            public Bundle getBundle() {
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
            public void onBookDownloadFailed(RequestFailBean requestFailBean, String toast) {
                if (mView == null) {
                    return;
                }
                if (requestFailBean != null) {
                    int errorCode = requestFailBean.getErrorCode();
                    // 107000509 shows a queueing toast with the code appended, 108001001 is shown
                    // nothing, and any other code goes to the view's generic HTTP failure handler.
                    if (errorCode == 107000509) {
                        String text = "下载人数太多,排队中,请稍后。 code: " + errorCode;
                        mView.showToast(text);
                    } else if (errorCode == 108001001) {
                        //该错误码不提示
                    } else {
                        mView.httpFailed(requestFailBean);
                    }
                } else {
                    // Without a failure bean the helper supplies its own message text.
                    mView.showToast(toast);
                }
                mView.hideDownloadDialog();
            }

            @Override
            public void onProcess(String bookId, int pageProgress) {
                // Progress is posted to the main thread only when it differs from the last value
                // seen. For example, reports of 40, 40 and 55 post twice. lastProcess is shared by
                // all books and is updated even when nothing is posted.
                if (lastProcess != pageProgress) {
                    ViewHandler.runOnMain(() -> {
                        if (mView == null) {
                            return;
                        }
                        mView.onProcess(bookId, pageProgress);
                    }, mView);
                }
                lastProcess = pageProgress;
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
            public void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus) {
                if (mView == null || onDestroy) {
                    return;
                }
                // Statuses 1 and 2 both redraw the page; every other status is ignored here.
                switch (fileDownloadStatus.getDownloadStatus()) {
                    case 1:
                        mView.refreshPage();
                        break;
                    case 2:
                        mView.refreshPage();
                        break;
                    default:
                }
            }
        });
        Bundle extras = bundle;
        // Only the school-fabricated path reads bookVersion and stageType, which its BookReqBean
        // request later sends. subjectId is stored in the Bundle as a long and narrowed to int.
        if (UserManager.getInstance().isSchoolFabricated()) {
            subjectId = (int) extras.getLong("subjectId");
            gradeId = extras.getInt("gradeId");
            bookVersion = extras.getInt("bookVersion");
            stageType = extras.getInt("stageType");
            subject = extras.getString("subject");
            grade = extras.getString("grade");
        } else {
            subjectId = (int) extras.getLong("subjectId");
            gradeId = extras.getInt("gradeId");
            subject = extras.getString("subject");
            grade = extras.getString("grade");
        }
        if (mView != null) {
            mView.refreshText();
        }

        // If the batch service is already running, the view binds to it, and
        // setBatchDownloadBinder is later called with its binder.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName()) && mView != null) {
            mView.bindBatchDownloadService();
        }
    }

    /**
     * Starts at 0, so an initial progress report of 0 is never posted.
     */
    private int lastProcess = 0;

    public void refreshData(ComplexBean bean) {
        // Both the grade and the subject are required, because their indexes become the ids sent
        // in the request and their notes become the display names.
        if (bean == null || bean.getGradeBean() == null || bean.getSubjectBean() == null) {
            CustomToast.show("选择条件为空");
            return;
        }
        this.subjectId = bean.getSubjectBean().getIndex();
        this.gradeId = bean.getGradeBean().getIndex();
        this.subject = bean.getSubjectBean().getNotes();
        this.grade = bean.getGradeBean().getNotes();
        // Refresh is re-enabled first; otherwise refreshBookList would skip the request after an
        // earlier success. bookVersion and stageType keep their previous values.
        setRefreshEnable(true);
        refreshBookList();
        if (mView != null) {
            mView.refreshText();
        }
    }

    public void refreshData(PersonalBean bean) {
        // Unlike the ComplexBean overload, this one leaves the subject and grade names unchanged,
        // so getSpannable keeps showing the previous names.
        if (bean == null) {
            CustomToast.show("选择条件为空");
            return;
        }
        this.subjectId = bean.getSubjectId();
        this.gradeId = bean.getGradeId();
        this.bookVersion = bean.getBookVersion();
        this.stageType = bean.getStageType();
        setRefreshEnable(true);
        refreshBookList();
        if (mView != null) {
            mView.refreshText();
        }
    }


    /**
     * Runs whenever refreshBookList finds refresh enabled. School-fabricated users query
     * BookManagerRequest with the full filter; other users go through the model with only grade
     * and subject. Both paths share one callback that parses, filters, stores and displays the
     * list.
     */
    public void mergeApiInterFace() {
        RequestCallBack.HttpCallBack callback = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String object) {
                // An empty body counts as an empty list. It is forwarded to the view explicitly,
                // because onLoadBookListBack stops before reaching the view on an empty list.
                if (TextUtils.isEmpty(object)) {
                    onLoadBookListBack(new ArrayList<>());
                    if (mView != null) {
                        mView.onLoadBookListBack(new ArrayList<>());
                    }
                    return;
                }
                Gson gson = new Gson();
                ArrayList<BookResBean> list;
                try {
                    list = gson.fromJson(object, new TypeToken<List<BookResBean>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    // Malformed JSON only hides the refresh; the stored relations are kept.
                    if (mView != null) {
                        mView.hideSwipeRefresh();
                    }
                    return;
                }

                List relationList = new ArrayList<>();
                List<BookResBean> bookList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    BookResBean bean = list.get(i);
                    // A book is kept when the subject list is empty or lacks its subject. With a
                    // list of [3, 5], a book of subject 5 is dropped and one of subject 2 is kept.
                    ArrayList<Integer> subjectList = BookSubjectRule.getInstance().getSubjectList();
                    //忽略pad禁用了的学科
                    if (Utils.isListEmpty(subjectList) || !subjectList.contains(bean.getSubjectId())) {
                        // The current gradeId is written onto each kept book before its relation
                        // is built, so the relation matches the grade and subject whose old
                        // relations are deleted next.
                        bean.setGradeId(gradeId);
                        relationList.add(bookGradeRelationDaoHelper.createRelation(bean));
                        bookList.add(bean);
                    }
                }
                //插入或更新书籍信息
                bookDaoHelper.insertOrReplaceInTxBooks(bookList);
                //删除该年级、学科下旧的关联
                bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                //插入新的bookGradeRelationList
                bookGradeRelationDaoHelper.insertOrReplaceInTx(relationList);
                //更新数据
                onLoadBookListBack(bookList);
                // onLoadBookListBack does not reach the view for an empty list, so the empty
                // result is forwarded here to clear the page.
                if (bookList.isEmpty() && mView != null) {
                    mView.onLoadBookListBack(bookList);
                }
                // Blocks further refreshBookList calls until a failure or a new filter through
                // refreshData.
                refreshEnable = false;
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                onRefreshBookListFailed(requestFailBean);
                // Re-enabled so a later refreshBookList call can retry.
                refreshEnable = true;
            }
        };
        if (UserManager.getInstance().isSchoolFabricated()) {
            BookReqBean bookReqBean = new BookReqBean();
            bookReqBean.setSubjectId(subjectId);
            bookReqBean.setGradeId(gradeId);
            bookReqBean.setTextBookVersion(bookVersion);
            bookReqBean.setStageType(stageType);
            BookManagerRequest.getBookList(bookReqBean, callback);
        } else {
            listModel.getNetGetBookCityBookList(gradeId, subjectId, callback);
        }
    }

    /**
     * Current filter. gradeId and subjectId are used by both requests and by the relation
     * replacement; subject and grade are only display text for getSpannable.
     */
    private int gradeId;
    private int subjectId;
    private String subject;
    private String grade;
    private int bookVersion;
    private int stageType;
    IBookStoreListModel listModel;

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void turnBookDetail(Activity activity, BookResBean bookResBean) {
        // English, spelling and Chinese-basic books open StudentBookDetailArtsActivity; every
        // other type opens StudentBookDetailActivity. The extras are the same in both cases.
        int bookStoreType = bookResBean.getBookType();
        Intent intent = new Intent();
        intent.setClass(activity, StudentBookDetailActivity.class);
        if (BookUtil.isEnglish(bookStoreType) || BookUtil.isSpellWords(bookStoreType)) {
            //英语、拼写
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else if (BookUtil.isChineseBasic(bookStoreType)) {
            //chineseBasic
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

    public void loadBookDownloadStatus(List<BookResBean> bookList) {
        // One batch query covers all ids. A book without a stored row gets a fresh default
        // FileDownloadStatus, so every bean leaves with a non-null status. The beans are changed
        // in place.
        List<String> bookIds = new ArrayList<>();
        for (int i = 0; i < bookList.size(); i++) {
            bookIds.add(bookList.get(i).getBookId());
        }
        HashMap<String, FileDownloadStatus> bookDownloadStatus = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds);
        for (int i = 0; i < bookList.size(); i++) {
            BookResBean bookResBean = bookList.get(i);
            FileDownloadStatus fileDownloadStatus = bookDownloadStatus.get(bookResBean.getBookId());
            if (fileDownloadStatus == null) {
                bookResBean.setFileDownloadStatus(new FileDownloadStatus());
            } else {
                bookResBean.setFileDownloadStatus(fileDownloadStatus);
            }
        }
    }

    @Override
    public void onDestroy() {
        this.onDestroy = true;
    }

    @Override
    public void stopExamBook() {
        downLoadBookHelper.stopExamBook();
    }

    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
    /**
     * Empty until the first non-forced downloadBook call; a forced call sends whatever id was
     * stored last.
     */
    private String bookId = "";

    private void checkDownloadPermission() {
        // Runs the helper's pre-download check for the stored bookId with a progress indicator. On
        // success the download dialog opens and knowledge books go through userAddDownloadBook,
        // while all other books go through requestDownloadBook, both with the total size the check
        // reported.
        if (null == mView) {
            return;
        }
        mView.showProgress();
        downLoadBookHelper.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long totalSize) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showDownloadDialog();
                    if (mBookResBean != null && BookUtil.isKnowledge(mBookResBean.getBookType())) {
                        //知识类书籍
                        downLoadBookHelper.userAddDownloadBook(mBookResBean.getBookId(), "", totalSize);
                    } else {
                        downLoadBookHelper.requestDownloadBook(totalSize);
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

    @Override
    public void downloadBook(boolean force, BookResBean bookResBean) {
        // With force set, the bookResBean argument is ignored and the previously stored book is
        // downloaded again. Only a non-forced call changes the target book and registers its type.
        downLoadBookHelper.setForceTotallyDownload(force);
        if (!force && bookResBean != null) {
            mBookResBean = bookResBean;
            bookId = bookResBean.getBookId();
            BookProxyManager.getInstance().putBookType(bookResBean);
            downLoadBookHelper.setBookId(bookId);
        }
        checkDownloadPermission();
    }


    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder downloadBinder) {
        this.downloadBinder = downloadBinder;
        currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        if (mView != null) {
            mView.refreshPage();
        }
    }

    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        // While bound, this always re-reads the map from the binder; before any binding it returns
        // the cached field, which is still null then.
        if (downloadBinder != null) {
            currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        }
        return currentDownloadResult;
    }

    public SpannableStringBuilder getSpannable(Context context) {
        // School-fabricated users get plain text. Everyone else also gets the subject and grade
        // names, with two phrases tinted colorPrimary.
        if (UserManager.getInstance().isSchoolFabricated()) {
            return new SpannableStringBuilder("抱歉，暂无教辅");
        }
        String message = "抱歉，暂无教辅 或 学科老师已禁用 " + subject + "·" + grade;

        SpannableStringBuilder builder = new SpannableStringBuilder(message);

        String middle = "暂无教辅";
        // indexOf finds the first occurrence of each literal phrase in the fixed prefix. Here the
        // first phrase spans indexes 3 to 7 and the second spans 10 to 17, so both ranges always
        // fall inside the message.
        int startWarn = message.indexOf(middle);
        int endWarn = startWarn + middle.length();
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), startWarn, endWarn, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        String disableText = "学科老师已禁用";
        int startDisable = message.indexOf(disableText);
        int endDisable = startDisable + disableText.length();
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), startDisable, endDisable, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
