/*
 * Shows a book's catalogue as a list with divider lines, with the data and logic in
 * BookCataloguePresenter. initView passes the intent extras to the presenter, then builds the list
 * and title, and only then asks for the catalogue. This way the adapter exists before refreshPage,
 * notifyPage or setIsTeacher use it. Switch clicks in the list go back to the presenter through
 * modifyCatalogSwitch.
 */
package com.xh.abrustu.english.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.homepage.adapter.BookCatalogueRecyclerAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.chinese.homepage.presenter.impl.BookCataloguePresenter;
import com.xh.abrustu.chinese.homepage.ui.IBookCatalogueView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * Description: 书籍目录界面
 */
public class BookCatalogueActivity extends BaseActivity implements IBookCatalogueView {
    /**
     * layoutTeacherHint and tvPracticeCount use this module's R ids; the other views use
     * com.xh.abrutchrank ids.
     */
    @BindView(R.id.layout_teacher_hint)
    LinearLayout layoutTeacherHint;
    @BindView(com.xh.abrutchrank.R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_practice_count)
    TextView tvPracticeCount;
    @BindView(com.xh.abrutchrank.R.id.tv_accuracy)
    TextView tvAccuracy;

    private BookCatalogueRecyclerAdapter mAdapter;

    @Override
    public XhBasePresenter initPresenter() {
        // A subclass can override createBookCataloguePresenter, but initView casts presenter to
        // BookCataloguePresenter, so any override must return that type.
        return createBookCataloguePresenter();
    }

    @Override
    public void initView() {
        ((BookCataloguePresenter) presenter).init(getIntent().getExtras());
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.home_page_book_catalogue));
        ((BookCataloguePresenter) presenter).refreshCatalogList();
    }

    @Override
    public void setIsTeacher(boolean isTeacher) {
        // Needs mAdapter, which initRecycleView creates; the teacher hint is shown only for
        // teachers.
        mAdapter.setForTeacher(isTeacher);
        layoutTeacherHint.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        int splitColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        // Divider lines between rows use the color_split color.
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(splitColor));
        mAdapter = new BookCatalogueRecyclerAdapter(mRecyclerView, this);
        mAdapter.setOnSwitchItemClickListener(list -> {
            ((BookCataloguePresenter) presenter).modifyCatalogSwitch(list);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    public BookCataloguePresenter createBookCataloguePresenter() {
        return new BookCataloguePresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_catalogue;
    }

    @Override
    public void refreshPage(List<BookCatalogueBean> list) {
        mAdapter.refresh(list);
    }

    @Override
    public void notifyPage() {
        // Redraws every row from the adapter's current data, while refreshPage hands the adapter a
        // new list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hidePracticeCountAndAccuracy() {
        tvPracticeCount.setVisibility(View.GONE);
        tvAccuracy.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
