/*
 * Shows one subject's knowledge tree in a pull-to-refresh list and opens a detail screen when a
 * leaf node is tapped. initPresenter reads gameId and subjectName from the intent, and initView
 * relies on both of them. initView prepares the list before asking the presenter for the first
 * load, so refreshPage always finds an adapter. A load ends in refreshPage, which fills the
 * adapter or shows a lazily inflated empty view; httpFailed also shows that empty view. A
 * KEY_FINISH_STRENGTHEN_GAME event on the event bus closes the screen.
 */
package com.xh.abrustu.biology.knowledgegraph.ui.impl;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.chinese.knowledgegraph.adapter.KnowledgeGraphAdapter;
import com.xh.abrustu.biology.knowledgegraph.presenter.impl.KnowledgeGraphPresenter;
import com.xh.abrustu.biology.knowledgegraph.ui.IKnowledgeGraphView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestFailBean;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgeGraphActivity
        extends BaseActivity
        implements IKnowledgeGraphView,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private String subjectName;
    /**
     * Holds -1 when the intent has no KEY_GAME_ID; the adapter receives this value when it is
     * built.
     */
    private long gameId;
    private KnowledgeGraphAdapter mAdapter;

    /**
     * Both stay null until the first time the empty view is shown; showEmptyView inflates the stub
     * once and then reuses the result.
     */
    ViewStub mStubEmptyView;
    View mEmptyView;

    @Override
    public int getLayoutResId() {
        // This layout must contain the layout_head_view, recycler_view, refresh_layout and
        // stub_empty_view ids used by the bindings and by showEmptyView.
        return com.xh.abrustu.math.R.layout.activity_knowledge_graph;
    }

    @Override
    public void initView() {
        ((KnowledgeGraphPresenter) presenter).init(getIntent());
        // Must run before refreshKnowledgeTree; otherwise refreshPage would hit a null mAdapter.
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.knowledge_graph_title));
        // Shows null when the intent lacks KEY_SUBJECT_NAME.
        mHeadWidget.setSecondTitleText(subjectName);

        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    private void initRecycleView() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        int splitColor = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(splitColor));
        mAdapter = new KnowledgeGraphAdapter(mRecyclerView, this, gameId);
        mAdapter.setOnTreeNodeClickListener((node, layoutPosition) -> {
            // A node counts as a leaf when its children list is empty; only leaves open the detail
            // screen, but the click statistics call runs for every click, including a null node.
            if (node != null && Utils.isListEmpty(node.getChildren())) {
                // 叶子节点才跳转详情
                KnowledgeGraphNodeBeanN tag = (KnowledgeGraphNodeBeanN) node.getTag();
                ((KnowledgeGraphPresenter) presenter).startKnowledgeDetailWebActivity(this, tag);
            }
            ((KnowledgeGraphPresenter) presenter).nodeClickStatistics(node);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    @Override
    public KnowledgeGraphPresenter initPresenter() {
        // 从Intent中读取gameId和学科名
        Intent intent = getIntent();
        gameId = intent.getLongExtra("KEY_GAME_ID", -1);
        subjectName = intent.getStringExtra("KEY_SUBJECT_NAME");

        return new KnowledgeGraphPresenter();
    }


    private void showEmptyView(boolean show) {
        if (show) {
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(R.id.stub_empty_view);
                // A ViewStub can only be inflated once, so the mEmptyView null check is what keeps
                // this line from running a second time.
                mEmptyView = mStubEmptyView.inflate();

                TextView tvForwardStore = mEmptyView.findViewById(R.id.tv_forward_books_store);
                tvForwardStore.setTextColor(Utils.getColor(this, R.color.color_999999));
                tvForwardStore.setText("暂时还没有知识点喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void httpFailed(RequestFailBean requestFailBean) {
        super.httpFailed(requestFailBean);
        showEmptyView(true);
    }

    @Override
    public void refreshPage(List<KnowledgeGraphNodeBeanN> list) {
        boolean isEmpty = Utils.isListEmpty(list);
        // Stops the spinner whether the list turns out empty or not.
        mRefreshLayout.setRefreshing(false);
        if (isEmpty) {
            // For an empty or null list, only the empty view is shown and the adapter keeps
            // whatever rows it already has.
            showEmptyView(isEmpty);
        } else {
            showEmptyView(false);
            mAdapter.updateDataList(list);
        }
    }

    @Override
    public void showRefreshLayout() {
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideRefreshLayout() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opting in here lets onEvent receive EventMsg posts.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msgEvent) {
        switch (msgEvent.getAction()) {
            case "KEY_FINISH_STRENGTHEN_GAME":
                // Skips finish when the activity is already destroyed, for example if the event
                // arrives during teardown.
                if (!Utils.isActivityDestroyed(this)) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((KnowledgeGraphPresenter) presenter).onDestroy();
    }
}
