/*
 * Shows a book catalogue as a vertical list with divider lines, in teacher and homework mode.
 * initView first builds the list and its adapter, then asks the presenter to load the catalogue
 * from the fragment's arguments. The presenter delivers the entries back through
 * setNewBookCatalogList, which replaces what the adapter shows.
 */
package com.xh.abrustu.chinesebasic.homework.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinesebasic.homepage.adapter.BookCatalogueRecyclerAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.chinesebasic.homework.presenter.impl.HomeWorkRangePresenter;
import com.xh.abrustu.chinesebasic.homework.ui.IHomeWorkRangeView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

public class HomeWorkRangeFragment extends BaseFragment implements IHomeWorkRangeView {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initRecycleView; setNewBookCatalogList relies on it already existing.
     */
    BookCatalogueRecyclerAdapter mAdapter;

    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.fragment_home_work_range;
    }

    @Override
    protected void initView() {
        // Must run before the presenter call below, because the presenter's result goes straight
        // into mAdapter.
        initRecycleView();
        ((HomeWorkRangePresenter) presenter).initBookCatalogList(getArguments());
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Divider colour comes from the shared split-line colour resource and is drawn between
        // rows by the decoration.
        int lineColor = ContextCompat.getColor(getActivity(), R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(lineColor));
        mAdapter = new BookCatalogueRecyclerAdapter(mRecyclerView, getActivity());
        // Both mode flags are set before the adapter is attached, so the first bind already uses
        // teacher and homework mode.
        mAdapter.setForTeacher(true);
        mAdapter.setHomeWorkMode(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public HomeWorkRangePresenter initPresenter() {
        return new HomeWorkRangePresenter();
    }

    @Override
    public void setNewBookCatalogList(List<BookCatalogueBean> mNewBookList) {
        // Replaces the list contents with the given entries, as the adapter's refresh defines.
        mAdapter.refresh(mNewBookList);
    }
}
