/*
 * Shows a grade-filtered list of books with pull-to-refresh and passes user actions on those books
 * to BookStoreListPresenter, which reports back through the IBookStoreListView methods here.
 * Loading starts in exeNet, which runs only when the fragment is both resumed and visible to the
 * user. The presenter loads and refreshes the list, and onLoadBookListBack sorts and filters the
 * result into the adapter. Item clicks and download requests arrive as EventBus messages tagged
 * with a hashCode, and only the fragment whose hashCode matches reacts. Downloads go through a
 * bound BatchDownloadService whose binder is handed to the presenter, while a modal dialog shows
 * progress reported through onProcess.
 */
package com.xh.abrustu.chinesebasic.bookstore.ui.impl;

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
import com.xh.abrustu.chinesebasic.bookstore.adapter.BookStoreListAdapter;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.chinesebasic.bookstore.presenter.impl.BookStoreListPresenter;
import com.xh.abrustu.chinesebasic.bookstore.ui.IBookStoreListView;
import com.xh.abrustu.chinesebasic.mine.ui.impl.ClearActivity;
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

    /**
     * Delay in milliseconds before the stop button in the download dialog becomes usable; see
     * stopDownloadCountDown.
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
     * Views of the download dialog, assigned in showDownloadDialog; they stay null until the first
     * dialog is shown, so onProcess and the delayed task check them first.
     */
    TextView tvProcessInfo;
    ProgressBar progressBar;
    AlertDialog downloadDialog;
    TextView stopDownloadView;
    /**
     * Created in initView with this fragment's hashCode; onEventMsg ignores tagged messages whose
     * tag differs from that hashCode.
     */
    BookStoreListAdapter adapter;
    /**
     * Holds the header text when refreshText runs before tvForwardBooksStore is bound; initView
     * applies it later.
     */
    private SpannableStringBuilder text;
    /**
     * Host captured in onAttach, used for service binding, dialogs and the presenter's navigation
     * calls.
     */
    private Activity activity;

    /**
     * Used by both bindService and unbindService; on connect it passes the service's binder to the
     * presenter through setBatchDownloadBinder.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("BookDetailActivity", "批量下载服务已绑定");
            // The cast holds because the connection is only bound to BatchDownloadService, in
            // bindBatchDownloadService.
            BatchDownloadService.BatchDownloadBinder batchBinder = (BatchDownloadService.BatchDownloadBinder) service;
            ((BookStoreListPresenter) presenter).setBatchDownloadBinder(batchBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other context throws ClassCastException
        // here.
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
            // unbindService throws IllegalArgumentException if the service was never bound, or was
            // already unbound by the EVENT_UNBIND message, so the exception is caught.
            activity.unbindService(batchDownloadConn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Applies header text saved by refreshText while the view did not exist yet.
        if (text != null) tvForwardBooksStore.setText(text);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        bookListRecycle.setLayoutManager(layoutManager);
        adapter = new BookStoreListAdapter(hashCode());
        bookListRecycle.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_list;
    }

    /**
     * Turns on the spinner and asks the presenter to load the list, then to refresh it; when the
     * presenter reports a successful refresh, onRefreshBookListSuccess loads it again.
     */
    @Override
    public void exeNet() {
        super.exeNet();
        if (presenter != null) {
            LogUtils.d("书城fragment", "subjectId: " + ((BookStoreListPresenter) presenter).getSubjectId());
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
            ((BookStoreListPresenter) presenter).loadBookList();
            ((BookStoreListPresenter) presenter).refreshBookList();
        }
    }

    /**
     * Paired with onResume, this runs exeNet once both resumed and visible are true, whichever of
     * the two becomes true last.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (isResumed()) exeNet();
    }

    public void onResume() {
        super.onResume();
        if (isVisibleToUser()) exeNet();
    }

    @Override
    public BookStoreListPresenter initPresenter() {
        return new BookStoreListPresenter();
    }

    /**
     * Pull-to-refresh turns the presenter's refresh flag on before refreshing; the spinner is
     * cleared later through hideSwipeRefresh.
     */
    @Override
    public void onRefresh() {
        ((BookStoreListPresenter) presenter).setRefreshEnable(true);
        ((BookStoreListPresenter) presenter).refreshBookList();
    }

    /**
     * Delivered on the main thread, so the view updates in each case are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg msg) {
        switch (msg.action) {
            case "bookStoreItemClick":
                // Several fragments can be registered at once; only the one whose hashCode equals
                // the tag opens the book.
                if (msg.getTag() != hashCode()) {
                    return;
                }
                ((BookStoreListPresenter) presenter).startBookDetail(activity, (BookResBean) msg.getObject());
                break;
            // Grade changes carry no tag check, so every registered instance updates its grade id,
            // name and header text. Only a visible one reloads now; the others reload on their
            // next exeNet.
            case "eventBookStoreGradeSelect":
                QuestionUserTypeBean questionUserTypeBean = ((QuestionUserTypeBean) msg.object);
                ((BookStoreListPresenter) presenter).setGradeId(questionUserTypeBean.getId());
                ((BookStoreListPresenter) presenter).setGrade(questionUserTypeBean.getName());
                tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
                ((BookStoreListPresenter) presenter).setRefreshEnable(true);
                if (isVisibleToUser()) exeNet();
                break;
            case "eventActionGoDownloadBook":
                if (msg.getTag() != hashCode()) {
                    return;
                }
                // If the book's entry in the download-result map has status 1, a notice is shown
                // and no download starts. No map, no entry for the book id, or any other status
                // falls through to downloadBook(false, book).
                BookResBean object = (BookResBean) msg.getObject();
                ConcurrentHashMap<String, BatchDownloadResult> currentDownloadResult = ((BookStoreListPresenter) presenter).getCurrentDownloadResult();
                if (currentDownloadResult != null) {
                    BatchDownloadResult batchDownloadResult = currentDownloadResult.get(object.getBookId());
                    if (batchDownloadResult != null && batchDownloadResult.getStatus() == 1) {
                        SelectQuestionJudgeDialog.showCustomNoCancelDialog(activity, "教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6), "好的，我知道了", null);
                        return;
                    }
                }
                ((BookStoreListPresenter) presenter).downloadBook(false, object);

                break;
            case "eventActionDoHomeWork":
                if (msg.getTag() != hashCode()) {
                    return;
                }
                ((BookStoreListPresenter) presenter).turnBookDetail(activity, (BookResBean) msg.getObject());
                break;
            // Not filtered by tag, so every registered instance unbinds; the catch covers an
            // instance that holds no binding.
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
    public void onRefreshBookListFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void hideSwipeRefresh() {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Null or empty input shows the empty view. Otherwise the list is sorted in place and filtered
     * to type 6; if nothing is left, the empty view is shown, but the adapter still receives the
     * empty list, which clears the old rows.
     */
    @Override
    public void onLoadBookListBack(List<BookResBean> bookUserTypeBeans) {
        if (bookUserTypeBeans == null || bookUserTypeBeans.isEmpty()) {
            bookListRecycle.setVisibility(View.GONE);
            empty.setVisibility(View.VISIBLE);
        } else {
            bookListRecycle.setVisibility(View.VISIBLE);
            empty.setVisibility(View.GONE);

            List<BookResBean> data = new ArrayList<>();
            if (adapter != null) {
                // 按类型倒序、书名正序排列
                Collections.sort(bookUserTypeBeans, (s1, s2) -> {
                    // Higher book types sort first, and equal types sort by name ascending; for
                    // example, types 6 and 3 order the 6 first. A null name throws on compareTo
                    // and is treated as equal.
                    int i = s1.getBookType() - s2.getBookType();
                    if (i < 0) {
                        return 1;
                    } else if (i > 0) {
                        return -1;
                    } else {
                        try {
                            return s1.getBookName().compareTo(s2.getBookName());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
                // 只保留类型为6的书籍
                for (BookResBean bookResBean :
                        bookUserTypeBeans) {
                    if (bookResBean.getBookType() == 6) {
                        data.add(bookResBean);
                    }
                }

                if (data.isEmpty()) {
                    bookListRecycle.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
                adapter.setBookResBeanList(data);
                // Hands the presenter's current download-result map to the adapter along with the
                // rows.
                adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDownloadDialog() {
        // Builds a non-cancelable dialog 460dp wide. Its stop button starts disabled and greyed
        // out and is enabled after TWO_SECOND milliseconds; tapping it dismisses the dialog and
        // asks the presenter to stop.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_downloading, null);
        stopDownloadView = (TextView) contentView.findViewById(R.id.tv_stop_download);
        stopDownloadView.setOnClickListener(v -> {
            if (downloadDialog != null) downloadDialog.dismiss();
            if (presenter != null) ((BookStoreListPresenter) presenter).stopExamBook();
        });
        stopDownloadView.setEnabled(false);
        stopDownloadView.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_split));
        int width = NumberUtil.dip2px(activity, 460.0F);
        downloadDialog = AlertDialogUtil.showDialog(contentView, width);
        // Reassigned each time the dialog is shown, so onProcess updates the newest dialog.
        tvProcessInfo = (TextView) contentView.findViewById(R.id.process_info);
        progressBar = (ProgressBar) contentView.findViewById(R.id.process);
        downloadDialog.setCancelable(false); // 中途不可取消
        stopDownloadCountDown();
    }

    @Override
    public void showDownloadRetryDialog() {
        // Retry passes true and no book, unlike the first attempt in onEventMsg, which passes
        // false and the tapped book.
        SelectQuestionJudgeDialog.showCustomCenterDialog(activity, "下载重试", "书籍下载失败，是否重试？", "确定", (v1, o1) -> ((BookStoreListPresenter) presenter).downloadBook(true, null));
    }

    private void stopDownloadCountDown() {
        // Checks stopDownloadView because the delayed task may run before any dialog view exists;
        // it then re-enables the button and restores its normal colour.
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
        // BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later, in
        // onServiceConnected, not during this call.
        activity.bindService(intent, batchDownloadConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void showDiskSpaceNotEnoughDialog() {
        // Closes the progress dialog before prompting; the prompt's button opens ClearActivity.
        hideDownloadDialog();
        SelectQuestionJudgeDialog.showCustomDialog(activity, "提示", "磁盘空间不足，请先清理", "去清理", (v, o) -> {
            Intent intent = new Intent(activity, ClearActivity.class);
            startActivity(intent);
        });
    }

    @Override
    public void refreshPage() {
        // Reloads the download status for the books the adapter currently holds, then redraws the
        // rows with the presenter's updated map.
        if (adapter != null) {
            ((BookStoreListPresenter) presenter).loadBookDownloadStatus(adapter.getBookResBeanList());
            adapter.setCurrentDownloadResult(((BookStoreListPresenter) presenter).getCurrentDownloadResult());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshText() {
        // May run before the view is bound; in that case the text is kept in the text field for
        // initView.
        if (tvForwardBooksStore != null) {
            tvForwardBooksStore.setText(((BookStoreListPresenter) presenter).getSpannable(activity));
        } else {
            this.text = ((BookStoreListPresenter) presenter).getSpannable(activity);
        }
    }

    @Override
    public void onProcess(String info, int percentage) {
        if (tvProcessInfo != null) tvProcessInfo.setText(info);
        // A negative percentage updates only the message and leaves the bar where it is.
        if (progressBar != null && percentage >= 0) progressBar.setProgress(percentage);
    }

    @Override
    public void hideDownloadDialog() {
        // Does nothing if no dialog has been shown yet.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }
}
