/*
 * Shows the user's downloaded books in a pull-to-refresh list, with MineDownloadBooksPresenter
 * loading data and calling back through the IMineDownloadBooksView methods. initView prepares the
 * list and spinner and then starts the presenter; a pull gesture asks it to refresh. Results come
 * back as a full list, single-item or by-book-id updates, a failure message, or an empty state
 * shown as a list header. EventBus messages, handled on the main thread, are mapped to presenter
 * actions. When the presenter asks, the activity binds the batch download service and passes its
 * binder to the presenter, and batchDownloadBound records whether the binding is still held.
 */
package com.xh.abrustu.chemistry.mine.ui.impl;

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
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.chemistry.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.chemistry.mine.adapter.MineDownloadBooksAdapter;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.chemistry.mine.presenter.impl.MineDownloadBooksPresenter;
import com.xh.abrustu.chemistry.mine.ui.IMineDownloadBooksView;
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

public class MineDownloadBooksActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IMineDownloadBooksView {
    /**
     * Empty-state header; it is null while no header is shown, so onNoBooks adds at most one
     * header and removeEmptyView resets it.
     */
    View noRankingBooksLayout;
    @BindView(R.id.recycle_view)
    BaseRecycleView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in the constructor, so the list exists before initView attaches it; its hashCode
     * also serves as the flag that marks download events meant for this screen.
     */
    MineDownloadBooksAdapter downloadBooksAdapter;
    /**
     * Built in the constructor because its callbacks reach the presenter through the outer
     * instance.
     */
    private ServiceConnection batchDownloadConn;

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(6210);
        MineDownloadBooksPresenter p = createPresenter();
        AppMethodBeat.o(6210);
        return p;
    }

    public MineDownloadBooksActivity() {
        AppMethodBeat.i(6179);
        this.downloadBooksAdapter = new MineDownloadBooksAdapter();
        this.batchDownloadConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                AppMethodBeat.i(6176);
                XHLog.d("BookDetailActivity", "批量下载服务已绑定");
                ((MineDownloadBooksPresenter) MineDownloadBooksActivity.this.presenter).setBatchDownloadBinder((BatchDownloadService.BatchDownloadBinder) binder);
                AppMethodBeat.o(6176);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                AppMethodBeat.i(6177);
                // A lost connection is only logged, and nothing is passed to the presenter.
                XHLog.d("BookDetailActivity", "批量下载服务连接中断");
                AppMethodBeat.o(6177);
            }
        };
        AppMethodBeat.o(6179);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(6182);
        // The system bar is tinted before super.onCreate runs the base class setup.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(6182);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(6183);
        this.recycleView.setLayoutManager(new LinearLayoutManager(this));
        this.recycleView.setAdapter(this.downloadBooksAdapter);
        this.recycleView.getAdapter().notifyDataSetChanged();
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_swipe_refresh));
        // The spinner shows at once and stops only in onLoadMineDownloadBookBack or
        // onRefreshMineDownloadBookFailed.
        this.swipeRefreshLayout.setRefreshing(true);
        this.swipeRefreshLayout.setProgressViewOffset(false, 0, 30);
        ((MineDownloadBooksPresenter) this.presenter).init();
        AppMethodBeat.o(6183);
    }

    @Override
    public void onNoBooks() {
        AppMethodBeat.i(6184);
        // The empty-state header is created while none is shown and opens the book store when tapped
        if (this.noRankingBooksLayout == null) {
            // The decor view is passed only to build layout params, and attach is false, so the
            // view goes into the list solely through addHeadView.
            this.noRankingBooksLayout = LayoutInflater.from(this).inflate(R.layout.layout_ranking_no_books, (ViewGroup) getWindow().getDecorView(), false);
            this.recycleView.addHeadView(this.noRankingBooksLayout);
            this.noRankingBooksLayout.setOnClickListener(view -> {
                AppMethodBeat.i(6211);
                startActivity(new Intent(this, BookStoreActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(6211);
            });
        }
        AppMethodBeat.o(6184);
    }

    @Override
    public void removeEmptyView() {
        AppMethodBeat.i(6185);
        BaseRecycleView baseRecycleView = this.recycleView;
        // recycleView becomes null once the bindings are cleared, and a late presenter call then
        // does nothing.
        if (baseRecycleView != null) {
            baseRecycleView.removeHeadView(this.noRankingBooksLayout);
            this.noRankingBooksLayout = null;
        }
        AppMethodBeat.o(6185);
    }

    public MineDownloadBooksPresenter createPresenter() {
        AppMethodBeat.i(6186);
        MineDownloadBooksPresenter mineDownloadBooksPresenter = new MineDownloadBooksPresenter();
        AppMethodBeat.o(6186);
        return mineDownloadBooksPresenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_download_book;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(6188);
        ((MineDownloadBooksPresenter) this.presenter).refreshMineDownloadBookList();
        AppMethodBeat.o(6188);
    }

    @Override
    public void onRefreshMineDownloadBookFailed(String message) {
        AppMethodBeat.i(6189);
        SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefreshLayout;
        // After unbind the bound views are null, so a result that arrives late returns early
        // without touching the UI.
        if (swipeRefreshLayout2 == null) {
            AppMethodBeat.o(6189);
            return;
        }
        swipeRefreshLayout2.setRefreshing(false);
        showToast(message);
        AppMethodBeat.o(6189);
    }

    @Override
    public void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> list) {
        AppMethodBeat.i(6190);
        SwipeRefreshLayout swipeRefreshLayout2 = this.swipeRefreshLayout;
        if (swipeRefreshLayout2 == null) {
            AppMethodBeat.o(6190);
            return;
        }
        swipeRefreshLayout2.setRefreshing(false);
        // The adapter's list is replaced, then the whole list is redrawn.
        this.downloadBooksAdapter.setList(list);
        this.downloadBooksAdapter.notifyDataSetChanged();
        AppMethodBeat.o(6190);
    }

    @Override
    public void showMsg(String msg) {
        AppMethodBeat.i(6191);
        showToast(msg);
        AppMethodBeat.o(6191);
    }

    @Override
    public void showProgressBar() {
        AppMethodBeat.i(6193);
        showProgressDialog("");
        AppMethodBeat.o(6193);
    }

    @Override
    public void hideProgressBar() {
        AppMethodBeat.i(6196);
        hideProgressDialog();
        AppMethodBeat.o(6196);
    }

    @Override
    public List<MineDownloadBookResBean> getAdapterList() {
        AppMethodBeat.i(6197);
        // The presenter reads the adapter's list to find positions that it later passes to
        // notifyItemChange.
        List<MineDownloadBookResBean> list = this.downloadBooksAdapter.getList();
        AppMethodBeat.o(6197);
        return list;
    }

    @Override
    public void notifyItemChange(int position) {
        AppMethodBeat.i(6199);
        this.downloadBooksAdapter.notifyItemChanged(position);
        AppMethodBeat.o(6199);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        AppMethodBeat.i(6202);
        String action = eventMsg.getAction();
        int c;
        // Maps each action string to a branch code, where the codes follow the branch order below
        // and not the case order; an unknown action gets -1 and is ignored.
        switch (action) {
            case "eventActionPutToDeskTop":
                c = 1;
                break;
            case "eventActionGoDownloadBook":
                c = 2;
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL":
                c = 4;
                break;
            case "eventActionDoHomeWork":
                c = 0;
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                c = 5;
                break;
            case "eventBookDownloadSuccess":
                c = 3;
                break;
            default:
                c = -1;
                break;
        }
        if (c == 0) {
            // User info is requested by broadcast before the presenter opens the exercise page for
            // the book.
            XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
            ((MineDownloadBooksPresenter) this.presenter).jump2DoExercisePage(this, (MineDownloadBookResBean) eventMsg.getObject());
        } else if (c == 1) {
            // The payload must be a MineDownloadBookResBean, and its book id is marked before the
            // back-to-desktop event is sent.
            MineDownloadBookResBean bookResBean = (MineDownloadBookResBean) eventMsg.getObject();
            ((MineDownloadBooksPresenter) this.presenter).updateDownloadBookStatus(bookResBean.getBookId());
            sendBackToDeskTopEvent();
        } else if (c == 2) {
            // Only handle download requests coming from this screen's adapter
            if (eventMsg.getFlag() != this.downloadBooksAdapter.hashCode()) {
                AppMethodBeat.o(6202);
                return;
            }
            ((MineDownloadBooksPresenter) this.presenter).startBookStore(this, (MineDownloadBookResBean) eventMsg.getObject(), eventMsg.getTag());
        } else if (c == 3) {
            ((MineDownloadBooksPresenter) this.presenter).refreshOnBookDownload((String) eventMsg.getObject(), eventMsg.getTag());
        } else if (c == 4) {
            // Payloads of any other type are ignored.
            if (eventMsg.getObject() instanceof MineDownloadBookResBean) {
                ((MineDownloadBooksPresenter) this.presenter).jump2StudentBookDetailPage(this, (MineDownloadBookResBean) eventMsg.getObject());
            }
        } else if (c == 5) {
            unbindService(this.batchDownloadConn);
            // Clearing the flag stops onDestroy from unbinding a second time.
            this.batchDownloadBound = false;
            ((MineDownloadBooksPresenter) this.presenter).onServiceUnbind();
        }
        AppMethodBeat.o(6202);
    }

    private void sendBackToDeskTopEvent() {
        AppMethodBeat.i(6203);
        EventBusUtil.sendMsg(new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP"));
        AppMethodBeat.o(6203);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    private boolean batchDownloadBound;

    @Override
    public void bindBatchDownloadService() {
        AppMethodBeat.i(6206);
        // The flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running.
        bindService(new Intent(this, BatchDownloadService.class), this.batchDownloadConn, 1);
        this.batchDownloadBound = true;
        AppMethodBeat.o(6206);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only while the binding is still held, since a service-unbind event may already
        // have released it.
        if (this.batchDownloadBound) {
            unbindService(this.batchDownloadConn);
            this.batchDownloadBound = false;
        }
        super.onDestroy();
    }

    @Override
    public void notifyBookWithId(String bookId) {
        AppMethodBeat.i(6208);
        this.downloadBooksAdapter.notifyByBookId(bookId);
        AppMethodBeat.o(6208);
    }

    @Override
    public void showBookOnBatchDownloadingDialog() {
        AppMethodBeat.i(6209);
        // The notice dialog has no cancel option and a null listener, so it only informs the user.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6), "好的，我知道了", null);
        AppMethodBeat.o(6209);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to the tracing library.
        AppMethodBeat.at(this, hasFocus);
    }
}
