/*
 * Shows a list of books in a pull-to-refresh RecyclerView and passes user actions on it to
 * BookStoreListPresenter, which answers through the IBookStoreListView methods. Loading starts in
 * exeNet once the fragment is both resumed and visible. A successful presenter refresh leads back
 * to a reload, and onLoadBookListBack sorts and shows the books or shows the empty view. Item and
 * download actions arrive as EventBus messages tagged with this fragment's hashCode, which is also
 * given to the adapter, so each instance handles only its own list's messages. Downloads go
 * through a bound BatchDownloadService whose binder is handed to the presenter, and progress shows
 * in a modal dialog built in showDownloadDialog.
 */
package com.xh.abrustu.chemistry.bookstore.ui.impl;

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
import com.xh.abrustu.chemistry.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.chemistry.bookstore.presenter.impl.BookStoreListPresenter;
import com.xh.abrustu.chemistry.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.chemistry.mine.ui.impl.ClearActivity;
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookStoreListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBookStoreListView {

    /**
     * Delay in milliseconds that stopDownloadCountDown waits before enabling the stop-download
     * button.
     */
    private static final int TWO_SECOND = 1000;

    @BindView(R.id.book_list_recycle)
    BaseRecycleView bookListRecycle;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(com.xh.abrutchrank.R.id.tv_forward_books_store)
    TextView tvForwardBooksStore;

    /**
     * Built in initView with this fragment's hashCode, so messages coming from the adapter can be
     * matched back to this instance in onEventMsg.
     */
    BookStoreListAdapter adapter;

    /**
     * Holds the header text when refreshText runs before tvForwardBooksStore is bound, and
     * initView applies it later.
     */
    private SpannableStringBuilder text;

    //下载中对话框
    TextView tvProcessInfo;
    /**
     * These fields are set from the dialog layout in showDownloadDialog and stay null until it
     * first runs, which is why onProcess checks them for null.
     */
    ProgressBar progressBar;
    AlertDialog downloadDialog;
    TextView stopDownloadView;

    /**
     * Saved in onAttach and used as the Context for dialogs, navigation, service binding and
     * unbinding.
     */
    private Activity activity;

    //绑定批量下载服务
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            // The cast needs the service's onBind to return a BatchDownloadBinder; from here on
            // the presenter holds the binder.
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            ((BookStoreListPresenter) presenter).setBatchDownloadBinder(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; the presenter is not told, so it keeps the binder it was given.
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    /**
     * Hands the fragment arguments to the presenter; getArguments returns null when no arguments
     * were set.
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
        try {
            // unbindService throws when the connection is not bound; that case is ignored.
            activity.unbindService(batchDownloadConn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unbinding runs before super.onDestroy while activity is still set.
        super.onDestroy();
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_book_list;
    }

    @Override
    protected void initView() {
        // Applies header text that refreshText stored before the view was bound.
        if (text != null) {
            tvForwardBooksStore.setText(text);
        }
        // SwipeRefresh 监听刷新事件
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        bookListRecycle.setLayoutManager(layoutManager);
        // The hashCode is the tag that onEventMsg compares against, so this adapter's events reach
        // only this fragment.
        adapter = new BookStoreListAdapter(hashCode());
        bookListRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void exeNet() {
        super.exeNet();
        // loadBookList runs before refreshBookList, and a successful refresh calls loadBookList
        // again through onRefreshBookListSuccess, so each exeNet can load the list twice.
        if (presenter != null) {
            LogUtils.d("书城fragment", "subjectId: "+ ((BookStoreListPresenter) presenter).getSubjectId());
            //设置开始刷新
            if (swipeRefreshLayout != null) {
                // The spinner is turned off only through hideSwipeRefresh.
                swipeRefreshLayout.setRefreshing(true);
            }
            ((BookStoreListPresenter) presenter).loadBookList();
            ((BookStoreListPresenter) presenter).refreshBookList();
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // onUserVisible and onResume each call exeNet only when the other condition also holds, so
        // loading runs on whichever of the two happens last.
        if(isResumed())
            exeNet();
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
     * Pull-to-refresh path: enables refresh in the presenter, then refreshes without the first
     * loadBookList call that exeNet makes.
     */
    @Override
    public void onRefresh() {
        ((BookStoreListPresenter) presenter).setRefreshEnable(true);
        ((BookStoreListPresenter) presenter).refreshBookList();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true registers this fragment with EventBus, which onEventMsg needs in order to
        // receive messages.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg msg) {
        switch (msg.action) {
            case "bookStoreItemClick"://跳转到书籍详情页
                // Each adapter is built with its fragment's hashCode as the tag, so clicks from
                // other instances' lists are ignored here.
                if (msg.getTag() != this.hashCode()) return;
                BookResBean bookResBean = (BookResBean) msg.getObject();
                ((BookStoreListPresenter) presenter).startBookDetail(activity, bookResBean);
                break;
            case "eventBookStoreGradeSelect"://书城年级选择
                // There is no tag check here, so every registered instance takes the new grade and
                // updates its header; only visible ones reload now, and the others reload through
                // onResume or onUserVisible.
                QuestionUserTypeBean questionUserTypeBean = (QuestionUserTypeBean) msg.object;
                ((BookStoreListPresenter) presenter).setGradeId(questionUserTypeBean.getId());
                ((BookStoreListPresenter) presenter).setGrade(questionUserTypeBean.getName());
                tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
                ((BookStoreListPresenter) presenter).setRefreshEnable(true);
                if (isVisibleToUser()) {
                    exeNet();
                }
                break;
            case "eventActionGoDownloadBook"://下载书籍
                //防串号
                if (msg.getTag() != this.hashCode()) return;
                //检测当前书籍是否正在批量下载
                BookResBean selectedBook = (BookResBean) msg.getObject();
                // Keyed by book id and filled from the batch download service's results.
                ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = ((BookStoreListPresenter) presenter).getCurrentDownloadResult();
                if (currentDownloadResult != null) {
                    BatchDownloadResult downloadResult = currentDownloadResult.get(selectedBook.getBookId());
                    // When this book's result has status 1, a notice that cannot be cancelled is
                    // shown and break skips downloadBook.
                    if (downloadResult != null && downloadResult.getStatus() == 1) {
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(activity,
                                "教辅更新中",
                                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6),
                                "好的，我知道了",
                                null);
                        break;
                    }
                }
                ((BookStoreListPresenter) presenter).downloadBook(false, selectedBook);
                break;

            case "eventActionDoHomeWork"://书籍列表中跳转到书籍详情
                //防串号
                if (msg.getTag() != this.hashCode()) return;
                BookResBean homeWorkBookResBean = (BookResBean) msg.getObject();
                ((BookStoreListPresenter) presenter).turnBookDetail(activity, homeWorkBookResBean);
                break;
            // Unbinds on request; a later unbind in onDestroy then throws, and onDestroy catches
            // it.
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                try {
                    activity.unbindService(batchDownloadConn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onRefreshBookListSuccess() {
        ((BookStoreListPresenter) presenter).loadBookList();
    }

    @Override
    public void onRefreshBookListFailed(String reason) {
        // Only shows the reason; the spinner is left to hideSwipeRefresh.
        showToast(reason);
    }

    @Override
    public void hideSwipeRefresh() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadBookListBack(List<BookResBean> list) {
        // A null or empty list shows the empty layout in place of the recycler.
        if (list == null || list.isEmpty()) {
            bookListRecycle.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            bookListRecycle.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            if (adapter != null) {
                // Sorts in place by getBookType, highest first, then by getBookName ascending. For
                // example, types 2 and 1 put the type-2 book first; equal types compare names, and
                // an exception there, such as from a null name, makes the pair count as equal.
                Collections.sort(list, (o1, o2) -> {
                    int bookTypeComparable = o1.getBookType() - o2.getBookType();
                    if (bookTypeComparable < 0) {
                        return 1;
                    } else if (bookTypeComparable > 0) {
                        return -1;
                    }
                    try {
                        return o1.getBookName().compareTo(o2.getBookName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                });
                adapter.setBookResBeanList(list);
                // Gives the adapter the presenter's download-result map so each row can reflect
                // its book's download state.
                adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDownloadDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = view.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(v -> {
            if (downloadDialog != null)
                downloadDialog.dismiss();
            if (presenter != null) {
                ((BookStoreListPresenter) presenter).stopExamBook();
            }
        });
        // The stop button starts disabled and greyed, and stopDownloadCountDown enables it after
        // TWO_SECOND milliseconds.
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));
        // The dialog width is 460dp converted to pixels.
        downloadDialog = AlertDialogUtil.showDialog(view,NumberUtil.dip2px(activity,460));
        // The views are looked up in the inflated view, so they resolve even though the dialog is
        // already showing.
        tvProcessInfo = view.findViewById(R.id.process_info);
        progressBar = view.findViewById(R.id.process);
        // Not cancellable, so only the stop button or hideDownloadDialog closes it.
        downloadDialog.setCancelable(false);
        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {
        // Confirming calls downloadBook with the retry flag true and a null book, so the presenter
        // picks which book to retry.
        SelectQuestionJudgeDialog.showCustomCenterDialog(activity,
                "下载重试",
                "书籍下载失败，是否重试？",
                "确定",
                (dialog, which) -> {
                    ((BookStoreListPresenter) presenter).downloadBook(true, null);
                });
    }

    private void stopDownloadCountDown() {
        // Runs on the main thread after the delay and enables whichever button stopDownloadView
        // holds at that time.
        ViewHandler.runOnMainDelayed(() -> {
            if (stopDownloadView != null) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_999999));
            }
        }, TWO_SECOND);
    }

    @Override
    public void bindBatchDownloadService() {
        Intent batchDownloadService = new Intent(activity, BatchDownloadService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, and the binder arrives later
        // in onServiceConnected.
        activity.bindService(batchDownloadService, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // Closes the progress dialog before the disk-space warning appears.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(activity,
                "提示",
                "磁盘空间不足，请先清理",
                "去清理",
                (dialog, i) -> {
                    Intent intent = new Intent(activity, ClearActivity.class);
                    // The clear-storage screen is started from the fragment when the user picks
                    // "去清理".
                    startActivity(intent);
                });
    }

    @Override
    public void refreshPage() {
        // Has the presenter reload download status for the books already in the adapter, then
        // passes the map to the adapter again and redraws.
        if (adapter != null) {
            ((BookStoreListPresenter) presenter).loadBookDownloadStatus(adapter.getBookResBeanList());
            adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshText() {
        // Before the views are bound, the text is kept in the text field for initView.
        if(tvForwardBooksStore != null) {
            tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
        }
        else
        {
            text = ((BookStoreListPresenter) presenter).getSpannable(activity);
        }
    }

    @Override
    public void onProcess(String msg, int process) {
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(msg);
        }
        // A negative process value leaves the bar unchanged while the message is still updated.
        if (progressBar != null && process >= 0) {
            progressBar.setProgress(process);
        }
    }

    @Override
    public void hideDownloadDialog() {
        // downloadDialog is null until showDownloadDialog has run once.
        if (downloadDialog != null)
            downloadDialog.dismiss();
    }
}
