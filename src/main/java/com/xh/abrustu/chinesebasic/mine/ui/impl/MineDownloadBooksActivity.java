/*
 * Shows the user's downloaded books in a pull-to-refresh list and hands all data work to
 * MineDownloadBooksPresenter, which reports results, failures and per-row updates through the
 * IMineDownloadBooksView methods. initView sets up the list and starts the first load with the
 * refresh spinner on, and both load callbacks turn it off. Row actions arrive as EventBus messages
 * on the main thread and are routed to the presenter by action string. On request the screen binds
 * BatchDownloadService, gives its binder to the presenter, and tracks the binding in
 * batchDownloadBound so it is released once, either on an unbind event or in onDestroy.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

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
import com.xh.abrustu.chinesebasic.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.chinesebasic.mine.adapter.MineDownloadBooksAdapter;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.chinesebasic.mine.presenter.impl.MineDownloadBooksPresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IMineDownloadBooksView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.StringUtils;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载书籍
 */
public class MineDownloadBooksActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IMineDownloadBooksView {
    @BindView(R.id.recycle_view)
    BaseRecycleView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created with the activity so it exists before initView; its hashCode is also compared
     * against event flags in onMsgEvent.
     */
    MineDownloadBooksAdapter downloadBooksAdapter = new MineDownloadBooksAdapter();

    /**
     * Empty-state header view; null whenever none is attached to the list.
     */
    View noRankingBooksLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_download_book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void initView() {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(downloadBooksAdapter);
        recycleView.getAdapter().notifyDataSetChanged();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh));
        // The spinner is turned on up front because presenter init starts the first load;
        // onLoadMineDownloadBookBack or onRefreshMineDownloadBookFailed turns it off.
        swipeRefreshLayout.setRefreshing(true);
        //刷新刷新圆圈距离屏幕顶部的距离
        swipeRefreshLayout.setProgressViewOffset(false, 0, 30);
        ((MineDownloadBooksPresenter) presenter).init();
    }

    @Override
    public void onNoBooks() {
        // The empty-state view is inflated and added as a header only while none is shown; later
        // calls keep the existing one. The decor view is passed only for layout params, because the list attaches
        // it itself.
        if (noRankingBooksLayout == null) {
            noRankingBooksLayout = LayoutInflater.from(this).inflate(R.layout.layout_ranking_no_books, (ViewGroup) getWindow().getDecorView(), false);
            recycleView.addHeadView(noRankingBooksLayout);
            noRankingBooksLayout.setOnClickListener(v -> {
                startActivity(new Intent(this, BookStoreActivity.class));
            });
        }
    }

    @Override
    public void removeEmptyView() {
        // recycleView is null once the view bindings are cleared; the field is reset either way,
        // so the next onNoBooks inflates a fresh header.
        if (recycleView != null) {
            recycleView.removeHeadView(noRankingBooksLayout);
        }
        noRankingBooksLayout = null;
    }

    @Override
    public MineDownloadBooksPresenter initPresenter() {
        return new MineDownloadBooksPresenter();
    }

    /**
     * Pull-to-refresh reloads the list through the presenter; the spinner is stopped by the same
     * callbacks as the first load.
     */
    @Override
    public void onRefresh() {
        ((MineDownloadBooksPresenter) presenter).refreshMineDownloadBookList();
    }

    @Override
    public void onRefreshMineDownloadBookFailed(String message) {
        // A null view field means the views are already unbound, so a late presenter callback is
        // ignored instead of touching cleared views.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        showToast(message);
    }

    @Override
    public void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> list) {
        if (swipeRefreshLayout == null) {
            return;
        }
        // Replaces the adapter's whole list and redraws every row; the empty-state header is not
        // added or removed here but only through onNoBooks and removeEmptyView.
        swipeRefreshLayout.setRefreshing(false);
        downloadBooksAdapter.setList(list);
        downloadBooksAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String message) {
        showToast(message);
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
        // Exposes the adapter's current rows to the presenter, which can then refresh single rows
        // through notifyItemChange or notifyBookWithId.
        return downloadBooksAdapter.getList();
    }

    @Override
    public void notifyItemChange(int position) {
        downloadBooksAdapter.notifyItemChanged(position);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, so the presenter and the list are touched only from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        switch (msg.getAction()) {
            case "eventActionDoHomeWork":
                // Sends the KEY_GET_USER_INFO broadcast through the application context before the
                // presenter opens the exercise page.
                XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
                ((MineDownloadBooksPresenter) presenter).jump2DoExercisePage(this, (MineDownloadBookResBean) msg.getObject());
                break;
            case "eventActionPutToDeskTop":
                // Updates the book's status through the presenter, then posts
                // EVENT_BOOK_BACK_TO_DESKTOP for other subscribers.
                MineDownloadBookResBean bookResBean = (MineDownloadBookResBean) msg.getObject();
                ((MineDownloadBooksPresenter) presenter).updateDownloadBookStatus(bookResBean.getBookId());
                sendBackToDeskTopEvent();
                break;
            case "eventActionGoDownloadBook":
                // Acts only when the message flag equals this screen's adapter hashCode; any other
                // flag returns without opening the store.
                if (msg.getFlag() != downloadBooksAdapter.hashCode()) {
                    return;
                }
                ((MineDownloadBooksPresenter) presenter).startBookStore(this, (MineDownloadBookResBean) msg.getObject(), msg.getTag());
                break;
            case "eventBookDownloadSuccess":
                ((MineDownloadBooksPresenter) presenter).refreshOnBookDownload((String) msg.getObject(), msg.getTag());
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL":
                // The payload type is checked before the cast, so a message carrying another
                // object is ignored.
                if (msg.getObject() instanceof MineDownloadBookResBean) {
                    MineDownloadBookResBean item = (MineDownloadBookResBean) msg.getObject();
                    ((MineDownloadBooksPresenter) presenter).jump2StudentBookDetailPage(this, item);
                }
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                // Unbinds at once and clears the flag so onDestroy does not unbind again, since
                // unbindService rejects a connection that is no longer bound.
                unbindService(batchDownloadConn);
                batchDownloadBound = false;
                ((MineDownloadBooksPresenter) presenter).onServiceUnbind();
                break;
            default:
                break;
        }
    }

    private void sendBackToDeskTopEvent() {
        EventBusUtil.sendMsg(new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP"));
    }

    /**
     * The same connection instance is passed to bindService and to both unbind paths, as
     * unbindService requires.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            XHLog.d("BookDetailActivity", "批量下载服务已绑定");
            // The binder arrives asynchronously after bindBatchDownloadService returns, is cast to
            // BatchDownloadService's binder type and handed to the presenter.
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            ((MineDownloadBooksPresenter) presenter).setBatchDownloadBinder(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            XHLog.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };

    /**
     * True from bindBatchDownloadService until the first unbind; it keeps onDestroy from unbinding
     * twice.
     */
    private boolean batchDownloadBound;

    @Override
    public void bindBatchDownloadService() {
        Intent intent = new Intent(this, BatchDownloadService.class);
        // BIND_AUTO_CREATE starts the service if needed. This binding is released on
        // EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE, or else in onDestroy.
        bindService(intent, batchDownloadConn, BIND_AUTO_CREATE);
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
    public void showBookOnBatchDownloadingDialog() {
        // Informational dialog with no cancel option and a single acknowledge button with no
        // listener, so closing it triggers nothing else.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "教辅更新中",
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6),
                "好的，我知道了", null);
    }
}
