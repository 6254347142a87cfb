/*
 * Sets up the intensify record screen: a title, and a divider-separated vertical list inside a
 * pull-to-refresh layout, with KnowledgeIntensifyRecordPresenter returned as its presenter. The
 * list and refresh layout come from fields bound by KnowledgeIntensifyRecordActivity_ViewBinding,
 * so they must be bound before initView runs.
 */
package com.xh.abrustu.english.knowledgegraph.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.english.knowledgegraph.presenter.impl.KnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.english.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;

public class KnowledgeIntensifyRecordActivity extends BaseActivity implements IKnowledgeIntensifyRecordView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_intensify_rec)
    RecyclerView mRecyclerIntensifyRec;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.knowledge_intensify_record_title);
        initRecycler();
    }

    private void initRecycler() {
        // The spinner colour comes from the com.obs resources, while the divider colour below
        // comes from com.xh.abrutchrank.
        swipeRefreshLayout.setColorSchemeResources(com.obs.R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        // A LinearLayoutManager with no orientation argument lays the rows out vertically.
        mRecyclerIntensifyRec.setLayoutManager(new LinearLayoutManager(this));
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerIntensifyRec.addItemDecoration(new RecycleViewLineDecoration(color));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public KnowledgeIntensifyRecordPresenter initPresenter() {
        return new KnowledgeIntensifyRecordPresenter();
    }

    @Override
    public int getLayoutResId() {
        // This layout must provide recycler_intensify_rec and swipe_refresh_layout, because the
        // binding requires both.
        return R.layout.activity_knowledge_intensify_record;
    }
}
