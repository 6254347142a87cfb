/*
 * Shows a book's catalogue as a list whose rows carry on/off switches, driven by a
 * BookCatalogueArtsPresenter. initView hands the intent extras to the presenter, builds the list
 * and adapter, sets the title and asks the presenter for the catalogue. The presenter answers
 * through refreshPage, notifyPage, setIsTeacher and the hint setter. A switch tap travels from the
 * adapter back to the presenter's modifyCatalogSwitch.
 */
package com.xh.abrustu.chemistry.homepage.ui.impl;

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
import com.xh.xhcore.common.base.XhBasePresenter;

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
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(5014);
        BookCatalogueArtsPresenter catalogPresenter = createPresenter();
        AppMethodBeat.o(5014);
        return catalogPresenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5006);
        ((BookCatalogueArtsPresenter) presenter).init(getIntent().getExtras());
        // The presenter already has its extras by this point. The adapter is built here, before
        // refreshCatalogList, because presenter callbacks such as setIsTeacher and refreshPage use
        // mAdapter.
        initRecycleView();
        //设置Head
        mHeadWidget.setTitleText(XHApplication.getXHApplication().getString(com.xh.common.R.string.home_page_book_catalogue));
        ((BookCatalogueArtsPresenter) presenter).refreshCatalogList();
        AppMethodBeat.o(5006);
    }

    /**
     * 设置老师管控的提示文字
     */
    @Override
    public void setRangeControlByTeacherHintForClassic() {
        AppMethodBeat.i(5007);
        // Only the text is set here; whether the hint block is shown is decided by setIsTeacher.
        mTvRangeControl.setText(com.xh.common.R.string.range_control_hint_for_classic_chinese);
        AppMethodBeat.o(5007);
    }

    @Override
    public void setIsTeacher(boolean isTeacher) {
        AppMethodBeat.i(5008);
        // Tells the adapter which mode to draw rows in, and shows the hint block only for a
        // teacher; for anyone else it is GONE and takes no space. This needs mAdapter, so it must
        // not arrive before initRecycleView has run.
        mAdapter.setForTeacher(isTeacher);
        layoutTeacherHint.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(5008);
    }

    private void initRecycleView() {
        AppMethodBeat.i(5009);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int colorSplit = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(colorSplit));
        //adapter
        mAdapter = new BookCatalogueRecyclerArtsAdapter(mRecyclerView, this);
        // A switch tap hands that row's bean to the presenter, which owns the change; the activity
        // does not edit the list itself.
        mAdapter.setOnSwitchItemClickListener(catalogueBean -> {
            AppMethodBeat.i(5016);
            ((BookCatalogueArtsPresenter) presenter).modifyCatalogSwitch(catalogueBean);
            AppMethodBeat.o(5016);
        });
        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(5009);
    }

    /**
     * Builds a new presenter on each call; the casts to BookCatalogueArtsPresenter elsewhere rely
     * on the presenter in use being of this type.
     */
    public BookCatalogueArtsPresenter createPresenter() {
        AppMethodBeat.i(5010);
        BookCatalogueArtsPresenter catalogPresenter = new BookCatalogueArtsPresenter();
        AppMethodBeat.o(5010);
        return catalogPresenter;
    }

    /**
     * @param list 刷新
     */
    @Override
    public void refreshPage(List<BookCatalogueBean> list) {
        AppMethodBeat.i(5011);
        // Replaces the adapter's rows with list, while notifyPage below only redraws the rows the
        // adapter already holds.
        mAdapter.refresh(list);
        AppMethodBeat.o(5011);
    }

    @Override
    public void notifyPage() {
        AppMethodBeat.i(5013);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5013);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_catalogue_arts;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
