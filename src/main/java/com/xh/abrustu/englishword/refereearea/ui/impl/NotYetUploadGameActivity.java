/*
 * Shows games that have not been uploaded yet in a vertical list with divider lines, and passes
 * user actions to NotYetUploadGamePresenter. Row actions arrive as EventBus messages on the main
 * thread and go to the presenter with the message tag and the row's StudentGameBean, to open a
 * report page, delete the game or upload it. The presenter calls back through bindData,
 * refreshPageWhenDeleted, refreshPageWhenUploaded and showEmptyView to change what the adapter
 * shows. The empty placeholder is inflated from a ViewStub the first time it is needed.
 */
package com.xh.abrustu.englishword.refereearea.ui.impl;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.xh.abrustu.chinese.refereearea.adapter.NotYetUploadGameAdapter;
import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.abrustu.englishword.refereearea.presenter.impl.NotYetUploadGamePresenter;
import com.xh.abrustu.englishword.refereearea.ui.INotYetUploadeView;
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
 * 未上传的局
 */
public class NotYetUploadGameActivity extends BaseActivity
    implements INotYetUploadeView {
  /**
   * Created in initRecyclerView; refreshPageWhenDeleted edits its list in place.
   */
  private NotYetUploadGameAdapter mAdapter;
  @BindView(R.id.recycle_not_yet_upload) BaseRecycleView mRecyclerView;
  /**
   * mEmptyView and mStubEmptyView stay null until showEmptyView(true) first inflates the stub.
   */
  View mEmptyView;
  ViewStub mStubEmptyView;

  @Override public int getLayoutResId() {
    return R.layout.activity_not_yet_upload;
  }

  /**
   * Returning true opts this screen into EventBus registration, which onMsgEvent depends on to
   * receive messages.
   */
  @Override public boolean isRegisterEventBus() {
    return true;
  }

  @Override public void initView() {
    mHeadWidget.setTitleText(getString(com.xh.common.R.string.not_yet_load_game));
    // The adapter is created before the presenter is initialized with the intent extras, so
    // mAdapter is already set when a callback such as bindData arrives.
    initRecyclerView();
    ((NotYetUploadGamePresenter) presenter).init(getIntent().getExtras());
  }

  private void initRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    int mineLineColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
    mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(mineLineColor));
    mAdapter = new NotYetUploadGameAdapter();
    // Load-more paging is turned off; the whole list comes at once through bindData.
    mAdapter.getLoadMoreModule().setEnableLoadMore(false);
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override public NotYetUploadGamePresenter initPresenter() {
    return new NotYetUploadGamePresenter();
  }

  @Override public void bindData(List<NotUploadGameBean> dataList) {

    mAdapter.setNewData(dataList);
  }

  @Override public void refreshPageWhenDeleted(int position) {
    // position must lie within the current list, or remove throws IndexOutOfBoundsException.
    mAdapter.getData().remove(position);
    mAdapter.notifyItemRemoved(position);
    // Rebinds the rows that moved up: with 5 rows and position 1, 4 remain, and rows 1 to 3 are
    // refreshed (count 4 - 1 = 3).
    mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size() - position);
    // Deleting the last row shows the placeholder; otherwise it is hidden.
    if (mAdapter.getData().size() == 0) {
      showEmptyView(true);
    } else {
      showEmptyView(false);
    }
  }

  @Override public void showTipsDialog() {
    SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this, "提示",
        "好像太难了。不要着急，先深入学习知识点后再来做题。", "好的，知道了", null);
  }

  @Override public void refreshPageWhenUploaded() {
    // Redraws every row from the adapter's current list without replacing that list.
    mAdapter.notifyDataSetChanged();
  }

  /**
   * 删除未上传的局、提交未上传的局
   *
   * @param msg msg
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMsgEvent(EventMsg msg) {
    // Unknown actions are ignored; for the three handled ones getObject must return a
    // StudentGameBean, or the cast throws ClassCastException.
    switch (msg.action) {
      case "MSG_ON_ITEM_CLICK":
        ((NotYetUploadGamePresenter) presenter).jump2SchoolReportPage(this, (StudentGameBean) msg.getObject());
        break;
      case "MSG_DELETE_GAME":
        ((NotYetUploadGamePresenter) presenter).deleteOneGame(msg.getTag(), (StudentGameBean) msg.getObject());
        break;
      case "MSG_UPLOAD_GAME":
        StudentGameBean studentGameBean = (StudentGameBean) msg.getObject();
        ((NotYetUploadGamePresenter) presenter).uploadOneGame(msg.getTag(), studentGameBean);
        break;
      default:
        break;
    }
  }

  @Override public void showEmptyView(boolean show) {
    if (show) {
      if (mEmptyView == null) {
        // A ViewStub can be inflated only once, so the result is cached in mEmptyView and later
        // calls only toggle its visibility.
        mStubEmptyView = findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
        mEmptyView = mStubEmptyView.inflate();
        TextView textView = mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
        textView.setTextColor(Utils.getColor(this, com.xh.abrutchrank.R.color.color_999999));
        textView.setText("暂时还没有未上传的局喔~");
      }
      mEmptyView.setVisibility(View.VISIBLE);
      // Also empties the adapter, so no stale rows remain behind the placeholder.
      mAdapter.setNewData(new ArrayList<>());
    } else {
      // If the placeholder was never inflated, there is nothing to hide.
      if (mEmptyView != null) mEmptyView.setVisibility(View.GONE);
    }
  }
}
