/*
 * Lists locally stored games that have not been uploaded and passes the user's actions on to a
 * NotYetUploadGamePresenter. initView sets the title and builds the RecyclerView before asking the
 * presenter to initialise from the intent extras, so mAdapter is already set if the presenter
 * calls back while it initialises. Per-row actions arrive as EventMsg events on the main thread
 * and are routed by action string to upload, delete or open a report page. The presenter answers
 * through the INotYetUploadeView methods, which edit the adapter's list and swap in an empty
 * placeholder when nothing is left.
 */
package com.xh.abrustu.physics.refereearea.ui.impl;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.refereearea.adapter.NotYetUploadGameAdapter;
import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.abrustu.physics.refereearea.presenter.impl.NotYetUploadGamePresenter;
import com.xh.abrustu.physics.refereearea.ui.INotYetUploadeView;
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
 * 裁判区-未上传
 */
public class NotYetUploadGameActivity extends BaseActivity implements INotYetUploadeView {

    /**
     * Filled by NotYetUploadGameActivity_ViewBinding from the same package, so it must not become
     * private.
     */
    @BindView(R.id.recycle_not_yet_upload)
    BaseRecycleView mRecyclerView;

    private NotYetUploadGameAdapter mAdapter;

    /**
     * Both stay null until showEmptyView(true) first inflates the stub; a ViewStub can be inflated
     * only once, so the inflated view is kept and reused afterwards.
     */
    ViewStub mStubEmptyView;
    View mEmptyView;

    @Override
    public NotYetUploadGamePresenter initPresenter() {
        return new NotYetUploadGamePresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_not_yet_upload;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(getString(com.xh.common.R.string.not_yet_load_game));
        // Must run before the presenter init below, because every view callback dereferences
        // mAdapter.
        initRecyclerView();

        ((NotYetUploadGamePresenter) presenter).init(getIntent().getExtras());
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        int lineColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        RecycleViewLineDecoration decoration = new RecycleViewLineDecoration(lineColor);
        mRecyclerView.addItemDecoration(decoration);

        mAdapter = new NotYetUploadGameAdapter();
        // Paging is switched off; the whole list is handed over in a single setNewData call.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void bindData(List<NotUploadGameBean> notUploadGameBeanList) {
        mAdapter.setNewData(notUploadGameBeanList);
    }

    @Override
    public void refreshPageWhenDeleted(int deletePosition) {
        // The row is removed from the adapter's backing list directly, so deletePosition must be a
        // valid index or remove throws IndexOutOfBoundsException.
        mAdapter.getData().remove(deletePosition);
        mAdapter.notifyItemRemoved(deletePosition);
        // Later rows shift up and are rebound so their positions stay current; with 5 rows and
        // deletePosition 1, 4 remain and positions 1 to 3 (count 4 - 1 = 3) are refreshed.
        mAdapter.notifyItemRangeChanged(deletePosition, mAdapter.getData().size() - deletePosition);

        // Deleting the last row switches the screen to the empty placeholder; otherwise any
        // placeholder that was showing is hidden.
        if (mAdapter.getData().size() == 0) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts this screen into event delivery so that onMsgEvent receives the row actions.
        return true;
    }

    @Override
    public void showTipsDialog() {
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(
                this,
                "提示",
                "好像太难了。不要着急，先深入学习知识点后再来做题。",
                "好的，知道了",
                null);
    }

    @Override
    public void refreshPageWhenUploaded() {
        // Rebinds every row from the current list without changing it, so upload state changes
        // made to the held beans become visible.
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        // The posted object is cast to StudentGameBean even though the adapter holds
        // NotUploadGameBean rows, so a different object type throws ClassCastException. Actions
        // not listed here are ignored. The tag is forwarded unchanged alongside the bean.
        switch (msg.action) {
            case "MSG_UPLOAD_GAME":
                StudentGameBean gameBean = (StudentGameBean) msg.getObject();
                ((NotYetUploadGamePresenter) presenter).uploadOneGame(msg.getTag(), gameBean);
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
    public void showEmptyView(boolean isShow) {
        // Showing also clears the adapter with a new empty list so no stale rows stay behind the
        // placeholder; hiding does nothing if the placeholder was never inflated.
        if (isShow) {
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tvForwardBooksStore = mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                tvForwardBooksStore.setTextColor(Utils.getColor(this, com.xh.abrutchrank.R.color.color_999999));
                tvForwardBooksStore.setText("暂时还没有未上传的局喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
            mAdapter.setNewData(new ArrayList<>());
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }

    }
}
