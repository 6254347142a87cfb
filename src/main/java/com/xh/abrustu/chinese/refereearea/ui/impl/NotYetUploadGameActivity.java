/*
 * Shows the games pending upload and routes each row action to the presenter. initView sets the
 * title, builds the recycler view and adapter, then hands the intent extras to the presenter. The
 * presenter calls back through bindData, refreshPageWhenDeleted and refreshPageWhenUploaded. Row
 * actions arrive as EventBus messages on the main thread and are mapped to upload, delete or
 * open-report calls. An empty-state layout is inflated from a ViewStub the first time the list
 * must show as empty.
 */
package com.xh.abrustu.chinese.refereearea.ui.impl;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.xh.abrustu.chinese.refereearea.adapter.NotYetUploadGameAdapter;
import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.abrustu.chinese.refereearea.presenter.impl.NotYetUploadGamePresenter;
import com.xh.abrustu.chinese.refereearea.ui.INotYetUploadeView;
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

public class NotYetUploadGameActivity extends BaseActivity implements INotYetUploadeView {
    /**
     * Assigned by the separate view-binding class, not in this class.
     */
    @BindView(R.id.recycle_not_yet_upload)
    BaseRecycleView mRecyclerView;
    private NotYetUploadGameAdapter mAdapter;
    /**
     * The stub and its inflated view stay null until the first showEmptyView(true), and that null
     * check is how showEmptyView knows to inflate.
     */
    ViewStub mStubEmptyView;
    View mEmptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_not_yet_upload;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(getString(com.xh.common.R.string.not_yet_load_game));
        // The adapter is built before the presenter gets the extras, so mAdapter already exists
        // for any bindData call from then on.
        initRecyclerView();
        ((NotYetUploadGamePresenter) presenter).init(getIntent().getExtras());
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int lineColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(lineColor));
        mAdapter = new NotYetUploadGameAdapter();
        // Load-more paging is off, so rows only change through setNewData and the explicit
        // removals below.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public NotYetUploadGamePresenter initPresenter() {
        return new NotYetUploadGamePresenter();
    }

    @Override
    public void bindData(List<NotUploadGameBean> data) {
        mAdapter.setNewData(data);
    }

    @Override
    public void refreshPageWhenDeleted(int position) {
        // The row is removed from the adapter's own list before the notifications, so the counts
        // below already reflect the removal.
        mAdapter.getData().remove(position);
        mAdapter.notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their positions stay correct; for example,
        // with 5 items and position 1, the size becomes 4 and rows 1 to 3 are rebound.
        mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size() - position);
        // An empty list switches to the empty view, and otherwise any empty view shown earlier is
        // hidden.
        if (mAdapter.getData().size() == 0) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
    }

    @Override
    public void showTipsDialog() {
        String hint = "好像太难了。不要着急，先深入学习知识点后再来做题。";
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, "提示", hint, "好的，知道了", null);
    }

    @Override
    public void refreshPageWhenUploaded() {
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg msg) {
        // Each known action is first mapped to a code, and any other action leaves -1 so the
        // second switch does nothing.
        int code = -1;
        switch (msg.action) {
            case "MSG_UPLOAD_GAME":
                code = 0;
                break;
            case "MSG_DELETE_GAME":
                code = 1;
                break;
            case "MSG_ON_ITEM_CLICK":
                code = 2;
                break;
        }
        switch (code) {
            case 0:
                // The cast expects the sender to have put a StudentGameBean in the message object,
                // and the tag is passed through unchanged.
                StudentGameBean studentGameBean = (StudentGameBean) msg.getObject();
                ((NotYetUploadGamePresenter) presenter).uploadOneGame(msg.getTag(), studentGameBean);
                break;
            case 1:
                ((NotYetUploadGamePresenter) presenter).deleteOneGame(msg.getTag(), (StudentGameBean) msg.getObject());
                break;
            case 2:
                ((NotYetUploadGamePresenter) presenter).jump2SchoolReportPage(this, (StudentGameBean) msg.getObject());
                break;
        }
    }

    @Override
    public void showEmptyView(boolean isShow) {
        if (isShow) {
            // A ViewStub can be inflated only once, so later calls reuse mEmptyView.
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView textView = (TextView) mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                textView.setTextColor(Utils.getColor(this, com.xh.abrutchrank.R.color.color_999999));
                textView.setText("暂时还没有未上传的局喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // The adapter also gets a fresh empty list, so no stale rows remain behind the empty
            // view.
            mAdapter.setNewData(new ArrayList<NotUploadGameBean>());
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts the activity in to EventBus registration, which onMsgEvent needs to
        // receive row actions.
        return true;
    }
}
