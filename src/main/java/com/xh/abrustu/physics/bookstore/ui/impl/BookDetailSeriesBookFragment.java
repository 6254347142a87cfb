/*
 * Shows a vertical list of series books in a RecyclerView with coloured divider lines and supplies
 * BookDetailSeriesBookPresenter as the fragment's presenter.
 */
package com.xh.abrustu.physics.bookstore.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.bookstore.adapter.BookDetailSeriesListAdapter;
import com.xh.abrustu.physics.bookstore.presenter.impl.BookDetailSeriesBookPresenter;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookDetailSeriesBookFragment extends BaseFragment {
    /**
     * Filled by the generated binding from the fragment layout. It must be bound before initView
     * dereferences it.
     */
    @BindView(R.id.recycle_book_list)
    BaseRecycleView recycleBookList;

    @Override
    protected int layoutId() {
        return R.layout.fragment_series_book_list;
    }

    @Override
    protected void initView() {
        // The adapter is created without any data here, so the list starts with whatever the
        // adapter holds by default.
        BookDetailSeriesListAdapter bookSeriesListAdapter = new BookDetailSeriesListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The divider colour is read from the com.xh.abrutchrank R class, not this module's R.
        int dividerColor = ContextCompat.getColor(getContext(), com.xh.abrutchrank.R.color.list_view_divider);
        RecycleViewLineDecoration recycleViewLineDecoration = new RecycleViewLineDecoration(dividerColor);
        recycleBookList.addItemDecoration(recycleViewLineDecoration);
        recycleBookList.setLayoutManager(layoutManager);
        recycleBookList.setAdapter(bookSeriesListAdapter);
        // Refreshes the list right after the adapter is attached. No data is supplied in this
        // method.
        recycleBookList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void getBundleData() {
    }

    /**
     * Returns a new presenter on every call. initPresenter below delegates here.
     */
    public BookDetailSeriesBookPresenter buildPresenter() {
        return new BookDetailSeriesBookPresenter();
    }

    @Override
    public XhBasePresenter initPresenter() {
        return buildPresenter();
    }
}
