/*
 * Shows the user's downloaded books in a pull-to-refresh list and leaves loading, navigation and
 * download bookkeeping to MineDownloadBooksPresenter, which reports back through the
 * IMineDownloadBooksView methods. initView wires the adapter, turns on the refresh spinner and
 * calls the presenter's init. The spinner is switched off by either onLoadMineDownloadBookBack or
 * onRefreshMineDownloadBookFailed. EventBus messages are first mapped from action strings to codes
 * and then routed to presenter calls. bindBatchDownloadService binds the batch download service
 * and the connection hands its binder to the presenter; the batchDownloadBound flag records the
 * binding so that an unbind event or onDestroy releases it.
 */
package com.xh.abrustu.englishword.mine.ui.impl;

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
import com.xh.abrustu.englishword.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.englishword.mine.adapter.MineDownloadBooksAdapter;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.englishword.mine.presenter.impl.MineDownloadBooksPresenter;
import com.xh.abrustu.englishword.mine.ui.IMineDownloadBooksView;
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
     * Assigned by MineDownloadBooksActivity_ViewBinding and set back to null by its unbind, which
     * is why the presenter callbacks below check swipeRefreshLayout for null before using it.
     */
    @BindView(R.id.recycle_view)
    BaseRecycleView recycleView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Empty-state header view; it is null whenever no empty view is attached, and onNoBooks and
     * removeEmptyView keep it in step with the list.
     */
    View noRankingBooksLayout;

    /**
     * Besides backing the list, this adapter's hashCode serves as the event flag that case 2 of
     * onMsgEvent compares against.
     */
    MineDownloadBooksAdapter downloadBooksAdapter = new MineDownloadBooksAdapter();

    private ServiceConnection batchDownloadConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            XHLog.d("BookDetailActivity","批量下载服务已绑定");
            // The cast assumes the bound service returns its BatchDownloadBinder; the presenter
            // then drives batch downloads through it.
            BatchDownloadService.BatchDownloadBinder binder = (BatchDownloadService.BatchDownloadBinder) service;
            ((MineDownloadBooksPresenter) presenter).setBatchDownloadBinder(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            XHLog.d("BookDetailActivity","批量下载服务连接中断");
        }
    };

    @Override
    public XhBasePresenter initPresenter() {
        return createMineDownloadBooksPresenter();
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
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this,
                com.xh.abrutchrank.R.color.color_swipe_refresh));
        // The spinner starts on here and stays on until the presenter answers the init call with a
        // load result or a failure.
        swipeRefreshLayout.setRefreshing(true);
        // Sets the spinner's end offset to 30 pixels below a start of 0.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 30);

        //通知presenter业务层数据
        ((MineDownloadBooksPresenter) presenter).init();
    }

    @Override
    public void onNoBooks() {
        // The empty view is inflated and added as a header only while none is shown, so repeated
        // onNoBooks calls add no second copy. The decor view is passed only for layout params; attachToRoot is
        // false.
        if (noRankingBooksLayout == null) {
            noRankingBooksLayout = LayoutInflater.from(this).inflate(R.layout.layout_ranking_no_books,
                    (ViewGroup) getWindow().getDecorView(), false);
            recycleView.addHeadView(noRankingBooksLayout);
            noRankingBooksLayout.setOnClickListener(v -> {
                //进入书架
                startActivity(new Intent(this, BookStoreActivity.class));
            });
        }
    }

    /**
     * Clearing the field means the next onNoBooks inflates and attaches a fresh empty view instead
     * of assuming one is still shown.
     */
    @Override
    public void removeEmptyView() {
        if (recycleView != null) {
            recycleView.removeHeadView(noRankingBooksLayout);
        }
        noRankingBooksLayout = null;
    }

    public MineDownloadBooksPresenter createMineDownloadBooksPresenter() {
        return new MineDownloadBooksPresenter();
    }

    /**
     * Pull-to-refresh only asks the presenter to reload; the spinner is stopped later by whichever
     * result callback the presenter invokes.
     */
    @Override
    public void onRefresh() {
        ((MineDownloadBooksPresenter) presenter).refreshMineDownloadBookList();
    }

    @Override
    public void onRefreshMineDownloadBookFailed(String msg) {
        if (swipeRefreshLayout == null)
            return;
        swipeRefreshLayout.setRefreshing(false);
        showToast(msg);
    }

    @Override
    public void onLoadMineDownloadBookBack(List<MineDownloadBookResBean> mineDownloadBooks) {
        if (swipeRefreshLayout == null)
            return;
        swipeRefreshLayout.setRefreshing(false);
        // Replaces the whole list and redraws every row; single-row updates go through
        // notifyItemChange or notifyBookWithId instead.
        downloadBooksAdapter.setList(mineDownloadBooks);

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
     * Exposes the list the adapter shows, so positions found in it match the indexes expected by
     * notifyItemChange.
     */
    @Override
    public List<MineDownloadBookResBean> getAdapterList() {
        return downloadBooksAdapter.getList();
    }

    @Override
    public void notifyItemChange(int position) {
        downloadBooksAdapter.notifyItemChanged(position);
    }

    /**
     * Delivered on the main thread. An action that is not listed keeps actionCode at -1, which
     * matches no case, so the event is ignored; for example, eventActionPutToDeskTop becomes 1 and
     * takes the put-to-desktop branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        int actionCode = -1;

        String action = msg.getAction();
        // msg.getAction() must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (action) {
            case "eventActionDoHomeWork":
                actionCode = 0;
                break;
            case "eventActionGoDownloadBook":
                actionCode = 2;
                break;
            case "eventActionPutToDeskTop":
                actionCode = 1;
                break;
            case "eventBookDownloadSuccess":
                actionCode = 3;
                break;
            case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL":
                actionCode = 4;
                break;
            case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
                actionCode = 5;
                break;
        }

        switch (actionCode) {
            case 0:
                //去做课后练习，完成作业
                XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
                ((MineDownloadBooksPresenter) presenter).jump2DoExercisePage(this, (MineDownloadBookResBean) msg.getObject());
                break;
            // The bookId status update runs first, and only then is EVENT_BOOK_BACK_TO_DESKTOP
            // posted for other subscribers.
            case 1:
                //放到桌面
                MineDownloadBookResBean mineDownloadBook = (MineDownloadBookResBean) msg.getObject();
                ((MineDownloadBooksPresenter) presenter).updateDownloadBookStatus(mineDownloadBook.getBookId());

                sendBackToDeskTopEvent();
                break;
            case 2: {
                //专属的flag，在这儿排除非本activity发出的同名的event
                if (msg.getFlag() == downloadBooksAdapter.hashCode()) {
                    //去教材商店
                    ((MineDownloadBooksPresenter) presenter).startBookStore(this, (MineDownloadBookResBean)msg.getObject(), msg.getTag());
                }
            }
            break;
            // For this action the payload object is a book id String and the tag is passed along
            // unchanged to the presenter's refresh.
            case 3: {
                //下载教辅包成功后，刷新数据
                ((MineDownloadBooksPresenter) presenter).refreshOnBookDownload((String) msg.getObject(), msg.getTag());
                break;
            }
            case 4: {
                //展示书籍详情页
                if (msg.getObject() instanceof MineDownloadBookResBean) {
                    MineDownloadBookResBean mineDownloadBookResBean = (MineDownloadBookResBean) msg.getObject();
                    ((MineDownloadBooksPresenter) presenter).jump2StudentBookDetailPage(this, mineDownloadBookResBean);
                }
                break;
            }
            // Clears batchDownloadBound after unbinding so onDestroy does not unbind a second
            // time, then lets the presenter drop its binder state.
            case 5:{
                //取消绑定批量下载服务
                unbindService(batchDownloadConn);
                batchDownloadBound = false;
                ((MineDownloadBooksPresenter) presenter).onServiceUnbind();
                break;
            }
        }
    }

    private void sendBackToDeskTopEvent() {
        EventBusUtil.sendMsg(new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP"));
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * True from the bindService call until an unbind, not from the moment the connection is
     * established.
     */
    private boolean batchDownloadBound;

    @Override
    public void bindBatchDownloadService() {
        Intent intent = new Intent(this, BatchDownloadService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the binder reaches the
        // presenter only later, in onServiceConnected.
        bindService(intent, batchDownloadConn, BIND_AUTO_CREATE);
        batchDownloadBound = true;
    }

    @Override
    protected void onDestroy() {
        // Unbinds only while the flag says a binding is held, which keeps this from repeating the
        // unbind done by case 5 of onMsgEvent.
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
        // A dialog with one confirm button and no cancel option, shown when a book is busy in a
        // batch download.
        SelectQuestionJudgeDialog.showCustomNoCancelDialog(this,
                "教辅更新中",
                StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6),
                "好的，我知道了",
                null);
    }
}
