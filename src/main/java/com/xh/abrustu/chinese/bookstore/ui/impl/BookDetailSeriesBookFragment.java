/*
 * A fragment that shows a vertical list of series books in a BaseRecycleView with divider lines,
 * backed by a BookDetailSeriesListAdapter that is built with no data, and paired with a new
 * BookDetailSeriesBookPresenter. initView relies on recycleBookList already being bound from
 * fragment_series_book_list.
 */
package com.xh.abrustu.chinese.bookstore.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.bookstore.adapter.BookDetailSeriesListAdapter;
import com.xh.abrustu.chinese.bookstore.presenter.impl.BookDetailSeriesBookPresenter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookDetailSeriesBookFragment extends BaseFragment {
    /**
     * Filled in by the fragment's view binding and set to null again when that binding is unbound.
     */
    @BindView(R.id.recycle_book_list)
    BaseRecycleView recycleBookList;

    @Override
    protected void initView() {
        AppMethodBeat.i(3128);
        BookDetailSeriesListAdapter adapter = new BookDetailSeriesListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The colour is resolved through getContext(), so initView must run while the fragment is
        // attached.
        RecycleViewLineDecoration RecycleViewLineDecoration = new RecycleViewLineDecoration(ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.list_view_divider));
        recycleBookList.addItemDecoration(RecycleViewLineDecoration);
        recycleBookList.setLayoutManager(linearLayoutManager);
        recycleBookList.setAdapter(adapter);
        // Asks the list to redraw from whatever the newly set adapter holds at this point.
        recycleBookList.getAdapter().notifyDataSetChanged();
        AppMethodBeat.o(3128);
    }

    /**
     * The fragment reads no arguments.
     */
    @Override
    protected void getBundleData() {

    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(3130);
        // Delegates to createPresenter, so each call returns a new presenter instance.
        BookDetailSeriesBookPresenter presenter = createPresenter();
        AppMethodBeat.o(3130);
        return presenter;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_series_book_list;
    }

    public BookDetailSeriesBookPresenter createPresenter() {
        AppMethodBeat.i(3129);
        BookDetailSeriesBookPresenter presenter = new BookDetailSeriesBookPresenter();
        AppMethodBeat.o(3129);
        return presenter;
    }
}
