/*
 * Shows a knowledge tree in a swipe-to-refresh list and opens the detail page for a tapped leaf.
 * initPresenter reads the game id and subject name from the launching Intent. initView hands that
 * Intent to the presenter, builds the list and asks for the tree. The presenter replies through
 * refreshPage and the spinner methods, and a failed request or an empty result reveals an empty
 * view that is inflated on first use. A strengthen-game-finished event closes the screen.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl;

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
import com.xh.abrustu.chinesebasic.knowledgegraph.presenter.impl.KnowledgeGraphPresenter;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.IKnowledgeGraphView;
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

public class KnowledgeGraphActivity extends BaseActivity implements IKnowledgeGraphView, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * The stub is inflated only the first time showEmptyView needs it; until then mEmptyView stays
     * null, which is how that method tells that the stub has not been inflated.
     */
    ViewStub mStubEmptyView;
    View mEmptyView;

    private KnowledgeGraphAdapter mAdapter;

    private long gameId; //场景id
    private String subjectName;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_knowledge_graph;
    }

    @Override
    public KnowledgeGraphPresenter initPresenter() {
        Intent intent = getIntent();
        gameId = intent.getLongExtra("KEY_GAME_ID", -1);
        subjectName = intent.getStringExtra("KEY_SUBJECT_NAME");
        return new KnowledgeGraphPresenter();
    }

    @Override
    public void initView() {
        ((KnowledgeGraphPresenter) presenter).init(getIntent());
        // The adapter built inside takes gameId, so this relies on initPresenter having already
        // read it from the Intent. Otherwise the field is still 0.
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.knowledge_graph_title));
        mHeadWidget.setSecondTitleText(subjectName);
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    private void initRecycleView() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this,
                R.color.color_swipe_refresh));
        mRefreshLayout.setOnRefreshListener(this);
        //线性布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        int splitColor = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(splitColor));
        mAdapter = new KnowledgeGraphAdapter(mRecyclerView, this, gameId);

        // Only a node with no children counts as a knowledge point and opens the detail page,
        // using the bean kept in its tag. Click statistics are recorded for every click, leaf or
        // not.
        mAdapter.setOnTreeNodeClickListener((node, position) -> {
            //判断是否是叶子节点--》知识知识点，需要跳转到详情
            if (node != null && Utils.isListEmpty(node.getChildren())) {
                KnowledgeGraphNodeBeanN bean = (KnowledgeGraphNodeBeanN) node.getTag();
                ((KnowledgeGraphPresenter) presenter).startKnowledgeDetailWebActivity(this, bean);
            }
            ((KnowledgeGraphPresenter) presenter).nodeClickStatistics(node);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    /**
     * ViewStub.inflate may run only once, so the stub is inflated on the first show and later
     * calls just toggle the kept view. Hiding before any inflate does nothing.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView textView = mEmptyView.findViewById(R.id.tv_forward_books_store);
                textView.setTextColor(Utils.getColor(this, R.color.color_999999));
                textView.setText("暂时还没有知识点喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void httpFailed(RequestFailBean requestFailBean) {
        super.httpFailed(requestFailBean);
        // Shows the placeholder after the base class has handled the failure.
        showEmptyView(true);
    }

    @Override
    public void refreshPage(List<KnowledgeGraphNodeBeanN> nodeList) {
        boolean isEmpty = Utils.isListEmpty(nodeList);
        // The spinner stops for both outcomes. On an empty result the adapter is not updated, so
        // its previous rows remain.
        mRefreshLayout.setRefreshing(false);
        if (isEmpty) {
            showEmptyView(isEmpty);
        } else {
            showEmptyView(false);
            mAdapter.updateDataList(nodeList);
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
        // Opting in lets the base activity subscribe this screen, which onEvent needs in order to
        // receive EventMsg posts.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg event) {
        String action = event.getAction();
        // action must not be null, because a switch on a null String throws NullPointerException.
        // Other actions are ignored.
        switch (action) {
            case "KEY_FINISH_STRENGTHEN_GAME":
                //完成了加练的游戏，关闭页面
                if (!Utils.isActivityDestroyed(this)) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // super runs first, and the presenter is told last.
        super.onDestroy();
        ((KnowledgeGraphPresenter) presenter).onDestroy();
    }
}
