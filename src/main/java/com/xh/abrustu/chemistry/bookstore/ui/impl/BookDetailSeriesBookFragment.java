/*
 * Fragment that shows a vertical list in recycle_book_list, using a new
 * BookDetailSeriesListAdapter and a divider line colored from a resource, and that supplies a
 * BookDetailSeriesBookPresenter. recycleBookList must already be bound when initView runs, or the
 * first call on it throws NullPointerException.
 */
package com.xh.abrustu.chemistry.bookstore.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.bookstore.adapter.BookDetailSeriesListAdapter;
import com.xh.abrustu.chemistry.bookstore.presenter.impl.BookDetailSeriesBookPresenter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.RecycleViewLineDecoration;

public class BookDetailSeriesBookFragment extends BaseFragment {

    @BindView(R.id.recycle_book_list)
    BaseRecycleView recycleBookList;
    @Override
    protected void getBundleData() {

    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_series_book_list;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(3162);
        // The adapter gets no data here; the list shows whatever the adapter itself provides.
        BookDetailSeriesListAdapter adapter = new BookDetailSeriesListAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The divider color comes from a different R class than the layout id.
        int color = ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.list_view_divider);
        RecycleViewLineDecoration decoration = new RecycleViewLineDecoration(color);
        recycleBookList.addItemDecoration(decoration);
        recycleBookList.setLayoutManager(manager);
        recycleBookList.setAdapter(adapter);
        // Only asks the adapter to redraw its current items; no data is passed in this call.
        recycleBookList.getAdapter().notifyDataSetChanged();
        AppMethodBeat.o(3162);
    }

    @Override
    public BookDetailSeriesBookPresenter initPresenter() {
        AppMethodBeat.i(3164);
        BookDetailSeriesBookPresenter presenter = new BookDetailSeriesBookPresenter();
        AppMethodBeat.o(3164);
        return presenter;
    }
}
