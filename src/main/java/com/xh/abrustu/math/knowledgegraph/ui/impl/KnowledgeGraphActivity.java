/*
 * Shows a subject's knowledge tree as a pull-to-refresh list whose nodes come from
 * KnowledgeGraphPresenter through refreshPage. initPresenter reads the game id and subject name
 * from the launching Intent; initView then hands the Intent to the presenter, builds the list and
 * asks for the first load. Tapping a node with no children opens its detail through the presenter,
 * and every tap is reported for statistics. A failed request or an empty result shows a lazily
 * inflated empty view, and a finish event received over EventBus closes the page.
 */
package com.xh.abrustu.math.knowledgegraph.ui.impl;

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

import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.knowledgegraph.adapter.KnowledgeGraphAdapter;
import com.xh.abrustu.math.knowledgegraph.presenter.impl.KnowledgeGraphPresenter;
import com.xh.abrustu.math.knowledgegraph.ui.IKnowledgeGraphView;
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
 * 知识图谱 页面
 */
public class KnowledgeGraphActivity extends BaseActivity implements IKnowledgeGraphView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    /**
     * This id comes from the com.xh.abrutchrank R class, not from this module's R like the other
     * two fields.
     */
    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private KnowledgeGraphAdapter mAdapter;
    /**
     * Read in initPresenter and passed to the adapter, so initPresenter must run before initView;
     * it is -1 when the Intent has no KEY_GAME_ID.
     */
    private long gameId;
    /**
     * Shown as the secondary title; null when the Intent has no KEY_SUBJECT_NAME extra.
     */
    private String subjectName;


    @Override
    public KnowledgeGraphPresenter initPresenter() {
        Intent intent = getIntent();
        gameId = intent.getLongExtra("KEY_GAME_ID", -1);
        subjectName = intent.getStringExtra("KEY_SUBJECT_NAME");
        return new KnowledgeGraphPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_graph;
    }

    @Override
    public void initView() {
        ((KnowledgeGraphPresenter) presenter).init(getIntent());
        initRecycleView();
        // mHeadWidget comes from BaseActivity; the subtitle set next is the subject name read in
        // initPresenter.
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(R.string.knowledge_graph_title));
        mHeadWidget.setSecondTitleText(subjectName);
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    private void initRecycleView() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        int height = ContextCompat.getColor(this, R.color.color_split);
        RecycleViewLineDecoration lineDecoration = new RecycleViewLineDecoration(height);
        mRecyclerView.addItemDecoration(lineDecoration);
        // The adapter is created once here and later filled through updateDataList in refreshPage.
        mAdapter = new KnowledgeGraphAdapter(mRecyclerView, this, gameId);
        // Only a leaf node opens the detail page, and its tag is cast to KnowledgeGraphNodeBeanN.
        // A node with three children opens nothing, while nodeClickStatistics still runs for every
        // tap, leaf or branch, and even when the item is null.
        mAdapter.setOnTreeNodeClickListener((item, position) -> {
            if (item != null && Utils.isListEmpty(item.getChildren())) {
                KnowledgeGraphNodeBeanN bean = (KnowledgeGraphNodeBeanN) item.getTag();
                ((KnowledgeGraphPresenter) presenter).startKnowledgeDetailWebActivity(this, bean);
            }
            ((KnowledgeGraphPresenter) presenter).nodeClickStatistics(item);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    /**
     * Both stay null until the empty view is first needed.
     */
    View mEmptyView;
    ViewStub mStubEmptyView;

    private void showEmptyView(boolean isShow) {
        if (isShow) {
            // A ViewStub can be inflated only once, so it is inflated on first use and the result
            // is kept for later calls.
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tvMessage = mEmptyView.findViewById(R.id.tv_forward_books_store);
                tvMessage.setTextColor(Utils.getColor(this, R.color.color_999999));
                tvMessage.setText("暂时还没有知识点喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // Hiding before the empty view was ever inflated does nothing.
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void httpFailed(RequestFailBean requestFailBean) {
        super.httpFailed(requestFailBean);
        // After the base class handles the failure, the list area is covered by the empty view.
        showEmptyView(true);
    }

    @Override
    public void refreshPage(List<KnowledgeGraphNodeBeanN> itemNodeBeans) {
        boolean isListEmpty = Utils.isListEmpty(itemNodeBeans);
        mRefreshLayout.setRefreshing(false);
        if (isListEmpty) {
            showEmptyView(isListEmpty);
        } else {
            showEmptyView(false);
            mAdapter.updateDataList(itemNodeBeans);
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
        // Returning true opts this page into EventBus so that onEvent receives messages.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg) {
        String action = msg.getAction();
        switch (action) {
            case "KEY_FINISH_STRENGTHEN_GAME":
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
        // The base teardown runs first, then the presenter's onDestroy.
        super.onDestroy();
        ((KnowledgeGraphPresenter) presenter).onDestroy();
    }
}
