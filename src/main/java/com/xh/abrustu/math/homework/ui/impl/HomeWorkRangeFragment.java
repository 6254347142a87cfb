/*
 * Lists a book catalogue in a RecyclerView for picking a homework range. initView builds the list
 * and its adapter first, then asks HomeWorkRangePresenter to load the catalogue from the fragment
 * arguments. The presenter returns the data through setNewBookCatalogList, which refreshes the
 * adapter. mRecyclerView is filled in by HomeWorkRangeFragment_ViewBinding.
 */
package com.xh.abrustu.math.homework.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.adapter.BookCatalogueRecyclerAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.math.homework.presenter.impl.HomeWorkRangePresenter;
import com.xh.abrustu.chinese.homework.ui.IHomeWorkRangeView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

public class HomeWorkRangeFragment extends BaseFragment implements IHomeWorkRangeView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    BookCatalogueRecyclerAdapter mAdapter;

    @Override
    protected void initView() {
        // The adapter must exist before the presenter is asked to load, because
        // setNewBookCatalogList dereferences mAdapter.
        initRecycleView();
        ((HomeWorkRangePresenter) presenter).initBookCatalogList(getArguments());
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The divider color comes from the math module's resources and is drawn as a line between
        // rows.
        int color = ContextCompat.getColor(getActivity(), com.xh.abrustu.math.R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new BookCatalogueRecyclerAdapter(mRecyclerView, getActivity());
        // Both the teacher and homework flags are set on the adapter before it is attached to the
        // list.
        mAdapter.setForTeacher(true);
        mAdapter.setHomeWorkMode(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setNewBookCatalogList(List<BookCatalogueBean> bookCatalogueBeanList) {
        // Called from the presenter with the loaded catalogue. It requires initRecycleView to have
        // run already, or mAdapter is still null.
        mAdapter.refresh(bookCatalogueBeanList);
    }

    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.fragment_home_work_range;
    }

    @Override
    public HomeWorkRangePresenter initPresenter() {
        return new HomeWorkRangePresenter();
    }
}
