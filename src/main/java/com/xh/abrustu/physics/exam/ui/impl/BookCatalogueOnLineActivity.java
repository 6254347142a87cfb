/*
 * Shows a book's online catalogue as a vertical list with divider lines. initView first hands the
 * launch extras to the presenter, then builds the list using the stored book id to choose its
 * style, sets the title, and only then asks the presenter to load. The presenter later calls
 * refreshPage, which passes the entries to the adapter. For spelling-word, basic-Chinese and
 * knowledge books, the question count header is hidden and the adapter's show flag is set.
 */
package com.xh.abrustu.physics.exam.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.exam.adapter.CatalogueBrowseAdapter;
import com.xh.abrustu.chinese.exam.bean.CatalogOnLineBeanResp;
import com.xh.abrustu.physics.exam.presenter.impl.BookCatalogueOnLinePresenter;
import com.xh.abrustu.physics.exam.ui.IBookCatalogueOnLineView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.util.BookUtil;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

public class BookCatalogueOnLineActivity extends BaseActivity implements
        IBookCatalogueOnLineView {

    /**
     * These three fields are filled by BookCatalogueOnLineActivity_ViewBinding from the layout ids
     * named in the annotations.
     */
    @BindView(R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;

    /**
     * Created in initRecycleView; refreshPage needs it to exist, and initView makes sure of that
     * by building the list before starting the load.
     */
    private CatalogueBrowseAdapter mAdapter;

    @Override
    public void initView() {
        AppMethodBeat.i(4045);
        ((BookCatalogueOnLinePresenter) presenter).init(getIntent().getExtras());
        // Must follow the init call above, because it reads the book id that the presenter has
        // just stored.
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string
                .home_page_book_catalogue));
        ((BookCatalogueOnLinePresenter) presenter).refreshCatalogList();
        AppMethodBeat.o(4045);
    }

    private void initRecycleView() {
        AppMethodBeat.i(4046);
        // show is true only for spelling-word, basic-Chinese and knowledge books. The same flag
        // both hides the question count and goes to the adapter, so the two always agree.
        boolean show = false;
        String bookId = ((BookCatalogueOnLinePresenter) presenter).getBookId();
        if (BookUtil.isSpellWords(bookId) || BookUtil.isChineseBasic(bookId)
                || BookUtil.isKnowledge(bookId)) {
            show = true;
        }
        if (show) {
            // The count is only ever hidden here; otherwise the visibility set in the layout
            // stays.
            tvQuestionCount.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        int lineColor = ContextCompat.getColor(this, R.color.color_split);
        // Rows are separated by lines drawn in the split colour resource.
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(lineColor));
        mAdapter = new CatalogueBrowseAdapter(mRecyclerView, this);
        mAdapter.setShow(show);
        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(4046);
    }

    @Override
    public BookCatalogueOnLinePresenter initPresenter() {
        AppMethodBeat.i(4047);
        BookCatalogueOnLinePresenter presenter = new BookCatalogueOnLinePresenter();
        AppMethodBeat.o(4047);
        return presenter;
    }

    @Override
    public void refreshPage(List<CatalogOnLineBeanResp.CatalogOnLineBean> beans) {
        AppMethodBeat.i(4049);
        // The whole list, including the entries built from tags, reaches the adapter in one call.
        mAdapter.refresh(beans);
        AppMethodBeat.o(4049);
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_book_catalogue_on_line;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each window focus change is reported to the Matrix tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
