/*
 * Intensify record screen. It supplies its layout and presenter, sets the header title, and
 * prepares a vertical recycler with divider lines inside a swipe-refresh layout whose listener is
 * this activity.
 */
package com.xh.abrustu.chinesebasic.knowledgegraph.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.chinesebasic.knowledgegraph.presenter.impl.KnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.chinesebasic.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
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
        // The title is passed as a string resource id, not as resolved text.
        mHeadWidget.setTitleText(com.xh.common.R.string.knowledge_intensify_record_title);
        //初始化recycler
        initRecycler();
    }

    private void initRecycler() {
        // The spinner color comes from com.obs.R, and the divider color comes from the abrutchrank
        // resources. The layout and view ids come from the math module resources.
        swipeRefreshLayout.setColorSchemeResources(com.obs.R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerIntensifyRec.setLayoutManager(new LinearLayoutManager(this));
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerIntensifyRec.addItemDecoration(new RecycleViewLineDecoration(color));

    }

    @Override
    public void onRefresh() {

    }
}
