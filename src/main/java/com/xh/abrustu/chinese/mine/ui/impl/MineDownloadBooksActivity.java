/*
 * Shows the user's downloaded books in a pull-to-refresh list and hands user actions to
 * MineDownloadBooksPresenter, which reports back through the IMineDownloadBooksView methods to
 * fill the adapter, add or remove the empty header and report errors. initView shows the refresh
 * spinner before calling init, and each load or failure callback turns it off. Row actions arrive
 * as EventBus messages handled on the main thread. BatchDownloadService is bound on request, and
 * once it connects its binder is passed to the presenter. The batchDownloadBound flag makes
 * onDestroy unbind only when bindBatchDownloadService has run and no unbind event has released the
 * connection since.
 */
package com.xh.abrustu.chinese.mine.ui.impl;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.chinese.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.chinese.mine.adapter.MineDownloadBooksAdapter;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.chinese.mine.presenter.impl.MineDownloadBooksPresenter;
import com.xh.abrustu.chinese.mine.ui.IMineDownloadBooksView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineDownloadBooksActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, IMineDownloadBooksView {

    @BindView(R.id.recycle_view)
    BaseRecycleView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in the constructor so it exists before initView attaches it; its hashCode also tags
     * this screen's eventActionGoDownloadBook messages in onMsgEvent.
     */
    MineDownloadBooksAdapter downloadBooksAdapter;
    /**
     * One instance is reused for binding and unbinding, because unbindService must receive the
     * same connection object that bindService was given.
     */
    private ServiceConnection batchDownloadConn;

    /**
     * Empty-state header; it is null whenever it is not attached to the list.
     */
    View noRankingBooksLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_download_book;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return newPresenter();
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    public MineDownloadBooksActivity() {
        downloadBooksAdapter = new MineDownloadBooksAdapter();
        batchDownloadConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                XHLog.d("BookDetailActivity", "批量下载服务已绑定");
                // The cast means only BatchDownloadService's local BatchDownloadBinder is
                // accepted; any other IBinder would throw ClassCastException here.
                BatchDownloadService.BatchDownloadBinder batchDownloadBinder = (BatchDownloadService.BatchDownloadBinder) service;
                ((MineDownloadBooksPresenter) presenter).setBatchDownloadBinder(batchDownloadBinder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                XHLog.d("BookDetailActivity", "批量下载服务连接中断");
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(downloadBooksAdapter);
        recycleView.getAdapter().notifyDataSetChanged();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh));
        // The spinner stays on until onLoadMineDownloadBookBack or onRefreshMineDownloadBookFailed
        // clears it.
        swipeRefreshLayout.setRefreshing(true);
        // Offsets are in pixels: the indicator moves from 0 to 30 px below the top, and false
        // means it is not scaled.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 30);

        ((MineDownloadBooksPresenter) presenter).init();
    }

    @Override
    public void onNoBooks() {
        // Inflated only while none is shown, so repeated onNoBooks calls never add a second
        // header. The decor view only supplies layout params; attachToRoot is false.
        if (noRankingBooksLayout == null) {
            noRankingBooksLayout = LayoutInflater.from(this)
                    .inflate(R.layout.layout_ranking_no_books, (ViewGroup) getWindow().getDecorView(), false);
            recycleView.addHeadView(noRankingBooksLayout);
            noRankingBooksLayout.setOnClickListener(v -> startActivity(new Intent(this, BookStoreActivity.class)));
        }
    }

    /**
     * Clears the reference even when recycleView is already null after unbinding, so the next
     * onNoBooks inflates and attaches a fresh header.
     */
    @Override
    public void removeEmptyView() {
        if (recycleView != null) {
            recycleView.removeHeadView(noRankingBooksLayout);
        }
        noRankingBooksLayout = null;
    }

    public MineDownloadBooksPresenter newPresenter() {
        return new MineDownloadBooksPresenter();
    }

    @Override
    public void onRefresh() {
        ((MineDownloadBooksPresenter) presenter).refreshMineDownloadBookList();
    }

    @Override
    public void onRefreshMineDownloadBookFailed(String errorMsg) {
        // The binding sets this to null on unbind, so a presenter callback that arrives after that
        // does nothing.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        showToast(errorMsg);
    }

    @Override
    public void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> bookResBeans) {
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // Replaces the whole list and redraws every row, not just the rows that changed.
        downloadBooksAdapter.setList(bookResBeans);
        downloadBooksAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void showProgressBar() {
        showProgressDialog("");
    }

    @Override
    public void hideProgressBar() {
        hideProgressDialog();
    }

    @Override
    public List<MineDownloadBookResBean> getAdapterList() {
        // Returns the adapter's own list, so positions in it match the positions passed to
        // notifyItemChange.
        return downloadBooksAdapter.getList();
    }

    @Override
    public void notifyItemChange(int position) {
        downloadBooksAdapter.notifyItemChanged(position);
    }

    /**
     * Dispatches on the action string and ignores unknown actions; ThreadMode.MAIN means all
     * adapter and view calls here run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        switch (eventMsg.getAction()) {
            case "eventActionGoDownloadBook":
                // The same action can be posted for other adapters; only a message whose flag
                // equals this adapter's hashCode is handled, and any other flag returns early.
                if (eventMsg.getFlag() != downloadBooksAdapter.hashCode()) {
                    return;
                }
                ((MineDownloadBooksPresenter) presenter).startBookStore(this, (MineDownloadBookResBean) eventMsg.getObject(), eventMsg.getTag());
                break;
            case "eventActionDoHomeWork":
                XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
                ((MineDownloadBooksPresenter) presenter).jump2DoExercisePage(this, (MineDownloadBookResBean) eventMsg.getObject());
                break;
            case "eventActionPutToDeskTop":
                // The presenter updates the book's status, then EVENT_BOOK_BACK_TO_DESKTOP is
                // posted for other subscribers.
                MineDownloadBookResBean bookResBean = (MineDownloadBookResBean) eventMsg.getObject();
                ((MineDownloadBooksPresenter) presenter).updateDownloadBookStatus(bookResBean.getBookId());
                sendBackToDeskTopEvent();
                break;
            case "eventBookDownloadSuccess":
                ((MineDownloadBooksPresenter) presenter).refreshOnBookDownload((String) eventMsg.getObject(), eventMsg.getTag());
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL":
                // The instanceof guard ignores events that carry anything else, including null.
                if (eventMsg.getObject() instanceof MineDownloadBookResBean) {
                    MineDownloadBookResBean book = (MineDownloadBookResBean) eventMsg.getObject();
                    ((MineDownloadBooksPresenter) presenter).jump2StudentBookDetailPage(this, book);
                }
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                unbindService(batchDownloadConn);
                // Clearing the flag stops onDestroy from unbinding a second time, which would make
                // unbindService throw IllegalArgumentException.
                batchDownloadBound = false;
                ((MineDownloadBooksPresenter) presenter).onServiceUnbind();
                break;
        }
    }

    private void sendBackToDeskTopEvent() {
        EventBusUtil.sendMsg(new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP"));
    }

    /**
     * True from bindBatchDownloadService until the first unbind, whether that comes from the
     * unbind event or onDestroy.
     */
    private boolean batchDownloadBound;

    @Override
    public void bindBatchDownloadService() {
        Intent batchDownloadServiceIntent = new Intent(MineDownloadBooksActivity.this, BatchDownloadService.class);
        bindService(batchDownloadServiceIntent, batchDownloadConn, Service.BIND_AUTO_CREATE);
        batchDownloadBound = true;
    }

    @Override
    protected void onDestroy() {
        if (batchDownloadBound) {
            unbindService(batchDownloadConn);
            batchDownloadBound = false;
        }
        super.onDestroy();
    }

    @Override
    public void notifyBookWithId(String bookId) {
        downloadBooksAdapter.notifyByBookId(bookId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void showBookOnBatchDownloadingDialog() {
        // Single-button dialog with no cancel option and no click callback.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6), "好的，我知道了", null);
    }
}
