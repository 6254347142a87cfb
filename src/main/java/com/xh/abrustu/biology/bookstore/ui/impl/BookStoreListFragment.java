/*
 * Shows the bookstore's book list for a grade as a fragment, with loading, downloading and
 * navigation left to BookStoreListPresenter, which answers through the IBookStoreListView
 * callbacks here. When the fragment is both resumed and visible, exeNet shows the refresh spinner
 * and asks the presenter to load and then refresh the list. A successful refresh loads again, and
 * onLoadBookListBack sorts the beans and gives them, with the presenter's download-status map, to
 * the adapter. Item actions arrive as EventBus messages whose tag is checked against this
 * fragment's hashCode. Downloads use a bound BatchDownloadService whose binder is handed to the
 * presenter, and progress goes to a dialog through onProcess.
 */
package com.xh.abrustu.biology.bookstore.ui.impl;

import android.annotation.SuppressLint;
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
import com.xh.abrustu.biology.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.biology.bookstore.presenter.impl.BookStoreListPresenter;
import com.xh.abrustu.biology.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.biology.mine.ui.impl.ClearActivity;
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
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookStoreListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBookStoreListView {

    /**
     * Delay in milliseconds, 1000, before the stop-download button in the progress dialog becomes
     * clickable.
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
    BookStoreListAdapter adapter;
    /**
     * These four fields are set only when showDownloadDialog inflates a dialog, so they are null
     * until the first download; onProcess and the delayed enable check for null.
     */
    TextView tvProcessInfo;
    ProgressBar progressBar;
    AlertDialog downloadDialog;
    TextView stopDownloadView;
    /**
     * Host activity captured in onAttach and used for service binding, dialogs and navigation, so
     * every method using it assumes the fragment has been attached.
     */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_list;
    }

    @Override
    protected void getBundleData() {
        ((BookStoreListPresenter) presenter).handleIntent(getArguments());
    }

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // unbindService throws IllegalArgumentException if this connection was never bound or was
        // already unbound by the EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE message, so the exception is
        // caught and printed.
        try {
            activity.unbindService(batchDownloadConn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Header text kept when refreshText runs before the views are bound; initView applies it once
     * tvForwardBooksStore exists.
     */
    private SpannableStringBuilder text;
    
    @Override
    protected void initView() {
        if (text != null) {
            tvForwardBooksStore.setText(text);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        bookListRecycle.setLayoutManager(linearLayoutManager);
        // The adapter gets this fragment's hashCode, the same value onEventMsg compares message
        // tags against.
        adapter = new BookStoreListAdapter(hashCode());
        bookListRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void exeNet() {
        super.exeNet();
        // The presenter may not exist yet when exeNet is reached, so nothing is requested in that
        // case.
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
        // This method and onResume both call exeNet, and each checks the condition the other event
        // supplies, so the request runs only once the fragment is both resumed and visible to the
        // user.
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

    public BookStoreListPresenter createPresenter() {
        return new BookStoreListPresenter();
    }

    @Override
    public void onRefresh() {
        ((BookStoreListPresenter) presenter).setRefreshEnable(true);
        ((BookStoreListPresenter) presenter).refreshBookList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg msg) {
        // The grade-select and unbind cases have no tag check, so every instance of this fragment
        // acts on them.
        switch (msg.action) {
            case "bookStoreItemClick":
                // A different tag means the message came from another fragment's adapter, so it is
                // ignored.
                if (msg.getTag() != hashCode()) {
                    return;
                }
                ((BookStoreListPresenter) presenter).startBookDetail(activity, (BookResBean) msg.getObject());
                break;
            case "eventActionGoDownloadBook":
                if (msg.getTag() != hashCode()) {
                    return;
                }
                BookResBean bookResBean = (BookResBean) msg.getObject();
                // If the map is null, or has no entry for this book id, the checks fall through
                // and the download starts.
                ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = ((BookStoreListPresenter) presenter).getCurrentDownloadResult();
                if (currentDownloadResult != null) {
                    BatchDownloadResult ret = currentDownloadResult.get(bookResBean.getBookId());
                    if (ret != null) {
                        // 1 表示正在下载
                        if (ret.getStatus() == 1) {
                            // A book whose status is downloading gets a notice dialog and no
                            // second download request.
                            SelectQuestionJudgeDialog.showCustomNoCancelDialog(activity, "教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6), "好的，我知道了", null);
                            return;
                        }
                    }
                }
                ((BookStoreListPresenter) presenter).downloadBook(false, bookResBean);
                break;
            case "eventActionDoHomeWork":
                if (msg.getTag() != hashCode()) {
                    return;
                }
                ((BookStoreListPresenter) presenter).turnBookDetail(activity, (BookResBean) msg.getObject());
                break;
            case "eventBookStoreGradeSelect":
                // The new grade id and name go to the presenter before the header text is rebuilt
                // from them; the reload runs only when visible, otherwise the next onResume or
                // onUserVisible triggers it.
                QuestionUserTypeBean gradeSelectBean = (QuestionUserTypeBean) msg.object;
                ((BookStoreListPresenter) presenter).setGradeId(gradeSelectBean.getId());
                ((BookStoreListPresenter) presenter).setGrade(gradeSelectBean.getName());
                tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
                ((BookStoreListPresenter) presenter).setRefreshEnable(true);
                if (isVisibleToUser()) {
                    exeNet();
                }
                break;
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
    public boolean isRegisterEventBus() {
        return true;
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
    public void onLoadBookListBack(List<BookResBean> bookResBeanList) {
        // A null or empty result shows the empty view and leaves the adapter's previous data in
        // place.
        if (bookResBeanList == null || bookResBeanList.isEmpty()) {
            bookListRecycle.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            bookListRecycle.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            if (adapter != null) {
                // Higher bookType comes first: for types 2 and 1 the difference is 1, the
                // comparator returns -1, and type 2 sorts ahead. Equal types sort by book name
                // ascending; a null name makes compareTo throw, which is caught, and the pair is
                // then treated as equal.
                Collections.sort(bookResBeanList, (bean, t1) -> {
                    int temp = bean.getBookType() - t1.getBookType();
                    if (temp < 0) return 1;
                    else if (temp > 0) return -1;
                    else {
                        try {
                            return bean.getBookName().compareTo(t1.getBookName());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
                // The list is sorted in place, and the same instance is handed to the adapter.
                adapter.setBookResBeanList(bookResBeanList);
                adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void showDownloadDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = view.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(v -> {
            if (downloadDialog != null) {
                downloadDialog.dismiss();
            }
            if (presenter != null) {
                ((BookStoreListPresenter) presenter).stopExamBook();
            }
        });
        // The stop button starts disabled and greyed out; stopDownloadCountDown enables it after
        // the delay.
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));
        downloadDialog = AlertDialogUtil.showDialog(view, NumberUtil.dip2px(activity, 460));
        tvProcessInfo = view.findViewById(R.id.process_info);
        progressBar = view.findViewById(R.id.process);
        // The dialog can't be cancelled, so it closes only through the stop button or
        // hideDownloadDialog.
        downloadDialog.setCancelable(false);
        stopDownloadCountDown();
    }

    //提供重试对话框
    @Override
    public void showDownloadRetryDialog() {
        // Confirming calls downloadBook with true and no bean, while the first attempt from
        // onEventMsg passes false with the chosen book.
        SelectQuestionJudgeDialog.showCustomCenterDialog(activity, "下载重试", "书籍下载失败，是否重试？", "确定", (which, text) -> {
            ((BookStoreListPresenter) presenter).downloadBook(true, null);
        });
    }

    // 停止下载按钮延迟1秒后可点击
    private void stopDownloadCountDown() {
        // stopDownloadView is read when the delay fires, so it acts on the button of the most
        // recently shown dialog.
        ViewHandler.runOnMainDelayed(() -> {
            if (stopDownloadView != null) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_999999));
            }
        }, TWO_SECOND);
    }

    @Override
    public void bindBatchDownloadService() {
        Intent intent = new Intent(activity, BatchDownloadService.class);
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later in
        // onServiceConnected, so the presenter has none until then.
        activity.bindService(intent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // The progress dialog is closed first so the clean-up prompt is not shown behind it.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(activity, "提示", "磁盘空间不足，请先清理", "去清理", (which, text) -> {
            startActivity(new Intent(activity, ClearActivity.class));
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
        // If the view isn't bound yet, the text is stored for initView instead.
        if (tvForwardBooksStore != null) {
            tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
        }else{
            text = ((BookStoreListPresenter) presenter).getSpannable(activity);
        }
    }

    @Override
    public void onProcess(final String progressStr, final int progress) {
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(progressStr);
        }
        // A negative progress updates only the text and leaves the bar where it was.
        if (progressBar != null && progress >= 0) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void hideDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            // The cast expects the service's binder to be a BatchDownloadBinder.
            BatchDownloadService.BatchDownloadBinder batchDownloadBinder = (BatchDownloadService.BatchDownloadBinder) service;
            ((BookStoreListPresenter) BookStoreListFragment.this.presenter).setBatchDownloadBinder(batchDownloadBinder);
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // A lost connection is only logged; the presenter keeps the binder it was given.
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };
}
