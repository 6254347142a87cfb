/*
 * Holds a tabbed ViewPager of homework pages and a subject filter. The pager, its adapter and the
 * tabs are set up in onActivityCreated. After the first layout pass, the filter label is set to
 * English and the presenter applies subject position 0 to the child fragments. Choosing a subject
 * in the filter dialog updates the label, repeats that presenter call with the chosen position and
 * dismisses the dialog. The presenter holds the subject list and the current subject id, which the
 * dialog reads when it draws its items.
 */
package com.xh.abrustu.english.homework.ui.impl;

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
import com.xh.abrustu.english.homework.presenter.impl.HomeworkContainerPresenter;
import com.xh.abrustu.english.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;

/**
 * 内部包一个ViewPager，有 进行中、已完成作业两个界面
 */
public class HomeworkContainerFragment extends BaseFragment implements IHomeworkContainerView, CheckBoxLayout.ChildAdapterListener {


    @BindView(R.id.tab_layout_titles)
    TabLayout tabLayout;
    @BindView(R.id.tv_subject_filter)
    TextView tvSubjectFilter;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    /**
     * Status bar spacer; onViewCreated sets its height to the system status bar height.
     */
    @BindView(R.id.status_bar)
    View view1;

    /**
     * Null until onActivityCreated, which is why onHiddenChanged checks it first.
     */
    HomeworkFragmentAdapter adapter;


    @Override
    public int layoutId() {
        return R.layout.fragment_homework_container;
    }

    @Override
    public HomeworkContainerPresenter initPresenter() {
        return new HomeworkContainerPresenter();
    }

    @Override
    public void initView() {

    }

    /**
     * True only while the pager shows the page at index 1.
     */
    public boolean isFinish() {
        return vpContainer.getCurrentItem() == 1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Finds the platform's status_bar_height dimension by name; getIdentifier returns 0 when
        // it is absent, and the spacer then keeps its layout height.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            int result = getActivity().getResources().getDimensionPixelSize(resourceId);
            // Uses LinearLayout params, so the spacer's parent is taken to be a LinearLayout.
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, result));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, binds the views, then calls initView, which is empty here.
        mRootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the child fragment manager, so the pages belong to this fragment and not to the
        // activity.
        adapter = new HomeworkFragmentAdapter(getChildFragmentManager());
        vpContainer.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpContainer);


        // Waits for a layout pass, so the pager has added its pages before getFragments is read.
        vpContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the block below runs only on the first layout pass.
                vpContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvSubjectFilter.setText("英语");
                ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), 0);
            }
        });
    }

    @OnClick(R.id.rightLayout)
    public void onViewClicked() {
    }
    private Dialog filterDialog;
    /**
     * Builds the dialog once and caches it; later calls only re-show the cached dialog if it is
     * not already showing.
     */
    private void showFilterDialog() {
        if(filterDialog == null){
            View viewDialog = ViewUtils.inflate(getContext(), R.layout.dialog_subject_filter);
            filterDialog = AlertDialogUtil.showFillDialog(viewDialog);
            CheckBoxLayout checkBoxLayout = viewDialog.findViewById(R.id.checkboxLayout);
            // The dialog is stored as the layout's tag so onCheckLayoutChildSelected can dismiss
            // it through the parent.
            checkBoxLayout.setTag(filterDialog);
            checkBoxLayout.setChildAdapterListener(this);
            // One item per subject in the presenter's list; onBindChild fills each item by its
            // position.
            checkBoxLayout.setCheckItemCount(((HomeworkContainerPresenter) presenter).getSubjectList().size());
        }else{
            if(!filterDialog.isShowing())
                filterDialog.show();
        }
    }

    @Override
    public void onBindChild(CheckBoxLayout parent, TextView child, int position) {
        // An item shows as selected when its subject id equals the presenter's current id. The
        // cast below needs each child to be a DrawableStateTextView.
        QuestionUserTypeBean typeBean = ((HomeworkContainerPresenter) presenter).getSubjectList().get(position);
        child.setText(typeBean.getName());
        ((DrawableStateTextView) child).setOnSelect(typeBean.getId() == ((HomeworkContainerPresenter) presenter).getCurrentSubjectId());
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout parent, TextView child, int position) {
        CharSequence subjectName = child.getText();
        // The all-subjects item reads 全部 in the dialog but 全部学科 on the label.
        if (TextUtils.equals("全部", subjectName)) {
            subjectName = "全部学科";
        }
        tvSubjectFilter.setText(subjectName);
        ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), position);
        ((Dialog)parent.getTag()).dismiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(adapter != null){
            // Passes the hidden state only to the page at the pager's current index; a page not
            // yet created comes back null and is skipped.
            HomeWorkFragment homeworkFragment = adapter.getFragmentSparseArray().get(vpContainer.getCurrentItem());
            if(homeworkFragment != null)
                homeworkFragment.onHiddenChanged(hidden);
        }
    }

}
