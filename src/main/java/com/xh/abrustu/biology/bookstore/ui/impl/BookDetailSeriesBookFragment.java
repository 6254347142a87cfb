/*
 * Shows a vertical list of series books in a BaseRecycleView, with divider lines between rows.
 * initView sets up a LinearLayoutManager, a divider decoration and a new
 * BookDetailSeriesListAdapter on the bound recycler. initPresenter supplies a fresh
 * BookDetailSeriesBookPresenter through createPresenter. The recycleBookList field is filled by
 * view binding, so initView works only after binding has run.
 */
package com.xh.abrustu.biology.bookstore.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.bookstore.adapter.BookDetailSeriesListAdapter;
import com.xh.abrustu.biology.bookstore.presenter.impl.BookDetailSeriesBookPresenter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookDetailSeriesBookFragment extends BaseFragment {

    @BindView(R.id.recycle_book_list)
    BaseRecycleView recycleBookList;
    @Override
    protected void getBundleData() {

    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(3163);
        BookDetailSeriesBookPresenter presenter = createPresenter();
        AppMethodBeat.o(3163);
        return presenter;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_series_book_list;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(3161);
        BookDetailSeriesListAdapter bookListAdapter = new BookDetailSeriesListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The divider colour comes from the com.xh.abrutchrank resources. ContextCompat.getColor
        // needs a non-null context, so this must run while the fragment is attached.
        int line_color = ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.list_view_divider);
        RecycleViewLineDecoration lineDecoration = new RecycleViewLineDecoration(line_color);
        recycleBookList.addItemDecoration(lineDecoration);
        // The layout manager is set before the adapter, so the recycler can lay out rows as soon
        // as the adapter is attached.
        recycleBookList.setLayoutManager(layoutManager);
        recycleBookList.setAdapter(bookListAdapter);
        // The adapter is built without any data here, so this refresh only shows whatever the
        // adapter holds by default.
        recycleBookList.getAdapter().notifyDataSetChanged();
        AppMethodBeat.o(3161);
    }

    /**
     * Each call returns a new presenter; none is cached on the fragment.
     */
    public BookDetailSeriesBookPresenter createPresenter() {
        AppMethodBeat.i(3162);
        BookDetailSeriesBookPresenter bookDetailSeriesBookPresenter = new BookDetailSeriesBookPresenter();
        AppMethodBeat.o(3162);
        return bookDetailSeriesBookPresenter;
    }
}
