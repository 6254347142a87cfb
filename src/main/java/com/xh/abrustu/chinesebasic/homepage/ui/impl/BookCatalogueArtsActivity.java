/*
 * Shows a book's catalogue as a divided vertical list and sends changes to a presenter. initView
 * passes the intent extras to the presenter, builds the list and sets the head title, and only
 * then asks the presenter for the catalogue. The catalogue comes back through refreshPage. Switch
 * clicks in the list go back through modifyCatalogSwitch, and notifyPage redraws rows whose data
 * changed in place.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinesebasic.homepage.adapter.BookCatalogueRecyclerArtsAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.chinese.homepage.presenter.impl.BookCatalogueArtsPresenter;
import com.xh.abrustu.chinese.homepage.ui.IBookCatalogueArtsView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class BookCatalogueArtsActivity extends BaseActivity implements IBookCatalogueArtsView {

    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(com.xh.abrutchrank.R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    private BookCatalogueRecyclerArtsAdapter mAdapter;
    @BindView(R.id.layout_teacher_hint)
    LinearLayout layoutTeacherHint;

    @BindView(R.id.tv_range_control_by_teacher)
    TextView mTvRangeControl;

    @Override
    public XhBasePresenter initPresenter() {
        return createBookCatalogueArtsPresenter();
    }

    @Override
    public void initView() {
        ((BookCatalogueArtsPresenter) presenter).init(getIntent().getExtras());
        // This must run before refreshCatalogList, because the results are handed to mAdapter,
        // which exists only after initRecycleView.
        initRecycleView();
        this.mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.home_page_book_catalogue));
        ((BookCatalogueArtsPresenter) presenter).refreshCatalogList();

    }

    @Override
    public void setRangeControlByTeacherHintForClassic() {
        // Swaps the hint text for the classic-text case; the hint is shown only while setIsTeacher
        // has made the layout visible.
        mTvRangeControl.setText(com.xh.common.R.string.range_control_hint_for_classic_chinese);
    }

    @Override
    public void setIsTeacher(boolean isTeacher) {
        // Uses mAdapter, so this call is valid only after initRecycleView has run; the adapter's
        // teacher mode and the hint row are switched together.
        mAdapter.setForTeacher(isTeacher);
        layoutTeacherHint.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new BookCatalogueRecyclerArtsAdapter(mRecyclerView, this);
        // The click hands the adapter's list straight to the presenter; the cast assumes presenter
        // is the object initPresenter returned.
        mAdapter.setOnSwitchItemClickListener(list -> ((BookCatalogueArtsPresenter) presenter).modifyCatalogSwitch(list));
        mRecyclerView.setAdapter(mAdapter);
    }



    public BookCatalogueArtsPresenter createBookCatalogueArtsPresenter() {
        return new BookCatalogueArtsPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_catalogue_arts;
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
