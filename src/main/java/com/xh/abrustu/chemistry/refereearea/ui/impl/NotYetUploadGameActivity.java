/*
 * Activity that lists games stored locally but not yet uploaded, with a NotYetUploadGamePresenter
 * supplying data through the INotYetUploadeView callbacks. initView sets the title, builds the
 * RecyclerView with a divider and a NotYetUploadGameAdapter, then passes the intent extras to the
 * presenter. Item actions arrive as EventBus EventMsg events and are forwarded to the presenter as
 * upload, delete or open-report calls, and the presenter answers with refreshPageWhenDeleted,
 * refreshPageWhenUploaded or showEmptyView. The adapter's data list is the shared state: deletions
 * change it in place and the empty view swaps in a fresh empty list.
 */
package com.xh.abrustu.chemistry.refereearea.ui.impl;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.refereearea.adapter.NotYetUploadGameAdapter;
import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.abrustu.chemistry.refereearea.presenter.impl.NotYetUploadGamePresenter;
import com.xh.abrustu.chemistry.refereearea.ui.INotYetUploadeView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.SelectQuestionJudgeDialog;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotYetUploadGameActivity extends BaseActivity implements INotYetUploadeView {

    /**
     * Filled in by NotYetUploadGameActivity_ViewBinding. The two empty-state fields below are not
     * bound and stay null until showEmptyView first inflates the stub.
     */
    @BindView(R.id.recycle_not_yet_upload)
    BaseRecycleView mRecyclerView;
    View mEmptyView;
    ViewStub mStubEmptyView;

    /**
     * Later methods cast the inherited presenter field to NotYetUploadGamePresenter, so the object
     * returned here must be of that type.
     */
    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(7172);
        NotYetUploadGamePresenter presenter = createPresenter();
        AppMethodBeat.o(7172);
        return presenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(7153);
        mHeadWidget.setTitleText(getString(com.xh.common.R.string.not_yet_load_game));
        // The adapter has to exist before the presenter starts, because bindData and the other
        // callbacks use mAdapter without a null check.
        initRecyclerView();
        ((NotYetUploadGamePresenter) presenter).init(getIntent().getExtras());
        AppMethodBeat.o(7153);
    }

    /**
     * Created once in initRecyclerView. Its data list is the one copy of the rows that deletion
     * and the empty view modify.
     */
    private NotYetUploadGameAdapter mAdapter;

    private void initRecyclerView() {
        AppMethodBeat.i(7155);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        RecycleViewLineDecoration mDivider = new RecycleViewLineDecoration(color);
        mRecyclerView.addItemDecoration(mDivider);
        mAdapter = new NotYetUploadGameAdapter();
        // Paging is off, so the whole list given to bindData shows at once and no load-more
        // request is made.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(7155);
    }

    public NotYetUploadGamePresenter createPresenter() {
        AppMethodBeat.i(7156);
        NotYetUploadGamePresenter presenter = new NotYetUploadGamePresenter();
        AppMethodBeat.o(7156);
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_not_yet_upload;
    }

    @Override
    public void bindData(List<NotUploadGameBean> datas) {
        AppMethodBeat.i(7159);
        mAdapter.setNewData(datas);
        AppMethodBeat.o(7159);
    }

    @Override
    public void refreshPageWhenDeleted(int position) {
        AppMethodBeat.i(7161);
        // The row is removed in place, and only the removed slot and the rows after it are
        // notified. Example: with 5 rows and position 1, 4 rows remain and the changed range is
        // (1, 3), so the rows that moved up rebind with their new positions. A position outside
        // 0..size-1 throws from List.remove.
        mAdapter.getData().remove(position);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size() - position);
        // After the last row is removed the empty view is shown. Otherwise it is hidden, which
        // only has an effect if it was inflated before.
        if (mAdapter.getData().size() == 0) showEmptyView(true);
        else showEmptyView(false);
        AppMethodBeat.o(7161);
    }

    @Override
    public void showTipsDialog() {
        AppMethodBeat.i(7164);
        SelectQuestionJudgeDialog.showCustomNoCancelAndCenterDialog(this,
                "提示",
                "好像太难了。不要着急，先深入学习知识点后再来做题。",
                "好的，知道了", null);
        AppMethodBeat.o(7164);
    }

    @Override
    public void refreshPageWhenUploaded() {
        AppMethodBeat.i(7165);
        // Redraws every row without replacing the data, so it only shows changes already made to
        // the objects in the adapter's existing list.
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(7165);
    }

    /**
     * Returning true makes the base class register this activity, which is what lets onMsgEvent
     * receive events.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. The switch matches the action string exactly, and any other action
     * is ignored. The tag goes to the presenter unchanged, and getObject is cast to
     * StudentGameBean, so an event with another payload type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg eventMsg) {
        AppMethodBeat.i(7169);
        switch (eventMsg.action) {
            case "MSG_UPLOAD_GAME":
                StudentGameBean bean = (StudentGameBean) eventMsg.getObject();
                ((NotYetUploadGamePresenter) presenter).uploadOneGame(eventMsg.getTag(), bean);
                break;
            case "MSG_DELETE_GAME":
                ((NotYetUploadGamePresenter) presenter).deleteOneGame(eventMsg.getTag(), (StudentGameBean) eventMsg.getObject());
                break;
            case "MSG_ON_ITEM_CLICK":
                ((NotYetUploadGamePresenter) presenter).jump2SchoolReportPage(this, (StudentGameBean) eventMsg.getObject());
                break;
        }
        AppMethodBeat.o(7169);
    }

    @Override
    public void showEmptyView(boolean isShow) {
        AppMethodBeat.i(7170);
        // The stub is inflated only on the first show, because a ViewStub can inflate once and
        // then leaves the hierarchy. Later calls reuse mEmptyView.
        if (isShow) {
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tvTip = mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                tvTip.setTextColor(Utils.getColor(this, com.xh.abrutchrank.R.color.color_999999));
                tvTip.setText("暂时还没有未上传的局喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // Setting a new empty list clears any rows still drawn behind the empty view.
            mAdapter.setNewData(new ArrayList<>());
        } else {
            // Hiding before the first show does nothing, since nothing has been inflated yet.
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(7170);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the Matrix tracer after the normal superclass handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
