/*
 * Screen for the knowledge intensify record list. initView sets the title and then prepares the
 * list, which has a pull-to-refresh listener, a vertical layout manager and divider lines;
 * initPresenter supplies its presenter.
 */
package com.xh.abrustu.biology.knowledgegraph.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.abrustu.biology.knowledgegraph.presenter.impl.KnowledgeIntensifyRecordPresenter;
import com.xh.abrustu.biology.knowledgegraph.ui.IKnowledgeIntensifyRecordView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;

public class KnowledgeIntensifyRecordActivity
		extends BaseActivity
		implements IKnowledgeIntensifyRecordView, SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycler_intensify_rec)
	RecyclerView mRecyclerIntensifyRec;

	@Override
	public int getLayoutResId() {
		// This layout must contain the swipe_refresh_layout and recycler_intensify_rec ids bound
		// to the fields.
		return R.layout.activity_knowledge_intensify_record;
	}

	@Override
	public void initView() {
		// Passes the title as a string resource id instead of a resolved string.
		mHeadWidget.setTitleText(com.xh.common.R.string.knowledge_intensify_record_title);
		initRecycler();
	}

	private void initRecycler() {
		// The spinner color comes from com.obs.R and the divider color from com.xh.abrutchrank.R,
		// while the layout and ids come from com.xh.abrustu.math.R.
		swipeRefreshLayout.setColorSchemeResources(com.obs.R.color.colorPrimary);
		swipeRefreshLayout.setOnRefreshListener(this);

		mRecyclerIntensifyRec.setLayoutManager(new LinearLayoutManager(this));
		int splitColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
		// Each divider is drawn in the color_split color.
		mRecyclerIntensifyRec.addItemDecoration(new RecycleViewLineDecoration(splitColor));
	}

	@Override
	public KnowledgeIntensifyRecordPresenter initPresenter() {
		return new KnowledgeIntensifyRecordPresenter();
	}

	@Override
	public void onRefresh() {

	}
}
