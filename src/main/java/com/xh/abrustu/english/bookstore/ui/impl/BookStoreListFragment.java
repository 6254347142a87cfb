/*
 * Shows a list of books for one grade and subject, and starts and tracks their downloads through
 * BookStoreListPresenter, which this fragment drives and which calls back through the
 * IBookStoreListView methods. A load runs only when the fragment is both resumed and visible; it
 * shows the refresh spinner and asks the presenter to load the stored list and then refresh it,
 * and a successful refresh triggers a second load. Item taps and download requests arrive as
 * EventBus events tagged with this fragment's hashCode, so each instance handles only its own
 * adapter's events. Download progress goes to a modal dialog, and per-book download state comes
 * from the presenter's map of BatchDownloadResult, shared with the adapter.
 */
package com.xh.abrustu.english.bookstore.ui.impl;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.english.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.english.bookstore.presenter.impl.BookStoreListPresenter;
import com.xh.abrustu.english.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.english.mine.ui.impl.ClearActivity;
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

public class BookStoreListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBookStoreListView {
    @BindView(R.id.book_list_recycle)
    BaseRecycleView bookListRecycle;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in initView with this fragment's hashCode as its tag, which the tag checks in
     * onEventMsg compare against.
     */
    BookStoreListAdapter adapter;
    @BindView(R.id.empty)
    LinearLayout empty;

    AlertDialog downloadDialog;
    TextView tvProcessInfo, stopDownloadView;
    ProgressBar progressBar;
    /**
     * Delay in milliseconds before the stop-download button is enabled.
     */
    private static final int TWO_SECOND = 1000;
    @BindView(com.xh.abrutchrank.R.id.tv_forward_books_store)
    TextView tvForwardBooksStore;

    /**
     * Holds the header text when refreshText runs before the header view is bound; initView
     * applies it once the view exists.
     */
    private SpannableStringBuilder text;

    /**
     * Set in onAttach and used for binding the service, starting activities and showing dialogs.
     */
    private Activity activity;

