/*
 * Biology homework page: a ViewPager of homework fragments with tabs, a subject filter label, and
 * a spacer sized to the status bar. onActivityCreated wires the pager adapter and tabs. After the
 * first layout it sets the label to the biology subject and has the presenter apply subject
 * position 0 to the child fragments. The subject dialog lists the presenter's getSubjectList
 * through CheckBoxLayout callbacks; a pick updates the label, forwards the position and dismisses
 * the dialog. Hidden-state changes are passed on to the current page.
 */
package com.xh.abrustu.biology.homework.ui.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homework.adapter.HomeworkFragmentAdapter;
import com.xh.abrustu.chinese.homework.ui.impl.HomeWorkFragment;
import com.xh.abrustu.biology.homework.presenter.impl.HomeworkContainerPresenter;
import com.xh.abrustu.biology.homework.ui.IHomeworkContainerView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 作业页面
 */

public class HomeworkContainerFragment extends BaseFragment implements IHomeworkContainerView, CheckBoxLayout.ChildAdapterListener {
    @BindView(R.id.tab_layout_titles)
    TabLayout tabLayout;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.tv_subject_filter)
    TextView tvSubjectFilter;
    @BindView(R.id.view1)
    View view1;

    @Override
    public int layoutId() {
        return R.layout.fragment_homework_container;
    }

    /**
     * Empty here; onCreateView still calls it after binding.
     */
    @Override
    public void initView() {
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(5598);
        HomeworkContainerPresenter presenter = createPresenter();
        AppMethodBeat.o(5598);
        return presenter;
    }

    public boolean isFinish() {
        AppMethodBeat.i(5584);
        // True only when the pager shows its second page (index 1).
        boolean finish = vpContainer.getCurrentItem() == 1;
        AppMethodBeat.o(5584);
        return finish;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppMethodBeat.i(5585);
        super.onViewCreated(view, savedInstanceState);
        // Looks up the framework's status_bar_height dimen; when the lookup returns 0, view1 keeps
        // its layout height.
        int resourceId = getActivity().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            int statusBarHeight = getActivity().getResources().getDimensionPixelSize(resourceId);
            // LinearLayout.LayoutParams matches view1 sitting inside a LinearLayout.
            view1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
        AppMethodBeat.o(5585);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(5586);
        // Replaces the base view creation: inflate, bind the @BindView fields with ButterKnife,
        // then call initView, in that order so the fields are set.
        mRootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, mRootView);
        initView();
        View rootView = mRootView;
        AppMethodBeat.o(5586);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(5588);
        super.onActivityCreated(savedInstanceState);
        // Uses the child fragment manager so the pages are nested under this fragment and show up
        // in getChildFragmentManager().getFragments().
        adapter = new HomeworkFragmentAdapter(getChildFragmentManager());
        vpContainer.setAdapter(adapter);
        tabLayout.setupWithViewPager(vpContainer);
        vpContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                AppMethodBeat.i(5578);
                // Removed on its first call, so the initial subject setup runs once, after the
                // pager has laid out its pages.
                vpContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                tvSubjectFilter.setText(SCIENCE);
                ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), 0);
                AppMethodBeat.o(5578);
            }
        });
        AppMethodBeat.o(5588);
    }

    public HomeworkContainerPresenter createPresenter() {
        AppMethodBeat.i(5589);
        HomeworkContainerPresenter presenter = new HomeworkContainerPresenter();
        AppMethodBeat.o(5589);
        return presenter;
    }

    /**
     * Null until onActivityCreated, which is why onHiddenChanged checks it.
     */
    HomeworkFragmentAdapter adapter;

    @OnClick({R.id.rightLayout})
    public void onViewClicked() {
    }


    /**
     * Built lazily on first use and reused after that.
     */
    private Dialog filterDialog;

    private void showFilterDialog() {
        AppMethodBeat.i(5592);
        // The first call builds the dialog through showFillDialog; later calls only show it again
        // if it is not already visible.
        if (filterDialog == null) {
            View contentView = ViewUtils.inflate(getContext(), R.layout.dialog_subject_filter);
            filterDialog = AlertDialogUtil.showFillDialog(contentView);

            CheckBoxLayout checkBoxLayout = contentView.findViewById(R.id.checkboxLayout);
            // Storing the dialog as the tag lets onCheckLayoutChildSelected dismiss it without a
            // field lookup.
            checkBoxLayout.setTag(filterDialog);
            checkBoxLayout.setChildAdapterListener(this);
            // One checkbox per subject; CheckBoxLayout then calls onBindChild with each position
            // from 0 to size - 1.
            checkBoxLayout.setCheckItemCount(((HomeworkContainerPresenter) presenter).getSubjectList().size());
        } else {
            if (!filterDialog.isShowing()) {
                filterDialog.show();
            }
        }
        AppMethodBeat.o(5592);
    }

    @Override
    public void onBindChild(CheckBoxLayout parent, TextView subChildView, int position) {
        AppMethodBeat.i(5593);
        // Positions index the same presenter list used for the item count.
        QuestionUserTypeBean subjectBean = ((HomeworkContainerPresenter) presenter).getSubjectList().get(position);
        subChildView.setText(subjectBean.getName());
        ((DrawableStateTextView) subChildView).setOnSelect(subjectBean.getId() == ((HomeworkContainerPresenter) presenter).getCurrentSubjectId());
        AppMethodBeat.o(5593);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout parent, TextView subChildView, int position) {
        AppMethodBeat.i(5595);
        CharSequence showText = subChildView.getText();
        // The short "全部" entry is shown in the label as "全部学科"; for example, picking "全部" at
        // position 0 sets that longer text and passes 0 to the presenter.
        if (TextUtils.equals("全部", showText)) {
            showText = "全部学科";
        }
        tvSubjectFilter.setText(showText);
        ((HomeworkContainerPresenter) presenter).setCurrentSubjectPosition(getChildFragmentManager().getFragments(), position);
        // The tag was set to the dialog in showFilterDialog.
        Dialog dialog = (Dialog) parent.getTag();
        dialog.dismiss();
        AppMethodBeat.o(5595);
    }

    /**
     * Subject name shown in the label on first layout.
     */
    private static final String SCIENCE = "生物";

    @Override
    public void onHiddenChanged(boolean hidden) {
        AppMethodBeat.i(5597);
        super.onHiddenChanged(hidden);
        if (this.adapter != null) {
            // The sparse array is keyed by page index and holds null for a page not yet created,
            // hence the check.
            HomeWorkFragment homeWorkFragment = this.adapter.getFragmentSparseArray().get(vpContainer.getCurrentItem());
            if (homeWorkFragment != null) {
                homeWorkFragment.onHiddenChanged(hidden);
            }
        }
        AppMethodBeat.o(5597);
    }
}
