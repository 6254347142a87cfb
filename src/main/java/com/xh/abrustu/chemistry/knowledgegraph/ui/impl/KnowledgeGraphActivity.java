/*
 * Displays a swipe-to-refresh list of knowledge-graph tree nodes for the game and subject passed
 * in the launching Intent, and leaves the loading to the presenter. initPresenter stores the
 * extras. initView builds the list and asks the presenter for the tree, and the presenter answers
 * through refreshPage, showRefreshLayout and hideRefreshLayout. Tapping a node that has no
 * children opens its detail page. A placeholder is inflated the first time it is needed, either
 * when the tree is empty or when a request fails. The screen closes when a matching EventBus
 * message arrives.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui.impl;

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

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.knowledgegraph.adapter.KnowledgeGraphAdapter;
import com.xh.abrustu.chemistry.knowledgegraph.presenter.impl.KnowledgeGraphPresenter;
import com.xh.abrustu.chemistry.knowledgegraph.ui.IKnowledgeGraphView;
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

/**
 * 知识图谱
 */
public class KnowledgeGraphActivity extends BaseActivity implements IKnowledgeGraphView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private KnowledgeGraphAdapter mAdapter;

    /**
     * Read from the KEY_GAME_ID extra and handed to the adapter when the list is built; -1 when
     * the extra is absent.
     */
    private long gameId;
    private String subjectName;

    @Override
    public void initView() {
        ((KnowledgeGraphPresenter) presenter).init(getIntent());
        // The adapter must exist before refreshKnowledgeTree runs, because a delivered result goes
        // through refreshPage into mAdapter.updateDataList.
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.knowledge_graph_title));
        // Comes from the KEY_SUBJECT_NAME extra, so it is null when the launcher did not supply
        // it.
        mHeadWidget.setSecondTitleText(subjectName);
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    private void initRecycleView() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        mRefreshLayout.setOnRefreshListener(this);
        //初始化recycleView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int colorSplit = ContextCompat.getColor(this, R.color.color_split);
        RecycleViewLineDecoration recycleViewLineDecoration = new RecycleViewLineDecoration(colorSplit);
        mRecyclerView.addItemDecoration(recycleViewLineDecoration);
        mAdapter = new KnowledgeGraphAdapter(mRecyclerView, this, gameId);
        // Only leaf nodes (no children) open the detail page; the statistics call runs on every
        // click, branch nodes and a null node included.
        mAdapter.setOnTreeNodeClickListener((node, position) -> {
            if (node != null && com.xh.common.util.Utils.isListEmpty(node.getChildren())) {
                // The tree node carries its source bean in its tag, so the cast assumes the
                // adapter stored a KnowledgeGraphNodeBeanN there.
                KnowledgeGraphNodeBeanN nodeBean = (KnowledgeGraphNodeBeanN) node.getTag();
                ((KnowledgeGraphPresenter) presenter).startKnowledgeDetailWebActivity(this,nodeBean);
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
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_knowledge_graph;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true is what lets onEvent below receive EventMsg posts.
        return true;
    }

    @Override
    public KnowledgeGraphPresenter initPresenter() {
        Intent intent = getIntent();
        gameId = intent.getLongExtra("KEY_GAME_ID", -1);
        subjectName = intent.getStringExtra("KEY_SUBJECT_NAME");
        return new KnowledgeGraphPresenter();
    }

    /**
     * Both fields stay null until the placeholder is first shown.
     */
    ViewStub mStubEmptyView;
    View mEmptyView;

    private void showEmptyView(boolean isShowEmptyView) {
        if (isShowEmptyView) {
            // A ViewStub can be inflated only once, so the inflated view is cached and later calls
            // only change its visibility.
            if (mEmptyView == null) {
                mStubEmptyView = this.findViewById(R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tvForwardBooksStore = mEmptyView.findViewById(R.id.tv_forward_books_store);
                tvForwardBooksStore.setTextColor(Utils.getColor(this, R.color.color_999999));
                tvForwardBooksStore.setText("暂时还没有知识点喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // Hiding before the placeholder was ever inflated does nothing.
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void httpFailed(RequestFailBean requestFailBean) {
        super.httpFailed(requestFailBean);
        // Any failed request shows the placeholder; the list data is left as it was.
        showEmptyView(true);
    }

    @Override
    public void refreshPage(List<KnowledgeGraphNodeBeanN> knowledgeGraphNodeBeans) {
        // A null or empty list counts as empty. In that case the adapter is not updated and keeps
        // any nodes from an earlier load.
        boolean isShowEmptyView = com.xh.common.util.Utils.isListEmpty(knowledgeGraphNodeBeans);
        // Stopped in both branches so the spinner never stays on after a result arrives.
        mRefreshLayout.setRefreshing(false);
        if (isShowEmptyView) {
            showEmptyView(isShowEmptyView);
        } else {
            showEmptyView(false);
            mAdapter.updateDataList(knowledgeGraphNodeBeans);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        switch (eventMsg.getAction()) {
            // Another screen posts this action to close this one as well; the destroyed check
            // avoids finishing an activity that is already gone.
            case "KEY_FINISH_STRENGTHEN_GAME":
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the Matrix trace library.
        AppMethodBeat.at(this, hasFocus);
    }
}
