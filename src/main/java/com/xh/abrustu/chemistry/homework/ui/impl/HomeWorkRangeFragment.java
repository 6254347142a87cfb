/*
 * Lists a book catalogue in a vertical RecyclerView with divider lines, using
 * BookCatalogueRecyclerAdapter in teacher and homework mode. initView builds the list first and
 * then asks the presenter to load the catalogue from the fragment's arguments. The presenter
 * returns results through setNewBookCatalogList, which hands them to the adapter's refresh. The
 * presenter is created by initPresenter and reached through the base class's presenter field.
 */
package com.xh.abrustu.chemistry.homework.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.adapter.BookCatalogueRecyclerAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.chemistry.homework.presenter.impl.HomeWorkRangePresenter;
import com.xh.abrustu.chemistry.homework.ui.IHomeWorkRangeView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

public class HomeWorkRangeFragment extends BaseFragment implements IHomeWorkRangeView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initRecycleView; it is null until initView runs, so setNewBookCatalogList must
     * not be called before that.
     */
    BookCatalogueRecyclerAdapter mAdapter;


    @Override
    public HomeWorkRangePresenter initPresenter() {
        return new HomeWorkRangePresenter();
    }

    @Override
    protected int layoutId() {
        return com.xh.abrustu.math.R.layout.fragment_home_work_range;
    }

    @Override
    protected void initView() {
        // Must come before the presenter call: if the presenter answered at once,
        // setNewBookCatalogList would otherwise find mAdapter still null.
        initRecycleView();
        ((HomeWorkRangePresenter) presenter).initBookCatalogList(getArguments());
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Resolves the divider color to an ARGB int here, because RecycleViewLineDecoration takes
        // a color value and not a resource id.
        int lineColor = ContextCompat.getColor(getActivity(), R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(lineColor));

        mAdapter = new BookCatalogueRecyclerAdapter(mRecyclerView, getActivity());
        // Both mode flags are set before the adapter is attached, so the first bind already uses
        // them.
        mAdapter.setForTeacher(true);
        mAdapter.setHomeWorkMode(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setNewBookCatalogList(List<BookCatalogueBean> newBookCatalogList) {
        mAdapter.refresh(newBookCatalogList);
    }

}
