/*
 * Hosts the book store's tabbed lists, with one page per subject scope and a grade filter label
 * that opens a choice dialog. After the activity is created, the presenter receives the arguments
 * through initScopes and calls back initFragments and setCurrentGrade through IBookStoreIndexView.
 * The fragment reports page changes and grade picks back to the presenter. View fields are bound
 * in onCreateView and released in onDestroyView, and the filter dialog uses this fragment as its
 * child binder and selection listener.
 */
package com.xh.abrustu.englishword.bookstore.ui.impl;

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
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.bookstore.adapter.BookStoreListFragmentAdapter;
import com.xh.abrustu.englishword.bookstore.presenter.impl.BookStoreIndexPresenter;
import com.xh.abrustu.englishword.bookstore.ui.IBookStoreIndexView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class BookStoreIndexFragment extends BaseFragment implements View.OnClickListener, CheckBoxLayout.ChildAdapterListener, IBookStoreIndexView, BookStoreListFragmentAdapter.BookStoreAdapterCall {
    static final int INDICATOR_HORIZONTAL_PADDING = 20;

    @BindView(R.id.book_list_tab_layout)
    TabLayout bookListTabLayout;
    @BindView(R.id.book_list_viewpager)
    ViewPager bookListViewpager;
    @BindView(R.id.tv_filter_condition)
    TextView tvFilterCondition;
    /**
     * Null until initFragments runs, which is why setCurrentGrade checks it before passing the
     * grade on.
     */
    BookStoreListFragmentAdapter fragmentAdapter;
    /**
     * Handle returned by ButterKnife.bind; it is nulled after unbind so a repeated onDestroyView
     * does not unbind twice.
     */
    private Unbinder unbinder;

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(3184);
        BookStoreIndexPresenter presenter = createPresenter();
        AppMethodBeat.o(3184);
        return presenter;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_store;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(3170);
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(layoutId(), container, false);
        // Fields and the filter click listener are bound here, before initView runs.
        unbinder = ButterKnife.bind(this, mRootView);
        initView();
        View rootView = mRootView;
        AppMethodBeat.o(3170);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(3171);
        super.onActivityCreated(savedInstanceState);
        // presenter is an inherited field; when it is present it reads the scopes from this
        // fragment's arguments.
        if (null != presenter) {
            ((BookStoreIndexPresenter) presenter).initScopes(getArguments());
        }
        AppMethodBeat.o(3171);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void setCurrentGrade(String currentGrade) {
        AppMethodBeat.i(3172);
        tvFilterCondition.setText(currentGrade);
        if (null != fragmentAdapter) {
            fragmentAdapter.setGrade(currentGrade);
        }
        AppMethodBeat.o(3172);
    }

    @Override
    public void initFragments(List<QuestionUserTypeBean> scopes, int defaultPosition, String currentGrade) {
        AppMethodBeat.i(3173);
        bookListTabLayout.setVisibility(View.VISIBLE);
        fragmentAdapter = new BookStoreListFragmentAdapter(getChildFragmentManager(), scopes);
        fragmentAdapter.setGrade(currentGrade);
        fragmentAdapter.setBookStoreAdapterCall(this);
        bookListViewpager.setAdapter(fragmentAdapter);
        fragmentAdapter.notifyDataSetChanged();
        // Keeps every page alive: 4 scopes keep 4 pages on each side of the current one. With an
        // empty list, ViewPager raises the 0 to its minimum of 1.
        bookListViewpager.setOffscreenPageLimit(scopes.size());
        bookListTabLayout.setupWithViewPager(bookListViewpager);
        ViewUtils.fixTabLayoutOnChange(bookListTabLayout);
        bookListViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppMethodBeat.i(3166);
                ((BookStoreIndexPresenter) presenter).saveOptions(position);
                AppMethodBeat.o(3166);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set after the listener is added, so a defaultPosition other than the page showing also
        // reaches saveOptions. For example, 2 while page 0 shows calls saveOptions(2), while 0
        // selects no new page and saves nothing.
        bookListViewpager.setCurrentItem(defaultPosition);
        AppMethodBeat.o(3173);
    }

    public BookStoreIndexPresenter createPresenter() {
        AppMethodBeat.i(3174);
        BookStoreIndexPresenter presenter = new BookStoreIndexPresenter();
        AppMethodBeat.o(3174);
        return presenter;
    }

    @Override
    @OnClick({R.id.tv_filter_condition})
    public void onClick(View v) {
        AppMethodBeat.i(3177);
        if (v.getId() == R.id.tv_filter_condition) {
            initFilterDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(3177);
    }


    /**
     * Builds a fresh filter dialog on each call. The dialog is stored as the CheckBoxLayout tag so
     * the selection callback can dismiss it, and the item count is the length of the presenter's
     * filter condition array.
     */
    private void initFilterDialog() {
        AppMethodBeat.i(3178);
        View dialogView = ViewUtils.inflate(getContext(), R.layout.dialog_book_store_filter);
        AlertDialog alertDialog = AlertDialogUtil.showFillDialog(dialogView);
        CheckBoxLayout checkboxLayout = dialogView.findViewById(R.id.checkboxLayout);
        //保存dialog
        checkboxLayout.setTag(alertDialog);
        checkboxLayout.setChildAdapterListener(this);
        checkboxLayout.setCheckItemCount(((BookStoreIndexPresenter) presenter).filterConditionList().length);
        AppMethodBeat.o(3178);
    }

    @Override
    public void onBindChild(CheckBoxLayout parent, TextView childLayout, int position) {
        AppMethodBeat.i(3179);
        childLayout.setText(((BookStoreIndexPresenter) presenter).filterConditionList()[position]);
        int selectIndex = ((BookStoreIndexPresenter) presenter).getCurrentGradeIndex();
        ((DrawableStateTextView) childLayout).setOnSelect(position == selectIndex);
        AppMethodBeat.o(3179);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout parent, TextView selectText, int position) {
        AppMethodBeat.i(3180);
        tvFilterCondition.setText(selectText.getText());
        ((BookStoreIndexPresenter) presenter).onGradeCheckLayoutSelect(position);
        Dialog dialog = (Dialog) parent.getTag();
        dialog.dismiss();
        AppMethodBeat.o(3180);
    }

    @Override
    public int getGrade() {
        AppMethodBeat.i(3181);
        int currentGradeId = ((BookStoreIndexPresenter) presenter).getCurrentGradeId();
        AppMethodBeat.o(3181);
        return currentGradeId;
    }

    @Override
    public int getCurrentSubjectIndex() {
        AppMethodBeat.i(3183);
        int currentItem = bookListViewpager.getCurrentItem();
        AppMethodBeat.o(3183);
        return currentItem;
    }
}
