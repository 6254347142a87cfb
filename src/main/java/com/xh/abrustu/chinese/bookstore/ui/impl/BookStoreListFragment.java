/*
 * Shows the store's book list for the selected grade and lets the user open, study from or
 * download a book, leaving loading and downloading to BookStoreListPresenter, which answers
 * through this class's IBookStoreListView methods. exeNet, run when the fragment is both visible
 * and resumed, starts the spinner and asks the presenter to load and then refresh the list.
 * onLoadBookListBack sorts and filters the books before handing them to the adapter. Item actions
 * come back as EventBus messages tagged with this fragment's hashCode, so other instances ignore
 * them. Downloads go through a bound BatchDownloadService whose binder is passed to the presenter,
 * with progress shown in a modal dialog.
 */
package com.xh.abrustu.chinese.bookstore.ui.impl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.chinese.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.chinese.bookstore.presenter.impl.BookStoreListPresenter;
import com.xh.abrustu.chinese.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.chinese.mine.ui.impl.ClearActivity;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.NumberUtil;
import com.xh.common.util.StringUtils;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 书城fragment
 */

public class BookStoreListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBookStoreListView {

    @BindView(R.id.book_list_recycle)
    BaseRecycleView bookListRecycle;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty)
    LinearLayout empty;
    /**
     * Created in initView with this fragment's hashCode as its tag; onEventMsg compares event tags
     * against that same value.
     */
    BookStoreListAdapter adapter;
    @BindView(com.xh.abrutchrank.R.id.tv_forward_books_store)
    TextView tvForwardBooksStore;

    /**
     * Holds header text that refreshText built before tvForwardBooksStore was bound; initView
     * applies it.
     */
    private SpannableStringBuilder text;

    /**
     * Delay in milliseconds before the stop button in the download dialog becomes usable.
     */
    private static final int TWO_SECOND = 1000;


    /**
     * Views of the current download dialog, replaced each time showDownloadDialog inflates a new
     * layout; they stay null until the first dialog, which onProcess checks for.
     */
    TextView stopDownloadView;
    TextView tvProcessInfo;
    ProgressBar progressBar;
    AlertDialog downloadDialog;

    /**
     * Host activity captured in onAttach, used for service binding, dialogs and starting
     * activities.
     */
    private Activity activity;

    /**
     * When the service connects, its binder is cast and handed to the presenter, so the presenter
     * can only use the service after binding has completed.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder downloadBinder = (BatchDownloadService.BatchDownloadBinder) service;
            ((BookStoreListPresenter) presenter).setBatchDownloadBinder(downloadBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; the presenter is not told and keeps the binder it was given earlier.
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;

    }

    /**
     * Passes the fragment's arguments, which may be null, to the presenter.
     */
    @Override
    protected void getBundleData() {
        ((BookStoreListPresenter) presenter).handleIntent(getArguments());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // unbindService throws IllegalArgumentException for a connection that is not bound, for
        // example if it was never bound or was already unbound by the unbind event; catching it
        // lets onDestroy finish.
        try {
            activity.unbindService(batchDownloadConn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Applies header text that refreshText stored while the view was still unbound.
        if (text != null) {
            tvForwardBooksStore.setText(text);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        bookListRecycle.setLayoutManager(linearLayoutManager);
        adapter = new BookStoreListAdapter(hashCode());
        bookListRecycle.setAdapter(adapter);
        // The adapter starts empty; rows arrive later through onLoadBookListBack.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void exeNet() {
        super.exeNet();
        // exeNet can run before the presenter exists, in which case nothing happens.
        if (presenter != null) {
            LogUtils.d("书城fragment", "subjectId: " + ((BookStoreListPresenter) presenter).getSubjectId());
            // The spinner is cleared through hideSwipeRefresh. loadBookList is requested first,
            // then refreshBookList; when the presenter reports success through
            // onRefreshBookListSuccess, loadBookList runs again.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
            ((BookStoreListPresenter) presenter).loadBookList();
            ((BookStoreListPresenter) presenter).refreshBookList();
        }

    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Paired with the visibility check in onResume, so loading starts at whichever of the two
        // events comes last.
        if (isResumed()) {
            exeNet();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser()) {
            exeNet();
        }
    }

    @Override
    public BookStoreListPresenter initPresenter() {
        return new BookStoreListPresenter();
    }


    /**
     * Unlike exeNet, this does not call loadBookList directly; the list reloads only through the
     * success callback.
     */
    @Override
    public void onRefresh() {
        ((BookStoreListPresenter) presenter).setRefreshEnable(true);
        ((BookStoreListPresenter) presenter).refreshBookList();
    }

    /**
     * Delivered on the main thread. Every instance receives each message, so tagged actions are
     * filtered by hashCode below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg eventMsg) {
        switch (eventMsg.action) {
            case "bookStoreItemClick":
                // Other instances' adapters post the same action; only the tag matching this
                // fragment's adapter is handled.
                if (eventMsg.getTag() != hashCode()) {
                    return;
                }
                ((BookStoreListPresenter) presenter).startBookDetail(activity, (BookResBean) eventMsg.getObject());
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                try {
                    activity.unbindService(batchDownloadConn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Not tag-filtered, so every instance updates its grade and header text. A hidden
            // instance reloads later, through onUserVisible or onResume.
            case "eventBookStoreGradeSelect":
                QuestionUserTypeBean grade = (QuestionUserTypeBean) eventMsg.object;
                ((BookStoreListPresenter) presenter).setGradeId(grade.getId());
                ((BookStoreListPresenter) presenter).setGrade(grade.getName());
                tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
                ((BookStoreListPresenter) presenter).setRefreshEnable(true);
                if (isVisibleToUser()) {
                    exeNet();
                }
                break;
            case "eventActionGoDownloadBook":
                if (eventMsg.getTag() != hashCode()) {
                    return;
                }
                BookResBean bookResBean = (BookResBean) eventMsg.getObject();
                // Map from book id to download result. A book whose entry has status 1 gets an
                // information dialog instead of a new download.
                ConcurrentHashMap<String, BatchDownloadResult> map = ((BookStoreListPresenter) presenter).getCurrentDownloadResult();
                // With no map, or no entry for this book, the download starts with false as its
                // first argument.
                if (map != null) {
                    BatchDownloadResult result = map.get(bookResBean.getBookId());
                    if (result != null && result.getStatus() == 1) {
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(activity, "教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6), "好的，我知道了", null);
                        return;
                    }
                }
                ((BookStoreListPresenter) presenter).downloadBook(false, bookResBean);
                break;
            case "eventActionDoHomeWork":
                if (eventMsg.getTag() != hashCode()) {
                    return;
                }
                BookResBean homeWorkBookResBean = (BookResBean) eventMsg.getObject();
                ((BookStoreListPresenter) presenter).turnBookDetail(activity, homeWorkBookResBean);
                break;
        }
    }

    @Override
    public void onRefreshBookListSuccess() {
        ((BookStoreListPresenter) presenter).loadBookList();

    }

    @Override
    public void onRefreshBookListFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void hideSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadBookListBack(List<BookResBean> data) {
        if (data != null && !data.isEmpty()) {
            bookListRecycle.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            List<BookResBean> books = new ArrayList<>();
            if (adapter != null) {
                // Sorts the caller's list in place: higher bookType first, then bookName
                // ascending. For example, types and names (1,B), (3,B), (3,A) come out as (3,A),
                // (3,B), (1,B). If the name comparison throws, for example on a null name, the
                // pair counts as equal.
                Collections.sort(data, (o1, o2) -> {
                    int a;
                    a = o1.getBookType() - o2.getBookType();
                    if (a < 0) {
                        return 1;
                    } else if (a > 0) {
                        return -1;
                    }
                    try {
                        return o1.getBookName().compareTo(o2.getBookName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                });
                // Filtering happens after sorting, into a new list, so order is kept and the
                // original data still includes type 6.
                for (BookResBean bean : data) {
                    //过滤掉类型为6的资源
                    if (bean.getBookType() != 6) {
                        books.add(bean);
                    }
                }
                adapter.setBookResBeanList(books);

                // The adapter is given the presenter's download map so each row can show its
                // download state.
                adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
                adapter.notifyDataSetChanged();
            }
        } else {
            bookListRecycle.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDownloadDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = view.findViewById(R.id.tv_stop_download);
        // Stopping closes the dialog first, then asks the presenter to stop.
        stopDownloadView.setOnClickListener(v -> {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            if (presenter != null) {
                ((BookStoreListPresenter) presenter).stopExamBook();
            }

        });
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));
        downloadDialog = AlertDialogUtil.showDialog(view, NumberUtil.dip2px(activity, 460f));
        tvProcessInfo = view.findViewById(R.id.process_info);
        progressBar = view.findViewById(R.id.process);
        downloadDialog.setCancelable(false);
        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {
        // Retries with true and no book, leaving the choice of book to the presenter.
        SelectQuestionJudgeDialog.showCustomCenterDialog(activity, "下载重试", "书籍下载失败，是否重试？", "确定", (which, data) -> ((BookStoreListPresenter) presenter).downloadBook(true, null));
    }

    private void stopDownloadCountDown() {
        // Runs on the main thread after TWO_SECOND milliseconds and enables whatever
        // stopDownloadView holds at that moment, which is the newer button if another dialog was
        // shown in between.
        ViewHandler.runOnMainDelayed(() -> {
            if (stopDownloadView != null) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_999999));
            }
        }, TWO_SECOND);
    }

    @Override
    public void bindBatchDownloadService() {
        Intent bindIntent = new Intent(activity, BatchDownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The binder arrives later
        // through batchDownloadConn.
        activity.bindService(bindIntent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // Closes the progress dialog before the prompt. Choosing the button opens ClearActivity.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(activity, "提示", "磁盘空间不足，请先清理", "去清理", (which, data) -> startActivity(new Intent(activity, ClearActivity.class)));
    }

    @Override
    public void refreshPage() {
        // The presenter recomputes download status for the books currently shown, then the adapter
        // takes the updated map and redraws.
        if (adapter != null) {
            ((BookStoreListPresenter) presenter).loadBookDownloadStatus(adapter.getBookResBeanList());
            adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshText() {
        // If the header view is not bound yet, the text is kept in the text field for initView.
        if (tvForwardBooksStore != null) {
            tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
        } else {
            text = ((BookStoreListPresenter) presenter).getSpannable(activity);
        }
    }


    @Override
    public void onProcess(String msg, int process) {
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(msg);
        }
        // A negative value updates only the message and leaves the bar unchanged.
        if (progressBar != null && process >= 0) {
            progressBar.setProgress(process);
        }
    }

    @Override
    public void hideDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

}
