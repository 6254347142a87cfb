/*
 * Shows the knowledge points of one game as a tree in a pull-to-refresh list. initPresenter reads
 * the game id and subject name from the launching intent. initView then hands the intent to
 * KnowledgeGraphPresenter, builds the list and asks the presenter for the tree, and refreshPage
 * receives the resulting node list. Tapping a node that has no children opens its detail page
 * through the presenter, and pulling down reloads the tree. A failed request or an empty result
 * shows a placeholder, and a finish event posted on the event bus closes the screen.
 */
package com.xh.abrustu.english.knowledgegraph.ui.impl;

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
import com.xh.abrustu.english.knowledgegraph.presenter.impl.KnowledgeGraphPresenter;
import com.xh.abrustu.english.knowledgegraph.ui.IKnowledgeGraphView;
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

    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private KnowledgeGraphAdapter mAdapter;
    private String subjectName;
    /**
     * Set to -1 when the intent has no KEY_GAME_ID extra, and passed to the adapter when the list
     * is built.
     */
    private long gameId;
    /**
     * The placeholder is inflated lazily: mEmptyView stays null until showEmptyView first needs
     * it.
     */
    ViewStub mStubEmptyView;
    View mEmptyView;

    @Override
    public void initView() {
        ((KnowledgeGraphPresenter) presenter).init(getIntent());
        // Both gameId (used by the adapter) and subjectName (used as the second title) are set
        // only in initPresenter, so initPresenter must already have run when this executes.
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.knowledge_graph_title));
        mHeadWidget.setSecondTitleText(subjectName);
        ((KnowledgeGraphPresenter) presenter).refreshKnowledgeTree();
    }

    private void initRecycleView() {
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        // A pull gesture calls onRefresh, which reloads the whole tree.
        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        int color = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));

        // The adapter gets the list, this activity as context, and the game id taken from the
        // intent.
        mAdapter = new KnowledgeGraphAdapter(mRecyclerView, this, gameId);
        // Click statistics are recorded for every click, after any navigation, even when node is
        // null.
        mAdapter.setOnTreeNodeClickListener((node, position) -> {
            if (node != null) {
                List<Node> children = node.getChildren();
                // Only a node with no children opens a detail page, and its tag must hold the
                // KnowledgeGraphNodeBeanN it was built from.
                if (Utils.isListEmpty(children)) {
                    Object tag = node.getTag();
                    KnowledgeGraphNodeBeanN data = (KnowledgeGraphNodeBeanN) tag;
                    ((KnowledgeGraphPresenter) presenter).startKnowledgeDetailWebActivity(KnowledgeGraphActivity.this, data);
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

    @Override
    public KnowledgeGraphPresenter initPresenter() {
        Intent intent = getIntent();
        // subjectName stays null when KEY_SUBJECT_NAME is absent.
        gameId = intent.getLongExtra("KEY_GAME_ID", -1);
        subjectName = intent.getStringExtra("KEY_SUBJECT_NAME");
        return new KnowledgeGraphPresenter();
    }

    @Override
    public int getLayoutResId() {
        // This layout must contain every id bound in KnowledgeGraphActivity_ViewBinding as well as
        // stub_empty_view.
        return com.xh.abrustu.math.R.layout.activity_knowledge_graph;
    }

    @Override
    public boolean isRegisterEventBus() {
        // onEvent only receives posts while the activity is registered on the event bus, and this
        // flag requests that registration.
        return true;
    }

    private void showEmptyView(boolean isShow) {
        if (isShow) {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused. The
            // placeholder text and its grey color are set only on that first inflation.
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
        // A failed load shows the placeholder, but rows shown earlier stay in the adapter.
        showEmptyView(true);
    }

    @Override
    public void refreshPage(List<KnowledgeGraphNodeBeanN> nodeBeanList) {
        boolean isEmpty = Utils.isListEmpty(nodeBeanList);
        // The spinner stops for both outcomes, so a pull-to-refresh ends here whether or not data
        // came back.
        mRefreshLayout.setRefreshing(false);
        // A null or empty list shows only the placeholder and leaves the adapter untouched. For
        // example, a reload that returns zero nodes after ten were shown keeps those ten rows in
        // the adapter.
        if (isEmpty) {
            showEmptyView(isEmpty);
        } else {
            showEmptyView(false);
            mAdapter.updateDataList(nodeBeanList);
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
     * Runs on the main thread. Only KEY_FINISH_STRENGTHEN_GAME is handled, closing the screen
     * unless it is already destroyed, and every other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg eventMsg) {
        String action = eventMsg.getAction();
        switch (action) {
            case "KEY_FINISH_STRENGTHEN_GAME":
                if (!Utils.isActivityDestroyed(this)) {
                    this.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The base class tears down first, and then the presenter is told to shut down.
        super.onDestroy();
        ((KnowledgeGraphPresenter) presenter).onDestroy();
    }
}
