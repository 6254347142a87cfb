/*
 * Shows the book store index: a tab strip over a ViewPager with one page per QuestionUserTypeBean,
 * and a filter label that opens a grade-choice dialog. initFragments builds the pager adapter and
 * tabs. setCurrentGrade updates the label and the adapter's grade. Page selections go to the
 * presenter's saveOptions, and a dialog choice goes to onGradeCheckLayoutSelect. Every cast of
 * presenter to BookStoreIndexPresenter relies on initPresenter returning that type.
 */
package com.xh.abrustu.physics.bookstore.ui.impl;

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
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.bookstore.adapter.BookStoreListFragmentAdapter;
import com.xh.abrustu.physics.bookstore.presenter.impl.BookStoreIndexPresenter;
import com.xh.abrustu.physics.bookstore.ui.IBookStoreIndexView;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class BookStoreIndexFragment extends BaseFragment implements View.OnClickListener, CheckBoxLayout.ChildAdapterListener, IBookStoreIndexView, BookStoreListFragmentAdapter.BookStoreAdapterCall {

    @BindView(R.id.book_list_tab_layout)
    TabLayout bookListTabLayout;
    @BindView(R.id.book_list_viewpager)
    ViewPager bookListViewpager;
    BookStoreListFragmentAdapter fragmentAdapter;
    @BindView(R.id.tv_filter_condition)
    TextView tvFilterCondition;

    @Override
    public XhBasePresenter initPresenter() {
        return buildPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_store;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView and before any use of the @BindView fields,
        // since it is what assigns them.
        mRootView = inflater.inflate(layoutId(), container, false);
        // 绑定到butterknife
        ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments may be null when no bundle was set, and initScopes receives it as is.
        if (presenter != null)
            ((BookStoreIndexPresenter) presenter).initScopes(getArguments());
    }

    // 重置当前阶段
    @Override
    public void setCurrentGrade(String grade) {
        tvFilterCondition.setText(grade);
        // fragmentAdapter stays null until initFragments runs. The label is updated either way.
        if (fragmentAdapter != null) {
            fragmentAdapter.setGrade(grade);
        }
    }

    // 初始化fragments
    @Override
    public void initFragments(List<QuestionUserTypeBean> gradeQuestionTypeBeans, int defaultSubjectIndex, String grade) {
        bookListTabLayout.setVisibility(View.VISIBLE);
        // Each call builds a new adapter on the child fragment manager from the given type list.
        fragmentAdapter = new BookStoreListFragmentAdapter(getChildFragmentManager(), gradeQuestionTypeBeans);
        fragmentAdapter.setGrade(grade);
        fragmentAdapter.setBookStoreAdapterCall(this);
        bookListViewpager.setAdapter(fragmentAdapter);
        fragmentAdapter.notifyDataSetChanged();
        // The limit equals the page count, so every page is kept alive. With 5 types the limit is
        // 5, which covers all pages on either side.
        bookListViewpager.setOffscreenPageLimit(gradeQuestionTypeBeans.size());
        bookListTabLayout.setupWithViewPager(bookListViewpager);
        ViewUtils.fixTabLayoutOnChange(bookListTabLayout);
        /* 设置ViewPager滑动事件 */
        bookListViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                return;
            }

            @Override
            public void onPageSelected(int position) {
                ((BookStoreIndexPresenter) presenter).saveOptions(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                return;
            }
        });
        // Set after the listener is registered, so moving to defaultSubjectIndex is reported to
        // saveOptions.
        bookListViewpager.setCurrentItem(defaultSubjectIndex);
    }

    public BookStoreIndexPresenter buildPresenter() {
        return new BookStoreIndexPresenter();
    }

    /* 点击事件 */
    @Override
    @OnClick(R.id.tv_filter_condition)
    public void onClick(View v) {
        // Only the filter label is handled. The analytics call below runs for every click.
        switch (v.getId()) {
            case R.id.tv_filter_condition:
                initFilterDialog();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 初始化筛选框
    private void initFilterDialog() {
        View rootView = ViewUtils.inflate(getContext(), R.layout.dialog_book_store_filter);
        // The dialog is stored as the checkbox layout's tag so onCheckLayoutChildSelected can
        // dismiss it later.
        AlertDialog dialog = AlertDialogUtil.showFillDialog(rootView);
        CheckBoxLayout checkBoxLayout = (CheckBoxLayout) rootView.findViewById(R.id.checkboxLayout);
        checkBoxLayout.setTag(dialog);
        checkBoxLayout.setChildAdapterListener(this);
        // The item count is the length of the same filterConditionList array that onBindChild
        // indexes by position.
        checkBoxLayout.setCheckItemCount(((BookStoreIndexPresenter)presenter).filterConditionList().length);
    }

    @Override
    public void onBindChild(CheckBoxLayout rootView, TextView itemView, int position) {
        // The position indexes filterConditionList directly. The item whose position equals the
        // current grade index is shown selected, so index 2 highlights the third option.
        itemView.setText(((BookStoreIndexPresenter)presenter).filterConditionList()[position]);
        int currentGradeIndex = ((BookStoreIndexPresenter)presenter).getCurrentGradeIndex();
        ((DrawableStateTextView) itemView).setOnSelect(position == currentGradeIndex);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout rootView, TextView itemView, int position) {
        // This updates the label from the chosen item's text, passes the index to the presenter,
        // and then dismisses the dialog taken from the tag set in initFilterDialog.
        tvFilterCondition.setText(itemView.getText());
        ((BookStoreIndexPresenter)presenter).onGradeCheckLayoutSelect(position);
        ((Dialog) rootView.getTag()).dismiss();
    }

    static final int INDICATOR_HORIZONTAL_PADDING = 20;

    @Override
    public int getGrade() {
        // Returns the presenter's current grade id, not the grade's index in the filter list.
        return ((BookStoreIndexPresenter)presenter).getCurrentGradeId();
    }

    @Override
    public int getCurrentSubjectIndex() {
        // The subject index is the pager's current page.
        return bookListViewpager.getCurrentItem();
    }
}
