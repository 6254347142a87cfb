/*
 * Shows the user's downloaded books in a pull-to-refresh list and hands all loading and actions to
 * MineDownloadBooksPresenter. initView shows the refresh spinner and calls presenter.init(). The
 * presenter then reports back through the view methods: a list result, a failure, the empty-state
 * header or single-row updates. Row actions reach onMsgEvent as EventBus messages and are passed
 * on to the presenter. When asked, the activity binds BatchDownloadService and gives its binder to
 * the presenter. The batchDownloadBound flag is shared by bindBatchDownloadService, the unbind
 * event and onDestroy, so the service is not unbound twice by the last two.
 */
package com.xh.abrustu.english.mine.ui.impl;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.batchdownload.BatchDownloadService;
import com.xh.abrustu.english.bookstore.ui.impl.BookStoreActivity;
import com.xh.abrustu.math.mine.adapter.MineDownloadBooksAdapter;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.english.mine.presenter.impl.MineDownloadBooksPresenter;
import com.xh.abrustu.english.mine.ui.IMineDownloadBooksView;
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
import org.jetbrains.annotations.NotNull;

public class MineDownloadBooksActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, IMineDownloadBooksView {

	@BindView(R.id.recycle_view)
	BaseRecycleView recycleView;

	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected boolean isNeedHeadView() {
		return false;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_mine_download_book;
	}

	@Override
	public boolean isRegisterEventBus() {
		return true;
	}

	/**
	 * Created when the field is initialised, so it exists before initView attaches it and before
	 * onMsgEvent compares its hashCode against an event flag.
	 */
	MineDownloadBooksAdapter downloadBooksAdapter = new MineDownloadBooksAdapter();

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
		// The spinner is on from the start and is cleared only by onLoadMineDownloadBookBack or
		// onRefreshMineDownloadBookFailed.
		swipeRefreshLayout.setRefreshing(true);
		swipeRefreshLayout.setProgressViewOffset(false, 0, 30);

		((MineDownloadBooksPresenter) presenter).init();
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
	public void onRefreshMineDownloadBookFailed(String errorMsg) {
		// When the bound layout is null, the failure is dropped without a toast.
		if (swipeRefreshLayout == null) {
			return;
		}
		swipeRefreshLayout.setRefreshing(false);
		showToast(errorMsg);
	}

	/**
	 * Empty-state header, non-null exactly while onNoBooks has added it and removeEmptyView has
	 * not yet removed it.
	 */
	View noRankingBooksLayout;

	@Override
	public void onNoBooks() {
		// Inflated only while none is shown, so repeated onNoBooks calls never add a second
		// header. The decor view is used only for layout params; addHeadView attaches it.
		if (noRankingBooksLayout == null) {
			noRankingBooksLayout = LayoutInflater.from(this)
					.inflate(R.layout.layout_ranking_no_books, (ViewGroup) getWindow().getDecorView(), false);
			recycleView.addHeadView(noRankingBooksLayout);
			noRankingBooksLayout.setOnClickListener(v -> {
				startActivity(new Intent(this, BookStoreActivity.class));
			});
		}
	}

	@Override
	public void removeEmptyView() {
		if (recycleView != null) {
			recycleView.removeHeadView(noRankingBooksLayout);
		}
		// Cleared so the next onNoBooks inflates and adds a fresh header.
		noRankingBooksLayout = null;
	}

