/*
 * Shows the list of locally stored games that have not been uploaded and passes each row action to
 * NotYetUploadGamePresenter. Row actions arrive as EventBus messages on the main thread. The
 * presenter answers through the INotYetUploadeView calls, which change the shared adapter's data
 * or toggle a lazily inflated empty view. initView sets up the recycler and adapter first, then
 * starts the presenter with the intent extras.
 */
package com.xh.abrustu.chinesebasic.refereearea.ui.impl;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.xh.abrustu.chinese.refereearea.adapter.NotYetUploadGameAdapter;
import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.abrustu.chinesebasic.refereearea.presenter.impl.NotYetUploadGamePresenter;
import com.xh.abrustu.chinesebasic.refereearea.ui.INotYetUploadeView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.SelectQuestionJudgeDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未上传排行榜页面
 */
public class NotYetUploadGameActivity extends BaseActivity implements INotYetUploadeView {
    /**
     * Holds the rows on screen. bindData replaces its data, and refreshPageWhenDeleted changes
     * that data list in place.
     */
    private NotYetUploadGameAdapter mAdapter;
    @BindView(R.id.recycle_not_yet_upload)
    BaseRecycleView mRecyclerView;
    /**
     * Has no annotation binding. It is looked up, and its layout inflated, only the first time the
     * empty state is shown.
     */
    ViewStub mStubEmptyView;
    View mEmptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_not_yet_upload;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(getString(com.xh.common.R.string.not_yet_load_game));
        // The adapter must exist before the presenter starts, because presenter callbacks such as
        // bindData write into it.
        initRecyclerView();

        ((NotYetUploadGamePresenter) presenter).init(getIntent().getExtras());
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));

        //初始化适配器
        mAdapter = new NotYetUploadGameAdapter();
        // Paging is turned off, so the whole list given to bindData is shown at once.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public NotYetUploadGamePresenter initPresenter() {
        return new NotYetUploadGamePresenter();
    }

    @Override
    public void bindData(List<NotUploadGameBean> dataList) {
        mAdapter.setNewData(dataList);
    }

    @Override
    public void refreshPageWhenDeleted(int currentPosition) {
        // currentPosition must be a valid index into the current data, and removing it shifts
        // later rows down by one. For 5 rows and position 2, four rows remain and the range update
        // covers positions 2 and 3, so the rows that moved are rebound.
        mAdapter.getData().remove(currentPosition);
        mAdapter.notifyItemRemoved(currentPosition);
        mAdapter.notifyItemRangeChanged(currentPosition, mAdapter.getData().size() - currentPosition);
        //列表没有数据了，展示一下空视图
        if ((mAdapter.getData().size() == 0)) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
    }

    @Override
    public void showTipsDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, "提示", "好像太难了。不要着急，先深入学习知识点后再来做题。",
                "好的，知道了", null);
    }

    @Override
    public void refreshPageWhenUploaded() {
        // Rebinds every row from the adapter's current data without changing the list itself.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        // Actions other than the three listed are ignored. Each case casts the event object to
        // StudentGameBean and passes the event tag to the presenter unchanged.
        switch (msg.action) {
            case "MSG_UPLOAD_GAME":
                StudentGameBean studentGame = (StudentGameBean) msg.getObject();
                ((NotYetUploadGamePresenter) presenter).uploadOneGame(msg.getTag(), studentGame);
                break;
            case "MSG_DELETE_GAME":
                ((NotYetUploadGamePresenter) presenter).deleteOneGame(msg.getTag(), (StudentGameBean) msg.getObject());
                break;
            case "MSG_ON_ITEM_CLICK":
                ((NotYetUploadGamePresenter) presenter).jump2SchoolReportPage(this, (StudentGameBean) msg.getObject());
                break;
        }
    }

    @Override
    public void showEmptyView(boolean isShown) {
        if (isShown) {
            // A ViewStub can be inflated only once and leaves the hierarchy afterwards. The
            // inflated view is therefore cached here and reused on later calls.
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tvForwardBooksStore = mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                tvForwardBooksStore.setTextColor(Utils.getColor(this, com.xh.abrutchrank.R.color.color_999999));
                tvForwardBooksStore.setText("暂时还没有未上传的局喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // Showing the empty view also clears the adapter, so no old rows remain behind it.
            mAdapter.setNewData(new ArrayList<>());
        } else if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
