/*
 * Shows a book's catalogue as a list for BookCatalogueArtsPresenter, which drives the screen
 * through the IBookCatalogueArtsView callbacks. initView first gives the intent extras to the
 * presenter. It then builds the RecyclerView and adapter, sets the title, and asks the presenter
 * to refresh the list. The presenter answers through refreshPage, notifyPage, setIsTeacher and the
 * classic-Chinese hint setter. Switch clicks inside the adapter go back to the presenter as a list
 * through modifyCatalogSwitch.
 */
package com.xh.abrustu.physics.homepage.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.homepage.adapter.BookCatalogueRecyclerArtsAdapter;
import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.chinese.homepage.presenter.impl.BookCatalogueArtsPresenter;
import com.xh.abrustu.chinese.homepage.ui.IBookCatalogueArtsView;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

/**
 * <b>功能描述：</b>书籍目录 <br/>
 */
public class BookCatalogueArtsActivity extends BaseActivity implements IBookCatalogueArtsView {

    /**
     * Created in initRecycleView. setIsTeacher, refreshPage and notifyPage all dereference it, so
     * they rely on initView having run first.
     */
    private BookCatalogueRecyclerArtsAdapter mAdapter;

    /**
     * Filled by BookCatalogueArtsActivity_ViewBinding. The ids come from two different R classes.
     */
    @BindView(com.xh.abrutchrank.R.id.layout_head_view)
    LinearLayout         mLayoutHeadView;
    @BindView(com.xh.abrutchrank.R.id.recycler_view)
    RecyclerView         mRecyclerView;
    @BindView(R.id.layout_teacher_hint)
    LinearLayout         layoutTeacherHint;
    @BindView(R.id.tv_range_control_by_teacher)
    TextView mTvRangeControl;

    @Override
    public void initView() {
        // Each AppMethodBeat.i/o pair brackets the method for Matrix tracing, so every exit path
        // has to reach the matching o call.
        AppMethodBeat.i(5015);
        ((BookCatalogueArtsPresenter) presenter).init(getIntent().getExtras());
        // The adapter is built before refreshCatalogList so that mAdapter is already set whenever
        // the presenter reports back through refreshPage or setIsTeacher.
        initRecycleView();
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.home_page_book_catalogue));
        ((BookCatalogueArtsPresenter) presenter).refreshCatalogList();
        AppMethodBeat.o(5015);
    }

    @Override
    public void setRangeControlByTeacherHintForClassic() {
        AppMethodBeat.i(5018);
        // Only the hint text changes here; whether the hint layout is visible is decided by
        // setIsTeacher alone.
        mTvRangeControl.setText(com.xh.common.R.string.range_control_hint_for_classic_chinese);
        AppMethodBeat.o(5018);
    }

    @Override
    public void setIsTeacher(boolean isTeacher) {
        AppMethodBeat.i(5022);
        mAdapter.setForTeacher(isTeacher);
        // GONE rather than INVISIBLE, so for non-teachers the hint takes no space above the list.
        layoutTeacherHint.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(5022);
    }

    private void initRecycleView() {
        AppMethodBeat.i(5025);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        // Each row is separated by a divider drawn in the color_split color.
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new BookCatalogueRecyclerArtsAdapter(mRecyclerView, this);
        // The adapter hands over a list, which goes to the presenter unchanged, so all switch
        // state changes are made there.
        mAdapter.setOnSwitchItemClickListener(list -> {
            AppMethodBeat.i(5030);
            ((BookCatalogueArtsPresenter) presenter).modifyCatalogSwitch(list);
            AppMethodBeat.o(5030);
        });
        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(5025);
    }

    @Override
    public BookCatalogueArtsPresenter initPresenter() {
        AppMethodBeat.i(5026);
        // Return type is narrowed to BookCatalogueArtsPresenter; the casts of presenter elsewhere
        // in this class expect exactly that type.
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
        // Replaces the adapter's content with the new list, whereas notifyPage only redraws the
        // current items.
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
        // Reports window focus changes to the Matrix tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
