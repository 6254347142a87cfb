/*
 * Screen for intensify records. initView sets the title and then prepares the list: a swipe layout
 * wired to onRefresh, and a RecyclerView with a vertical linear layout and a divider line under
 * each row. KnowledgeIntensifyRecordPresenter is created in initPresenter.
 */
package com.xh.abrustu.chinese.knowledgegraph.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.chinese.knowledgegraph.presenter.impl.KnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.chinese.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;

public class KnowledgeIntensifyRecordActivity extends BaseActivity implements IKnowledgeIntensifyRecordView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_intensify_rec)
    RecyclerView mRecyclerIntensifyRec;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_intensify_record;
    }

    @Override
    public KnowledgeIntensifyRecordPresenter initPresenter() {
        return new KnowledgeIntensifyRecordPresenter();
    }

    @Override
    public void initView() {
        // The title is passed as a resource id here, while KnowledgeGraphActivity resolves the
        // string before setting it.
        mHeadWidget.setTitleText(com.xh.common.R.string.knowledge_intensify_record_title);
        initRecycler();
    }

    private void initRecycler() {
        swipeRefreshLayout.setColorSchemeResources(com.obs.R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerIntensifyRec.setLayoutManager(new LinearLayoutManager(this));
        // Rows get the same split-colored divider as the knowledge graph screen.
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerIntensifyRec.addItemDecoration(new RecycleViewLineDecoration(color));
    }

    @Override
    public void onRefresh() {

    }
}
