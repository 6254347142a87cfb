/*
 * Hosts the book store index screen. A tab bar sits over a ViewPager with one page per book type,
 * next to a grade label that opens a filter dialog. The presenter starts in onActivityCreated with
 * the fragment arguments. initFragments and setCurrentGrade fill the pager and the label. Page
 * changes and grade picks go back to the presenter through saveOptions and
 * onGradeCheckLayoutSelect. The dialog's CheckBoxLayout calls back into this fragment to bind each
 * option and report the pick. Every cast of presenter assumes it is the BookStoreIndexPresenter
 * built by createPresenter.
 */
package com.xh.abrustu.biology.bookstore.ui.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.bookstore.adapter.BookStoreListFragmentAdapter;
import com.xh.abrustu.biology.bookstore.presenter.impl.BookStoreIndexPresenter;
import com.xh.abrustu.biology.bookstore.ui.IBookStoreIndexView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class BookStoreIndexFragment extends BaseFragment
        implements View.OnClickListener, CheckBoxLayout.ChildAdapterListener, IBookStoreIndexView, BookStoreListFragmentAdapter.BookStoreAdapterCall {

    @BindView(R.id.book_list_tab_layout)
    TabLayout bookListTabLayout;
    @BindView(R.id.book_list_viewpager)
    ViewPager bookListViewpager;
    @BindView(R.id.tv_filter_condition)
    TextView tvFilterCondition;

    static final int INDICATOR_HORIZONTAL_PADDING = 20;

    /**
     * Stays null until initFragments runs, which is why setCurrentGrade checks it before
     * forwarding the grade.
     */
    BookStoreListFragmentAdapter fragmentAdapter;

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(3181);
        BookStoreIndexPresenter presenter = createPresenter();
        AppMethodBeat.o(3181);
        return presenter;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_store;
    }

    @Override
    protected void initView() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(3168);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. ButterKnife.bind must run before initView so that the @BindView fields are
        // already set.
        mRootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        AppMethodBeat.o(3168);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(3169);
        super.onActivityCreated(savedInstanceState);
        // getArguments returns null when no arguments were set, so initScopes may receive null.
        if (presenter != null) {
            ((BookStoreIndexPresenter) presenter).initScopes(getArguments());
        }
        AppMethodBeat.o(3169);
    }

    @Override
    public void setCurrentGrade(String currentGradeName) {
        AppMethodBeat.i(3170);
        tvFilterCondition.setText(currentGradeName);
        // The grade can arrive before initFragments has created the adapter. In that case only the
        // label is updated.
        if (fragmentAdapter != null) {
            fragmentAdapter.setGrade(currentGradeName);
        }
        AppMethodBeat.o(3170);
    }

    @Override
    public void initFragments(List<QuestionUserTypeBean> bookTypeList, int position, String grade) {
        AppMethodBeat.i(3171);
        bookListTabLayout.setVisibility(View.VISIBLE);

        // Each call builds a new adapter on the child fragment manager, so the pages are owned by
        // this fragment.
        fragmentAdapter = new BookStoreListFragmentAdapter(getChildFragmentManager(), bookTypeList);
        fragmentAdapter.setGrade(grade);
        fragmentAdapter.setBookStoreAdapterCall(this);

        bookListViewpager.setAdapter(fragmentAdapter);

        fragmentAdapter.notifyDataSetChanged();

        // A limit equal to the number of types keeps every page alive once it has been created.
        // For example, 4 book types give a limit of 4, which covers all pages on either side of
        // any selected tab.
        bookListViewpager.setOffscreenPageLimit(bookTypeList.size());
        bookListTabLayout.setupWithViewPager(bookListViewpager);


        ViewUtils.fixTabLayoutOnChange(bookListTabLayout);
        // This listener is added before setCurrentItem below, so the initial selection can reach
        // it as well.
        bookListViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                AppMethodBeat.i(3166);
                ((BookStoreIndexPresenter) presenter).saveOptions(index);
                AppMethodBeat.o(3166);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A position different from the current page fires onPageSelected, which calls
        // saveOptions. For example, position 2 calls saveOptions(2), while position 0 on a fresh
        // adapter is already current and fires nothing.
        bookListViewpager.setCurrentItem(position);
        AppMethodBeat.o(3171);
    }

    public BookStoreIndexPresenter createPresenter() {
        AppMethodBeat.i(3172);
        BookStoreIndexPresenter bookStoreIndexPresenter = new BookStoreIndexPresenter();
        AppMethodBeat.o(3172);
        return bookStoreIndexPresenter;
    }

    @OnClick({R.id.tv_filter_condition})
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(3175);
        // Only the filter label has a case. Clicks on any other id fall through and are just
        // tracked.
        switch (v.getId()) {
            case R.id.tv_filter_condition:
                initFilterDialog();
                break;
            default:
                break;
        }
        // Every click is reported to Sensors analytics, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(3175);
    }

    private void initFilterDialog() {
        AppMethodBeat.i(3176);
        //构建对话框布局
        View layout = ViewUtils.inflate(getContext(), R.layout.dialog_book_store_filter);
        AlertDialog alertDialog = AlertDialogUtil.showFillDialog(layout);

        //为对话框添加年级选择器
        CheckBoxLayout checkBoxLayout = layout.findViewById(R.id.checkboxLayout);
        // The dialog is stored in the layout's tag so onCheckLayoutChildSelected can close it
        // after a pick.
        checkBoxLayout.setTag(alertDialog);
        checkBoxLayout.setChildAdapterListener(this);
        // The option count comes from the same presenter array that onBindChild indexes by
        // position.
        checkBoxLayout.setCheckItemCount(((BookStoreIndexPresenter) presenter).filterConditionList().length);
        AppMethodBeat.o(3176);
    }

    @Override
    public void onBindChild(CheckBoxLayout adapter, TextView childView, int position) {
        AppMethodBeat.i(3177);
        // position indexes filterConditionList, so it must be below that array's length.
        childView.setText(((BookStoreIndexPresenter) presenter).filterConditionList()[position]);
        int checkPoistion = ((BookStoreIndexPresenter) presenter).getCurrentGradeIndex();
        ((DrawableStateTextView) childView).setOnSelect(position == checkPoistion ? true : false);
        AppMethodBeat.o(3177);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout adapter, TextView view, int position) {
        AppMethodBeat.i(3178);
        //选择年级
        tvFilterCondition.setText(view.getText());
        ((BookStoreIndexPresenter) presenter).onGradeCheckLayoutSelect(position);
        ((Dialog) adapter.getTag()).dismiss();
        AppMethodBeat.o(3178);
    }

    @Override
    public int getGrade() {
        AppMethodBeat.i(3179);
        // The grade id comes from the presenter, not from the label's text.
        int currentGradeId = ((BookStoreIndexPresenter) presenter).getCurrentGradeId();
        AppMethodBeat.o(3179);
        return currentGradeId;
    }

    @Override
    public int getCurrentSubjectIndex() {
        AppMethodBeat.i(3180);
        // The current page equals that book type's index in the list that was passed to
        // initFragments.
        int currentItem = bookListViewpager.getCurrentItem();
        AppMethodBeat.o(3180);
        return currentItem;
    }
}
