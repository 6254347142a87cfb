/*
 * Shows a subject's knowledge graph as a tree list with pull-to-refresh. initPresenter reads the
 * game id and subject name from the launching Intent, and initView later uses them. initView then
 * hands the Intent to the presenter, builds the list and asks for the tree, which comes back
 * through refreshPage. Tapping a leaf opens its detail page through the presenter, and every tap
 * is passed on for statistics. An empty result or a failed request shows a lazily inflated empty
 * view, and a KEY_FINISH_STRENGTHEN_GAME event closes the page.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui.impl;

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
import com.xh.abrustu.englishword.knowledgegraph.presenter.impl.KnowledgeGraphPresenter;
import com.xh.abrustu.englishword.knowledgegraph.ui.IKnowledgeGraphView;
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
 * @description: 知识图谱页面
 */
public class KnowledgeGraphActivity extends BaseActivity implements IKnowledgeGraphView,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Empty-state view, inflated from mStubEmptyView on first use by showEmptyView and null until
     * then.
     */
    View mEmptyView;
    ViewStub mStubEmptyView;
    /**
     * Read from KEY_GAME_ID in initPresenter and -1 when that extra is absent; it is passed to the
     * adapter.
     */
    private long gameId;
    private String subjectName;
    private KnowledgeGraphAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_knowledge_graph;
    }

    @Override
    public void initView() {
        ((KnowledgeGraphPresenter) presenter).init(getIntent());
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.knowledge_graph_title));
        // subjectName is only assigned in initPresenter, so that method must already have run for
        // the second title to show.
        mHeadWidget.setSecondTitleText(subjectName);
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    private void initRecycleView() {
        mRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.color_swipe_refresh));
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int color = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new KnowledgeGraphAdapter(mRecyclerView, this, gameId);
        mAdapter.setOnTreeNodeClickListener((node, position) -> {
            // Only a node with a null or empty children list opens the detail page; a node with
            // children gets only the statistics call below.
            if (node != null && Utils.isListEmpty(node.getChildren())) {
                KnowledgeGraphNodeBeanN bean = (KnowledgeGraphNodeBeanN) node.getTag();
                ((KnowledgeGraphPresenter) presenter).startKnowledgeDetailWebActivity(this, bean);
            }
            ((KnowledgeGraphPresenter) presenter).nodeClickStatistics(node);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * A swipe reloads the whole tree; the spinner is stopped again in refreshPage or
     * hideRefreshLayout.
     */
    @Override
    public void onRefresh() {
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts in to event-bus registration, which onEvent below relies on to receive EventMsg
        // posts.
        return true;
    }

    @Override
    public KnowledgeGraphPresenter initPresenter() {
        Intent intent = getIntent();
        // These fields are filled here rather than in initView because initView reads them when it
        // builds the adapter and the header.
        gameId = intent.getLongExtra("KEY_GAME_ID", -1);
        subjectName = intent.getStringExtra("KEY_SUBJECT_NAME");
        return new KnowledgeGraphPresenter();
    }

    /**
     * 显示空数据页面
     *
     * @param enable 是否显示空
     */
    private void showEmptyView(boolean enable) {
        if (enable) {
            // A ViewStub can be inflated only once, so it is inflated on the first request and the
            // inflated view is reused after that.
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView textView = mEmptyView.findViewById(R.id.tv_forward_books_store);
                textView.setTextColor(Utils.getColor(this, R.color.color_999999));
                textView.setText("暂时还没有知识点喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // Nothing to hide if the empty view was never inflated.
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void httpFailed(RequestFailBean requestFailBean) {
        super.httpFailed(requestFailBean);
        // After the base class handles the failure, a failed load is shown the same way as an
        // empty result.
        showEmptyView(true);
    }

    @Override
    public void refreshPage(List<KnowledgeGraphNodeBeanN> list) {
        boolean listEmpty = Utils.isListEmpty(list);
        // The spinner stops on both branches. For example, 0 nodes show the empty view and leave
        // the adapter's earlier rows unchanged, while 3 nodes hide the empty view and replace the
        // adapter data.
        mRefreshLayout.setRefreshing(false);
        if (listEmpty) {
            showEmptyView(true);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        String key = msg.getAction();
        switch (key) {
            //知识图谱-强化练习
            case "KEY_FINISH_STRENGTHEN_GAME":
                // Calls finish only if this activity has not already been destroyed when the event
                // arrives.
                if (!Utils.isActivityDestroyed(this)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((KnowledgeGraphPresenter) presenter).onDestroy();
    }
}
