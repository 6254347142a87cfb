/*
 * Shows a list of saved games that have not been uploaded, and lets the user upload, delete or
 * open each one. The presenter is initialised with the intent extras and then drives the screen
 * through the INotYetUploadeView callbacks. Upload, delete and item-click requests arrive as
 * EventBus messages on the main thread and are passed on to the presenter. When the list becomes
 * empty, a ViewStub is inflated once and reused as the empty-state view.
 */
package com.xh.abrustu.english.refereearea.ui.impl;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.xh.abrustu.chinese.refereearea.adapter.NotYetUploadGameAdapter;
import com.xh.abrustu.english.refereearea.bean.NotUploadGameBean;
import com.xh.abrustu.english.refereearea.presenter.impl.NotYetUploadGamePresenter;
import com.xh.abrustu.english.refereearea.ui.INotYetUploadeView;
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
 * 未上传游戏页面
 */
public class NotYetUploadGameActivity extends BaseActivity implements INotYetUploadeView {
    @BindView(R.id.recycle_not_yet_upload)
    BaseRecycleView mRecyclerView;
    /**
     * ButterKnife does not bind this field. It is looked up only when the empty view is first
     * needed, because an inflated ViewStub is replaced in the layout.
     */
    ViewStub mStubEmptyView;
    /**
     * Stays null until the first showEmptyView(true), so it also records whether the stub has
     * already been inflated.
     */
    View mEmptyView;
    private NotYetUploadGameAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_not_yet_upload;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(getString(com.xh.common.R.string.not_yet_load_game));
        // Must run before the presenter's init, because bindData and the refresh methods use
        // mAdapter, which is created here.
        initRecyclerView();
        ((NotYetUploadGamePresenter) presenter).init(getIntent().getExtras());
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int decorationLineColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(decorationLineColor));
        mAdapter = new NotYetUploadGameAdapter();
        // Load-more paging is off; the list is only ever replaced whole through setNewData.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public NotYetUploadGamePresenter initPresenter() {
        return new NotYetUploadGamePresenter();
    }

    @Override
    public void bindData(List<NotUploadGameBean> notUploadGameBeans) {
        mAdapter.setNewData(notUploadGameBeans);
    }

    @Override
    public void refreshPageWhenDeleted(int index) {
        // Removes the row from the adapter's own list, signals the single removal, then rebinds
        // the rows after it so their positions refresh. Example: removing index 2 of 5 leaves 4
        // items and rebinds 4 - 2 = 2 rows, positions 2 and 3.
        mAdapter.getData().remove(index);
        mAdapter.notifyItemRemoved(index);
        mAdapter.notifyItemRangeChanged(index, mAdapter.getData().size() - index);
        // An emptied list switches to the empty view; otherwise any empty view already shown is
        // hidden.
        if (mAdapter.getData().size() == 0) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
    }

    @Override
    public void showTipsDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, "提示", "好像太难了。不要着急，先深入学习知识点后再来做题。", "好的，知道了", null);
    }

    @Override
    public void refreshPageWhenUploaded() {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        // msg.getTag is passed on together with the bean. getObject must be a StudentGameBean or
        // the cast throws. Actions not listed are ignored.
        switch (msg.action) {
            case "MSG_UPLOAD_GAME":
                StudentGameBean studentGameBean = (StudentGameBean) msg.getObject();
                ((NotYetUploadGamePresenter) presenter).uploadOneGame(msg.getTag(), studentGameBean);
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
    public void showEmptyView(boolean show) {
        if (show) {
            if (mEmptyView == null) {
                // Found and inflated only the first time. After inflate the stub leaves the view
                // hierarchy, so a second findViewById for it would return null.
                mStubEmptyView = findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView mTxtEmpty = mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                mTxtEmpty.setTextColor(Utils.getColor(NotYetUploadGameActivity.this, com.xh.abrutchrank.R.color.color_999999));
                mTxtEmpty.setText("暂时还没有未上传的局喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // Also clears the adapter, so the empty view never sits over stale rows.
            mAdapter.setNewData(new ArrayList<>());

        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }
}
