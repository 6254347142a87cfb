/*
 * Shows a book catalogue as a vertical list from which a homework range is chosen. initView first
 * builds the RecyclerView with a divider and a BookCatalogueRecyclerAdapter set to teacher and
 * homework mode. It then gives the fragment arguments to HomeWorkRangePresenter. The presenter
 * answers through the IHomeWorkRangeView callback setNewBookCatalogList, which refreshes the
 * adapter. mRecyclerView is filled in by HomeWorkRangeFragment_ViewBinding before initView runs.
 */
package com.xh.abrustu.biology.homework.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.adapter.BookCatalogueRecyclerAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.biology.homework.presenter.impl.HomeWorkRangePresenter;
import com.xh.abrustu.biology.homework.ui.IHomeWorkRangeView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class HomeWorkRangeFragment extends BaseFragment implements IHomeWorkRangeView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initRecycleView; setNewBookCatalogList dereferences it, so it must exist before
     * the presenter delivers data.
     */
    BookCatalogueRecyclerAdapter mAdapter;
    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.fragment_home_work_range;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(5657);
        // The list must be set up first, because the presenter may call setNewBookCatalogList back
        // before initBookCatalogList returns.
        initRecycleView();
        ((HomeWorkRangePresenter) presenter).initBookCatalogList(getArguments());
        AppMethodBeat.o(5657);
    }

    private void initRecycleView() {
        AppMethodBeat.i(5661);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Divider colour comes from the color_split resource.
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(ContextCompat.getColor(getActivity(), R.color.color_split)));
        mAdapter = new BookCatalogueRecyclerAdapter(mRecyclerView, getActivity());
        // Both flags change how the shared catalogue adapter renders rows, here for teacher use in
        // homework mode.
        mAdapter.setForTeacher(true);
        mAdapter.setHomeWorkMode(true);
        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(5661);
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(5665);
        HomeWorkRangePresenter presenter = createPresenter();
        AppMethodBeat.o(5665);
        return presenter;
    }

    public HomeWorkRangePresenter createPresenter() {
        AppMethodBeat.i(5662);
        HomeWorkRangePresenter presenter = new HomeWorkRangePresenter();
        AppMethodBeat.o(5662);
        return presenter;
    }

    @Override
    public void setNewBookCatalogList(List<BookCatalogueBean> chapterBeans) {
        AppMethodBeat.i(5664);
        // Each delivery replaces what the adapter shows with the given chapter list.
        mAdapter.refresh(chapterBeans);
        AppMethodBeat.o(5664);
    }
}
