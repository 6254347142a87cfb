/*
 * Homework home container with a ViewPager of homework pages, tab titles and a subject filter
 * dialog. onCreateView inflates and binds the views, and onViewCreated sizes a spacer to the
 * status bar height. onActivityCreated attaches the adapter and tabs, then after the first layout
 * sets the label to physics and reports subject position 0 to the presenter. The filter dialog's
 * CheckBoxLayout calls back into onBindChild and onCheckLayoutChildSelected, which read the
 * subject list and current subject id from the presenter. Hidden-state changes are forwarded to
 * the current page.
 */
package com.xh.abrustu.physics.homework.ui.impl;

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
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.homework.adapter.HomeworkFragmentAdapter;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.abrustu.physics.homework.presenter.impl.HomeworkContainerPresenter;
import com.xh.abrustu.physics.homework.ui.IHomeworkContainerView;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;

/**
 * <p>作业总的容器首页</p>
 * 默认显示“物理” 学科
 */
public class HomeworkContainerFragment extends BaseFragment implements
    IHomeworkContainerView, CheckBoxLayout.ChildAdapterListener {

    @BindView(R.id.tab_layout_titles)
    TabLayout tabLayout;
    @BindView(R.id.tv_subject_filter)
    TextView tvSubjectFilter;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;

    /**
     * Null until onActivityCreated, which is why onHiddenChanged checks it.
     */
    HomeworkFragmentAdapter adapter;
    @BindView(R.id.view_1)
    View view1;
    /**
     * Built once on first use and reused afterwards.
     */
    private Dialog filterDialog;

    @Override
    public int layoutId() {
        return R.layout.fragment_homework_container;
    }

    @Override
    public void initView() {

    }

    /**
     * True when the pager shows its second page (index 1).
     */
    public boolean isFinish() {
        return vpContainer.getCurrentItem() == 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getIdentifier returns 0 when the platform has no such dimension; the spacer then keeps
        // its layout height.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusbarheight = getActivity().getResources().getDimensionPixelSize(resourceId);
            // New params replace any from the layout: full width, and a height of exactly the
            // status bar in pixels.
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusbarheight));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Views are bound here, before initView, so every @BindView field is set by the time
        // onViewCreated and onActivityCreated use them.
        mRootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new HomeworkFragmentAdapter(getChildFragmentManager());
        //设置Adapter.
        vpContainer.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpContainer);
        // Waits for the first layout pass, so the pager has added its first pages to the child
        // fragment manager before the presenter receives that list. The listener removes itself so
        // this runs once.
        vpContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vpContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Label "物理" pairs with subject position 0 below.
                tvSubjectFilter.setText("物理");
                ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), 0);
            }
        });

    }

    @Override
    public HomeworkContainerPresenter initPresenter() {
        return new HomeworkContainerPresenter();
    }

    @OnClick(R.id.rightLayout)
    public void onViewClicked() {
    }

    private void showFilterDialog() {
        // The first call builds the dialog. The dialog is stored as the layout's tag so a
        // selection can dismiss it, and the item count equals the presenter's subject list size.
        // Later calls only show it again if it is hidden.
        if (this.filterDialog == null) {
            View rootView = ViewUtils.inflate(getContext(), R.layout.dialog_subject_filter);
            this.filterDialog = AlertDialogUtil.showFillDialog(rootView);
            CheckBoxLayout checkboxLayout = (CheckBoxLayout) rootView.findViewById(R.id.checkboxLayout);
            checkboxLayout.setTag(this.filterDialog);
            checkboxLayout.setChildAdapterListener(this);
            checkboxLayout.setCheckItemCount(((HomeworkContainerPresenter) presenter).getSubjectList().size());
        } else if (!this.filterDialog.isShowing()) {
            this.filterDialog.show();
        }
    }

    @Override
    public void onBindChild(CheckBoxLayout layout, TextView itemView, int position) {
        // position indexes the same presenter list whose size set the item count.
        QuestionUserTypeBean bean = ((HomeworkContainerPresenter) presenter).getSubjectList().get(position);
        // An item is drawn selected when its bean id equals the presenter's current subject id.
        itemView.setText(bean.getName());
        ((DrawableStateTextView)itemView).setOnSelect(bean.getId() == ((HomeworkContainerPresenter) presenter).getCurrentSubjectId());
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout layout, TextView itemView, int position) {
        //选中了学科
        CharSequence subjectName = itemView.getText();
        // Only the label changes; the presenter still receives the item's position. For example,
        // picking "全部" at position 0 shows "全部学科" and passes 0.
        if (TextUtils.equals("全部",subjectName)){
            subjectName = "全部学科";
        }
        // The presenter is updated next, then the dialog stored in the layout tag is dismissed.
        tvSubjectFilter.setText(subjectName);
        ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), position);
        //关闭弹窗
        ((Dialog) layout.getTag()).dismiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null) {
            // Keyed by page position, so the lookup returns the fragment of the page currently
            // shown.
            HomeWorkFragment fragment = adapter.getFragmentSparseArray()
                .get(vpContainer.getCurrentItem());
            // Pages not yet created are absent from the array.
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }
    }
}
