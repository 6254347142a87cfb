/*
 * Tabbed container for homework pages, with a subject filter. In onActivityCreated a pager adapter
 * built on the child fragment manager is attached and the tabs are linked to it. After the pager's
 * first layout, subject position 0 is applied to the child pages. A lazily built dialog lists the
 * presenter's subjects through CheckBoxLayout callbacks; choosing one updates the label, passes
 * the position and the child fragments to the presenter, and closes the dialog. Hidden-state
 * changes go only to the page currently shown.
 */
package com.xh.abrustu.chinesebasic.homework.ui.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.xh.abrustu.chinese.homework.adapter.HomeworkFragmentAdapter;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.abrustu.chinesebasic.homework.presenter.impl.HomeworkContainerPresenter;
import com.xh.abrustu.chinesebasic.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;

public class HomeworkContainerFragment extends BaseFragment implements IHomeworkContainerView, CheckBoxLayout.ChildAdapterListener {


    @BindView(R.id.tab_layout_titles)
    TabLayout tabLayout;
    @BindView(R.id.tv_subject_filter)
    TextView tvSubjectFilter;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;


    HomeworkFragmentAdapter adapter;
    /**
     * Built on the first showFilterDialog call and reused afterwards.
     */
    private Dialog filterDialog;

    @Override
    public HomeworkContainerPresenter initPresenter() {
        return new HomeworkContainerPresenter();
    }

    public boolean isFinish() {
        // True only while the pager shows position 1; which tab that is depends on the adapter's
        // page order.
        return vpContainer.getCurrentItem() == 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置状态栏高度
        int statusBarHeightId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightId > 0) {
            int statusBarHeight = getActivity().getResources().getDimensionPixelSize(statusBarHeightId);
            // view1 becomes full width and exactly as tall as the status bar, reserving that space
            // above the tabs.
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the base inflation: it inflates, binds the views, then calls initView, which is
        // empty here.
        mRootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the child fragment manager, so the pages are children of this fragment and appear
        // in getChildFragmentManager().getFragments().
        adapter = new HomeworkFragmentAdapter(getChildFragmentManager());
        vpContainer.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpContainer);
        // vp的layout完成的时候设置subjectID
        vpContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the default subject is applied only once,
                // after the pager has laid out and added its pages.
                vpContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The label is fixed text, and position 0 is passed along with whatever child
                // fragments exist at this point.
                tvSubjectFilter.setText("语文");
                ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), 0);
            }
        });

    }

    @Override
    public void initView() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_homework_container;
    }

    private void showFilterDialog() {
        if (filterDialog == null) {
            View v = ViewUtils.inflate(getContext(), R.layout.dialog_subject_filter);
            filterDialog = AlertDialogUtil.showFillDialog(v);
            // The dialog is stored in the layout's tag so the selection callback can dismiss it
            // without holding its own reference.
            CheckBoxLayout layout = (CheckBoxLayout) v.findViewById(R.id.checkboxLayout);
            layout.setTag(filterDialog);
            layout.setChildAdapterListener(this);
            // One checkable child per subject in the presenter's list; onBindChild fills each
            // child by position.
            layout.setCheckItemCount(((HomeworkContainerPresenter) presenter).getSubjectList().size());
        } else {
            // On later calls the existing dialog is only shown again if it is currently hidden.
            if (!filterDialog.isShowing())
                filterDialog.show();
        }
    }


    @Override
    public void onBindChild(CheckBoxLayout layout, final TextView item, int position) {
        // position indexes the presenter's subject list directly, so the child count and the list
        // size must agree.
        QuestionUserTypeBean type = ((HomeworkContainerPresenter) presenter).getSubjectList().get(position);
        item.setText(type.getName());
        ((DrawableStateTextView) item).setOnSelect(type.getId() == ((HomeworkContainerPresenter) presenter).getCurrentSubjectId());
    }

    /**
     * The item is marked selected when its subject id equals the current one, so reopening the
     * dialog highlights the last choice; item must be a DrawableStateTextView or the cast throws.
     */
    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout layout, TextView item, int position) {
        CharSequence itemLabel = item.getText();
        // The catch-all entry is given a longer label: an item reading 全部 shows 全部学科, and any
        // other name is shown unchanged.
        if (TextUtils.equals("全部", itemLabel)) {
            itemLabel = "全部学科";
        }
        tvSubjectFilter.setText(itemLabel);
        ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), position);
        ((Dialog) (layout.getTag())).dismiss();
    }

    /**
     * Position here is the dialog's index into the subject list, not a pager index.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // adapter is null until onActivityCreated, so an early hide or show is ignored.
        if (adapter != null) {
            // The sparse array is keyed by pager position; when no page is stored there, nothing
            // is forwarded.
            HomeWorkFragment workFragment = adapter.getFragmentSparseArray().get(vpContainer.getCurrentItem());
            if (workFragment != null) {
                workFragment.onHiddenChanged(hidden);
            }
        }
    }

    @OnClick(R.id.rightLayout)
    public void onViewClicked() {
    }
}
