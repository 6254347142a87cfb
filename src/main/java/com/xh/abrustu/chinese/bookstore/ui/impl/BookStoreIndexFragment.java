/*
 * Shows the book store as a strip of subject tabs over paged book lists, plus a grade filter
 * label. After the activity is created, the fragment passes its arguments to
 * BookStoreIndexPresenter.initScopes. The presenter answers through the view interface:
 * initFragments builds the tabs and pages, and setCurrentGrade shows the grade. Tapping the label
 * opens a dialog whose CheckBoxLayout asks this fragment to fill each option, then reports the
 * pick back to the presenter. Page changes go to saveOptions. Every presenter cast assumes the
 * presenter is the one made by createPresenter.
 */
package com.xh.abrustu.chinese.bookstore.ui.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.bookstore.adapter.BookStoreListFragmentAdapter;
import com.xh.abrustu.chinese.bookstore.presenter.impl.BookStoreIndexPresenter;
import com.xh.abrustu.chinese.bookstore.ui.IBookStoreIndexView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * @description 书城列表页面
 */

public class BookStoreIndexFragment extends BaseFragment implements View.OnClickListener, CheckBoxLayout.ChildAdapterListener, IBookStoreIndexView, BookStoreListFragmentAdapter.BookStoreAdapterCall {
    /**
     * 统一的内边距
     */
    static final int INDICATOR_HORIZONTAL_PADDING = 20;

    /**
     * Bound in onCreateView by ButterKnife.bind.
     */
    @BindView(R.id.book_list_tab_layout)
    TabLayout bookListTabLayout;
    @BindView(R.id.tvFilterCondition)
    TextView tvFilterCondition;
    @BindView(R.id.book_list_viewpager)
    ViewPager bookListViewpager;

