/*
 * Shows a vertical list of series books in a fragment. The layout supplies a recycler view bound
 * by ButterKnife, and initView fits it with a divider, a linear layout manager and an adapter. The
 * presenter is built by createPresenter, and no bundle data is read.
 */
package com.xh.abrustu.englishword.bookstore.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.bookstore.adapter.BookDetailSeriesListAdapter;
import com.xh.abrustu.englishword.bookstore.presenter.impl.BookDetailSeriesBookPresenter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.BaseRecycleView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookDetailSeriesBookFragment extends BaseFragment {

    @BindView(R.id.recycle_book_list)
    BaseRecycleView recycleBookList;

    @Override
    protected int layoutId() {
        return R.layout.fragment_series_book_list;
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    protected void initView() {
        AppMethodBeat.i(3151);
        // The adapter is created with no data passed in, so the list starts from whatever the
        // adapter holds by default.
        BookDetailSeriesListAdapter adapter = new BookDetailSeriesListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The divider color is a resource from the com.xh.abrutchrank R class, resolved through
        // ContextCompat to a color value for the decoration.
        int resId = com.xh.abrutchrank.R.color.list_view_divider;
        int colorId = ContextCompat.getColor(getContext(), resId);
        RecycleViewLineDecoration decoration = new RecycleViewLineDecoration(colorId);
        recycleBookList.addItemDecoration(decoration);
        recycleBookList.setLayoutManager(linearLayoutManager);
        recycleBookList.setAdapter(adapter);
        recycleBookList.getAdapter().notifyDataSetChanged();
        AppMethodBeat.o(3151);
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(3153);
        BookDetailSeriesBookPresenter presenter = createPresenter();
        AppMethodBeat.o(3153);
        return presenter;
    }

    public BookDetailSeriesBookPresenter createPresenter() {
        AppMethodBeat.i(3152);
        BookDetailSeriesBookPresenter presenter = new BookDetailSeriesBookPresenter();
        AppMethodBeat.o(3152);
        return presenter;
    }
}
