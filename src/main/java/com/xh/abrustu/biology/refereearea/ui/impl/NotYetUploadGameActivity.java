/*
 * Lists games that are stored locally but not yet uploaded; a presenter loads them and an adapter
 * shows them. Row actions arrive as EventBus messages, which onMsgEvent turns into presenter calls
 * to upload, delete or open a report, and the presenter then calls back through the view methods
 * to update rows. The empty placeholder is inflated from a ViewStub the first time it is needed
 * and reused afterwards.
 */
package com.xh.abrustu.biology.refereearea.ui.impl;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.xh.abrustu.chinese.refereearea.adapter.NotYetUploadGameAdapter;
import com.xh.abrustu.chinese.refereearea.bean.NotUploadGameBean;
import com.xh.abrustu.biology.refereearea.presenter.impl.NotYetUploadGamePresenter;
import com.xh.abrustu.biology.refereearea.ui.INotYetUploadeView;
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
     * Assigned by NotYetUploadGameActivity_ViewBinding, which is why the field is not private.
     */
    @BindView(R.id.recycle_not_yet_upload)
    BaseRecycleView mRecyclerView;

    private NotYetUploadGameAdapter mAdapter;
    /**
     * Both stay null until the first showEmptyView(true), because the stub is only inflated then.
     */
    ViewStub mStubEmptyView;
    View mEmptyView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_not_yet_upload;
    }
    @Override
    public NotYetUploadGamePresenter initPresenter() {
        return new NotYetUploadGamePresenter();
    }
    /**
     * onMsgEvent is an EventBus subscriber and only receives messages while this object is
     * registered; returning true opts in.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(getString(com.xh.common.R.string.not_yet_load_game));
        // The adapter must exist before the presenter starts, because presenter callbacks such as
        // bindData and showEmptyView use mAdapter.
        initRecyclerView();
        ((NotYetUploadGamePresenter) presenter).init(getIntent().getExtras());
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter=new NotYetUploadGameAdapter();
        // Paging is off; the whole list is supplied at once through setNewData.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void bindData(List<NotUploadGameBean> notUploadGameBeanList) {

        mAdapter.setNewData(notUploadGameBeanList);
    }

    @Override
    public void refreshPageWhenDeleted(int position) {


        // Rows below position are rebound so their bound positions match the shorter list; e.g.
        // with 5 rows, deleting position 1 leaves 4 and refreshes the range (1, 3), which covers
        // positions 1 to 3.
        mAdapter.getData().remove(position);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyItemRangeChanged(position,mAdapter.getData().size()-position);

        if (mAdapter.getData().size()==0){
            showEmptyView(true);
        }else {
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

        switch (msg.action) {
            case "MSG_UPLOAD_GAME":
                StudentGameBean bean= (StudentGameBean) msg.getObject();
                ((NotYetUploadGamePresenter) presenter).uploadOneGame(msg.getTag(), bean);
                break;
            case "MSG_DELETE_GAME":
                ((NotYetUploadGamePresenter) presenter).deleteOneGame(msg.getTag(), (StudentGameBean) msg.getObject());
                break;
            case "MSG_ON_ITEM_CLICK":
                ((NotYetUploadGamePresenter) presenter).jump2SchoolReportPage(this, (StudentGameBean) msg.getObject());
                break;

            default:
                break;
        }
    }

    @Override
    public void showEmptyView(boolean visible) {
        // A ViewStub can be inflated only once, so the inflated view is cached in mEmptyView and
        // later calls only toggle its visibility.
        if (visible){
            if (mEmptyView==null){
                mStubEmptyView=findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tvForwardBookStore = mEmptyView.findViewById(com.xh.abrutchrank.R.id.tv_forward_books_store);
                tvForwardBookStore.setTextColor(Utils.getColor(NotYetUploadGameActivity.this, com.xh.abrutchrank.R.color.color_999999));
                tvForwardBookStore.setText("暂时还没有未上传的局噢~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
            // Clears the adapter so no rows remain behind the placeholder.
            mAdapter.setNewData(new ArrayList<>());
            
        }else {
            // There is nothing to hide if the placeholder was never inflated.
            if (mEmptyView!=null){

                mEmptyView.setVisibility(View.GONE);
            }
        }
    }


}
