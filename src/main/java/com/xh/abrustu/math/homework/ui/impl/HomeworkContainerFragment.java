/*
 * Shows homework in a tabbed ViewPager together with a subject label. After the activity is
 * created, it attaches a HomeworkFragmentAdapter and links the tabs to the pager. On the first
 * layout pass it sets the label to 数学 and tells HomeworkContainerPresenter to select subject
 * position 0 for the child fragments. A subject filter dialog is filled from the presenter's
 * subject list through the CheckBoxLayout callbacks. Choosing a subject updates the label and the
 * presenter, then closes the dialog. Hidden-state changes are passed on to the page that is
 * currently shown.
 */
package com.xh.abrustu.math.homework.ui.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.homework.adapter.HomeworkFragmentAdapter;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.abrustu.math.homework.presenter.impl.HomeworkContainerPresenter;
import com.xh.abrustu.chinese.homework.ui.IHomeworkContainerView;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;

import java.util.List;

public class HomeworkContainerFragment extends BaseFragment implements IHomeworkContainerView, CheckBoxLayout.ChildAdapterListener {
    @BindView(R.id.tab_layout_titles)
    TabLayout tabLayout;
    @BindView(R.id.tvSubjectFilter)
    TextView tvSubjectFilter;

    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    HomeworkFragmentAdapter adapter;
    private Dialog filterDialog;
    @BindView(R.id.view1)
    View view1;

    /**
     * Whether the second page of the pager is the current one.
     */
    public boolean isFinish() {
        return vpContainer.getCurrentItem() == 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up the platform status_bar_height dimension by name. getIdentifier returns 0 when
        // no such resource exists, and in that case view1 keeps its layout size.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int height = getActivity().getResources().getDimensionPixelSize(resourceId);
            // view1 becomes a full-width spacer as tall as the status bar; for example, a 72 px
            // dimension gives a bar 72 px high.
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the base creation. It inflates layoutId(), binds the views with ButterKnife,
        // then calls initView, which is empty here.
        mRootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the child fragment manager, so the pages belong to this fragment. adapter stays
        // null until this point, which is why onHiddenChanged checks it.
        adapter = new HomeworkFragmentAdapter(getChildFragmentManager());
        vpContainer.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpContainer);
        // Waits for a layout pass so that the child fragment manager holds the pages the pager
        // created before they are handed to the presenter.
        vpContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so this block runs only on the first
                // layout.
                vpContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvSubjectFilter.setText("数学");
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(fragments, 0);
            }
        });

    }

    @Override
    public HomeworkContainerPresenter initPresenter() {
        return new HomeworkContainerPresenter();
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.rightLayout)
    public void onViewClicked() {
    }

    /**
     * The first call builds the dialog; later calls reuse it and only re-show it if it is not
     * showing. The dialog is stored as the CheckBoxLayout tag so the selection callback can
     * dismiss it. The item count equals the size of the presenter's subject list, which
     * onBindChild indexes into.
     */
    private void showFilterDialog() {
        if (filterDialog == null) {
            View subjectFilterView = ViewUtils.inflate(this.getContext(), R.layout.dialog_subject_filter);
            filterDialog = AlertDialogUtil.showFillDialog(subjectFilterView);
            CheckBoxLayout checkboxLayout = subjectFilterView.findViewById(R.id.checkboxLayout);
            checkboxLayout.setTag(filterDialog);
            checkboxLayout.setChildAdapterListener(this);
            checkboxLayout.setCheckItemCount(((HomeworkContainerPresenter) presenter).getSubjectList().size());
        } else if (!filterDialog.isShowing()) {
            filterDialog.show();
        }
    }

    @Override
    public void onBindChild(CheckBoxLayout checkBoxLayout, TextView childView, int index) {
        QuestionUserTypeBean subjectBean = ((HomeworkContainerPresenter) presenter).getSubjectList().get(index);
        childView.setText(subjectBean.getName());
        ((DrawableStateTextView) childView).setOnSelect(subjectBean.getId() == ((HomeworkContainerPresenter) presenter).getCurrentSubjectId());
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView childView, int index) {
        CharSequence text = childView.getText();
        if (TextUtils.equals("全部", text)) {
            text = "全部学科";
        }
        tvSubjectFilter.setText(text);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(fragments, index);
        ((Dialog) checkBoxLayout.getTag()).dismiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null) {
            HomeWorkFragment homeWorkFragment = adapter.getFragmentSparseArray().get(vpContainer.getCurrentItem());
            if (homeWorkFragment != null) {
                homeWorkFragment.onHiddenChanged(hidden);
            }
        }

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_homework_container;
    }
}
