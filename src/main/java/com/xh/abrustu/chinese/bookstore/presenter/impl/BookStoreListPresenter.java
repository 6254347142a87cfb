/*
 * Presents a book-store list for one grade and subject. It takes the selection from the launch
 * bundle or a selector, fetches the book list from the network, filters it and stores it in the
 * local database, attaches each book's saved download status, and passes the result to the
 * attached view. Fetches go through mergeApiInterFace, and the refreshEnable flag blocks repeat
 * fetches after a success until a new selection or a failure turns it back on. handleIntent must
 * run first, because it builds the DownLoadBookHelper that downloadBook, checkDownloadPermission
 * and stopExamBook use. Download requests pass a permission check before the helper starts them,
 * and helper callbacks drive dialogs, progress and page refreshes.
 */
package com.xh.abrustu.chinese.bookstore.presenter.impl;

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
import com.xh.abrustu.chinese.bookstore.DownLoadBookHelper;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.chinese.bookstore.db.BookDaoHelper;
import com.xh.abrustu.chinese.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinese.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.chinese.bookstore.model.impl.BookStoreListModel;
import com.xh.abrustu.chinese.bookstore.presenter.IBookStoreListPresenter;
import com.xh.abrustu.chinese.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.chinese.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.chinese.bookstore.ui.selector.bean.ComplexBean;
import com.xh.abrustu.chinese.bookstore.ui.selector.bean.PersonalBean;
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
    private int gradeId;

    private String grade;

    /**
     * Set by onDestroy; once true, download-status callbacks stop refreshing the page, while other
     * callbacks still check only mView.
     */
    private boolean onDestroy;

    /**
     * The model is given this presenter in the constructor, so it reports back through
     * onLoadBookListBack and the refresh callbacks.
     */
    IBookStoreListModel listModel;

    private DownLoadBookHelper downLoadBookHelper;

    private BatchDownloadService.BatchDownloadBinder downloadBinder;

    /**
     * Snapshot of the batch service's per-book results; null until setBatchDownloadBinder runs.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    private int subjectId;

    /**
     * Last book passed to downloadBook without forcing; its type picks the download path in
     * checkDownloadPermission.
     */
    private BookResBean mBookResBean;

    private int stageType;

    private String subject;

    private int bookVersion;

    private BookDaoHelper bookDaoHelper = new BookDaoHelper();

    private BookGradeRelationDaoHelper bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();

    /**
     * True lets refreshBookList fetch; a successful fetch clears it, and a failed fetch or a new
     * selection sets it again.
     */
    private boolean refreshEnable = true;

    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();

    /**
     * Book id used by the next permission check; starts empty and changes only when downloadBook
     * gets a bean without forcing.
     */
    private String bookId = "";

    /**
     * Last progress value from the helper, shared by all books and used to skip repeated values.
     */
    private int lastProcess = 0;

    public BookStoreListPresenter() {
        listModel = new BookStoreListModel(this);
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    @Override
    public void startBookDetail(Activity activity, BookResBean bookResBean) {
        String bookId = bookResBean.getBookId();
        // Registers the book's type with the shared proxy before the detail screen opens.
        BookProxyManager.getInstance().putBookType(bookResBean);
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        // The result comes back to this activity's onActivityResult under this request code.
        activity.startActivityForResult(intent, 0x42);
    }

    @Override
    public void refreshBookList() {
        // After a successful fetch this is false, so repeated pull-to-refresh calls do nothing
        // until refreshData, setRefreshEnable or a failed fetch turns it back on.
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

        // The spinner is always hidden, but the error is shown only when Utils does not report a
        // repeat inside its fast-click window, so a burst of failures shows once.
        if (!Utils.isFastDoubleClickForSecond()) {
            mView.httpFailed(requestFailBean);
        }
    }

    @Override
    public void loadBookList() {
        // Loads from the local model for the current grade and subject; the result arrives through
        // onLoadBookListBack.
        listModel.loadBookStoreList(gradeId, subjectId);
    }

    @Override
    public void onLoadBookListBack(List<BookResBean> bookResBeanList) {
        if (mView == null) {
            return;
        }
        // Download states are attached before the empty check, so the beans are updated even when
        // nothing is shown.
        loadBookDownloadStatus(bookResBeanList);
        mView.hideSwipeRefresh();

        // An empty list is not forwarded here; mergeApiInterFace passes empty results to the view
        // itself.
        if (bookResBeanList.isEmpty()) {
            return;
        }

        mView.onLoadBookListBack(bookResBeanList);
    }

    @Override
    public void handleIntent(final Bundle bundle) {

        // The helper is rebuilt for each intent and returns this bundle from getBundle, so it
        // reads the same launch extras as the fields below.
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
            public void onBookDownloadFailed(RequestFailBean requestFailBean, String msg) {
                if (mView == null) {
                    return;
                }
                if (requestFailBean != null) {
                    int errorCode = requestFailBean.getErrorCode();
                    // Code 107000509 shows a fixed queue-waiting toast with the code appended,
                    // 108001001 shows nothing, and any other code goes to httpFailed. Without a
                    // fail bean the helper's own message is shown.
                    if (errorCode == 107000509) {
                        msg = "下载人数太多,排队中,请稍后。" + " code: " + errorCode;
                        mView.showToast(msg);
                    } else if (errorCode != 108001001) {
                        mView.httpFailed(requestFailBean);
                    }
                } else {
                    mView.showToast(msg);
                }
                // Reached on every branch, so the download dialog closes whatever the error.
                mView.hideDownloadDialog();
            }

            @Override
            public void onProcess(final String bookId, final int progress) {
                // Only a changed value is posted to the main thread: for example 40, 40, 41 posts
                // twice. lastProcess is updated even when nothing is posted.
                if (lastProcess != progress) {
                    ViewHandler.runOnMain(() -> {
                        // Checked again inside the runnable because the view may detach between
                        // posting and running.
                        if (mView == null) {
                            return;
                        }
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
                if (mView != null) {
                    mView.showDiskSpaceNotEnoughDialog();
                }
            }

            @Override
            public void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus) {
                if (mView == null || onDestroy) {
                    return;
                }
                int downloadStatus = fileDownloadStatus.getDownloadStatus();
                // Only statuses 1 and 2 refresh the page; every other status is ignored.
                switch (downloadStatus) {
                    case 1:
                    case 2:
                        mView.refreshPage();
                        break;
                }
            }
        });
        // Both branches read the same four extras, and the school branch also reads bookVersion
        // and stageType, which mergeApiInterFace sends only in that mode. subjectId is read as a
        // long and narrowed to int.
        if (!UserManager.getInstance().isSchoolFabricated()) {
            subjectId = (int) bundle.getLong("subjectId");
            gradeId = bundle.getInt("gradeId");
            subject = bundle.getString("subject");
            grade = bundle.getString("grade");
        } else {
            subjectId = (int) bundle.getLong("subjectId");
            gradeId = bundle.getInt("gradeId");
            bookVersion = bundle.getInt("bookVersion");
            stageType = bundle.getInt("stageType");
            subject = bundle.getString("subject");
            grade = bundle.getString("grade");
        }
        if (mView != null) {
            mView.refreshText();
        }
        // When the batch service is not running nothing is bound, and currentDownloadResult stays
        // unset.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName()) && mView != null) {
            mView.bindBatchDownloadService();
        }
    }

    /**
     * 刷新选择课本数据
     * @param complexBean
     */
    public void refreshData(ComplexBean complexBean) {
        // Grade and subject beans are both required; if either is missing the selection is
        // rejected with a toast and nothing is fetched.
        if (complexBean != null && complexBean.getGradeBean() != null &&
                complexBean.getSubjectBean() != null) {
            // The selector's index values become the ids, and its notes become the labels that
            // refreshText shows.
            subjectId = complexBean.getSubjectBean().getIndex();
            gradeId = complexBean.getGradeBean().getIndex();

            subject = complexBean.getSubjectBean().getNotes();
            grade = complexBean.getGradeBean().getNotes();

            // Re-enabled first, because otherwise refreshBookList would skip the fetch after an
            // earlier success.
            setRefreshEnable(true);
            refreshBookList();
            if (null != mView) {
                mView.refreshText();
            }
        } else {
            CustomToast.show("选择条件为空");
        }
    }

    public void refreshData(PersonalBean personalBean) {
        if (personalBean == null) {
            CustomToast.show("选择条件为空");
            return;
        }
        // Only ids, version and stage change here; the subject and grade labels keep their
        // previous values.
        subjectId = personalBean.getSubjectId();
        gradeId = personalBean.getGradeId();
        bookVersion = personalBean.getBookVersion();
        stageType = personalBean.getStageType();

        setRefreshEnable(true);
        refreshBookList();
        if (null != mView) {
            mView.refreshText();
        }
    }

    public void mergeApiInterFace() {
        RequestCallBack.HttpCallBack callBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String content) {
                // Empty content still runs onLoadBookListBack for the download-status pass, which
                // skips the view on an empty list, so the view then gets the empty list directly.
                if (TextUtils.isEmpty(content)) {
                    onLoadBookListBack(new ArrayList<BookResBean>());
                    if (mView != null) {
                        mView.onLoadBookListBack(new ArrayList<BookResBean>());
                    }
                    return;
                }
                Gson gson = new Gson();
                List<BookResBean> bookResList;
                try {
                    // Malformed JSON only hides the refresh; the stored list is left as it is.
                    bookResList = gson.fromJson(content, new TypeToken<List<BookResBean>>(){}.getType());
                }  catch (JsonSyntaxException e) {
                    if (mView != null) {
                        mView.hideSwipeRefresh();
                    }
                    return;
                }

                // One relation row per kept book, written after the book rows.
                List relationList = new ArrayList<>();
                List<BookResBean> allowBookResList = new ArrayList<>();   //要显示的
                for (int i = 0; i < bookResList.size(); i++) {
                    BookResBean bookResBean = bookResList.get(i);
                    // books whose subject is in this list are left out
                    ArrayList<Integer> unboughtList = BookSubjectRule.getInstance().getSubjectList();
                    if (Utils.isListEmpty(unboughtList) || !unboughtList.contains(bookResBean.getSubjectId())) {
                        // Each kept book gets the current gradeId before its relation row is
                        // built, so the relations match the delete below.
                        bookResBean.setGradeId(gradeId);
                        relationList.add(bookGradeRelationDaoHelper.createRelation(bookResBean));
                        allowBookResList.add(bookResBean);
                    }
                }
                bookDaoHelper.insertOrReplaceInTxBooks(allowBookResList);

                // Old relations for this grade and subject are removed before the new set is
                // inserted, so books no longer returned drop out of the local list.
                bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                bookGradeRelationDaoHelper.insertOrReplaceInTx(relationList);
                // As in the empty-content case, onLoadBookListBack skips the view on an empty
                // list, so an empty filtered list is forwarded here.
                onLoadBookListBack(allowBookResList);
                if (allowBookResList.isEmpty() && mView != null) {
                    mView.onLoadBookListBack(allowBookResList);
                }

                // Cleared only at the end of the success path, so a parse error or empty content
                // leaves refreshing enabled.
                refreshEnable = false;
            }

            @Override
            public void failed(RequestFailBean requestFailBean) {
                onRefreshBookListFailed(requestFailBean);

                // The next refreshBookList call fetches again after a failure.
                refreshEnable = true;
            }
        };

        // School mode sends version and stage in a request bean; otherwise the model fetches by
        // grade and subject only. Both use the callback above.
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


    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void turnBookDetail(Activity activity, BookResBean bookResBean) {
        int type = bookResBean.getBookType();
        Intent intent = new Intent();

        intent.setClass(activity, StudentBookDetailActivity.class);

        // English, spell-words and basic Chinese book types open the arts detail screen; every
        // other type keeps the default screen.
        if (BookUtil.isEnglish(type) || BookUtil.isSpellWords(type) || BookUtil.isChineseBasic(type)) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            intent.setClass(activity, StudentBookDetailActivity.class);
        }

        // The detail screens read these keys; the question count comes from getCount.
        intent.putExtra("KEY_SUBJECT_ID", bookResBean.getSubjectId());
        intent.putExtra("KEY_BOOK_NAME", bookResBean.getBookName());
        intent.putExtra("KEY_BOOK_ID", bookResBean.getBookId());
        intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", bookResBean.getCount());
        activity.startActivity(intent);
    }

    public void loadBookDownloadStatus(List<BookResBean> bookResBeans) {
        List<String> bookIds = new ArrayList<>();
        for (int i = 0; i < bookResBeans.size(); i++) {
            bookIds.add(bookResBeans.get(i).getBookId());
        }


        // A single DAO lookup covers all ids, keyed by book id.
        HashMap<String, FileDownloadStatus> downloadStatusMap = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds);

        for (int i = 0; i < bookResBeans.size(); i++) {
            BookResBean bookResBean = bookResBeans.get(i);
            FileDownloadStatus fileDownloadStatus = downloadStatusMap.get(bookResBean.getBookId());
            // A book with no saved status gets a new default FileDownloadStatus, so no bean is
            // left without one.
            if (fileDownloadStatus == null) {
                bookResBean.setFileDownloadStatus(new FileDownloadStatus());
            } else {
                bookResBean.setFileDownloadStatus(fileDownloadStatus);
            }
        }
    }

    @Override
    public void onDestroy() {
        onDestroy = true;
    }

    @Override
    public void stopExamBook() {
        // downLoadBookHelper exists only after handleIntent; before that this call throws a
        // NullPointerException.
        downLoadBookHelper.stopExamBook();
    }


    private void checkDownloadPermission() {
        if (mView == null) {
            return;
        }
        // The progress indicator stays up until one of the three callbacks below hides it.
        mView.showProgress();
        downLoadBookHelper.beforeDownload(bookId, new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {
            @Override
            public void onSuccess(long requestTotalSizeInBytes) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showDownloadDialog();
                    // Knowledge-type books go through userAddDownloadBook with an empty second
                    // argument; other books, or no stored bean, go through requestDownloadBook.
                    // Both get the size reported by the check.
                    if (mBookResBean != null && BookUtil.isKnowledge(mBookResBean.getBookType())) {
                        downLoadBookHelper.userAddDownloadBook(mBookResBean.getBookId(), "", requestTotalSizeInBytes);
                    } else {
                        downLoadBookHelper.requestDownloadBook(requestTotalSizeInBytes);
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
    public void downloadBook(boolean forceTotallyDownload, BookResBean bookResBean) {
        downLoadBookHelper.setForceTotallyDownload(forceTotallyDownload);
        // When forcing a full download or given no bean, the bookId and mBookResBean from the
        // previous call are reused; otherwise the new book is stored, registered with the proxy
        // and handed to the helper.
        if (forceTotallyDownload || bookResBean == null) {
        } else {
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
        // The map is cached here and read again on each getCurrentDownloadResult call while the
        // binder is set.
        currentDownloadResult = batchDownloadBinder.getCurrentDownloadResult();
        if (mView != null) {
            mView.refreshPage();
        }
    }

    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        // Without a binder the cached map is returned, which is null until a binder has been set.
        if (downloadBinder != null) {
            currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        }
        return currentDownloadResult;
    }

    public SpannableStringBuilder getSpannable(Context context) {
        // School mode shows a fixed message with no coloring.
        if (UserManager.getInstance().isSchoolFabricated()) {
            return new SpannableStringBuilder("抱歉，暂无教辅");
        }
        String msg = "抱歉，暂无教辅 或 学科老师已禁用" + " " + subject + "·" + grade;
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        int usernameKeyLength = 4;
        // Both keys are literals inside msg, so indexOf finds them, and the span lengths 4 and 7
        // equal the key lengths. The first key starts after three characters, giving a span from 3
        // to 7, and the second starts at 10, giving 10 to 17.
        int index = msg.indexOf("暂无教辅");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        builder.setSpan(redSpan, index, index + usernameKeyLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        usernameKeyLength = 7;
        index = msg.indexOf("学科老师已禁用");
        redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
        builder.setSpan(redSpan, index, index + usernameKeyLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;
    }
}