    /**
     * Hands the BatchDownloadService binder to the presenter once binding completes; on disconnect
     * it only logs, so the presenter keeps the binder it was last given.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            BookStoreListPresenter presenter = (BookStoreListPresenter) BookStoreListFragment.this.presenter;
            presenter.setBatchDownloadBinder(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");

        }
    };

    @Override
    public BookStoreListPresenter initPresenter() {
        // Every presenter cast in this class depends on this returning a BookStoreListPresenter.
        return new BookStoreListPresenter();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context makes this cast throw.
        this.activity = (Activity) context;
    }

    @Override
    protected void getBundleData() {
        ((BookStoreListPresenter) presenter).handleIntent(getArguments());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // unbindService throws when the connection is not bound, for example when
        // bindBatchDownloadService never ran or the unbind event already unbound it, so the
        // failure is caught and logged.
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
        // Applies header text that refreshText cached before the views were bound.
        if (text != null) {
            tvForwardBooksStore.setText(text);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        bookListRecycle.setLayoutManager(linearLayoutManager);
        // Each fragment instance tags its adapter with its own hashCode, so events from another
        // instance's list are ignored.
        adapter = new BookStoreListAdapter(hashCode());
        bookListRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void exeNet() {
        super.exeNet();
        // The spinner is stopped later through hideSwipeRefresh; a successful refresh calls
        // onRefreshBookListSuccess, which loads the list again.
        if (presenter != null) {
            LogUtils.d("书城fragment", "subjectId: " + ((BookStoreListPresenter) presenter).getSubjectId());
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
        // Together with the isVisibleToUser check in onResume, this makes a load run whichever of
        // the two conditions becomes true last.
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
    public void onRefresh() {
        ((BookStoreListPresenter) presenter).setRefreshEnable(true);
        ((BookStoreListPresenter) presenter).refreshBookList();
    }

    /**
     * Delivered on the main thread, so the view updates here are made on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg aEvent) {
        switch (aEvent.action) {
            case "bookStoreItemClick"://点击书籍
                // Ignores clicks whose tag is another fragment instance's hashCode.
                if (aEvent.getTag() != hashCode()) {
                    return;
                }
                ((BookStoreListPresenter) presenter).startBookDetail(activity, (BookResBean) aEvent.getObject());
                break;
            // Grade selection has no tag check, so every instance updates its grade and header,
            // and only a visible one reloads at once.
            case "eventBookStoreGradeSelect"://选择年级
                QuestionUserTypeBean bean = (QuestionUserTypeBean) aEvent.object;
                ((BookStoreListPresenter) presenter).setGradeId(bean.getId());
                ((BookStoreListPresenter) presenter).setGrade(bean.getName());
                tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
                ((BookStoreListPresenter) presenter).setRefreshEnable(true);
                if (isVisibleToUser()) {
                    exeNet();
                }
                break;
            case "eventActionGoDownloadBook":
                if (aEvent.getTag() != hashCode()) {
                    return;
                }
                BookResBean downloadBookResBean = (BookResBean) aEvent.getObject();
                ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = ((BookStoreListPresenter) presenter).getCurrentDownloadResult();
                if (currentDownloadResult != null) {
                    BatchDownloadResult downloadResult = currentDownloadResult.get(downloadBookResBean.getBookId());
                    // A book whose entry in the download map has status 1 gets a notice dialog
                    // instead of a new download.
                    if (downloadResult != null && downloadResult.getStatus() == 1) {
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(activity, "教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6), "好的，我知道了", null);
                        return;
                    }
                }
                ((BookStoreListPresenter) presenter).downloadBook(false, downloadBookResBean);
                break;
            case "eventActionDoHomeWork":
                if (aEvent.getTag() != hashCode()) {
                    return;
                }
                ((BookStoreListPresenter) presenter).turnBookDetail(activity, (BookResBean) aEvent.getObject());
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                try {
                    activity.unbindService(batchDownloadConn);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshBookListSuccess() {
        ((BookStoreListPresenter) presenter).loadBookList();
    }

    @Override
    public void onRefreshBookListFailed(String info) {
        showToast(info);
    }

    @Override
    public void hideSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadBookListBack(List<BookResBean> bookResBeanList) {
        // An empty or null result only swaps in the empty view and returns, leaving the adapter's
        // previous rows in place behind it.
        if (bookResBeanList == null || bookResBeanList.isEmpty()) {
            bookListRecycle.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
            return;
        } else {
            bookListRecycle.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
        }
        List<BookResBean> newBookResBeanList = new ArrayList<>();
        if (adapter != null) {
            // Sorts by bookType descending, then by book name ascending; if the name comparison
            // throws (for example on a null name) the two books count as equal. Example: (type 2,
            // "B"), (type 4, "C"), (type 2, "A") sorts to type 4 "C", type 2 "A", type 2 "B".
            Collections.sort(bookResBeanList, (bean1, bean2) -> {        //按照bookType降序排列
                int result = bean1.getBookType() - bean2.getBookType();
                if (result < 0) {
                    return 1;
                } else if (result > 0) {
                    return -1;
                } else {
                    try {
                        return bean1.getBookName().compareTo(bean2.getBookName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });
            // The filter runs after sorting, so the remaining books keep the sorted order.
            for (BookResBean resBean : bookResBeanList) {
                if (resBean.getBookType() != 4) {        //只显示bookType != 4的教辅
                    newBookResBeanList.add(resBean);
                }
            }
            adapter.setBookResBeanList(newBookResBeanList);
            // The adapter gets the presenter's current download map so each row can show its
            // download state.
            adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showDownloadDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = view.findViewById(R.id.tv_stop_download);
        // The stop button closes the dialog and tells the presenter to stop the download.
        stopDownloadView.setOnClickListener(view1 -> {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            if (presenter != null) {
                ((BookStoreListPresenter) presenter).stopExamBook();
            }
        });
        // Starts disabled and greyed out; stopDownloadCountDown enables it after the delay.
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));

        downloadDialog = AlertDialogUtil.showDialog(view, NumberUtil.dip2px(activity, 460));

        // These views are looked up only after the dialog is shown; onProcess null-checks them
        // because progress can arrive before any dialog exists.
        tvProcessInfo = view.findViewById(R.id.process_info);
        progressBar = view.findViewById(R.id.process);
        // Not cancelable, so only the stop button or hideDownloadDialog closes it.
        downloadDialog.setCancelable(false);
        stopDownloadCountDown();                    //一秒后启用停止按钮
    }

    @Override
    public void showDownloadRetryDialog() {
        // Confirming retries through downloadBook with true and no book object.
        SelectQuestionJudgeDialog.showCustomCenterDialog(activity, "下载重试", "书籍下载失败，是否重试？", "确定", (i, o) -> {
            ((BookStoreListPresenter) presenter).downloadBook(true, null);
        });
    }

    private void stopDownloadCountDown() {
        // The null check protects the delayed task in case the view reference has been cleared.
        ViewHandler.runOnMainDelayed(() -> {
            if (stopDownloadView != null) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_999999));
            }
        }, TWO_SECOND);
    }

    @Override
    public void bindBatchDownloadService() {
        Intent bindBatchDownload = new Intent(activity, BatchDownloadService.class);
        activity.bindService(bindBatchDownload, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // The progress dialog is closed first so the storage prompt is not stacked under it.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(activity, "提示", "磁盘空间不足，请先清理", "去清理", (i, o) -> {
            Intent intent = new Intent(activity, ClearActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void refreshPage() {
        if (adapter != null) {
            ((BookStoreListPresenter) presenter).loadBookDownloadStatus(adapter.getBookResBeanList());
            adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshText() {
        if (tvForwardBooksStore != null) {
            tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
        } else {
            text = ((BookStoreListPresenter) presenter).getSpannable(activity);
        }
    }

    @Override
    public void onProcess(String info, int process) {
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(info);
        }
        // A negative progress value updates only the text and leaves the bar where it was.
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
