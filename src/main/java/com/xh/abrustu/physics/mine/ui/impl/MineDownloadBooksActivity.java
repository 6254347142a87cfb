/*
 * Shows the user's downloaded books in a pull-to-refresh list and hands loading and book actions
 * to a MineDownloadBooksPresenter, which reports back through the IMineDownloadBooksView methods
 * implemented here. initView starts the refresh spinner and then calls the presenter's init. Each
 * load or failure callback stops the spinner, and an empty result adds a header that opens the
 * book store. Book actions arrive as EventBus messages on the main thread and are dispatched by
 * their action string. The batch download service is bound when the presenter asks for it, its
 * binder is passed to the presenter once connected, and batchDownloadBound records whether an
 * unbind is still owed.
 */
package com.xh.abrustu.physics.mine.ui.impl;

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
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.physics.mine.adapter.MineDownloadBooksAdapter;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.physics.mine.presenter.impl.MineDownloadBooksPresenter;
import com.xh.abrustu.physics.mine.ui.IMineDownloadBooksView;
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

public class MineDownloadBooksActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
    IMineDownloadBooksView {

    @BindView(R.id.recycle_view)
    BaseRecycleView         recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout       swipeRefreshLayout;
    /**
     * Created with the activity, so getAdapterList and the notify methods work even before
     * initView attaches it. Its hashCode also marks which download events belong to this list.
     */
    MineDownloadBooksAdapter downloadBooksAdapter = new MineDownloadBooksAdapter();

    /**
     * Holds the empty-state header while it is shown and is null otherwise; onNoBooks and
     * removeEmptyView rely on that null to know whether a header exists.
     */
    View noRankingBooksLayout;
    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            String tag = "BookDetailActivity";
            XHLog.d(tag, "批量下载服务已绑定");
            // The cast works only when the service returns its local BatchDownloadBinder object;
            // from then on the presenter reaches the service through that binder.
            BatchDownloadService.BatchDownloadBinder downloadBinder = (BatchDownloadService.BatchDownloadBinder) iBinder;
            ((MineDownloadBooksPresenter) presenter).setBatchDownloadBinder(downloadBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            String tag = "BookDetailActivity";
            // Only logged: the presenter keeps the binder it was given, and batchDownloadBound is
            // left as it was.
            XHLog.d(tag, "批量下载服务连接中断");
        }
    };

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
        // The spinner shows from the start and is turned off only by onLoadMineDownloadBookBack or
        // onRefreshMineDownloadBookFailed.
        swipeRefreshLayout.setRefreshing(true);
        // Pixel offsets: the spinner starts at 0 and settles 30 px down. The presenter's init
        // comes after this, so the adapter and refresh listener are ready for its first result.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 30);
        ((MineDownloadBooksPresenter) presenter).init();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_download_book;
    }

    @Override
    public void onNoBooks() {
        // The empty-state header is inflated only while none is shown, so repeated empty results
        // never stack duplicate headers.
        if (noRankingBooksLayout == null) {
            noRankingBooksLayout = LayoutInflater.from(this).inflate(R.layout.layout_ranking_no_books, (ViewGroup) getWindow().getDecorView(), false);
            recycleView.addHeadView(noRankingBooksLayout);
            noRankingBooksLayout.setOnClickListener(v ->
            {
                startActivity(new Intent(MineDownloadBooksActivity.this, BookStoreActivity.class));
            });
        }
    }

    @Override
    public void removeEmptyView() {
        // The field is cleared even when the view is gone, so the next onNoBooks inflates a fresh
        // header.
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
    public void onRefresh() {
        ((MineDownloadBooksPresenter) presenter).refreshMineDownloadBookList();
    }

    @Override
    public void onRefreshMineDownloadBookFailed(String message) {
        // The bound views are set to null when the bindings are cleared, so a result that arrives
        // after teardown is dropped without touching a dead view.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        showToast(message);
    }

    @Override
    public void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> mineDownloadBookResBeans) {
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // The whole list is replaced and then fully redrawn; the presenter later reads this same
        // list through getAdapterList.
        downloadBooksAdapter.setList(mineDownloadBookResBeans);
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

    /**
     * The presenter reads rows through this list, while redraws of single rows go through
     * notifyItemChange or notifyBookWithId.
     */
    @Override
    public List<MineDownloadBookResBean> getAdapterList() {
        return downloadBooksAdapter.getList();
    }

    @Override
    public void notifyItemChange(int position) {
        downloadBooksAdapter.notifyItemChanged(position);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * ThreadMode.MAIN lets each case touch views. Events reach this method only because
     * isRegisterEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        switch (eventMsg.getAction()) {
            // The payload must be the book id as a String; it is passed on together with the event
            // tag.
            case "eventBookDownloadSuccess": {
                ((MineDownloadBooksPresenter) presenter).refreshOnBookDownload((String) eventMsg.getObject(), eventMsg.getTag());
            }
            break;

            case "eventActionPutToDeskTop": {
                // After the presenter updates the book's status, EVENT_BOOK_BACK_TO_DESKTOP is
                // broadcast for other subscribers.
                MineDownloadBookResBean bookResBean = (MineDownloadBookResBean) eventMsg.getObject();
                ((MineDownloadBooksPresenter) presenter).updateDownloadBookStatus(bookResBean.getBookId());
                sendBackToDeskTopEvent();
            }
            break;

            case "eventActionGoDownloadBook": {
                //下载
                if (eventMsg.getFlag() != downloadBooksAdapter.hashCode()) {
                    // Events whose flag does not equal this adapter's hashCode are ignored.
                    // Returning here has the same effect as break, since nothing follows the
                    // switch.
                    return;
                }
                ((MineDownloadBooksPresenter) presenter).startBookStore(this, (MineDownloadBookResBean) eventMsg.getObject(), eventMsg.getTag());
            }
            break;

            case "eventActionDoHomeWork": {
                //马上做作业
                //刷新用户信息
                Intent intent = new Intent("KEY_GET_USER_INFO");
                XHApplication.getXHApplication().sendBroadcast(intent);
                MineDownloadBookResBean bookResBean = (MineDownloadBookResBean) eventMsg.getObject();
                ((MineDownloadBooksPresenter) presenter).jump2DoExercisePage(this, bookResBean);
            }
            break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL": {
                // Payloads of any other type are ignored without error.
                if (eventMsg.getObject() instanceof MineDownloadBookResBean) {
                    MineDownloadBookResBean book = (MineDownloadBookResBean) eventMsg.getObject();
                    ((MineDownloadBooksPresenter) presenter).jump2StudentBookDetailPage(this,book);
                }
            }
            break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE": {
                // The flag is cleared so that onDestroy does not unbind a second time, which
                // Android rejects with IllegalArgumentException.
                unbindService(batchDownloadConn);
                batchDownloadBound = false;
                ((MineDownloadBooksPresenter) presenter).onServiceUnbind();
            }
        }
    }

    private void sendBackToDeskTopEvent() {
        EventMsg eventMsg = new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP");
        EventBusUtil.sendMsg(eventMsg);
    }

    /**
     * True from a bind request until the unbind, whether that happens in the unbind event or in
     * onDestroy.
     */
    private boolean batchDownloadBound;

    @Override
    public void bindBatchDownloadService() {
        Intent startIntent = new Intent(this, BatchDownloadService.class);
        bindService(startIntent, batchDownloadConn, BIND_AUTO_CREATE);
        // The flag is set as soon as the bind is requested, so onDestroy unbinds whenever a bind
        // was asked for.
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
        // No cancel button and a null callback: the dialog only informs the user.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "教辅更新中",
            StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6),
            "好的，我知道了", null);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }
}
