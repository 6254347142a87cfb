/*
 * Shows a book's catalogue as a vertical list with dividers, where a teacher picks the chapters
 * for a homework range. initView builds the list and adapter first, then asks the presenter to
 * load the catalogue from the fragment's arguments. The presenter hands the result back through
 * setNewBookCatalogList, which passes it to the adapter.
 */
package com.xh.abrustu.english.homework.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.english.homepage.adapter.BookCatalogueRecyclerAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.english.homework.presenter.impl.HomeWorkRangePresenter;
import com.xh.abrustu.english.homework.ui.IHomeWorkRangeView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

/**
 * 查看课本目录，选择作业范围的章节
 */
public class HomeWorkRangeFragment extends BaseFragment implements IHomeWorkRangeView {

    /**
     * Created in initRecycleView; setNewBookCatalogList dereferences it, so it must exist before
     * the presenter delivers any data.
     */
    BookCatalogueRecyclerAdapter mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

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

        // Must run before the presenter call below, because the catalogue may come back into
        // mAdapter straight away.
        initRecycleView();

        ((HomeWorkRangePresenter) presenter).initBookCatalogList(getArguments());
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        int dividerColor = ContextCompat.getColor(getActivity(), R.color.color_split);
        RecycleViewLineDecoration lineDecoration = new RecycleViewLineDecoration(dividerColor);
        mRecyclerView.addItemDecoration(lineDecoration);
        mAdapter = new BookCatalogueRecyclerAdapter(mRecyclerView,getActivity());
        //教师布置作业
        mAdapter.setForTeacher(true);
        // Set together with the teacher flag above, before the adapter is attached to the list.
        mAdapter.setHomeWorkMode(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setNewBookCatalogList(List<BookCatalogueBean> list) {
        mAdapter.refresh(list);
    }
}
