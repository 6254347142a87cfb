/*
 * Shows a subject's knowledge points as an expandable tree, with pull-to-refresh and an empty
 * placeholder. createPresenter reads the game id and subject name from the launching Intent.
 * initView then hands that Intent to the presenter, builds the list and header, and asks the
 * presenter for the tree. The presenter answers through refreshPage and the spinner callbacks, or
 * through httpFailed when a request fails. Tapping a leaf node opens its detail page, and every
 * tap is reported for statistics. A bus event can close the screen, and the presenter is torn down
 * together with the activity.
 */
package com.xh.abrustu.physics.knowledgegraph.ui.impl;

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

import com.xh.abrustu.physics.knowledgegraph.adapter.KnowledgeGraphAdapter;
import com.xh.abrustu.physics.knowledgegraph.presenter.impl.KnowledgeGraphPresenter;
import com.xh.abrustu.physics.knowledgegraph.ui.IKnowledgeGraphView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.http.RequestFailBean;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KnowledgeGraphActivity extends BaseActivity implements IKnowledgeGraphView,
        SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;


    private KnowledgeGraphAdapter mAdapter;

    /**
     * Handed to the adapter as a primitive when it is built, so changing this field later does not
     * reach the adapter.
     */
    private long gameId;
    /**
     * Lazily inflated placeholder; both fields stay null until the first showEmptyView(true).
     */
    ViewStub mStubEmptyView;
    View mEmptyView;
    /**
     * Subject name from the KEY_SUBJECT_NAME extra, shown as the header's second title; it is null
     * if the extra is absent.
     */
    private String subjectName;

    /**
     * Delegates to createPresenter, which also fills gameId and subjectName, so those fields hold
     * Intent values only after this has run.
     */
    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initView() {
        ((KnowledgeGraphPresenter) presenter).init(getIntent());
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.knowledge_graph_title));
        mHeadWidget.setSecondTitleText(subjectName);
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    private void initRecycleView() {

        // The activity itself is the refresh listener, so a pull re-runs the presenter's tree load
        // through onRefresh.
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        int dividerColor = ContextCompat.getColor(this, R.color.color_split);
        RecycleViewLineDecoration decoration = new RecycleViewLineDecoration(dividerColor);
        mRecyclerView.addItemDecoration(decoration);
        // gameId must already be set by createPresenter; it is -1 if the extra was missing.
        mAdapter = new KnowledgeGraphAdapter(mRecyclerView, this, gameId);
        // Every tap reaches nodeClickStatistics, leaf or not, because that call sits outside the
        // null check below.
        mAdapter.setOnTreeNodeClickListener((Node node, int position) -> {
            if (node != null) {
                if (Utils.isListEmpty(node.getChildren())) {//末端节点才跳转
                    // The node's tag must hold a KnowledgeGraphNodeBeanN; any other tag type fails
                    // this cast.
                    KnowledgeGraphNodeBeanN bean = (KnowledgeGraphNodeBeanN) node.getTag();
                    ((KnowledgeGraphPresenter) presenter).startKnowledgeDetailWebActivity(this, bean);
                }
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
     * Public, and its only side effect besides building the presenter is overwriting gameId and
     * subjectName from the current Intent.
     */
    public KnowledgeGraphPresenter createPresenter() {
        Intent intent = getIntent();
        gameId = intent.getLongExtra("KEY_GAME_ID", -1L);
        subjectName = intent.getStringExtra("KEY_SUBJECT_NAME");
        return new KnowledgeGraphPresenter();
    }


    @Override
    public int getLayoutResId() {
        // The layout comes from the math module's R class, so the ids bound to this activity must
        // exist in that layout.
        return com.xh.abrustu.math.R.layout.activity_knowledge_graph;
    }


    /**
     * 展示空view
     */
    private void showEmptyView(boolean show) {
        // ViewStub.inflate removes the stub from the hierarchy, so the mEmptyView null check
        // ensures the lookup and inflate run only once.
        if (show) {
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tv = (TextView) mEmptyView.findViewById(R.id.tv_forward_books_store);
                tv.setTextColor(Utils.getColor(this, R.color.color_999999));
                tv.setText("暂时还没有知识点喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // Hiding before the first inflation does nothing, since no placeholder exists yet.
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void httpFailed(RequestFailBean data) {
        // Any request failure shows the placeholder, without clearing rows the adapter already
        // holds.
        super.httpFailed(data);
        showEmptyView(true);
    }

    @Override
    public void refreshPage(List<KnowledgeGraphNodeBeanN> list) {
        // The spinner stops in both cases. A null or empty list shows the placeholder and leaves
        // the adapter's previous data in place; otherwise the placeholder hides and the adapter
        // takes the new list.
        boolean isListEmpty = Utils.isListEmpty(list);
        mRefreshLayout.setRefreshing(false);
        if (isListEmpty) {

            showEmptyView(isListEmpty);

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
        // Opts into the event bus so that onEvent below receives messages.
        return true;
    }

    /**
     * Runs on the main thread. Only KEY_FINISH_STRENGTHEN_GAME is handled, closing the screen
     * unless it is already destroyed; other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        switch (eventMsg.getAction()) {
            case "KEY_FINISH_STRENGTHEN_GAME":
                if (!Utils.isActivityDestroyed(this)) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released after the base class teardown.
        super.onDestroy();
        ((KnowledgeGraphPresenter) presenter).onDestroy();
    }
}
