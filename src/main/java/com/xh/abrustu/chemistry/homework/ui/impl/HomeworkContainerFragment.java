/*
 * Shows a tabbed homework screen: a ViewPager filled by HomeworkFragmentAdapter, linked to a
 * TabLayout, with a text label for the chosen subject. onCreateView inflates and binds the layout,
 * onViewCreated sizes the status bar spacer, and onActivityCreated attaches the adapter. After the
 * first layout pass it sets the label and passes subject position 0 to the presenter. A
 * CheckBoxLayout dialog lists the presenter's subjects; picking one updates the label, has the
 * presenter apply that position to the child fragments and closes the dialog. Hide and show
 * changes are forwarded to the page fragment on screen.
 */
package com.xh.abrustu.chemistry.homework.ui.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.xh.abrustu.chinese.homework.adapter.HomeworkFragmentAdapter;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.abrustu.chemistry.homework.presenter.impl.HomeworkContainerPresenter;
import com.xh.abrustu.chemistry.homework.ui.IHomeworkContainerView;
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
    @BindView(R.id.tvSubjectFilter)
    TextView tvSubjectFilter;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.statusBarView)
    View view1;

    HomeworkFragmentAdapter adapter;
    /**
     * Built once on first use and then reused, so later openings keep the same CheckBoxLayout and
     * listener.
     */
    private Dialog filterDialog;

    @Override
    public int layoutId() {
        return R.layout.fragment_homework_container;
    }

    @Override
    public void initView() {
    }

    @Override
    public HomeworkContainerPresenter initPresenter() {
        return new HomeworkContainerPresenter();
    }

    /**
     * True only while the pager shows page index 1; page 0 or any other index gives false.
     */
    public boolean isFinish() {
        return vpContainer.getCurrentItem() == 1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getIdentifier returns 0 when no such resource exists, in which case the spacer keeps the
        // size from its layout.
        int statusBarHeightResourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (statusBarHeightResourceId > 0) {
            statusBarHeight = getActivity().getResources().getDimensionPixelSize(statusBarHeightResourceId);
            // Sets the spacer height to the status bar height in pixels, for example 24dp at 3x
            // density gives 72.
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mRootView is the base-class root, inflated without attaching, because the fragment
        // container attaches it.
        mRootView = inflater.inflate(layoutId(), container, false);
        // Binding must come before initView so that any bound field it uses is already set.
        ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the child fragment manager so the page fragments belong to this fragment, and the
        // same manager is queried later for the fragment list.
        adapter = new HomeworkFragmentAdapter(getChildFragmentManager());
        vpContainer.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpContainer);
        // Defers the first subject selection until the pager has been laid out, so the fragment
        // list given to the presenter is read after that pass.
        vpContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the body runs only once even though layout passes repeat.
                vpContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvSubjectFilter.setText("化学");
                ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), 0);
            }
        });
    }

    @OnClick(R.id.rightLayout)
    public void onViewClicked() {
    }

    private void showFilterDialog() {
        // Only the first call builds and wires the dialog; later calls show it again only if it is
        // not already showing.
        if (filterDialog == null) {
            View filterContext = ViewUtils.inflate(getContext(), R.layout.dialog_subject_filter);
            filterDialog = AlertDialogUtil.showFillDialog(filterContext);
            CheckBoxLayout checkBoxLayout = (CheckBoxLayout) filterContext.findViewById(R.id.checkboxLayout);
            // The dialog is stored as the layout's tag so onCheckLayoutChildSelected can dismiss
            // it without this field.
            checkBoxLayout.setTag(filterDialog);
            checkBoxLayout.setChildAdapterListener(this);
            // The item count equals the size of the presenter's subject list, so onBindChild gets
            // positions 0 to size minus 1 in that list.
            checkBoxLayout.setCheckItemCount(((HomeworkContainerPresenter) presenter).getSubjectList().size());
        } else if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    @Override
    public void onBindChild(CheckBoxLayout checkBoxLayout, TextView currentCheckView, int position) {
        // Labels each item with its subject name and highlights the one whose id matches the
        // presenter's current subject id.
        QuestionUserTypeBean subjectBean = ((HomeworkContainerPresenter) presenter).getSubjectList().get(position);
        currentCheckView.setText(subjectBean.getName());
        ((DrawableStateTextView) currentCheckView).setOnSelect(subjectBean.getId() == ((HomeworkContainerPresenter) presenter).getCurrentSubjectId());
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView currentCheckView, int position) {
        CharSequence title = currentCheckView.getText();
        // TextUtils.equals tolerates a null title; the "全部" entry is shown in the header as
        // "全部学科".
        if (TextUtils.equals("全部", title)) {
            title = "全部学科";
        }
        tvSubjectFilter.setText(title);
        ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), position);
        ((Dialog) checkBoxLayout.getTag()).dismiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // adapter stays null until onActivityCreated, so an early visibility change is ignored.
        if (adapter != null) {
            // The sparse array is keyed by page position and has no entry for a page not yet
            // created, hence the null check.
            HomeWorkFragment currentFragment = adapter.getFragmentSparseArray().get(vpContainer.getCurrentItem());
            if (currentFragment != null) {
                currentFragment.onHiddenChanged(hidden);
            }
        }
    }
}
