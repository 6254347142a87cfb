/*
 * Sets up the reinforcement record page: a titled header and a pull-to-refresh list with a line
 * divider, using KnowledgeIntensifyRecordPresenter as the presenter. initView sets the title from
 * a string resource and then configures the list, which needs the bound views to be in place
 * already. The page registers itself as the refresh listener.
 */
package com.xh.abrustu.math.knowledgegraph.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.knowledgegraph.presenter.impl.KnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.math.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;

/**
 * 描述：强化记录页面
 */
public class KnowledgeIntensifyRecordActivity extends BaseActivity implements IKnowledgeIntensifyRecordView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_intensify_rec)
    RecyclerView mRecyclerIntensifyRec;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public KnowledgeIntensifyRecordPresenter initPresenter() {
        // Needs nothing from the Intent, unlike the knowledge graph page.
        return new KnowledgeIntensifyRecordPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_intensify_record;
    }

    @Override
    public void initView() {
        // mHeadWidget is provided by BaseActivity; the title is passed as a resource id rather
        // than a resolved string.
        mHeadWidget.setTitleText(R.string.knowledge_intensify_record_title);
        initRecycler();
    }

    private void initRecycler() {
        // The spinner is tinted with colorPrimary given as a resource, whereas the knowledge graph
        // page resolves its color first.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // This activity receives swipe gestures through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        // A vertical list; each row gets a divider from the decoration added below.
        mRecyclerIntensifyRec.setLayoutManager(new LinearLayoutManager(this));
        int height = ContextCompat.getColor(this, R.color.color_split);
        RecycleViewLineDecoration lineDecoration = new RecycleViewLineDecoration(height);
        mRecyclerIntensifyRec.addItemDecoration(lineDecoration);
    }

    @Override
    public void onRefresh() {

    }
}