    /**
     * Null until initFragments runs, which is why setCurrentGrade checks it.
     */
    BookStoreListFragmentAdapter fragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(3134);
        // Inflated with attachToRoot false because the fragment system attaches the returned view.
        // Binding happens before initView, so bound fields are ready there.
        mRootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        View rootView = mRootView;
        AppMethodBeat.o(3134);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(3135);
        super.onActivityCreated(savedInstanceState);
        // If no presenter exists yet, no scopes are requested and the call does nothing else.
        if (presenter != null) {
            ((BookStoreIndexPresenter) presenter).initScopes(getArguments());
        }
        AppMethodBeat.o(3135);
    }

    /**
     * 设置当前年级
     *
     * @param entranceName 年级名称
     */
    @Override
    public void setCurrentGrade(String entranceName) {
        AppMethodBeat.i(3136);
        // The label updates even before any adapter exists; the adapter only gets the grade once
        // initFragments has created it.
        tvFilterCondition.setText(entranceName);
        if (fragmentAdapter != null) {
            fragmentAdapter.setGrade(entranceName);
        }
        AppMethodBeat.o(3136);
    }

    /**
     * 根据列表生成对应的fragment
     *
     * @param scopes       学科适用列表
     * @param correctIndex 初始选中的页面下标
     */
    @Override
    public void initFragments(List<QuestionUserTypeBean> scopes, final int correctIndex, String strReportType) {
        AppMethodBeat.i(3137);
        bookListTabLayout.setVisibility(View.VISIBLE);
        // Each call builds a new adapter over scopes on the child fragment manager and replaces
        // any earlier one in the pager.
        fragmentAdapter = new BookStoreListFragmentAdapter(getChildFragmentManager(), scopes);
        fragmentAdapter.setGrade(strReportType);
        fragmentAdapter.setBookStoreAdapterCall(this);
        bookListViewpager.setAdapter(fragmentAdapter);
        fragmentAdapter.notifyDataSetChanged();
        // The limit equals the scope count, so every subject page stays alive: with 4 subjects,
        // the limit is 4. An empty list gives 0, which ViewPager raises to its minimum of 1.
        bookListViewpager.setOffscreenPageLimit(scopes.size());
        // Creates one tab per adapter page, titled from the adapter.
        bookListTabLayout.setupWithViewPager(bookListViewpager);
        ViewUtils.fixTabLayoutOnChange(bookListTabLayout);
        bookListViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(3133);
                ((BookStoreIndexPresenter) presenter).saveOptions(position);
                AppMethodBeat.o(3133);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the listener is attached, so a selection change made here can reach
        // saveOptions.
        bookListViewpager.setCurrentItem(correctIndex);
        AppMethodBeat.o(3137);
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(3146);
        BookStoreIndexPresenter presenter = createPresenter();
        AppMethodBeat.o(3146);
        return presenter;
    }

    /**
     * Left empty because all setup comes from the presenter's callbacks.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_store;
    }

    public BookStoreIndexPresenter createPresenter() {
        AppMethodBeat.i(3138);
        BookStoreIndexPresenter presenter = new BookStoreIndexPresenter();
        AppMethodBeat.o(3138);
        return presenter;
    }

    @Override
    @OnClick(R.id.tvFilterCondition)
    public void onClick(View view) {
        AppMethodBeat.i(3139);
        // Only the filter label opens the dialog; any other view passed in is still tracked below.
        if (view.getId() == R.id.tvFilterCondition) {
            initFilterDialog();
        }
        // Reports the click to SensorsData auto-tracking for every view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        AppMethodBeat.o(3139);
    }

    /**
     * 显示筛选弹窗
     */
    private void initFilterDialog() {
        AppMethodBeat.i(3140);
        View contentView = ViewUtils.inflate(getContext(), R.layout.dialog_book_store_filter);
        // The dialog is stored as the checkbox layout's tag so onCheckLayoutChildSelected can
        // dismiss it without a field.
        AlertDialog mDialog = AlertDialogUtil.showFillDialog(contentView);
        CheckBoxLayout checkBoxLayout = contentView.findViewById(R.id.checkboxLayout);
        checkBoxLayout.setTag(mDialog);
        checkBoxLayout.setChildAdapterListener(this);
        // The item count equals the length of filterConditionList, so the positions handed back
        // can index that same array.
        checkBoxLayout.setCheckItemCount(((BookStoreIndexPresenter) presenter).filterConditionList().length);
        AppMethodBeat.o(3140);
    }

    /**
     * 初始化弹窗筛选的内容
     */
    @Override
    public void onBindChild(CheckBoxLayout checkLayout, TextView textView, int position) {
        AppMethodBeat.i(3141);
        textView.setText(((BookStoreIndexPresenter) presenter).filterConditionList()[position]);
        int selectIndex = ((BookStoreIndexPresenter) presenter).getCurrentGradeIndex();
        ((DrawableStateTextView) textView).setOnSelect(position == selectIndex);
        AppMethodBeat.o(3141);
    }

    /**
     * 选中筛选项后更新年级并关闭弹窗
     */
    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkLayout, TextView textView, int position) {
        AppMethodBeat.i(3142);
        // The label shows the picked text right away, and then the presenter receives the position
        // to change the grade.
        tvFilterCondition.setText(textView.getText());
        ((BookStoreIndexPresenter) presenter).onGradeCheckLayoutSelect(position);
        ((Dialog) checkLayout.getTag()).dismiss();
        AppMethodBeat.o(3142);
    }

    /**
     * 获取当前年级id
     */
    @Override
    public int getGrade() {
        AppMethodBeat.i(3144);
        // Passes through the presenter's grade id unchanged.
        int currentGradeId = ((BookStoreIndexPresenter) presenter).getCurrentGradeId();
        AppMethodBeat.o(3144);
        return currentGradeId;
    }

    /**
     * 获取当前学科页面下标
     */
    @Override
    public int getCurrentSubjectIndex() {
        AppMethodBeat.i(3145);
        // Returns the index of the page on screen, in the same order as the scopes given to
        // initFragments.
        int currentItem = bookListViewpager.getCurrentItem();
        AppMethodBeat.o(3145);
        return currentItem;
    }
}
