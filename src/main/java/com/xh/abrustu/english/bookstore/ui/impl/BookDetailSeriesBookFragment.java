/*
 * Builds a list screen: a RecyclerView with a vertical LinearLayoutManager, divider lines coloured
 * from the list_view_divider resource and a newly created BookDetailSeriesListAdapter. The base
 * fragment gets its presenter from initPresenter, which builds a new BookDetailSeriesBookPresenter
 * through createPresenter.
 */
package com.xh.abrustu.english.bookstore.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.bookstore.adapter.BookDetailSeriesListAdapter;
import com.xh.abrustu.english.bookstore.presenter.impl.BookDetailSeriesBookPresenter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * description ：同系列书列表
 */
public class BookDetailSeriesBookFragment extends BaseFragment {

    @BindView(R.id.recycle_book_list)
    BaseRecycleView recycleBookList;

    @Override
    protected int layoutId() {
        // The layout must contain recycle_book_list, which the binder looks up as required.
        return R.layout.fragment_series_book_list;
    }

    /**
     * No bundle arguments are read.
     */
    @Override
    protected void getBundleData() {
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(3161);
        BookDetailSeriesListAdapter sListAdapter = new BookDetailSeriesListAdapter();
        LinearLayoutManager sLayoutManager = new LinearLayoutManager(getActivity());
        // The divider colour comes from another module's R class.
        int sColor = ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.list_view_divider);
        RecycleViewLineDecoration sItemDecoration = new RecycleViewLineDecoration(sColor);
        recycleBookList.addItemDecoration( sItemDecoration);
        recycleBookList.setLayoutManager( sLayoutManager);
        recycleBookList.setAdapter(sListAdapter);
        // The adapter is set up with no items passed in this method.
        recycleBookList.getAdapter().notifyDataSetChanged();
        AppMethodBeat.o(3161);
    }

    /**
     * Called from initPresenter, so each call produces a separate presenter.
     */
    public BookDetailSeriesBookPresenter createPresenter() {
        AppMethodBeat.i(3163);
        BookDetailSeriesBookPresenter presenter = new BookDetailSeriesBookPresenter();
        AppMethodBeat.o(3163);
        return presenter;
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(3165);
        BookDetailSeriesBookPresenter presenter = createPresenter();
        AppMethodBeat.o(3165);
        return presenter;
    }
}
