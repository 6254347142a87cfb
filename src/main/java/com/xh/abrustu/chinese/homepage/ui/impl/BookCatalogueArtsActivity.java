/*
 * Shows a book's catalogue as a vertical list and passes the list's switch toggles on to
 * BookCatalogueArtsPresenter. initView hands the intent extras to the presenter, builds the list
 * and adapter, sets the title, then asks the presenter to refresh. The presenter answers through
 * the IBookCatalogueArtsView callbacks refreshPage, notifyPage, setIsTeacher and
 * setRangeControlByTeacherHintForClassic. The adapter is created in initRecycleView, so any
 * callback that touches mAdapter depends on that step having run first.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.adapter.BookCatalogueRecyclerArtsAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.chinese.homepage.presenter.impl.BookCatalogueArtsPresenter;
import com.xh.abrustu.chinese.homepage.ui.IBookCatalogueArtsView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

public class BookCatalogueArtsActivity extends BaseActivity implements IBookCatalogueArtsView {

    @BindView(com.xh.abrutchrank.R.id.layout_head_view)
    LinearLayout mLayoutHeadView;
    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_teacher_hint)
    LinearLayout layoutTeacherHint;
    @BindView(R.id.tv_range_control_by_teacher)
    TextView mTvRangeControl;
    private BookCatalogueRecyclerArtsAdapter mAdapter;

    @Override
    public void initView() {
        AppMethodBeat.i(5020);
        ((BookCatalogueArtsPresenter) presenter).init(getIntent().getExtras());
        // mAdapter is created here, before the refresh request, so presenter callbacks that use
        // the adapter never find it null.
        initRecycleView();
        // The head widget's title comes from a string resource in the common module, looked up
        // through the application context.
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.home_page_book_catalogue));
        ((BookCatalogueArtsPresenter) presenter).refreshCatalogList();
        AppMethodBeat.o(5020);
    }

    @Override
    public void setRangeControlByTeacherHintForClassic() {
        AppMethodBeat.i(5022);
        // Only the hint text changes here; whether the hint bar is shown is decided separately in
        // setIsTeacher.
        mTvRangeControl.setText(com.xh.common.R.string.range_control_hint_for_classic_chinese);
        AppMethodBeat.o(5022);
    }

    @Override
    public void setIsTeacher(boolean isTeacher) {
        AppMethodBeat.i(5024);
        // Teacher mode is set on the adapter rows, and the hint bar is shown only for teachers;
        // GONE also frees its layout space.
        mAdapter.setForTeacher(isTeacher);
        layoutTeacherHint.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(5024);
    }

    private void initRecycleView() {
        AppMethodBeat.i(5025);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));

        // The adapter receives the RecyclerView and this activity; its switch listener hands the
        // changed catalogue beans to modifyCatalogSwitch.
        mAdapter = new BookCatalogueRecyclerArtsAdapter(mRecyclerView, this);
        mAdapter.setOnSwitchItemClickListener(bookCatalogueBeans -> {
            AppMethodBeat.i(5030);
            ((BookCatalogueArtsPresenter) presenter).modifyCatalogSwitch(bookCatalogueBeans);
            AppMethodBeat.o(5030);
        });
        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(5025);
    }

    @Override
    public BookCatalogueArtsPresenter initPresenter() {
        AppMethodBeat.i(5026);
        BookCatalogueArtsPresenter presenter = new BookCatalogueArtsPresenter();
        AppMethodBeat.o(5026);
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_catalogue_arts;
    }

    @Override
    public void refreshPage(List<BookCatalogueBean> list) {
        AppMethodBeat.i(5027);
        // refresh replaces the adapter's rows with the new list, unlike notifyPage, which only
        // redraws the rows it already holds.
        mAdapter.refresh(list);
        AppMethodBeat.o(5027);
    }

    @Override
    public void notifyPage() {
        AppMethodBeat.i(5028);
        // Redraws every row from the adapter's current data, for changes made to the beans without
        // handing over a new list.
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5028);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the Matrix tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }

}
