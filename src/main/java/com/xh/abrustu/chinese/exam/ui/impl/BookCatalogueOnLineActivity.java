/*
 * Screen that lists a book's catalogue. initView hands the intent extras to the presenter, sets up
 * the list and the title, and then asks the presenter for the catalogue. The rows come back
 * through refreshPage into the adapter.
 */
package com.xh.abrustu.chinese.exam.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.exam.adapter.CatalogueBrowseAdapter;
import com.xh.abrustu.chinese.exam.bean.CatalogOnLineBeanResp;
import com.xh.abrustu.chinese.exam.presenter.impl.BookCatalogueOnLinePresenter;
import com.xh.abrustu.chinese.exam.ui.IBookCatalogueOnLineView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.util.BookUtil;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

/**
 * 易点题目录
 */
public class BookCatalogueOnLineActivity extends BaseActivity implements IBookCatalogueOnLineView {

    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_book_catalog_count_title)
    TextView tvQuestionCount;

    private CatalogueBrowseAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_book_catalogue_on_line;
    }

    @Override
    public void initView() {
        ((BookCatalogueOnLinePresenter) presenter).init(getIntent().getExtras());
        // Must follow init, since the list setup reads the book id the presenter stored.
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication()
                .getString(com.xh.common.R.string.home_page_book_catalogue));
        ((BookCatalogueOnLinePresenter) presenter).refreshCatalogList();
    }

    private void initRecycleView() {
        // 如果是语文基本功 的共同基本功 则不展示个数
        boolean isBasicSubject = false;
        String bookId = ((BookCatalogueOnLinePresenter) presenter).getBookId();
        // For these three book kinds the count title is hidden, and the same flag is passed to the
        // adapter through setShow.
        if (BookUtil.isSpellWords(bookId) || BookUtil.isChineseBasic(bookId) || BookUtil.isKnowledge(bookId)) {
            isBasicSubject = true;
        }
        if (isBasicSubject) {
            tvQuestionCount.setVisibility(View.GONE);
        }
        LinearLayoutManager lg = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(lg);
        // getColor turns the resource id into a colour value, which the divider decoration
        // receives.
        int colorId = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(colorId));
        mAdapter = new CatalogueBrowseAdapter(mRecyclerView, this);
        mAdapter.setShow(isBasicSubject);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public BookCatalogueOnLinePresenter initPresenter() {
        // initView and initRecycleView cast the base presenter to this type, so this must stay the
        // returned class.
        return new BookCatalogueOnLinePresenter();
    }

    @Override
    public void refreshPage(List<CatalogOnLineBeanResp.CatalogOnLineBean> bookCatalogueBeans) {
        // mAdapter is created in initRecycleView before the request is sent, so it exists when the
        // rows arrive.
        mAdapter.refresh(bookCatalogueBeans);
    }
}
