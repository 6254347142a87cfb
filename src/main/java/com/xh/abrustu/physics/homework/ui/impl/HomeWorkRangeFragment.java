/*
 * Shows a textbook catalogue as a vertical list for choosing a homework range. initView first
 * builds the RecyclerView with a divider and an adapter in teacher and homework mode. It then asks
 * the presenter to load the catalogue from the fragment arguments. setNewBookCatalogList hands
 * each loaded list to the adapter, so the adapter must exist before any list arrives.
 */
package com.xh.abrustu.physics.homework.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.physics.homepage.adapter.BookCatalogueRecyclerAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.physics.homework.presenter.impl.HomeWorkRangePresenter;
import com.xh.abrustu.physics.homework.ui.IHomeWorkRangeView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

/**
 * 作业范围选择页面，以 {@link com.xh.abrustu.physics.homepage.bean.BookCatalogueBean} 列表展示教材目录。
 */
public class HomeWorkRangeFragment extends BaseFragment implements
    IHomeWorkRangeView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Null until initRecycleView runs; setNewBookCatalogList depends on it.
     */
    BookCatalogueRecyclerAdapter mAdapter;


    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.fragment_home_work_range;
    }

    @Override
    protected void initView() {
        // Must run before loading starts, otherwise a list delivered to setNewBookCatalogList
        // would reach a null mAdapter.
        initRecycleView();
        ((HomeWorkRangePresenter) presenter).initBookCatalogList(getArguments());
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        int lineColor = ContextCompat.getColor(getActivity(), R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(lineColor));
        mAdapter = new BookCatalogueRecyclerAdapter(mRecyclerView, getActivity());
        // Both mode flags are set before the adapter is attached to the RecyclerView.
        mAdapter.setForTeacher(true);
        mAdapter.setHomeWorkMode(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public HomeWorkRangePresenter initPresenter() {
        return new HomeWorkRangePresenter();
    }

    @Override
    public void setNewBookCatalogList(List<BookCatalogueBean> catalogueBeans) {
        mAdapter.refresh(catalogueBeans);
    }
}
