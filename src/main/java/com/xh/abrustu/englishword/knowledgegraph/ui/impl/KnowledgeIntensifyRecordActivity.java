/*
 * Sets up the knowledge-intensify record page: a titled screen whose vertical list, with divider
 * lines between rows, sits inside a pull-to-refresh layout. initView sets the title from a string
 * resource and then configures the list and the refresh layout through initRecycler. initPresenter
 * supplies a KnowledgeIntensifyRecordPresenter, and the activity registers itself as the refresh
 * listener.
 */
package com.xh.abrustu.englishword.knowledgegraph.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.englishword.knowledgegraph.presenter.impl.KnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.englishword.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;

/**
 * KnowledgeIntensifyRecordActivity
 * 知识强化记录
 */

public class KnowledgeIntensifyRecordActivity extends BaseActivity implements IKnowledgeIntensifyRecordView,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_intensify_rec)
    RecyclerView mRecyclerIntensifyRec;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;



    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_intensify_record;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.knowledge_intensify_record_title);

        initRecycler();


    }

    private void initRecycler(){
        // The refresh color and the divider color below come from other modules' resource classes,
        // not from this module's R.
        swipeRefreshLayout.setColorSchemeResources(com.obs.R.color.colorPrimary);
        // A swipe gesture calls this activity's onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerIntensifyRec.setLayoutManager(new LinearLayoutManager(this));

        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);

        // RecycleViewLineDecoration draws the separator between rows in the split color.
        mRecyclerIntensifyRec.addItemDecoration(new RecycleViewLineDecoration(color));


    }

    @Override
    public KnowledgeIntensifyRecordPresenter initPresenter() {
        return new KnowledgeIntensifyRecordPresenter();
    }

    @Override
    public void onRefresh() {

    }
}
