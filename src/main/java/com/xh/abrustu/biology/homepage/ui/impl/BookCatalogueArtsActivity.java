/*
 * Shows a book's catalogue as a list, plus a range-control hint for teachers, while a
 * BookCatalogueArtsPresenter supplies the data. initView hands the intent extras to the presenter,
 * builds the list, sets the title, then asks the presenter to refresh. The presenter answers
 * through refreshPage, notifyPage, setIsTeacher and setRangeControlByTeacherHintForClassic.
 * Toggling an item's switch in the adapter is sent back to the presenter's modifyCatalogSwitch.
 * mAdapter is only created in initRecycleView, so every callback that touches it relies on
 * initView having run first.
 */
package com.xh.abrustu.biology.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.adapter.BookCatalogueRecyclerArtsAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.chinese.homepage.presenter.impl.BookCatalogueArtsPresenter;
import com.xh.abrustu.chinese.homepage.ui.IBookCatalogueArtsView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

public class BookCatalogueArtsActivity extends BaseActivity implements IBookCatalogueArtsView{

    @BindView(com.xh.abrutchrank.R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    RecyclerView mRecyclerView;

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
    public void initView() {
        ((BookCatalogueArtsPresenter) presenter).init(getIntent().getExtras());
        // The adapter and title are set up before refreshCatalogList is called, so they exist when
        // its results come back through refreshPage.
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.home_page_book_catalogue));
        ((BookCatalogueArtsPresenter) presenter).refreshCatalogList();
    }

    @Override
    public void setRangeControlByTeacherHintForClassic() {
        mTvRangeControl.setText(com.xh.common.R.string.range_control_hint_for_classic_chinese);
    }

    @Override
    public void setIsTeacher(boolean isTeacher) {
        mAdapter.setForTeacher(isTeacher);
        // The adapter gets the same teacher flag that decides whether the hint row is shown, so
        // the rows and the hint agree.
        layoutTeacherHint.setVisibility(isTeacher? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // getColor returns a colour int, and that value is what the line decoration receives.
        int diverHeight = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(diverHeight));
        // The adapter gets the RecyclerView and this activity; its switch clicks are routed to the
        // presenter just below.
        mAdapter = new BookCatalogueRecyclerArtsAdapter(mRecyclerView, this);
        mAdapter.setOnSwitchItemClickListener(bean -> {
            ((BookCatalogueArtsPresenter) presenter).modifyCatalogSwitch(bean);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public BookCatalogueArtsPresenter initPresenter() {
        return new BookCatalogueArtsPresenter();
    }

    @Override
    public void refreshPage(List<BookCatalogueBean> list) {
        mAdapter.refresh(list);
    }

    @Override
    public void notifyPage() {
        mAdapter.notifyDataSetChanged();
    }
}
