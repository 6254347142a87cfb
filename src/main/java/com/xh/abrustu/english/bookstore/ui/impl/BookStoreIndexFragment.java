/*
 * Runs the book store's main screen: tabs over a ViewPager of book-list pages, one per question
 * user type, plus a grade label that opens a filter dialog. onCreateView inflates the layout,
 * binds the views and calls initView. onActivityCreated then hands the fragment arguments to the
 * presenter's initScopes. initFragments and setCurrentGrade are the view methods that fill the
 * pages and the grade label. The presenter holds the filter state (grade labels, current grade
 * index and id, saved page). The fragment reaches it by casting to BookStoreIndexPresenter, so the
 * presenter must be that type.
 */
package com.xh.abrustu.english.bookstore.ui.impl;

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
import com.xh.abrustu.english.bookstore.adapter.BookStoreListFragmentAdapter;
import com.xh.abrustu.english.bookstore.presenter.impl.BookStoreIndexPresenter;
import com.xh.abrustu.english.bookstore.ui.IBookStoreIndexView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class BookStoreIndexFragment extends BaseFragment implements View.OnClickListener,
        CheckBoxLayout.ChildAdapterListener, IBookStoreIndexView, BookStoreListFragmentAdapter.BookStoreAdapterCall {

    @BindView(R.id.book_list_tab_layout)
    TabLayout bookListTabLayout;
    @BindView(R.id.book_list_viewpager)
    ViewPager bookListViewpager;
    @BindView(R.id.tv_filter_condition)
    TextView tvFilterCondition;

    static final int INDICATOR_HORIZONTAL_PADDING = 20;

    /**
     * Null until initFragments runs; setCurrentGrade checks for this so it may be called first.
     */
    BookStoreListFragmentAdapter fragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(3169);
        // The root is stored in the base class's mRootView before binding so ButterKnife can find
        // the views under it.
        mRootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        View mRootView = this.mRootView;
        AppMethodBeat.o(3169);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(3171);
        super.onActivityCreated(savedInstanceState);
        // When presenter is null, no scope setup happens.
        if (null != presenter) {
            ((BookStoreIndexPresenter) presenter).initScopes(getArguments());
        }
        AppMethodBeat.o(3171);
    }

    @Override
    public void setCurrentGrade(String grade) {
        AppMethodBeat.i(3172);
        // The label is set even before the pages exist; the adapter only gets the grade once it
        // has been created.
        tvFilterCondition.setText(grade);
        if (null != fragmentAdapter) {
            fragmentAdapter.setGrade(grade);
        }
        AppMethodBeat.o(3172);
    }

    @Override
    public void initFragments(List<QuestionUserTypeBean> questionUserTypeList, int currentSubjectIndex, String currentGradeId) {
        AppMethodBeat.i(3174);
        bookListTabLayout.setVisibility(View.VISIBLE);
        // Each call builds a new adapter on the child fragment manager, so the pages are nested
        // inside this fragment.
        fragmentAdapter = new BookStoreListFragmentAdapter(getChildFragmentManager(), questionUserTypeList);
        fragmentAdapter.setGrade(currentGradeId);
        fragmentAdapter.setBookStoreAdapterCall(BookStoreIndexFragment.this);
        bookListViewpager.setAdapter(fragmentAdapter);
        fragmentAdapter.notifyDataSetChanged();
        // A limit equal to the list size keeps every page alive. With 4 types, all 4 pages stay
        // created instead of only the default one on each side.
        bookListViewpager.setOffscreenPageLimit(questionUserTypeList.size());
        // The tabs take their titles from the adapter's page titles and follow the pager's
        // selection.
        bookListTabLayout.setupWithViewPager(bookListViewpager);
        ViewUtils.fixTabLayoutOnChange(bookListTabLayout);
        bookListViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                // Each page selection is passed to saveOptions so the presenter can remember the
                // chosen index.
                AppMethodBeat.i(3166);
                ((BookStoreIndexPresenter) presenter).saveOptions(index);
                AppMethodBeat.o(3166);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after the listener is added. If currentSubjectIndex is not the pager's current
        // page, onPageSelected fires and saveOptions records it as well.
        bookListViewpager.setCurrentItem(currentSubjectIndex);
        AppMethodBeat.o(3174);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_store;
    }

    @Override
    protected void initView() {

    }

    public BookStoreIndexPresenter createPresenter() {
        AppMethodBeat.i(3176);
        BookStoreIndexPresenter presenter = new BookStoreIndexPresenter();
        AppMethodBeat.o(3176);
        return presenter;
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(3183);
        BookStoreIndexPresenter presenter = createPresenter();
        AppMethodBeat.o(3183);
        return presenter;
    }

    @Override
    @OnClick(R.id.tv_filter_condition)
    public void onClick(View view) {
        AppMethodBeat.i(3177);
        // The id check means only the filter label opens the dialog.
        if (view.getId() == R.id.tv_filter_condition) {
            initFilterDialog();
        }
        // The click is reported to Sensors Data analytics whatever the id.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        AppMethodBeat.o(3177);
    }

    private void initFilterDialog() {
        AppMethodBeat.i(3178);
        View view = ViewUtils.inflate(getContext(), R.layout.dialog_book_store_filter);
        // The dialog is stored as the layout's tag so onCheckLayoutChildSelected can dismiss it
        // without a field.
        AlertDialog alertDialog = AlertDialogUtil.showFillDialog(view);
        CheckBoxLayout checkBoxLayout = (CheckBoxLayout) view.findViewById(R.id.checkboxLayout);
        checkBoxLayout.setTag(alertDialog);
        checkBoxLayout.setChildAdapterListener(this);
        // One check item per filter label: a list of 6 labels gives 6 items, each filled by
        // onBindChild with its position.
        checkBoxLayout.setCheckItemCount(((BookStoreIndexPresenter) presenter).filterConditionList().length);
        AppMethodBeat.o(3178);
    }

    @Override
    public void onBindChild(CheckBoxLayout checkBoxLayout, TextView childView, int position) {
        AppMethodBeat.i(3179);
        // position indexes filterConditionList, so it must stay below the count set in
        // initFilterDialog.
        childView.setText(((BookStoreIndexPresenter) presenter).filterConditionList()[position]);
        int currentIndex = ((BookStoreIndexPresenter) presenter).getCurrentGradeIndex();
        ((DrawableStateTextView) childView).setOnSelect(position == currentIndex);
        AppMethodBeat.o(3179);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView childView, int position) {
        AppMethodBeat.i(3180);
        // The label takes the chosen child's text before the presenter is told the new index.
        tvFilterCondition.setText(childView.getText());
        ((BookStoreIndexPresenter) presenter).onGradeCheckLayoutSelect(position);
        // The tag holds the dialog stored by initFilterDialog.
        Dialog alertDialog = (Dialog) checkBoxLayout.getTag();
        alertDialog.dismiss();
        AppMethodBeat.o(3180);
    }

    @Override
    public int getGrade() {
        AppMethodBeat.i(3181);
        // Returns the grade id kept by the presenter, not the grade's index in the filter list.
        int currentGradeId = ((BookStoreIndexPresenter) presenter).getCurrentGradeId();
        AppMethodBeat.o(3181);
        return currentGradeId;
    }

    @Override
    public int getCurrentSubjectIndex() {
        AppMethodBeat.i(3182);
        // The page index is read live from the pager rather than from the presenter's saved value.
        int currentItem = bookListViewpager.getCurrentItem();
        AppMethodBeat.o(3182);
        return currentItem;
    }

}
