/*
 * Lists the books the user has downloaded in a pull-to-refresh list, leaving loading and book
 * actions to MineDownloadBooksPresenter, which reports back through the IMineDownloadBooksView
 * callbacks. initView shows the refresh spinner and calls the presenter's init. The load and
 * failure callbacks stop the spinner. EventBus messages posted by list items are turned into
 * presenter calls. The presenter asks for the batch download service to be bound, and the binder
 * from the connection is handed back to it. The batchDownloadBound flag decides whether onDestroy
 * still has to unbind.
 */
package com.xh.abrustu.biology.mine.ui.impl;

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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.biology.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.biology.mine.adapter.MineDownloadBooksAdapter;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.biology.mine.presenter.impl.MineDownloadBooksPresenter;
import com.xh.abrustu.biology.mine.ui.IMineDownloadBooksView;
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

public class MineDownloadBooksActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IMineDownloadBooksView {

    @BindView(R.id.recycle_view)
    BaseRecycleView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created at field initialisation, so it exists before initView attaches it. Its hashCode also
     * identifies download-book events meant for this list.
     */
    MineDownloadBooksAdapter downloadBooksAdapter = new MineDownloadBooksAdapter();

    /**
     * Shared between bindBatchDownloadService and both unbind paths, because unbindService must
     * receive the same connection object that was bound.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            XHLog.d("BookDetailActivity", "批量下载服务已绑定");
            // The cast relies on BatchDownloadService returning a BatchDownloadBinder from onBind;
            // any other binder would throw ClassCastException here.
            BatchDownloadService.BatchDownloadBinder batchBinder = (BatchDownloadService.BatchDownloadBinder) service;
            ((MineDownloadBooksPresenter) presenter).setBatchDownloadBinder(batchBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            XHLog.d("BookDetailActivity", "批量下载服务连接中断");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the bar colour is set before the base class builds the
        // activity.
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
        // The spinner is shown at once because presenter.init starts the first load. It stays on
        // until onLoadMineDownloadBookBack or onRefreshMineDownloadBookFailed turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setProgressViewOffset(false, 0,30);
        ((MineDownloadBooksPresenter) presenter).init();
    }

    /**
     * Empty-list header view; null means no header is currently attached.
     */
    View noRankingBooksLayout;

    @Override
    public void onNoBooks() {
        // The empty view is inflated and added as a header only while none is shown, so repeated
        // calls add no second header.
        // The decor view only supplies layout params, because attachToRoot is false.
        if (noRankingBooksLayout == null) {
            noRankingBooksLayout = LayoutInflater.from(this).inflate(R.layout.layout_ranking_no_books, (ViewGroup) getWindow().getDecorView(), false);
            recycleView.addHeadView(noRankingBooksLayout);
            noRankingBooksLayout.setOnClickListener(v -> {
                startActivity(new Intent(this, BookStoreActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public void removeEmptyView() {
        // The null check covers callbacks that arrive after the bound views were cleared. Nulling
        // the field afterwards lets a later onNoBooks inflate and attach a new header.
        if (recycleView != null) {
            recycleView.removeHeadView(noRankingBooksLayout);
        }
        noRankingBooksLayout = null;
    }

    @Override
    public MineDownloadBooksPresenter initPresenter() {
        return new MineDownloadBooksPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_download_book;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onRefresh() {
        ((MineDownloadBooksPresenter) presenter).refreshMineDownloadBookList();
    }

    @Override
    public void onRefreshMineDownloadBookFailed(String msg) {
        // Presenter results can arrive after the views are cleared. Returning early then skips
        // both the spinner reset and the toast.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        showToast(msg);
    }

    @Override
    public void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> list) {
        // Same late-callback guard as the failure path; the adapter is left untouched when the
        // views are gone.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        downloadBooksAdapter.setList(list);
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
        return downloadBooksAdapter.getList();
    }

    @Override
    public void notifyItemChange(int pos) {
        downloadBooksAdapter.notifyItemChanged(pos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg event) {
        int i;
        // Two steps: the action string is first mapped to an index, then dispatched. Unknown
        // actions get -1, which matches no case, so the event is ignored.
        switch (event.getAction()) {
            case "eventActionDoHomeWork":
                i = 0;
                break;
            case "eventActionPutToDeskTop":
                i = 1;
                break;
            case "eventActionGoDownloadBook":
                i = 2;
                break;
            case "eventBookDownloadSuccess":
                i = 3;
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL":
                i = 4;
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                i = 5;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                // The user-info broadcast goes out before the presenter opens the exercise page
                // for the book carried in the event.
                XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
                ((MineDownloadBooksPresenter) presenter).jump2DoExercisePage(this, (MineDownloadBookResBean) event.getObject());
                break;
            case 1:
                MineDownloadBookResBean bookRes = (MineDownloadBookResBean) event.getObject();
                ((MineDownloadBooksPresenter) presenter).updateDownloadBookStatus(bookRes.getBookId());
                sendBackToDeskTopEvent();
                break;
            case 2:
                // Only events whose flag equals this adapter's hashCode are handled. An event
                // posted for any other list returns here without action.
                if (event.getFlag() != downloadBooksAdapter.hashCode()) {
                    return;
                }
                ((MineDownloadBooksPresenter) presenter).startBookStore(this, (MineDownloadBookResBean) event.getObject(), event.getTag());
                break;
            case 3:
                ((MineDownloadBooksPresenter) presenter).refreshOnBookDownload((String) event.getObject(), event.getTag());
                break;
            case 4:
                // Events carrying anything other than a MineDownloadBookResBean fall through to
                // the outer break and do nothing.
                if (event.getObject() instanceof MineDownloadBookResBean) {
                    MineDownloadBookResBean bookResBean = (MineDownloadBookResBean) event.getObject();
                    ((MineDownloadBooksPresenter) presenter).jump2StudentBookDetailPage(this, bookResBean);
                    break;
                }
                break;
            case 5:
                // Clearing the flag after unbinding stops onDestroy from unbinding the same
                // connection again. The presenter is then told the binder is gone.
                unbindService(batchDownloadConn);
                batchDownloadBound = false;
                ((MineDownloadBooksPresenter) presenter).onServiceUnbind();
                break;
        }
    }

    private void sendBackToDeskTopEvent() {
        EventBusUtil.sendMsg(new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP"));
    }

    /**
     * Set when binding is requested, not when the connection completes; cleared by either unbind
     * path.
     */
    private boolean batchDownloadBound;

    @Override
    public void bindBatchDownloadService() {
        Intent intent = new Intent(this, BatchDownloadService.class);
        // 启动服务。
        bindService(intent, batchDownloadConn, Service.BIND_AUTO_CREATE);
        // The flag records the bind request itself, so onDestroy unbinds even if
        // onServiceConnected never ran.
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
        // A single-button dialog with no cancel option and a null click listener, so tapping the
        // button only dismisses it.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this,
                "教辅更新中",
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6),
                "好的，我知道了", null
        );
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }
}
