/*
 * Shows a book catalogue as a divided list with a per-item switch and a hint panel that only
 * teachers see. initView hands the intent extras to the presenter, builds the list, sets the title
 * and then asks the presenter to load the catalogue. The presenter answers through refreshPage,
 * notifyPage, setIsTeacher and the classic-text hint setter. Switch taps go from the adapter back
 * to the presenter, so the list only changes when the presenter calls back.
 */
package com.xh.abrustu.english.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.english.homepage.adapter.BookCatalogueRecyclerArtsAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.chinese.homepage.presenter.impl.BookCatalogueArtsPresenter;
import com.xh.abrustu.chinese.homepage.ui.IBookCatalogueArtsView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

/**
 * 文科书籍目录
 *
 */
public class BookCatalogueArtsActivity extends BaseActivity implements IBookCatalogueArtsView {
    @BindView(com.xh.abrutchrank.R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created in initRecycleView; setIsTeacher, refreshPage and notifyPage all dereference it, so
     * they work only after initView has built the list.
     */
    private BookCatalogueRecyclerArtsAdapter mAdapter;
    @BindView(R.id.layout_teacher_hint)
    LinearLayout layoutTeacherHint;
    @BindView(R.id.tv_range_control_by_teacher)
    TextView mTvRangeControl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_catalogue_arts;
    }

    @Override
    public BookCatalogueArtsPresenter initPresenter() {
        return new BookCatalogueArtsPresenter();
    }

    @Override
    public void initView() {
        ((BookCatalogueArtsPresenter) presenter).init(getIntent().getExtras());
        // The list is built before refreshCatalogList so the adapter already exists when the
        // presenter pushes the loaded catalogue back through refreshPage.
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.home_page_book_catalogue));
        ((BookCatalogueArtsPresenter) presenter).refreshCatalogList();
    }

    /**
     * 设置古文的教师范围控制说明
     */
    @Override
    public void setRangeControlByTeacherHintForClassic() {
        mTvRangeControl.setText(com.xh.common.R.string.range_control_hint_for_classic_chinese);
    }

    /**
     * 是否是教师
     */
    @Override
    public void setIsTeacher(boolean isTeacher) {
        mAdapter.setForTeacher(isTeacher);
        // GONE rather than INVISIBLE, so for non-teachers the hint takes no layout space.
        layoutTeacherHint.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new BookCatalogueRecyclerArtsAdapter(mRecyclerView, this);
        // The activity does not change the list itself on a switch tap; it waits for the presenter
        // to call refreshPage or notifyPage.
        mAdapter.setOnSwitchItemClickListener(books -> ((BookCatalogueArtsPresenter) presenter).modifyCatalogSwitch(books));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void refreshPage(List<BookCatalogueBean> list) {
        mAdapter.refresh(list);
    }

    @Override
    public void notifyPage() {
        // Redraws the rows the adapter already holds, for changes made in place rather than a new
        // list.
        mAdapter.notifyDataSetChanged();
    }
}