	@Override
	public void onLoadMineDownloadBookBack(@Nullable List<MineDownloadBookResBean> dataList) {
		// A null layout means the views are gone, so the result is discarded and the adapter is
		// left untouched.
		if (swipeRefreshLayout == null) {
			return;
		}
		swipeRefreshLayout.setRefreshing(false);
		downloadBooksAdapter.setList(dataList);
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

	@NotNull
	@Override
	public List<MineDownloadBookResBean> getAdapterList() {
		// Gives the adapter's own list, so an index into it matches the position passed to
		// notifyItemChange.
		return downloadBooksAdapter.getList();
	}

	@Override
	public void notifyItemChange(int position) {
		downloadBooksAdapter.notifyItemChanged(position);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMsgEvent(EventMsg eventMsg) {
		// Dispatches on the action string. Actions not listed here fall through and are ignored.
		switch (eventMsg.getAction()) {
			case "eventActionDoHomeWork":
				// The user-info broadcast goes out before the exercise page is opened.
				XHApplication.getXHApplication().sendBroadcast(new Intent("KEY_GET_USER_INFO"));
				((MineDownloadBooksPresenter) presenter).jump2DoExercisePage(this, (MineDownloadBookResBean) eventMsg.getObject());
				break;
			case "eventActionPutToDeskTop":
				MineDownloadBookResBean bookBean = (MineDownloadBookResBean) eventMsg.getObject();
				((MineDownloadBooksPresenter) presenter).updateDownloadBookStatus(bookBean.getBookId());
				sendBackToDeskTopEvent();
				break;
			case "eventActionGoDownloadBook":
				// Only events whose flag equals this screen's adapter hashCode are handled, so the
				// same action carrying another adapter's flag is ignored.
				if (eventMsg.getFlag() != downloadBooksAdapter.hashCode()) {
					return;
				}
				((MineDownloadBooksPresenter) presenter).startBookStore(this, (MineDownloadBookResBean) eventMsg.getObject(), eventMsg.getTag());
				break;
			// For this action the payload is the book id as a String, and the tag is passed along
			// with it.
			case "eventBookDownloadSuccess":
				((MineDownloadBooksPresenter) presenter).refreshOnBookDownload((String) eventMsg.getObject(), eventMsg.getTag());
				break;
			case "EVENT_ACTION_JUMP_TO_BOOK_DETAIL":
				// Payloads of any other type are skipped without opening the detail page.
				if (eventMsg.getObject() instanceof MineDownloadBookResBean) {
					MineDownloadBookResBean bookResBean = (MineDownloadBookResBean) eventMsg.getObject();
					((MineDownloadBooksPresenter) presenter).jump2StudentBookDetailPage(this, bookResBean);
				}
				break;
			case "EVENT_UNBIND_BATCH_DOWNLOAD_SERVICE":
				unbindService(batchDownloadConn);
				// Cleared so that onDestroy does not unbind the connection a second time.
				batchDownloadBound = false;
				((MineDownloadBooksPresenter) presenter).onServiceUnbind();
				break;
		}
	}

	private void sendBackToDeskTopEvent() {
		EventBusUtil.sendMsg(new EventMsg("EVENT_BOOK_BACK_TO_DESKTOP"));
	}

	/**
	 * On connect, the binder is cast to BatchDownloadBinder and handed to the presenter. On
	 * disconnect the event is only logged and the presenter is not told.
	 */
	private ServiceConnection batchDownloadConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			XHLog.d("BookDetailActivity", "批量下载服务已绑定");
			BatchDownloadService.BatchDownloadBinder downloadBinder = (BatchDownloadService.BatchDownloadBinder) service;
			((MineDownloadBooksPresenter) presenter).setBatchDownloadBinder(downloadBinder);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			XHLog.d("BookDetailActivity", "批量下载服务连接中断");
		}
	};

	private boolean batchDownloadBound;

	@Override
	public void bindBatchDownloadService() {
		Intent intent = new Intent(this, BatchDownloadService.class);
		//绑定批量下载服务
		bindService(intent, batchDownloadConn, BIND_AUTO_CREATE);
		// Set once bindService has been called. onDestroy and the unbind event read it to decide
		// whether to unbind.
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
	public void notifyBookWithId(@NotNull String bookId) {
		// The adapter finds the row by book id, so the caller needs no position.
		downloadBooksAdapter.notifyByBookId(bookId);
	}

	@Override
	public void showBookOnBatchDownloadingDialog() {
		// Dialog without a cancel option, with a single confirm button whose listener is null.
		SelectQuestionJudgeDialog.showCustomNoCancelDialog(this,
				"教辅更新中", StringUtils.loadStringRes(com.xh.common.R.string.batch_download_msg6),
				"好的，我知道了", null);
	}
}
