/*
 * Shows a pull-to-refresh list of bookstore books for one grade and sends item clicks, downloads
 * and download progress between the list and a BookStoreListPresenter. Loading starts in exeNet,
 * which runs only when the fragment is both resumed and visible to the user. A successful refresh
 * calls back into loadBookList, and onLoadBookListBack sorts the result and hands it to the
 * adapter together with the presenter's current download results. Item actions arrive over
 * EventBus and are filtered by this fragment's hashCode, which is also given to the adapter.
 * Downloads use a bound BatchDownloadService and a modal progress dialog.
 */
package com.xh.abrustu.physics.bookstore.ui.impl;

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
import com.xh.abrustu.physics.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.physics.bookstore.presenter.impl.BookStoreListPresenter;
import com.xh.abrustu.physics.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.physics.mine.ui.impl.ClearActivity;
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

public class BookStoreListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, IBookStoreListView{

    @BindView(R.id.book_list_recycle)
    BaseRecycleView bookListRecycle;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.empty)
    LinearLayout empty;

    @BindView(com.xh.abrutchrank.R.id.tv_forward_books_store)
    TextView tvForwardBooksStore;

    BookStoreListAdapter adapter;

    private Activity activity;
    /**
     * Holds header text produced by refreshText before the header view is bound; initView applies
     * it once the view exists.
     */
    private SpannableStringBuilder text;

    /**
     * Download dialog views, replaced each time showDownloadDialog runs; onProcess and
     * hideDownloadDialog act on the latest ones and skip them while they are null.
     */
    AlertDialog downloadDialog;
    TextView tvProcessInfo;
    ProgressBar progressBar;

    TextView stopDownloadView;
    private static final int TWO_SECOND = 1000;

    /**
     * Hands the service binder to the presenter when the bind succeeds; nothing is cleared on
     * disconnect.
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
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_list;
    }

    @Override
    public BookStoreListPresenter initPresenter() {
        return new BookStoreListPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the dialogs, service binding and presenter calls below, so that none of them
        // depend on getActivity().
        this.activity = (Activity) context;
    }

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
            // unbindService throws IllegalArgumentException when the connection is not registered,
            // for example if bindBatchDownloadService never ran or the
            // EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE case already unbound it, so the exception is
            // caught.
            activity.unbindService(batchDownloadConn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        if(text != null)
            tvForwardBooksStore.setText(text);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(),com.xh.abrutchrank.R.color.color_swipe_refresh));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        bookListRecycle.setLayoutManager(layoutManager);
        // The adapter receives this fragment's hashCode, and onEventMsg compares event tags
        // against the same value so that each fragment instance reacts only to its own items.
        adapter = new BookStoreListAdapter(hashCode());
        bookListRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void exeNet() {
        super.exeNet();
        // The spinner is started before the calls; hideSwipeRefresh is the callback that turns it
        // off. loadBookList is called again by onRefreshBookListSuccess once the refresh succeeds.
        if (null != presenter) {
            LogUtils.d("书城fragment", "subjectId: " + ((BookStoreListPresenter) presenter).getSubjectId());
            if(null != swipeRefreshLayout){
                swipeRefreshLayout.setRefreshing(true);
            }
            ((BookStoreListPresenter) presenter).loadBookList();
            ((BookStoreListPresenter) presenter).refreshBookList();
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // onUserVisible and onResume each check the other condition, so exeNet runs only when the
        // fragment is both resumed and visible, whichever of the two happens last.
        if(isResumed()) {
            exeNet();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isVisibleToUser())
            exeNet();
    }

    @Override
    public void onRefresh() {
        ((BookStoreListPresenter) presenter).setRefreshEnable(true);
        ((BookStoreListPresenter) presenter).refreshBookList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(final EventMsg msg) {
        switch (msg.action) {
            // Events carrying another instance's tag return at once, so only the fragment whose
            // adapter produced the click acts on it.
            case "bookStoreItemClick":
                if (msg.getTag()==hashCode()) {
                    ((BookStoreListPresenter) presenter).startBookDetail(activity, (BookResBean) msg.getObject());
                } else
                    return;
                break;
            // This case has no tag check, so every instance updates its grade and header text;
            // only a visible one reloads now, and the others reload when exeNet next runs.
            case "eventBookStoreGradeSelect":
                QuestionUserTypeBean subjectBean = (QuestionUserTypeBean) msg.object;
                ((BookStoreListPresenter) presenter).setGradeId(subjectBean.getId());
                ((BookStoreListPresenter) presenter).setGrade(subjectBean.getName());
                tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
                //拉取书籍
                ((BookStoreListPresenter) presenter).setRefreshEnable(true);
                if(isVisibleToUser())
                    exeNet();
                break;
            case "eventActionGoDownloadBook":
                if (msg.getTag()==hashCode()) {
                    BookResBean bean = (BookResBean) msg.getObject();
                    ConcurrentHashMap<String, BatchDownloadResult> downloadResult = ((BookStoreListPresenter) presenter).getCurrentDownloadResult();
                    // A book whose stored download result has status 1 gets a notice dialog and no
                    // new download; a missing map or a missing entry for the book lets the
                    // download start.
                    if (downloadResult!=null) {
                        BatchDownloadResult res = downloadResult.get(bean.getBookId());
                        if (res != null) {
                            if (res.getStatus() == 1){
                                SelectQuestionJudgeDialog.showCustomNoCancelDialog(activity,"教辅更新中",StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6),"好的，我知道了",null);
                                return;
                            }
                        }
                    }
                    ((BookStoreListPresenter) presenter).downloadBook(false,bean);
                } else
                    return;
                break;
            case "eventActionDoHomeWork":
                if (msg.getTag()==hashCode()) {
                    ((BookStoreListPresenter) presenter).turnBookDetail(activity, (BookResBean) msg.getObject());
                } else
                    return;
                break;
            // Wrapped in try because the connection may already be unbound, for example by
            // onDestroy or an earlier event.
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                try {
                    activity.unbindService(batchDownloadConn);
                }catch (Exception e){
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
    public void onRefreshBookListFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void hideSwipeRefresh() {
        if(null!=swipeRefreshLayout)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadBookListBack(List<BookResBean> bookList) {
        // A null or empty list shows the empty view in place of the recycler.
        if(null==bookList||bookList.isEmpty()){
            bookListRecycle.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        }else{
            bookListRecycle.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);
            if(null!= adapter) {
                // Higher book type first, then by book name
                Collections.sort(bookList, (o1, o2) -> {
                    int tmp = o1.getBookType() - o2.getBookType();
                    if (tmp < 0) {
                        return 1;
                    }
                    if (tmp > 0) {
                        return -1;
                    }
                    try {
                        return o1.getBookName().compareTo(o2.getBookName());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return 0;
                });
                adapter.setBookResBeanList(bookList);
                // The same download-result map is passed on each load so the rows can show each
                // book's download state.
                adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDownloadDialog() {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_downloading,null);
        stopDownloadView = dialogView.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(v -> {
            if(null != downloadDialog){
                downloadDialog.dismiss();
            }
            if(null != presenter){
                ((BookStoreListPresenter) presenter).stopExamBook();
            }
        });
        // The stop button starts disabled and greyed out; stopDownloadCountDown enables it after
        // the TWO_SECOND delay.
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));
        // The dialog view is sized from 460 dp converted to pixels for this activity's display.
        downloadDialog = AlertDialogUtil.showDialog(dialogView, NumberUtil.dip2px(activity,460));
        tvProcessInfo = dialogView.findViewById(R.id.process_info);
        progressBar = dialogView.findViewById(R.id.process);
        // Back press cannot close the dialog, so only the stop button or hideDownloadDialog
        // dismisses it.
        downloadDialog.setCancelable(false);

        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {
        // Confirming calls downloadBook with the retry flag set and no bean, so the presenter
        // decides what to retry.
        SelectQuestionJudgeDialog.showCustomCenterDialog(activity, "下载重试", "书籍下载失败，是否重试？", "确定", (object, data) -> ((BookStoreListPresenter) presenter).downloadBook(true,null));
    }

    private void stopDownloadCountDown(){
        // The task runs even if the dialog has been dismissed; it only re-enables whichever stop
        // button was stored last.
        ViewHandler.runOnMainDelayed(() -> {
            if(null != stopDownloadView){
                stopDownloadView.setEnabled(true);
                stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(),com.xh.abrutchrank.R.color.color_999999));
            }
        },TWO_SECOND);
    }

    @Override
    public void bindBatchDownloadService() {
        Intent intent = new Intent(activity, BatchDownloadService.class);
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later in
        // batchDownloadConn.onServiceConnected, not before this method returns.
        activity.bindService(intent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // The progress dialog is closed first so the disk-space prompt is not covered by it.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(activity, "提示", "磁盘空间不足，请先清理", "去清理", (object, data) -> startActivity(new Intent(activity,ClearActivity.class)));
    }

    @Override
    public void refreshPage() {
        // Asks the presenter to reload download status for the books now in the adapter, then
        // redraws the rows with the updated result map.
        if (adapter!=null){
            ((BookStoreListPresenter) presenter).loadBookDownloadStatus(adapter.getBookResBeanList());
            adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshText() {
        if(tvForwardBooksStore != null){
            tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
        }else {
            // The header view is not bound yet, so the text is saved for initView to apply.
            text = ((BookStoreListPresenter) presenter).getSpannable(activity);
        }
    }

    @Override
    public void onProcess(String msg, int process) {
        if (tvProcessInfo != null) {
            tvProcessInfo.setText(msg);
        }
        // A negative progress value leaves the bar where it is, while the message is still
        // updated.
        if (progressBar != null && process >= 0) {
            progressBar.setProgress(process);
        }
    }

    @Override
    public void hideDownloadDialog() {
        if (null != downloadDialog) {
            downloadDialog.dismiss();
        }
    }
}
