/*
 * Shows a pull-to-refresh list of book resources and passes every list, grade, download and
 * homework action to BookStoreListPresenter, which reports back through the IBookStoreListView
 * callbacks below. exeNet starts the spinner and asks the presenter to load and refresh. A
 * successful refresh reloads the list, and onLoadBookListBack sorts the books, keeps those of type
 * 4 and hands them to the adapter. Taps in the adapter come back as EventBus messages tagged with
 * this fragment's hashCode, so each fragment instance handles only its own rows. Downloads go
 * through BatchDownloadService: binding it gives the presenter the binder, and a non-cancelable
 * progress dialog reports progress through onProcess.
 */
package com.xh.abrustu.englishword.bookstore.ui.impl;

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
import com.xh.abrustu.englishword.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.englishword.bookstore.presenter.impl.BookStoreListPresenter;
import com.xh.abrustu.englishword.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.englishword.mine.ui.impl.ClearActivity;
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
     * Layout shown in place of the list when there are no books to display.
     */
    @BindView(R.id.empty)       LinearLayout          empty;

    /**
     * Host activity captured in onAttach and used for dialogs, service binding and starting
     * screens; it is null until the fragment is attached.
     */
    private                 Activity         activity;

    //下载对话框
    AlertDialog                      downloadDialog;
    ProgressBar                      progressBar;
    TextView                         tvProcessInfo;
    TextView                         stopDownloadView;
    /**
     * Delay in milliseconds before the stop-download button becomes usable in a newly shown
     * download dialog.
     */
    private static        final int                     TWO_SECOND = 1000;
    //批量下载服务连接
    private               ServiceConnection             batchDownloadConn;
    BookStoreListAdapter adapter;
    @BindView(com.xh.abrutchrank.R.id.tv_forward_books_store) TextView            tvForwardBooksStore;
    /**
     * Holds the header text when refreshText runs before the views are bound; initView applies it
     * later.
     */
    private SpannableStringBuilder text;

    public BookStoreListFragment() {
        super();

        //批量下载服务绑定
        batchDownloadConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
                BatchDownloadService.BatchDownloadBinder batchDownloadBinder
                        = (BatchDownloadService.BatchDownloadBinder) service;
                ((BookStoreListPresenter)presenter).setBatchDownloadBinder(batchDownloadBinder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
            }
        };
    }

    @Override
    public BookStoreListPresenter initPresenter() {
        return new BookStoreListPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context would throw
        // ClassCastException here.
        activity = (Activity) context;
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
        // unbindService throws if this connection is not currently bound, for example after the
        // unbind event already ran, so the failure is caught and only logged.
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
        if (text != null) {
            tvForwardBooksStore.setText(text);
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(),com.xh.abrutchrank.R.color.color_swipe_refresh));
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        bookListRecycle.setLayoutManager(llm);
        // The adapter receives this fragment's hashCode as a tag, which onEventMsg compares
        // against event tags to ignore clicks from other instances' lists.
        adapter = new BookStoreListAdapter(hashCode());
        bookListRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void exeNet() {
        super.exeNet();
        if (presenter != null) {
            LogUtils.d("书城fragment", "subjectId: " + ((BookStoreListPresenter) presenter).getSubjectId());

            // The refresh view may still be null if this runs before the views are bound, so the
            // spinner is skipped rather than crashing.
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
        // Network loading needs the fragment to be both resumed and visible; each of these two
        // hooks checks the other condition, so whichever happens last triggers exeNet.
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

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEventMsg(EventMsg event){
        // The item-click, download and homework actions return early unless the event tag equals
        // this fragment's hashCode, whereas grade selection and unbinding apply to every instance.
        switch(event.action){
            case "bookStoreItemClick":
                if (event.getTag() != hashCode()) {
                    return;
                }
                ((BookStoreListPresenter) presenter).startBookDetail(activity, (BookResBean) event.getObject());
                break;
            case "eventBookStoreGradeSelect":
                // The new grade id and name are stored in the presenter, the header is rebuilt
                // from them, and the list reloads only if this fragment is visible; a hidden
                // fragment reloads when it next becomes visible.
                QuestionUserTypeBean bean = (QuestionUserTypeBean) event.object;
                ((BookStoreListPresenter) presenter).setGradeId(bean.getId());
                ((BookStoreListPresenter) presenter).setGrade(bean.getName());
                tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
                ((BookStoreListPresenter) presenter).setRefreshEnable(true);
                if (isVisibleToUser()) exeNet();
                break;
            case "eventActionGoDownloadBook":
                if (event.getTag() != hashCode()) {
                    return;
                }
                BookResBean bookResBeanEvent = (BookResBean) event.getObject();
                ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = ((BookStoreListPresenter) presenter).getCurrentDownloadResult();
                // If the presenter already holds a result for this book's id with status 1, a
                // notice dialog is shown and the download is not started.
                if(currentDownloadResult != null) {
                    BatchDownloadResult result = currentDownloadResult.get(bookResBeanEvent.getBookId());
                    if(result != null && result.getStatus() == 1) {
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(activity, "教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6), "好的，我知道了", null);
                        return;
                    }
                }
                ((BookStoreListPresenter) presenter).downloadBook(false, bookResBeanEvent);
                break;
            case "eventActionDoHomeWork":
                if (event.getTag() != hashCode()) {
                    return;
                }
                ((BookStoreListPresenter) presenter).turnBookDetail(activity, (BookResBean) event.getObject());
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                try{
                    // Unbinding can fail when the service is not bound, so the exception is caught
                    // and only logged.
                    activity.unbindService(batchDownloadConn);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    @Override
    public void onRefreshBookListSuccess() {
        ((BookStoreListPresenter) presenter).loadBookList();
    }

    @Override
    public void onRefreshBookListFailed(String e) {
        showToast(e);
    }

    @Override
    public void hideSwipeRefresh() {
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadBookListBack(List<BookResBean> datas) {
        // Null or empty data hides the list and shows the empty layout.
        if (datas != null && !datas.isEmpty()) {
            bookListRecycle.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            List<BookResBean> destList = new ArrayList<>();
            if (adapter != null) {
                // Sorts by book type descending, then by name ascending; for types 4 and 2,
                // compareResult is 2, so -1 is returned and the type-4 book comes first. If the
                // name comparison throws, such as on a null name, the pair is treated as equal.
                Collections.sort(datas, (o1, o2) -> {
                    int compareResult;
                    int o1BookType = o1.getBookType();
                    int o2BookType = o2.getBookType();
                    compareResult = o1BookType - o2BookType;
                    if (compareResult < 0) {
                        return 1;
                    } else if (compareResult > 0) {
                        return -1;
                    } else {
                        try {
                            return o1.getBookName().compareTo(o2.getBookName());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });

                // Only books of type 4 reach the adapter, so within the shown list the effective
                // order is by name.
                for (BookResBean bookResBean : datas) {
                    if (bookResBean.getBookType() == 4) destList.add(bookResBean);
                }
                adapter.setBookResBeanList(destList);
                //设置书籍下载状态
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
        stopDownloadView.setOnClickListener(v -> {
            if(downloadDialog != null) {
                downloadDialog.dismiss();
            }
            if(presenter != null) {
                ((BookStoreListPresenter) presenter).stopExamBook();
            }
        });
        // The stop button starts disabled and greyed out, and stopDownloadCountDown enables it
        // after the delay.
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(),
                com.xh.abrutchrank.R.color.color_split));
        // A 460dp dialog width is converted to pixels for the current screen density.
        int width = NumberUtil.dip2px(activity, 460f);
        downloadDialog = AlertDialogUtil.showDialog(view, width);
        tvProcessInfo = view.findViewById(R.id.process_info);
        progressBar = view.findViewById(R.id.process);
        // Back and outside taps cannot close the dialog, so only the stop button or
        // hideDownloadDialog dismisses it.
        downloadDialog.setCancelable(false);

        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {
        // Confirming asks the presenter to retry, passing null for the book so it relies on its
        // own state.
        SelectQuestionJudgeDialog.showCustomCenterDialog(activity, "下载重试", "书籍下载失败，是否重试？", "确定", (dialog, obj) -> {
            ((BookStoreListPresenter) presenter).downloadBook(true, null);
        });
    }

    private void stopDownloadCountDown() {
        // Runs on the main thread after the delay and re-checks the view field, since a later
        // dialog may have replaced it.
        ViewHandler.runOnMainDelayed(() -> {
            if(stopDownloadView != null) {
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(),
                        com.xh.abrutchrank.R.color.color_999999));
            }
        }, TWO_SECOND);
    }

    @Override
    public void bindBatchDownloadService() {
        //绑定批量下载服务
        Intent batchDownloadIntent = new Intent(activity, BatchDownloadService.class);
        // BIND_AUTO_CREATE starts the service if needed, and the binder arrives asynchronously in
        // batchDownloadConn.
        activity.bindService(batchDownloadIntent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // Any open progress dialog is closed first so the disk-space prompt is not stacked on top
        // of it.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(activity, "提示", "磁盘空间不足，请先清理", "去清理", (dialog, obj) -> {
            startActivity(new Intent(activity, ClearActivity.class));
        });
    }

    @Override
    public void refreshPage() {
        if(adapter != null) {
            //显示书籍下载状态
            ((BookStoreListPresenter) presenter).loadBookDownloadStatus(adapter.getBookResBeanList());
            adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshText() {
        // Writes straight to the header when it is bound, or otherwise stores the text for
        // initView.
        if (tvForwardBooksStore != null) tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
        else text = ((BookStoreListPresenter) presenter).getSpannable(activity);
    }

    @Override
    public void onProcess(String info, int percent) {
        if(tvProcessInfo != null) {
            tvProcessInfo.setText(info);
        }
        // A negative percent updates only the message and leaves the bar at its last value.
        if(progressBar != null && percent >= 0) {
            progressBar.setProgress(percent);
        }
    }

    @Override
    public void hideDownloadDialog() {
        if(downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }


}
