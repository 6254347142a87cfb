/*
 * Shows the books for one subject in a pull-to-refresh RecyclerView and forwards user actions to
 * BookStoreListPresenter, which answers through the IBookStoreListView callbacks. exeNet starts a
 * load only when the fragment is both resumed and visible. After the presenter's refresh succeeds,
 * onRefreshBookListSuccess reloads the list, and onLoadBookListBack sorts and shows it. Item
 * clicks and download requests arrive as EventBus messages tagged with this fragment's hashCode,
 * the same value given to the adapter, so each instance ignores the other instances' messages.
 * Downloads go through a bound BatchDownloadService whose binder is handed to the presenter, and a
 * non-cancelable dialog shows their progress.
 */
package com.xh.abrustu.math.bookstore.ui.impl;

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
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.presenter.impl.BookStoreListPresenter;
import com.xh.abrustu.math.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.math.mine.ui.impl.ClearActivity;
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
    @BindView(R.id.book_list_recycle)
    BaseRecycleView bookListRecycle;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty)
    LinearLayout empty;

    @BindView(R.id.tv_forward_books_store)
    TextView tvForwardBooksStore;

    /**
     * Created in initView with this fragment's hashCode, which the tag checks in onEventMsg
     * compare against.
     */
    BookStoreListAdapter adapter;

    /**
     * Kept from showDownloadDialog so the stop button and hideDownloadDialog can dismiss it.
     */
    AlertDialog downloadDialog;

    /**
     * The download dialog's stop button; it starts disabled and stopDownloadCountDown enables it
     * later.
     */
    TextView stopDownloadView;

    /**
     * Progress text and bar of the latest download dialog, updated by onProcess; both stay null
     * until showDownloadDialog first runs.
     */
    TextView tvProcessInfo;
    ProgressBar progressBar;

    /**
     * Delay in milliseconds before the stop button becomes usable.
     */
    private final static int TWO_SECOND = 1000;
    /**
     * Holds the header text when refreshText runs before the header view is bound; initView
     * applies it.
     */
    private SpannableStringBuilder text;

    /**
     * Captured in onAttach and used as the context for dialogs, service binding and presenter
     * navigation.
     */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Passes the fragment arguments to the presenter so it is set up from them before any load.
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
        // unbindService throws IllegalArgumentException for a connection that is not bound, which
        // happens if the service was never bound or was already unbound by
        // EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE; the catch absorbs that.
        try {
            activity.unbindService(batchDownloadConn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_list;
    }

    @Override
    protected void initView() {

        // Applies header text that refreshText stored before the view existed.
        if (null != text) {
            tvForwardBooksStore.setText(text);
        }

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.color_swipe_refresh));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        bookListRecycle.setLayoutManager(layoutManager);
        adapter = new BookStoreListAdapter(hashCode());
        bookListRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void exeNet() {
        super.exeNet();
        // Shows the spinner, then calls loadBookList before refreshBookList;
        // onRefreshBookListSuccess calls loadBookList again once the refresh finishes.
        if (null != presenter) {
            LogUtils.d("书城fragment", "subjectId: " + ((BookStoreListPresenter) presenter).getSubjectId());
            // swipeRefreshLayout can still be null if exeNet runs before the views are bound.
            if (null != swipeRefreshLayout) {
                swipeRefreshLayout.setRefreshing(true);
            }
            ((BookStoreListPresenter) presenter).loadBookList();
            ((BookStoreListPresenter) presenter).refreshBookList();
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        //加载的时候 用于判断请求
        if (isResumed()) {
            exeNet();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(isVisibleToUser()) {
            exeNet();
        }
    }

    @Override
    public BookStoreListPresenter initPresenter() {
        return new BookStoreListPresenter();
    }

    /**
     * Pull-to-refresh calls only refreshBookList; the list itself is reloaded through
     * onRefreshBookListSuccess.
     */
    @Override
    public void onRefresh() {
        ((BookStoreListPresenter) presenter).setRefreshEnable(true);
        ((BookStoreListPresenter) presenter).refreshBookList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg eventMsg) {
        // Every instance subscribes to the same events, so the per-book cases return early unless
        // the tag equals this fragment's hashCode, and each case casts getObject to its own
        // payload type.
        switch (eventMsg.action) {
            case "bookStoreItemClick": {
                if (eventMsg.getTag() != hashCode()) {
                    return;
                }
                BookResBean bookResBean = (BookResBean) eventMsg.getObject();
                ((BookStoreListPresenter) presenter).startBookDetail(activity, bookResBean);
            }
            break;

            case "eventBookStoreGradeSelect": {
                // Grade selection is not tag-checked, so every instance takes the new grade and
                // header; only the visible one reloads now, and the others reload through
                // onUserVisible when shown.
                QuestionUserTypeBean bean = (QuestionUserTypeBean) eventMsg.object;
                ((BookStoreListPresenter) presenter).setGradeId(bean.getId());
                ((BookStoreListPresenter) presenter).setGrade(bean.getName());
                tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
                ((BookStoreListPresenter) presenter).setRefreshEnable(true);
                if(isVisibleToUser()) {
                    exeNet();
                }
            }
            break;

            case "eventActionGoDownloadBook": {
                if (eventMsg.getTag() != hashCode()) {
                    return;
                }
                BookResBean bookResBean = (BookResBean) eventMsg.getObject();

                // If the book's entry in the current download results has status 1, an info dialog
                // is shown and the inner break leaves the switch without calling downloadBook;
                // with no map or no entry, the download starts.
                ConcurrentHashMap<String, BatchDownloadResult> resultConcurrentHashMap = ((BookStoreListPresenter) presenter).getCurrentDownloadResult();
                if (null != resultConcurrentHashMap) {
                    BatchDownloadResult result = resultConcurrentHashMap.get(bookResBean.getBookId());
                    if (null != result && result.getStatus() == 1) {
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(activity, "教辅更新中", StringUtils.loadStringRes(R.string.batch_download_msg6), "好的，我知道了", null);
                        break;
                    }
                }
                ((BookStoreListPresenter) presenter).downloadBook(false, bookResBean);
            }
            break;

            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE": {
                try {
                    // Same guarded unbind as in onDestroy, so an unbound connection does not crash
                    // the event handler.
                    activity.unbindService(batchDownloadConn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            case "eventActionDoHomeWork": {
                if (eventMsg.getTag() != hashCode()) {
                    return;
                }

                BookResBean bookResBean = (BookResBean) eventMsg.getObject();
                ((BookStoreListPresenter) presenter).turnBookDetail(activity, bookResBean);
            }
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
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadBookListBack(List<BookResBean> bookResBeanList) {
        // A null list and an empty list both show the empty view.
        if (null == bookResBeanList || bookResBeanList.isEmpty()) {
            bookListRecycle.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            bookListRecycle.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            if (null != adapter) {
                // higher book type first, then by book name
                Collections.sort(bookResBeanList, (o1, o2) -> {
                    // Worked example: book types 2 and 1 give a result of 1, so the comparator
                    // returns -1 and the type-2 book comes first; equal types fall back to name
                    // order, and a name comparison that throws, such as on a null name, counts as
                    // equal.
                    int result = o1.getBookType() - o2.getBookType();
                    if (result < 0) {
                        return 1;
                    } else if (result > 0) {
                        return -1;
                    }
                    try {
                        return o1.getBookName().compareTo(o2.getBookName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                });
                adapter.setBookResBeanList(bookResBeanList);
                // The adapter gets the presenter's current download results so each item can
                // reflect its download state.
                adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDownloadDialog() {

        // Each call builds a new dialog and replaces the view references held in the fields.
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = dialogLayout.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(v -> {
            if (null != downloadDialog) {
                downloadDialog.dismiss();
            }
            if (presenter != null) {
                ((BookStoreListPresenter) presenter).stopExamBook();
            }
        });
        // The stop button starts disabled and greyed out; stopDownloadCountDown enables it after
        // TWO_SECOND milliseconds.
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), R.color.color_split));
        downloadDialog = AlertDialogUtil.showDialog(dialogLayout, NumberUtil.dip2px(activity, 460));
        tvProcessInfo = dialogLayout.findViewById(R.id.process_info);
        progressBar = dialogLayout.findViewById(R.id.process);
        // With cancel turned off, only the stop button or hideDownloadDialog closes the dialog.
        downloadDialog.setCancelable(false);
        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {
        // Confirming calls downloadBook with true and no book, unlike the event path, which passes
        // false and the tapped book.
        SelectQuestionJudgeDialog.showCustomCenterDialog(activity, "下载重试",
                "书籍下载失败，是否重试？", "确定", (type, dialog) -> {
                    ((BookStoreListPresenter) presenter).downloadBook(true, null);
                });
    }


    private void stopDownloadCountDown() {
        ViewHandler.runOnMainDelayed(() -> {
            // The null check guards the button; the field holds the latest dialog's button, so a
            // pending callback enables whichever button is current.
            if (null != stopDownloadView) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), R.color.color_999999));
            }
        }, TWO_SECOND);
    }

    @Override
    public void bindBatchDownloadService() {
        Intent batchDownloadIntent = new Intent(activity, BatchDownloadService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later in
        // batchDownloadConn, so the presenter has no binder until onServiceConnected runs.
        activity.bindService(batchDownloadIntent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * One connection object is shared by the bind call and both unbind paths, because
     * unbindService must receive the same object that was bound.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            ((BookStoreListPresenter) presenter).setBatchDownloadBinder(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // Closes the progress dialog first so the two dialogs do not stack.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(activity, "提示", "磁盘空间不足，请先清理", "去清理", (type, object) -> {
            Intent intent = new Intent(activity, ClearActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void refreshPage() {
        // Reloads the download status for the books the adapter already holds, then rebinds the
        // items with the updated results.
        if (adapter != null) {
            ((BookStoreListPresenter) presenter).loadBookDownloadStatus(adapter.getBookResBeanList());
            adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshText() {
        // Before initView has run, the text is saved in the field and applied there.
        if (null != tvForwardBooksStore) {
            tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
        } else {
            text = ((BookStoreListPresenter) presenter).getSpannable(activity);
        }
    }


    @Override
    public void onProcess(String msg, int percent) {
        if (null != tvProcessInfo) {
            tvProcessInfo.setText(msg);
        }
        // A negative percent updates only the message and leaves the bar where it was.
        if (null != progressBar && percent >= 0) {
            progressBar.setProgress(percent);
        }
    }

    @Override
    public void hideDownloadDialog() {
        // downloadDialog is null until showDownloadDialog first runs, so this can be called at any
        // time.
        if (null != downloadDialog) {
            downloadDialog.dismiss();
        }
    }


}
