/*
 * Hosts homework lists as tabs in a ViewPager below a status-bar spacer, with a subject label
 * above them. The view is inflated and bound in onCreateView, the spacer is sized in
 * onViewCreated, and the pager, adapter and tabs are wired in onActivityCreated. After the first
 * layout the label reads 英语 and the presenter selects subject position 0 for the child fragments.
 * As the CheckBoxLayout listener, it fills each entry from the presenter's subject list; a pick
 * updates the label and the presenter and closes the dialog. Hidden-state changes are forwarded to
 * the page on screen.
 */
package com.xh.abrustu.englishword.homework.ui.impl;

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
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.xh.abrustu.chinese.homework.adapter.HomeworkFragmentAdapter;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.abrustu.englishword.homework.presenter.impl.HomeworkContainerPresenter;
import com.xh.abrustu.englishword.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;

public class HomeworkContainerFragment extends BaseFragment implements IHomeworkContainerView,
        CheckBoxLayout.ChildAdapterListener {

    @BindView(R.id.tab_layout_titles)
    TabLayout tabLayout;
    @BindView(R.id.tvSubjectFilter)
    TextView tvSubjectFilter;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.view1)
    View view1;
    private Dialog filterDialog;
    /**
     * Set in onActivityCreated, so it is null before then; onHiddenChanged checks for that.
     */
    HomeworkFragmentAdapter adapter;

    @Override
    public void initView() {

    }

    public boolean isFinish() {
        // True when the second page is shown, since pager positions count from 0.
        return vpContainer.getCurrentItem() == 1;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_homework_container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar height is looked up by name among the platform's dimen resources.
        // getIdentifier returns 0 when the resource is not found, and the spacer then keeps its
        // layout height.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen",
                                "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            int statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
            // LinearLayout params are used, so view1's parent is expected to be a LinearLayout;
            // the spacer spans the full width at exactly the status bar height.
            view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, statusBarHeight));
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // mRootView is inflated and bound here before initView, so the @BindView fields are set by
        // the time onViewCreated and onActivityCreated use them.
        mRootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        return mRootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager ties the pager's pages to this fragment's lifecycle rather
        // than to the activity's.
        FragmentManager fragmentManager = getChildFragmentManager();
        adapter = new HomeworkFragmentAdapter(fragmentManager);
        vpContainer.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpContainer);
        // The first subject is set only after the pager's first layout pass, once the pager has
        // had its chance to add pages to the child fragment manager. The listener removes itself
        // so this runs once.
        vpContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vpContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvSubjectFilter.setText("英语");
                ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), 0);
            }
        });
    }

    @Override
    public HomeworkContainerPresenter initPresenter() {
        return new HomeworkContainerPresenter();
    }


    @OnClick({R.id.rightLayout})
    public void onViewClicked() {
    }

    private void showFilterDialog() {
        if (filterDialog == null) {
            View contentView = ViewUtils.inflate(getContext(), R.layout.dialog_subject_filter);
            filterDialog = AlertDialogUtil.showFillDialog(contentView);
            CheckBoxLayout checkBoxLayout = contentView.findViewById(R.id.checkboxLayout);
            checkBoxLayout.setTag(filterDialog);
            checkBoxLayout.setChildAdapterListener(this);
            checkBoxLayout.setCheckItemCount(((HomeworkContainerPresenter) presenter).getSubjectList().size());
        } else {
            if (!filterDialog.isShowing()) {
                filterDialog.show();
            }
        }
    }

    @Override
    public void onBindChild(CheckBoxLayout checkLayout, TextView itemChild, int childIndex) {
        // childIndex indexes the presenter's subject list directly, so the layout's item count
        // must not exceed the list size. The entry is shown selected when its id equals the
        // current subject id, and itemChild must be a DrawableStateTextView for the cast.
        QuestionUserTypeBean subject = ((HomeworkContainerPresenter) presenter).getSubjectList().get(childIndex);
        itemChild.setText(subject.getName());
        ((DrawableStateTextView) itemChild).setOnSelect(subject.getId() == ((HomeworkContainerPresenter) presenter).getCurrentSubjectId());
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkLayout, TextView itemChild,
                                           int childIndex) {
        CharSequence title = itemChild.getText();
        // The 全部 entry shows as 全部学科 in the label; other names are shown unchanged.
        if (TextUtils.equals("全部", title)) {
            title = "全部学科";
        }
        tvSubjectFilter.setText(title);
        ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), childIndex);
        // Expects the layout's tag to hold the Dialog that contains it.
        Dialog dialog = (Dialog) checkLayout.getTag();
        dialog.dismiss();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter!=null) {
            // Only the page currently shown gets the change; it is looked up by pager position in
            // the adapter's sparse array, and a page not in the array is skipped.
            HomeWorkFragment homeWorkFragment = adapter.getFragmentSparseArray().get(vpContainer.getCurrentItem());
            if (homeWorkFragment!=null) {
                homeWorkFragment.onHiddenChanged(hidden);
            }
        }
    }



}
