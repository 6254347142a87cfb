/*
 * Shows a knowledge tree in a RecyclerView with pull-to-refresh, and leaves loading and navigation
 * to KnowledgeGraphPresenter. initPresenter stores the game id and subject name from the launching
 * intent; initView needs it to have run first, because it reads presenter, gameId and subjectName
 * before asking for the first load. The presenter answers through refreshPage, which switches
 * between the adapter and a lazily inflated empty view, while httpFailed always shows the empty
 * view. Clicking a leaf opens its detail page, each click is passed on for statistics, and an
 * event bus message closes the screen.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui.impl;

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
import com.xh.abrustu.chinese.knowledgegraph.presenter.impl.KnowledgeGraphPresenter;
import com.xh.abrustu.chinese.knowledgegraph.ui.IKnowledgeGraphView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestFailBean;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgeGraphActivity extends BaseActivity implements IKnowledgeGraphView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * These three views are filled by KnowledgeGraphActivity_ViewBinding and set back to null on
     * unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private KnowledgeGraphAdapter mAdapter;
    /**
     * Null until the first empty state; showEmptyView inflates the stub once and afterwards only
     * toggles this view's visibility.
     */
    View mEmptyView;
    ViewStub mStubEmptyView;
    /**
     * Read from the KEY_GAME_ID extra in initPresenter, -1 when the extra is absent, and handed to
     * the adapter.
     */
    private long gameId;
    /**
     * Null when the intent carries no KEY_SUBJECT_NAME; shown as the second title.
     */
    private String subjectName;
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_knowledge_graph;
    }

    @Override
    public KnowledgeGraphPresenter initPresenter() {
        Intent intent = getIntent();
        gameId = intent.getLongExtra("KEY_GAME_ID", -1L);
        subjectName = intent.getStringExtra("KEY_SUBJECT_NAME");
        return new KnowledgeGraphPresenter();
    }

    @Override
    public void initView() {
        ((KnowledgeGraphPresenter) presenter).init(getIntent());
        // The adapter must exist before the first refresh, because refreshPage writes the loaded
        // list into mAdapter.
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication()
                .getString(com.xh.common.R.string.knowledge_graph_title));
        mHeadWidget.setSecondTitleText(subjectName);
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    private void initRecycleView() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        int color = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        // The adapter receives gameId, so initPresenter has to have read the intent before this
        // point.
        mAdapter = new KnowledgeGraphAdapter(mRecyclerView, this,gameId);
        mAdapter.setOnTreeNodeClickListener((Node node, int position) -> {
            // 叶子节点才打开知识点详情
            if (null != node && Utils.isListEmpty(node.getChildren())){
                // The cast assumes each leaf's tag holds a KnowledgeGraphNodeBeanN; any other tag
                // type throws ClassCastException.
                KnowledgeGraphNodeBeanN inStoreResourceBean = (KnowledgeGraphNodeBeanN) node.getTag();
                ((KnowledgeGraphPresenter) presenter).startKnowledgeDetailWebActivity(this,inStoreResourceBean);
            }
            ((KnowledgeGraphPresenter) presenter).nodeClickStatistics(node);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * A swipe-down reloads the whole tree; the spinner is stopped again by refreshPage or
     * hideRefreshLayout.
     */
    @Override
    public void onRefresh() {
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    @Override
    public void httpFailed(RequestFailBean failBean) {
        // After the base handling, a failed request shows the empty view even when the list still
        // holds a tree from an earlier load.
        super.httpFailed(failBean);
        showEmptyView(true);
    }

    /**
     * The first call with true inflates stub_empty_view and styles its text; later calls with true
     * only show it. A call with false before any inflation does nothing, so the stub is never
     * inflated just to hide it.
     */
    private void showEmptyView(boolean isEmptyView) {
        if (isEmptyView) {
            // A ViewStub can be inflated only once, because inflating removes it from its parent;
            // this null check keeps the second call from reaching inflate.
            if (null == mEmptyView) {
                mStubEmptyView = findViewById(R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView textView = mEmptyView.findViewById(R.id.tv_forward_books_store);
                textView.setTextColor(Utils.getColor(this, R.color.color_999999));
                textView.setText("\u6682\u65f6\u8fd8\u6ca1\u6709\u77e5\u8bc6\u70b9\u5594~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (null != mEmptyView) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshPage(List<KnowledgeGraphNodeBeanN> knowledgeGraphNodeBeanNList) {
        // When Utils.isListEmpty reports the list empty, only the empty view is shown and the
        // adapter keeps whatever data it had; otherwise the empty view is hidden and the adapter
        // gets the new list.
        boolean isShowEmptyView = Utils.isListEmpty(knowledgeGraphNodeBeanNList);
        // The spinner stops in both branches, so every load result ends a pull-to-refresh.
        mRefreshLayout.setRefreshing(false);
        if (isShowEmptyView) {
            showEmptyView(isShowEmptyView);
        } else {
            showEmptyView(false);
            mAdapter.updateDataList(knowledgeGraphNodeBeanNList);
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
    /**
     * 强化游戏结束时关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        String action = msg.getAction();
        switch (action) {
            case "KEY_FINISH_STRENGTHEN_GAME":
                if(!Utils.isActivityDestroyed(this)){
                    finish();
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // The presenter is released after the base activity's own teardown.
        super.onDestroy();
        ((KnowledgeGraphPresenter) presenter).onDestroy();
    }
}
