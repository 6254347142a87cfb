/*
 * Shows a book catalogue as a vertical list with divider lines. initView builds the RecyclerView
 * and adapter first, then asks the presenter to build the catalogue from the fragment's arguments.
 * The presenter sends the result back through setNewBookCatalogList, which passes it to the
 * adapter.
 */
package com.xh.abrustu.chinese.homework.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.adapter.BookCatalogueRecyclerAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.chinese.homework.presenter.impl.HomeWorkRangePresenter;
import com.xh.abrustu.chinese.homework.ui.IHomeWorkRangeView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

public class HomeWorkRangeFragment extends BaseFragment implements IHomeWorkRangeView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * This is created only in initRecycleView. setNewBookCatalogList dereferences it, so a list
     * must not arrive before initRecycleView has run.
     */
    BookCatalogueRecyclerAdapter mAdapter;
    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.fragment_home_work_range;
    }

    @Override
    protected void initView() {
        // Runs before the presenter call below, so the adapter already exists if the presenter
        // answers at once.
        initRecycleView();
        ((HomeWorkRangePresenter) presenter).initBookCatalogList(getArguments());
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        final int splitLineColor = ContextCompat.getColor(getActivity(), R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(splitLineColor));
        mAdapter = new BookCatalogueRecyclerAdapter(mRecyclerView, getActivity());
        // Both adapter flags are set before setAdapter, so the list is never bound with the
        // adapter's default settings.
        mAdapter.setForTeacher(true);
        mAdapter.setHomeWorkMode(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public HomeWorkRangePresenter initPresenter() {
        return new HomeWorkRangePresenter();
    }

    @Override
    public void setNewBookCatalogList(List<BookCatalogueBean> list) {
        // This is the callback the presenter uses through IHomeWorkRangeView. The whole list goes
        // to the adapter's refresh.
        mAdapter.refresh(list);
    }
}
