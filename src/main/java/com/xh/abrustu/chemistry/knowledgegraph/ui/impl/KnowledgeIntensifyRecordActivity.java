/*
 * Screen shell for the knowledge intensify record. It sets the title and prepares a
 * pull-to-refresh vertical list with divider lines, and its presenter is created through
 * initPresenter.
 */
package com.xh.abrustu.chemistry.knowledgegraph.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.knowledgegraph.presenter.impl.KnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.chemistry.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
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
        // The spinner colour comes from another module's resources, while the divider colour below
        // comes from the com.xh.abrutchrank resources.
        swipeRefreshLayout.setColorSchemeResources(com.obs.R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerIntensifyRec.setLayoutManager(new LinearLayoutManager(this));
        int colorSplit = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        RecycleViewLineDecoration recycleViewLineDecoration = new RecycleViewLineDecoration(colorSplit);
        mRecyclerIntensifyRec.addItemDecoration(recycleViewLineDecoration);
    }

    @Override
    public int getLayoutResId() {
        // The layout is taken from the com.xh.abrustu.math resource class, which is also the
        // source of the bound view ids.
        return R.layout.activity_knowledge_intensify_record;
    }

    @Override
    public KnowledgeIntensifyRecordPresenter initPresenter() {
        return new KnowledgeIntensifyRecordPresenter();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
