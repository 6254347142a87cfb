/*
 * Shows a book's catalogue as a vertical list with divider lines, and lets a teacher toggle each
 * entry. initView passes the intent extras to BookCatalogueArtsPresenter, builds the list, sets
 * the title and asks the presenter to load the catalogue. The presenter then drives the screen
 * through the IBookCatalogueArtsView callbacks: refreshPage, notifyPage, setIsTeacher and
 * setRangeControlByTeacherHintForClassic. A switch click on a row goes back to the presenter's
 * modifyCatalogSwitch. The presenter field is cast to BookCatalogueArtsPresenter throughout, so it
 * must hold the object that initPresenter returns.
 */
package com.xh.abrustu.englishword.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.homepage.adapter.BookCatalogueRecyclerArtsAdapter;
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

    /**
     * These ids come from a different R class than the one imported, and the companion binding
     * class looks each of them up under the same id.
     */
    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    RecyclerView                        mRecyclerView;
    @BindView(com.xh.abrutchrank.R.id.layout_head_view)
    LinearLayout                        mLayoutHeadView;
    @BindView(R.id.layout_teacher_hint)
    LinearLayout                                    layoutTeacherHint;
    @BindView(R.id.tv_range_control_by_teacher)
    TextView                                        mTvRangeControl;
    /**
     * Null until initRecycleView runs, yet setIsTeacher, refreshPage and notifyPage all use it
     * without a check.
     */
    private BookCatalogueRecyclerArtsAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_catalogue_arts;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5019);
        ((BookCatalogueArtsPresenter) presenter).init(getIntent().getExtras());
        // The adapter is built before refreshCatalogList is requested, because the presenter's
        // answers reach mAdapter through refreshPage and setIsTeacher.
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.home_page_book_catalogue));
        ((BookCatalogueArtsPresenter) presenter).refreshCatalogList();
        AppMethodBeat.o(5019);
    }

    @Override
    public void setRangeControlByTeacherHintForClassic() {
        AppMethodBeat.i(5021);
        // Only the hint text changes here; whether the hint row is shown at all is decided by
        // setIsTeacher.
        mTvRangeControl.setText(com.xh.common.R.string.range_control_hint_for_classic_chinese);
        AppMethodBeat.o(5021);
    }

    @Override
    public void setIsTeacher(boolean isTeacher) {
        AppMethodBeat.i(5023);
        // The adapter learns the teacher flag and the hint row visibility follows it, so both
        // always track the same value.
        mAdapter.setForTeacher(isTeacher);
        //是老师的话显示提示，否则不显示
        layoutTeacherHint.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(5023);
    }

    private void initRecycleView() {
        AppMethodBeat.i(5025);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new BookCatalogueRecyclerArtsAdapter(mRecyclerView, this);
        // A switch click forwards the clicked row's item unchanged, and the presenter decides what
        // the new state is.
        mAdapter.setOnSwitchItemClickListener(item -> {
            AppMethodBeat.i(5030);
            ((BookCatalogueArtsPresenter) presenter).modifyCatalogSwitch(item);
            AppMethodBeat.o(5030);
        });
        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(5025);
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(5029);
        BookCatalogueArtsPresenter presenter = createPresenter();
        AppMethodBeat.o(5029);
        return presenter;
    }

    /**
     * Every call builds a new presenter; initPresenter simply delegates here.
     */
    public BookCatalogueArtsPresenter createPresenter() {
        AppMethodBeat.i(5026);
        BookCatalogueArtsPresenter presenter = new BookCatalogueArtsPresenter();
        AppMethodBeat.o(5026);
        return presenter;
    }

    @Override
    public void refreshPage(List<BookCatalogueBean> list) {
        AppMethodBeat.i(5027);
        // Hands a whole new list to the adapter, whereas notifyPage only redraws the data the
        // adapter already holds.
        mAdapter.refresh(list);
        AppMethodBeat.o(5027);
    }

    @Override
    public void notifyPage() {
        AppMethodBeat.i(5028);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5028);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the Matrix tracer after the platform has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
