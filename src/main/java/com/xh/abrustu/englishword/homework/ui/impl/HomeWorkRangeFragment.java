/*
 * Shows a book catalogue as a divided vertical list, with the adapter in teacher and homework
 * mode. On initView the list and its adapter are set up first, and then the presenter is asked to
 * load the catalogue from the fragment arguments. The presenter answers through
 * setNewBookCatalogList, which hands the entries to the adapter.
 */
package com.xh.abrustu.englishword.homework.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.englishword.homepage.adapter.BookCatalogueRecyclerAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.englishword.homework.presenter.impl.HomeWorkRangePresenter;
import com.xh.abrustu.englishword.homework.ui.IHomeWorkRangeView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

public class HomeWorkRangeFragment extends BaseFragment implements IHomeWorkRangeView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created in initRecycleView, so setNewBookCatalogList needs initView to have run first.
     */
    BookCatalogueRecyclerAdapter mAdapter;

    @Override
    protected void initView() {
        // The adapter must exist before the presenter is asked to load, since the presenter's
        // answer comes back through setNewBookCatalogList and refreshes it.
        initRecycleView();
        ((HomeWorkRangePresenter) presenter).initBookCatalogList(getArguments());
    }

    private void initRecycleView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        int color = ContextCompat.getColor(getActivity(), R.color.color_split);
        // Divider lines between rows use the split colour.
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new BookCatalogueRecyclerAdapter(mRecyclerView, getActivity());
        mAdapter.setForTeacher(true);
        mAdapter.setHomeWorkMode(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public HomeWorkRangePresenter initPresenter() {
        return new HomeWorkRangePresenter();
    }

    @Override
    public void setNewBookCatalogList(List<BookCatalogueBean> catalogList) {
      // Replaces the list contents with the catalogue the presenter delivers.
      mAdapter.refresh(catalogList);
    }

    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.fragment_home_work_range;
    }
}
