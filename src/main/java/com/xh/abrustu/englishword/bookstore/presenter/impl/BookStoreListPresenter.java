/*
 * Presenter for a book-store list screen that fetches books for a chosen grade and subject, stores
 * them locally, and drives single-book downloads. handleIntent must run first: it reads the
 * grade/subject selection from the bundle and creates the download helper that downloadBook,
 * checkDownloadPermission and stopExamBook use. mergeApiInterFace picks the school or the regular
 * endpoint, filters and saves the result, then hands it to onLoadBookListBack. That method
 * attaches the saved download status to each book before the view sees the list. refreshEnable
 * gates refreshes, and the onDestroy flag silences download status updates once the screen is
 * gone.
 */
package com.xh.abrustu.englishword.bookstore.presenter.impl;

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
import com.xh.abrustu.englishword.bookstore.DownLoadBookHelper;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.englishword.bookstore.db.BookDaoHelper;
import com.xh.abrustu.englishword.bookstore.db.BookGradeRelationDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.englishword.bookstore.model.IBookStoreListModel;
import com.xh.abrustu.englishword.bookstore.model.impl.BookStoreListModel;
import com.xh.abrustu.englishword.bookstore.presenter.IBookStoreListPresenter;
import com.xh.abrustu.englishword.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.englishword.bookstore.ui.impl.BookDetailActivity;
import com.xh.abrustu.englishword.bookstore.ui.selector.bean.ComplexBean;
import com.xh.abrustu.englishword.bookstore.ui.selector.bean.PersonalBean;
import com.xh.abrustu.englishword.homepage.ui.impl.StudentBookDetailActivity;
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

    /**
     * Created in handleIntent with callbacks that forward download progress and results to the
     * view; it is null until then.
     */
    private DownLoadBookHelper downLoadBookHelper;

    private int subjectId;


    private String subject;

    private String grade;

    private int gradeId;

    private int stageType;

    private int bookVersion;

    private BookDaoHelper bookDaoHelper = new BookDaoHelper();

    private BookGradeRelationDaoHelper bookGradeRelationDaoHelper = new BookGradeRelationDaoHelper();


    /**
     * Gate for refreshBookList: a successful fetch clears it so repeated refreshes skip the
     * network, while a failed fetch or either refreshData overload sets it again.
     */
    private boolean refreshEnable = true;


    private BatchDownloadService.BatchDownloadBinder downloadBinder;

    /**
     * Cached map of batch download results, filled from the service binder; it stays null until
     * setBatchDownloadBinder is called.
     */
    private ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult;

    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();

    /**
     * Id of the book most recently chosen through downloadBook; checkDownloadPermission passes it
     * to the helper's permission check.
     */
    private String bookId = "";

    private BookResBean mBookResBean;

    /**
     * Last progress value seen by onProcess, kept so the view is only updated when the value
     * changes.
     */
    private int lastProcess = 0;

    IBookStoreListModel listModel = new BookStoreListModel(this);

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    @Override
    public void startBookDetail(Activity activity, BookResBean bookResBean) {
        String bookId = bookResBean.getBookId();
        // The book's type is registered with the proxy manager before the detail screen opens,
        // since the intent carries only the id.
        BookProxyManager.getInstance().putBookType(bookResBean);
        Intent bDetail = new Intent(activity, BookDetailActivity.class);
        bDetail.putExtra("bookId", bookId);
        // Request code 66 lets the calling activity recognise this result in onActivityResult.
        activity.startActivityForResult(bDetail, 66);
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
        if (mView == null) {
            return;
        }
        mView.onRefreshBookListSuccess();
        mView.hideSwipeRefresh();
    }

    @Override
    public void onRefreshBookListFailed(RequestFailBean bean) {
        if (mView == null) {
            return;
        }
        mView.hideSwipeRefresh();
        // The swipe indicator is always hidden, but the failure message is skipped when failures
        // arrive in rapid succession, so repeated errors do not stack up.
        if (!Utils.isFastDoubleClickForSecond()) {
            mView.httpFailed(bean);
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
        // Download statuses are attached even for an empty list, and before the view gets the
        // books, so each item already holds a non-null status when it is drawn.
        loadBookDownloadStatus(books);
        mView.hideSwipeRefresh();
        // An empty list is not forwarded here; callers that need the view to show an empty state
        // call mView.onLoadBookListBack themselves, as mergeApiInterFace does.
        if (books.isEmpty()) {
            return;
        }
        mView.onLoadBookListBack(books);
    }

    @Override
    public void handleIntent(final Bundle bundle) {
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
            public void onBookDownloadFailed(RequestFailBean bean, String result) {
                if (mView == null) {
                    return;
                }
                if (bean != null) {
                    int code = bean.getErrorCode();
                    switch (code) {
                        // Each error code is handled on its own: one shows a queue-busy toast with
                        // the code, one is deliberately silent, and all others use the generic
                        // HTTP failure display. With no fail bean, the raw result text is shown
                        // instead.
                        case 107000509:
                            String waittStr = "下载人数太多,排队中,请稍后。 code: " + code;
                            mView.showToast(waittStr);
                            break;
                        case 108001001:
                            break;
                        default:
                            mView.httpFailed(bean);
                            break;
                    }
                } else {
                    mView.showToast(result);
                }
                mView.hideDownloadDialog();
            }

            @Override
            public void onProcess(final String message, final int currentProcess) {
                // Progress is posted to the main thread only when the value changes, for example
                // 40 then 40 posts once. lastProcess is updated in every case.
                if (lastProcess != currentProcess) {
                    ViewHandler.runOnMain(() -> {
                        if (mView == null) {
                            return;
                        }
                        mView.onProcess(message, currentProcess);
                    }, mView);
                }
                lastProcess = currentProcess;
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
                // Status changes that arrive after onDestroy are dropped. Only statuses 1 and 2
                // trigger a page refresh, and any other value is ignored.
                if (mView == null || onDestroy) {
                    return;
                }
                int downloadStatus = fileDownloadStatus.getDownloadStatus();
                switch (downloadStatus) {
                    case 1:
                        mView.refreshPage();
                        break;
                    case 2:
                        mView.refreshPage();
                        break;
                    default:
                        break;
                }
            }
        });
        // Both branches read the subject id as a long and narrow it to int. Only the school branch
        // also reads the textbook version and stage type, which that branch's request needs.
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
        // If a batch download service is already running, the view rebinds so the list can show
        // its current progress.
        if (Utils.isServiceRunning(BatchDownloadService.class.getCanonicalName()) && mView != null) {
            mView.bindBatchDownloadService();
        }


    }

    /**
     * Applies a selector choice and forces a fresh fetch. Both the grade and the subject bean are
     * required, because their index values become the ids and their notes become the display names
     * used in the header and in getSpannable.
     */
    public void refreshData(ComplexBean complexBean) {
        if (complexBean == null || complexBean.getGradeBean() == null ||
                complexBean.getSubjectBean() == null) {
            CustomToast.show("选择条件为空");
            return;
        }
        subjectId = complexBean.getSubjectBean().getIndex();
        gradeId = complexBean.getGradeBean().getIndex();
        subject = complexBean.getSubjectBean().getNotes();
        grade = complexBean.getGradeBean().getNotes();
        setRefreshEnable(true);
        refreshBookList();
        if (mView != null) {
            mView.refreshText();
        }
    }

    /**
     * Personal selection variant: it updates the ids, textbook version and stage type but leaves
     * the subject and grade display names unchanged.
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
        if (mView != null) {
            mView.refreshText();
        }

    }

    /**
     * Fetches the book list for the current gradeId and subjectId. Success replaces the stored
     * grade/subject relations and updates the view; failure re-enables refreshing so the next pull
     * retries.
     */
    public void mergeApiInterFace() {
        RequestCallBack.HttpCallBack callBack = new RequestCallBack.HttpCallBack() {
            @Override
            public void success(String response) {

                if (TextUtils.isEmpty(response)) {
                    // onLoadBookListBack does not forward an empty list to the view, so the view
                    // is told about the empty result directly on the next lines.
                    onLoadBookListBack(new ArrayList<>());
                    if (mView != null) {
                        mView.onLoadBookListBack(new ArrayList<>());
                    }
                    return;
                }
                Gson gson = new Gson();
                ArrayList<BookResBean> list;

                try {
                    list = gson.fromJson(response, new TypeToken<List<BookResBean>>() {
                    }.getType());
                } catch (JsonSyntaxException exp) {
                    // An unparseable response only hides the refresh; the stored relations are
                    // kept.
                    if (mView != null) {
                        mView.hideSwipeRefresh();
                    }
                    return;
                }

                List bookGradeRelationTables = new ArrayList<>();
                List<BookResBean> bookResBeans = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    BookResBean bookResBean = list.get(i);
                    ArrayList<Integer> subjectList = BookSubjectRule.getInstance().getSubjectList();
                    // books of excluded subjects are skipped
                    if (!Utils.isListEmpty(subjectList) && subjectList.contains(bookResBean.getSubjectId())) {
                        continue;
                    }
                    // Each kept book is stamped with the current gradeId so that its relation row
                    // and the local book record belong to the selected grade.
                    bookResBean.setGradeId(gradeId);
                    bookGradeRelationTables.add(bookGradeRelationDaoHelper.createRelation(bookResBean));
                    bookResBeans.add(bookResBean);
                }

                // Books are upserted first. Then all relations for this grade and subject are
                // deleted before the new ones are inserted, so a book dropped by the server
                // disappears from this list while its book record stays.
                bookDaoHelper.insertOrReplaceInTxBooks(bookResBeans);
                bookGradeRelationDaoHelper.deleteBookList(gradeId, subjectId);
                bookGradeRelationDaoHelper.insertOrReplaceInTx(bookGradeRelationTables);
                onLoadBookListBack(bookResBeans);
                // The empty case again needs an explicit view call, because onLoadBookListBack
                // returns early on an empty list.
                if (bookResBeans.isEmpty() && mView != null) {
                    mView.onLoadBookListBack(bookResBeans);
                }
                // Refreshing is blocked after success until refreshData or a failure turns it back
                // on.
                refreshEnable = false;
            }

            @Override
            public void failed(RequestFailBean error) {
                onRefreshBookListFailed(error);
                refreshEnable = true;
            }
        };
        // School accounts request with subject, grade, textbook version and stage type. Other
        // accounts go through the list model with only grade and subject.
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

    /**
     * 设置年级 Id
     *
     * @param gradeId 年级Id
     */
    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * 设置年级 name,汉字显示
     */
    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * 跳转学生书本详情页
     */
    public void turnBookDetail(Activity activity, BookResBean bookResBean) {
        // The activity class is first set to the general detail screen. It is then replaced by the
        // arts detail screen for English, spell-words and basic Chinese book types.
        int bookType = bookResBean.getBookType();
        Intent intent = new Intent();
        intent.setClass(activity, StudentBookDetailActivity.class);
        if (BookUtil.isEnglish(bookType) || BookUtil.isSpellWords(bookType) ||
                BookUtil.isChineseBasic(bookType)) {
            intent.setClass(activity, StudentBookDetailArtsActivity.class);
        } else {
            intent.setClass(activity, StudentBookDetailActivity.class);
        }
        // The detail screen receives the book's subject, name, id, question count and the current
        // user name through these extras.
        intent.putExtra("KEY_SUBJECT_ID", bookResBean.getSubjectId());
        intent.putExtra("KEY_BOOK_NAME", bookResBean.getBookName());
        intent.putExtra("KEY_BOOK_ID", bookResBean.getBookId());
        intent.putExtra("KEY_USER_NAME", UserManager.getInstance().getUserName());
        intent.putExtra("KEY_QUESTION_COUNT", bookResBean.getCount());
        activity.startActivity(intent);
    }

    /**
     * Looks up the stored download status of every book in one query by id. A book with no stored
     * status gets a fresh default status, so none is left null.
     */
    public void loadBookDownloadStatus(List<BookResBean> booksList) {
        List<String> bookIds = new ArrayList<>();
        for (int i = 0; i < booksList.size(); i++) {
            bookIds.add(booksList.get(i).getBookId());
        }
        HashMap<String, FileDownloadStatus> bookStatusMap = fileDownloadStatusDaoHelper.getBookDownloadStatusMap(bookIds);
        for (int j = 0; j < booksList.size(); j++) {
            // This local variable shadows the listModel field; it refers only to the current book
            // here.
            BookResBean listModel = booksList.get(j);
            FileDownloadStatus fileDownloadStatus = bookStatusMap.get(listModel.getBookId());
            if (fileDownloadStatus == null) {
                listModel.setFileDownloadStatus(new FileDownloadStatus());
            } else {
                listModel.setFileDownloadStatus(fileDownloadStatus);
            }
        }
    }

    /**
     * Set by onDestroy and checked only in refreshDownloadStatus, where it stops late download
     * callbacks from refreshing a finished page.
     */
    private boolean onDestroy;

    @Override
    public void onDestroy() {
        onDestroy = true;
    }


    @Override
    public void stopExamBook() {
        // Requires handleIntent to have run, since that is where the helper is created.
        downLoadBookHelper.stopExamBook();
    }


    private void checkDownloadPermission() {
        if (mView == null) {
            return;
        }
        mView.showProgress();
        // The helper first checks permission and free disk space for bookId, and the progress
        // indicator covers that check. On success the available space is passed on to the actual
        // download request.
        downLoadBookHelper.beforeDownload(bookId,
                new CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack() {

                    @Override
                    public void onSuccess(long availableSpaceSize) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        mView.showDownloadDialog();
                        // Books of the knowledge type are added by their own id with an empty
                        // second argument. All other books go through the helper's generic
                        // request, which uses the id set in downloadBook.
                        if (mBookResBean != null && BookUtil.isKnowledge(mBookResBean.getBookType())) {
                            downLoadBookHelper.userAddDownloadBook(mBookResBean.getBookId(), "", availableSpaceSize);
                        } else {
                            downLoadBookHelper.requestDownloadBook(availableSpaceSize);
                        }
                    }

                    @Override
                    public void onNoPermission() {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        mView.showToast("抱歉，这本书学校没有开放哦，去做其他书吧~");
                    }

                    @Override
                    public void onNetWorkFailed(RequestFailBean bean) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideProgress();
                        mView.httpFailed(bean);
                    }
                });
    }

    @Override
    public void downloadBook(boolean forceTotallyDownload, BookResBean resBean) {
        // With forceTotallyDownload true the previous book, id and helper state are reused, for
        // example after a retry. Only a non-forced call with a book switches the target book.
        downLoadBookHelper.setForceTotallyDownload(forceTotallyDownload);
        if (!forceTotallyDownload && resBean != null) {
            this.mBookResBean = resBean;
            bookId = resBean.getBookId();
            BookProxyManager.getInstance().putBookType(resBean);
            downLoadBookHelper.setBookId(bookId);
        }
        checkDownloadPermission();
    }

    @Override
    public void setBatchDownloadBinder(BatchDownloadService.BatchDownloadBinder binder) {
        this.downloadBinder = binder;
        // Caches the binder's current result map and refreshes the page so items show batch
        // progress right away.
        currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        if (mView != null) {
            mView.refreshPage();
        }
    }


    /**
     * Reads the map from the binder again on each call while bound. Before binding it returns the
     * cached value, which is null if no binder was ever set.
     */
    public ConcurrentHashMap<String, BatchDownloadResult> getCurrentDownloadResult() {
        if (downloadBinder != null) {
            currentDownloadResult = downloadBinder.getCurrentDownloadResult();
        }
        return currentDownloadResult;
    }

    public SpannableStringBuilder getSpannable(Context context) {
        if (UserManager.getInstance().isSchoolFabricated()) {
            return new SpannableStringBuilder("抱歉，暂无教辅");
        } else {
            // The subject and grade names are appended to the message. Both are null-safe in
            // concatenation, so an unset name shows as the text null.
            String defaultText = "抱歉，暂无教辅 或 学科老师已禁用 " + subject + "·" + grade;
            SpannableStringBuilder spannable = new SpannableStringBuilder(defaultText);

            // The two phrases are located by indexOf and colored with their fixed lengths 4 and 7.
            // In this text, 暂无教辅 starts at index 3, giving span 3 to 7, and 学科老师已禁用 starts at
            // index 10, giving span 10 to 17.
            int firstIndex = defaultText.indexOf("暂无教辅");
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                    firstIndex, firstIndex + 4,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int secondIndex = defaultText.indexOf("学科老师已禁用");
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                    secondIndex, secondIndex + 7,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannable;
        }

    }

}
