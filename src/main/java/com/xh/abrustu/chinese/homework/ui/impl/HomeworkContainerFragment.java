/*
 * Hosts a tabbed ViewPager of homework pages with a subject label and a subject-choice dialog. The
 * dialog's entries come from the presenter's subject list. Views are inflated and bound in
 * onCreateView. The pager adapter and tabs are wired in onActivityCreated. After the first layout
 * pass, the label gets its default text and the presenter is told to select subject position 0 for
 * the child fragments. Picking a dialog entry updates the label, passes the new position to the
 * presenter and dismisses the dialog. Hidden-state changes are forwarded to the page currently
 * shown.
 */
package com.xh.abrustu.chinese.homework.ui.impl;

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
import com.xh.abrustu.chinese.homework.presenter.impl.HomeworkContainerPresenter;
import com.xh.abrustu.chinese.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;

public class HomeworkContainerFragment extends BaseFragment implements IHomeworkContainerView, CheckBoxLayout.ChildAdapterListener {

    /**
     * Stays null until onActivityCreated. onHiddenChanged checks for that.
     */
    HomeworkFragmentAdapter adapter;
    @BindView(R.id.tab_layout_titles)
    TabLayout tabLayout;
    @BindView(R.id.tvSubjectFilter)
    TextView tvSubjectFilter;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.view1)
    View view1;
    /**
     * Built on the first showFilterDialog call and reused after that. Later calls only show it
     * again if it is not already showing.
     */
    private Dialog filterDialog;

    @Override
    public int layoutId() {
        return R.layout.fragment_homework_container;
    }

    @Override
    public void initView() {

    }

    public boolean isFinish() {
        // True only when the pager is on the second page, index 1.
        return vpContainer.getCurrentItem() == 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the platform's status bar height dimension by name. getIdentifier returns 0
        // when it is not found, and in that case view1 keeps its layout height.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens before initView, so the bound fields are set by the time any setup code
        // runs.
        mRootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the child fragment manager, so the pages belong to this fragment. Their list is
        // what the presenter later receives.
        adapter = new HomeworkFragmentAdapter(getChildFragmentManager());
        vpContainer.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpContainer);
        // The default subject is set on the first layout pass, so the fragments list is read after
        // the pager has been laid out.
        vpContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so this runs only once. Without that, every
                // later layout would reset the subject to position 0.
                vpContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvSubjectFilter.setText("语文");
                ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), 0);
            }
        });
    }

    private void showFilterDialog() {
        if (filterDialog == null) {
            View subjectFilterView = ViewUtils.inflate(getContext(), R.layout.dialog_subject_filter);
            filterDialog = AlertDialogUtil.showFillDialog(subjectFilterView);
            CheckBoxLayout checkBoxLayout = (CheckBoxLayout) subjectFilterView.findViewById(R.id.checkboxLayout);
            // The dialog is stored in the layout's tag so onCheckLayoutChildSelected can dismiss
            // it.
            checkBoxLayout.setTag(filterDialog);
            checkBoxLayout.setChildAdapterListener(this);
            // The item count is the size of the presenter's subject list. onBindChild indexes that
            // same list by position, so the two must stay in step.
            checkBoxLayout.setCheckItemCount(((HomeworkContainerPresenter) presenter).getSubjectList().size());
        } else if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    @OnClick(R.id.rightLayout)
    public void onViewClicked() {
    }

    @Override
    public void onBindChild(CheckBoxLayout checkBoxLayout, TextView textView, int index) {
        QuestionUserTypeBean subjectEntity = ((HomeworkContainerPresenter) presenter).getSubjectList().get(index);
        textView.setText(subjectEntity.getName());
        ((DrawableStateTextView) textView).setOnSelect(subjectEntity.getId() == ((HomeworkContainerPresenter) presenter).getCurrentSubjectId());
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView textView, int selectIndex) {
        CharSequence text = textView.getText();
        // The "all" entry gets a longer label: "全部" becomes "全部学科", and any other name is shown as
        // it is.
        if (TextUtils.equals("全部", text)) {
            text = "全部学科";
        }
        tvSubjectFilter.setText(text);
        ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), selectIndex);

        Dialog dialog = (Dialog) checkBoxLayout.getTag();
        dialog.dismiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The adapter is null before onActivityCreated. The sparse array may have no entry at the
        // current page index, which the null check below covers.
        if (adapter != null) {
            HomeWorkFragment homeWorkFragment = adapter.getFragmentSparseArray().get(vpContainer.getCurrentItem());
            if (homeWorkFragment != null) {
                homeWorkFragment.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public HomeworkContainerPresenter initPresenter() {
        return new HomeworkContainerPresenter();
    }
}
