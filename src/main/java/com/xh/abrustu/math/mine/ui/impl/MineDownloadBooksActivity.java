/*
 * Shows the user's downloaded books in a pull-to-refresh list and passes every data and navigation
 * request to MineDownloadBooksPresenter, which answers through the IMineDownloadBooksView
 * callbacks in this class. Loading starts in initView with the spinner already showing. Each load
 * result or failure hides the spinner, and an empty result can add a clickable header that leads
 * to the book store. Event-bus messages from list rows are first turned into action codes, then
 * sent on to the presenter. Binding to BatchDownloadService gives the presenter its binder, and a
 * flag records whether onDestroy still has to unbind.
 */
package com.xh.abrustu.math.mine.ui.impl;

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
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.math.mine.adapter.MineDownloadBooksAdapter;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.presenter.impl.MineDownloadBooksPresenter;
import com.xh.abrustu.math.mine.ui.IMineDownloadBooksView;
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
     * Non-null exactly while the empty-state header is attached; removeEmptyView clears it so the
     * next onNoBooks inflates a new one.
     */
    View noRankingBooksLayout;

    /**
     * Created with the activity so initView can attach it; its hashCode also tags the download
     * events that onMsgEvent accepts in action code 2.
     */
    MineDownloadBooksAdapter downloadBooksAdapter = new MineDownloadBooksAdapter();

    public MineDownloadBooksActivity() {
        AppMethodBeat.i(6164);
        AppMethodBeat.o(6164);
    }

    /**
     * Every later cast of presenter to MineDownloadBooksPresenter holds only because this returns
     * that type.
     */
    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(6192);
        MineDownloadBooksPresenter presenter = createPresenter();
        AppMethodBeat.o(6192);
        return presenter;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_download_book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(6165);
        // Runs before super.onCreate, so the bar colour is set before the base class's own
        // creation steps.
        ViewUtils.initSystemBar(this, Color.parseColor("#6CA1FF"));
        super.onCreate(savedInstanceState);
        AppMethodBeat.o(6165);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(6166);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(downloadBooksAdapter);
        recycleView.getAdapter().notifyDataSetChanged();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this,
                R.color.color_swipe_refresh));
        // In this class, only onLoadMineDownloadBookBack or onRefreshMineDownloadBookFailed clear
        // this spinner.
        swipeRefreshLayout.setRefreshing(true);   // 进来时本来就是在下拉刷新状态中
        // Offsets are in pixels: the spinner travels from 0 to 30 px below the top edge.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 30);

        ((MineDownloadBooksPresenter) presenter).init();  // 初始化
        AppMethodBeat.o(6166);
    }

    /**
     * <pre>
     *     desc   : 没有书籍的情况，这里默认定为没有下载书籍
     * </pre>
     */
    @Override
    public void onNoBooks() {
        AppMethodBeat.i(6168);
        // Inflated and added as a head view only while none is shown, so repeated onNoBooks calls
        // add no second header. The decor view is passed only for layout params, since attachToRoot is false.
        if (noRankingBooksLayout == null) {
            noRankingBooksLayout = LayoutInflater.from(this).inflate(R.layout.layout_ranking_no_books,
                    (ViewGroup) getWindow().getDecorView(), false);
            recycleView.addHeadView(noRankingBooksLayout);

            // Tapping the empty-state header opens the book store, and the click is tracked after
            // the activity starts.
            noRankingBooksLayout.setOnClickListener((v) -> {
                AppMethodBeat.i(6193);
                Intent intent = new Intent(this, BookStoreActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(6193);
            });
        }
        AppMethodBeat.o(6168);
    }

    @Override
    public void removeEmptyView() {
        AppMethodBeat.i(6169);
        // The binding's unbind sets recycleView to null, so this guards late calls; the field is
        // still reset either way.
        if (recycleView != null) {
            recycleView.removeHeadView(noRankingBooksLayout);
        }
        noRankingBooksLayout = null;
        AppMethodBeat.o(6169);
    }

    /**
     * Returns a new presenter on each call; initPresenter is its only caller here.
     */
    public MineDownloadBooksPresenter createPresenter() {
        AppMethodBeat.i(6172);
        MineDownloadBooksPresenter presenter = new MineDownloadBooksPresenter();
        AppMethodBeat.o(6172);
        return presenter;
    }

    /**
     * A pull gesture asks the presenter to reload, and the result arrives through the two
     * callbacks below.
     */
    @Override
    public void onRefresh() {
        AppMethodBeat.i(6173);
        ((MineDownloadBooksPresenter) presenter).refreshMineDownloadBookList();
        AppMethodBeat.o(6173);
    }

    @Override
    public void onRefreshMineDownloadBookFailed(String msg) {
        AppMethodBeat.i(6175);
        // A null swipeRefreshLayout means the view bindings are already cleared, so a result that
        // arrives after teardown is dropped.
        if (swipeRefreshLayout == null) {
            AppMethodBeat.o(6175);
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        showToast(msg);
        AppMethodBeat.o(6175);
    }

    @Override
    public void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> list) {
        AppMethodBeat.i(6178);
        if (swipeRefreshLayout == null) {
            AppMethodBeat.o(6178);
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // The list is replaced as a whole, so a full data-set refresh is used instead of per-item
        // updates.
        downloadBooksAdapter.setList(list);
        downloadBooksAdapter.notifyDataSetChanged();
        AppMethodBeat.o(6178);
    }

    @Override
    public void showMsg(String msg) {
        AppMethodBeat.i(6180);
        showToast(msg);
        AppMethodBeat.o(6180);
    }

    @Override
    public void showProgressBar() {
        AppMethodBeat.i(6181);
        showProgressDialog("");
        AppMethodBeat.o(6181);
    }

    @Override
    public void hideProgressBar() {
        AppMethodBeat.i(6183);
        hideProgressDialog();
        AppMethodBeat.o(6183);
    }

    @Override
    public List<MineDownloadBookResBean> getAdapterList() {
        AppMethodBeat.i(6184);
        List<MineDownloadBookResBean> list = downloadBooksAdapter.getList();
        AppMethodBeat.o(6184);
        return list;
    }

    /**
     * Position is passed straight to the adapter, so it must be an adapter position.
     */
    @Override
    public void notifyItemChange(int position) {
        AppMethodBeat.i(6186);
        downloadBooksAdapter.notifyItemChanged(position);
        AppMethodBeat.o(6186);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, where the view and adapter calls below must
     * run. The first switch turns the action string into a code from 0 to 5, and any other string
     * keeps -1 and matches no case in the second switch. For example, "eventBookDownloadSuccess"
     * becomes 3, and its object, cast to String, goes to refreshOnBookDownload with the tag. A
     * null action throws NullPointerException in a string switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        AppMethodBeat.i(6187);
        int actionCode = -1;
        switch (msg.getAction()) {
            case "eventActionDoHomeWork":  //做练习
                actionCode = 0;
                break;
            case "eventActionPutToDeskTop": // 放入桌面
                actionCode = 1;
                break;
            case "eventActionGoDownloadBook": // 去下载书籍
                actionCode = 2;
                break;
            case "eventBookDownloadSuccess":
                actionCode = 3;
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL": // 跳转到详情
                actionCode = 4;
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE": // 解绑批量服务
                actionCode = 5;
                break;
        }
        switch (actionCode) {
            // Each of cases 0, 1 and 2 casts the event object to MineDownloadBookResBean, and any
            // other object type throws ClassCastException.
            case 0:
                // 把书籍信息传到练习页面
                XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
                ((MineDownloadBooksPresenter) presenter).jump2DoExercisePage(this,
                        (MineDownloadBookResBean) msg.getObject());
                break;
            case 1:
                // The book id goes to the presenter before EVENT_BOOK_BACK_TO_DESKTOP is posted.
                MineDownloadBookResBean bookRes = (MineDownloadBookResBean) msg.getObject();
                ((MineDownloadBooksPresenter) presenter).updateDownloadBookStatus(bookRes.getBookId());
                sendBackToDeskTopEvent();
                break;
            case 2:
                if (msg.getFlag() != downloadBooksAdapter.hashCode()) { // 只处理本页面适配器发出的事件
                    // The trace exit is repeated here because this return skips the one at the end
                    // of the method.
                    AppMethodBeat.o(6187);
                    return;
                }
                ((MineDownloadBooksPresenter) presenter).startBookStore(this,
                        (MineDownloadBookResBean) msg.getObject(), msg.getTag());
                break;
            case 3:
                ((MineDownloadBooksPresenter) presenter).refreshOnBookDownload((String) msg.getObject(), msg.getTag());
                break;
            case 4:
                // The instanceof check makes events with any other payload a silent no-op.
                if (msg.getObject() instanceof MineDownloadBookResBean) {
                    MineDownloadBookResBean book = (MineDownloadBookResBean) msg.getObject();
                    ((MineDownloadBooksPresenter) presenter).jump2StudentBookDetailPage(this, book);
                }
                break;
            case 5:
                unbindService(batchDownloadConn);
                // Clearing the flag keeps onDestroy from unbinding the same connection a second
                // time.
                batchDownloadBound = false;
                ((MineDownloadBooksPresenter) presenter).onServiceUnbind();
                break;
        }
        AppMethodBeat.o(6187);
    }

    /**
     * Posts an event with only an action string and no payload.
     */
    private void sendBackToDeskTopEvent() {
        AppMethodBeat.i(6188);
        EventBusUtil.sendMsg(new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP"));
        AppMethodBeat.o(6188);
    }

    /**
     * True from bindBatchDownloadService until the unbind in action code 5 or in onDestroy.
     */
    private boolean batchDownloadBound;

    @Override
    public void bindBatchDownloadService() {
        AppMethodBeat.i(6189);
        Intent service = new Intent(this, BatchDownloadService.class);
        bindService(service, batchDownloadConn, BIND_AUTO_CREATE);
        // Set right away; the binder reaches the presenter only later, in onServiceConnected.
        batchDownloadBound = true;
        AppMethodBeat.o(6189);
    }

    @Override
    protected void onDestroy() {
        // unbindService on a connection that is not bound throws IllegalArgumentException, so the
        // flag guards it.
        if (batchDownloadBound) {
            unbindService(batchDownloadConn);
            batchDownloadBound = false;
        }
        super.onDestroy();
    }

    /**
     * Kept in a field because unbindService must receive the same connection instance that
     * bindService got.
     */
    private ServiceConnection batchDownloadConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppMethodBeat.i(6163);
            XHLog.d("BookDetailActivity", "批量下载服务连接中断");
            AppMethodBeat.o(6163);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppMethodBeat.i(6162);
            XHLog.d("BookDetailActivity", "批量下载服务已绑定");
            // The cast requires the service to return a BatchDownloadBinder from onBind, and any
            // other binder throws ClassCastException.
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            ((MineDownloadBooksPresenter) presenter).setBatchDownloadBinder(binder);
            AppMethodBeat.o(6162);
        }
    };

    @Override
    public void notifyBookWithId(String bookId) {
        AppMethodBeat.i(6190);
        // The adapter finds the row by book id itself, so callers need no position.
        downloadBooksAdapter.notifyByBookId(bookId);
        AppMethodBeat.o(6190);
    }

    @Override
    public void showBookOnBatchDownloadingDialog() {
        AppMethodBeat.i(6191);
        // Title and button text are inline literals, and the message comes from a string resource;
        // no listener is passed.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this, "教辅更新中", StringUtils.loadStringRes(R.string.batch_download_msg6),
                "好的，我知道了", null);
        AppMethodBeat.o(6191);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes to the tracer after the framework handles them.
        AppMethodBeat.at(this, hasFocus);
    }
}
