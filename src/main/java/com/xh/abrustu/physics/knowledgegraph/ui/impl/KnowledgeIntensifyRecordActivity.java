/*
 * Screen for a record list: it sets the header title and prepares a vertical RecyclerView with
 * divider lines inside a pull-to-refresh layout. Its presenter is built with no arguments through
 * initPresenter. Resources are drawn from the math, com.obs and abrutchrank R classes.
 */
package com.xh.abrustu.physics.knowledgegraph.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.knowledgegraph.presenter.impl.KnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.physics.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

public class KnowledgeIntensifyRecordActivity extends BaseActivity implements IKnowledgeIntensifyRecordView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_intensify_rec)
    RecyclerView mRecyclerIntensifyRec;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initView() {
        // Sets the title by string resource id, taken from the common module.
        mHeadWidget.setTitleText(com.xh.common.R.string.knowledge_intensify_record_title);
        initRecycler();
    }

    /**
     * 初始化recycler列表
     */
    private void initRecycler() {
        // Spinner colour comes from the com.obs module's colorPrimary, and the divider colour from
        // the abrutchrank palette.
        swipeRefreshLayout.setColorSchemeResources(com.obs.R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerIntensifyRec.setLayoutManager(new LinearLayoutManager(this));

        int dividerColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        RecycleViewLineDecoration decoration = new RecycleViewLineDecoration(dividerColor);
        mRecyclerIntensifyRec.addItemDecoration(decoration);
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_knowledge_intensify_record;
    }

    /**
     * Takes nothing from the Intent, unlike the graph screen's createPresenter.
     */
    public KnowledgeIntensifyRecordPresenter createPresenter() {
        return new KnowledgeIntensifyRecordPresenter();
    }

}
