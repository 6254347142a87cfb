/*
 * Book store screen: a tab strip and ViewPager with one page per entry of a list, plus a filter
 * label that opens a dialog of grade choices. onCreateView inflates and binds the views, and
 * onActivityCreated hands the fragment arguments to the presenter's initScopes. initFragments and
 * setCurrentGrade are the view callbacks that fill the pager and the label. Page selections and
 * grade picks are passed back to the presenter through saveOptions and onGradeCheckLayoutSelect.
 * Every method except onActivityCreated casts presenter to BookStoreIndexPresenter without a null
 * check, so a presenter must exist.
 */
package com.xh.abrustu.chemistry.bookstore.ui.impl;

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
import com.xh.abrustu.chemistry.bookstore.adapter.BookStoreListFragmentAdapter;
import com.xh.abrustu.chemistry.bookstore.presenter.impl.BookStoreIndexPresenter;
import com.xh.abrustu.chemistry.bookstore.ui.IBookStoreIndexView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;

import java.util.List;

public class BookStoreIndexFragment extends BaseFragment implements View.OnClickListener, CheckBoxLayout.ChildAdapterListener,
        IBookStoreIndexView, BookStoreListFragmentAdapter.BookStoreAdapterCall {

    static final int INDICATOR_HORIZONTAL_PADDING = 20;

    /**
     * Stays null until initFragments runs; setCurrentGrade checks for this.
     */
    BookStoreListFragmentAdapter fragmentAdapter;
    @BindView(R.id.book_list_tab_layout)
    TabLayout bookListTabLayout;
    @BindView(R.id.book_list_viewpager)
    ViewPager bookListViewpager;
    @BindView(R.id.tv_filter_condition)
    TextView tvFilterCondition;

    @Override
    protected int layoutId() {
        return R.layout.fragment_book_store;
    }

    /**
     * Does nothing, but onCreateView still calls it after binding.
     */
    @Override
    protected void initView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(3169);
        // Inflates without attaching to container; the framework attaches the returned root.
        // ButterKnife.bind must come before initView so the annotated fields are set.
        mRootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        View view = mRootView;
        AppMethodBeat.o(3169);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(3171);
        super.onActivityCreated(savedInstanceState);
        // Only this method tolerates a missing presenter.
        if (presenter != null) {
            ((BookStoreIndexPresenter) presenter).initScopes(getArguments());
        }
        AppMethodBeat.o(3171);
    }

    @Override
    public void setCurrentGrade(String currentGradeName) {
        AppMethodBeat.i(3172);
        this.tvFilterCondition.setText(currentGradeName);
        // setCurrentGrade can run before initFragments; in that case only the label changes.
        if (fragmentAdapter != null) {
            fragmentAdapter.setGrade(currentGradeName);
        }
        AppMethodBeat.o(3172);
    }

    @Override
    public BookStoreIndexPresenter initPresenter() {
        AppMethodBeat.i(3174);
        BookStoreIndexPresenter presenter = new BookStoreIndexPresenter();
        AppMethodBeat.o(3174);
        return presenter;
    }

    @Override
    public void initFragments(List<QuestionUserTypeBean> list, int currentSubjectIndex, String gradeName) {
        AppMethodBeat.i(3173);
        bookListTabLayout.setVisibility(View.VISIBLE);
        // Each call builds a new adapter on the child fragment manager, so the pages are nested
        // fragments of this one.
        fragmentAdapter = new BookStoreListFragmentAdapter(getChildFragmentManager(), list);
        fragmentAdapter.setGrade(gradeName);
        fragmentAdapter.setBookStoreAdapterCall(this);
        bookListViewpager.setAdapter(fragmentAdapter);
        fragmentAdapter.notifyDataSetChanged();
        // Keeps every page alive. For example, 5 subjects give a limit of 5. An empty list gives
        // 0, which ViewPager raises to its minimum of 1.
        bookListViewpager.setOffscreenPageLimit(list.size());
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

        // Runs after the listener is attached. If the pager is on page 0 and the index is 2,
        // onPageSelected fires and saveOptions(2) runs. For index 0 the page does not change, so
        // no callback fires.
        bookListViewpager.setCurrentItem(currentSubjectIndex);
        AppMethodBeat.o(3173);
    }

    @OnClick({R.id.tv_filter_condition})
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(3175);
        // Checks the id even though only one view is bound to this method.
        if (v.getId() == R.id.tv_filter_condition) {
            initFilterDialog();
        }
        // Reports the click to the analytics helper after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(3175);
    }

    private void initFilterDialog() {
        AppMethodBeat.i(3176);
        View menuView = ViewUtils.inflate(getContext(), R.layout.dialog_book_store_filter);
        // The dialog is shown first and its contents configured afterwards.
        AlertDialog dialog = AlertDialogUtil.showFillDialog(menuView);
        CheckBoxLayout checkboxLayout = menuView.findViewById(R.id.checkboxLayout);
        // Stores the dialog on the layout so onCheckLayoutChildSelected can read it back and
        // dismiss it.
        checkboxLayout.setTag(dialog);
        checkboxLayout.setChildAdapterListener(this);
        // The item count equals the array length, so onBindChild indexes the array only from 0 to
        // length-1.
        checkboxLayout.setCheckItemCount(((BookStoreIndexPresenter) presenter).filterConditionList().length);
        AppMethodBeat.o(3176);
    }

    @Override
    public void onBindChild(CheckBoxLayout checkBoxLayout, TextView textView, int index) {
        AppMethodBeat.i(3177);
        // The array is fetched from the presenter again for each child.
        textView.setText(((BookStoreIndexPresenter) presenter).filterConditionList()[index]);
        int currentGradeIndex = ((BookStoreIndexPresenter) presenter).getCurrentGradeIndex();
        ((DrawableStateTextView) textView).setOnSelect(index == currentGradeIndex);
        AppMethodBeat.o(3177);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView textView, int i) {
        AppMethodBeat.i(3178);
        // Copies the chosen text into the label before telling the presenter.
        this.tvFilterCondition.setText(textView.getText());
        ((BookStoreIndexPresenter) presenter).onGradeCheckLayoutSelect(i);
        Dialog tag = (Dialog) checkBoxLayout.getTag();
        tag.dismiss();
        AppMethodBeat.o(3178);
    }

    @Override
    public int getGrade() {
        AppMethodBeat.i(3179);
        // Returns the grade id from the presenter, not the list index used by the dialog.
        int currentGradeId = ((BookStoreIndexPresenter) presenter).getCurrentGradeId();
        AppMethodBeat.o(3179);
        return currentGradeId;
    }

    @Override
    public int getCurrentSubjectIndex() {
        AppMethodBeat.i(3180);
        // The subject index is simply the pager's current page.
        int currentItem = bookListViewpager.getCurrentItem();
        AppMethodBeat.o(3180);
        return currentItem;
    }
}
