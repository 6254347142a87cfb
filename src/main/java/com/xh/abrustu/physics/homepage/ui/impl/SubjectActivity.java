/*
 * Shows the student's subjects as tabs over a ViewPager. initView hands the intent to
 * SubjectPresenter, which calls initFragments back with the subject list and the index of the tab
 * to open.
 */
package com.xh.abrustu.physics.homepage.ui.impl;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xh.abrustu.physics.homepage.adapter.SubjectListFragmentAdapter;
import com.xh.abrustu.physics.homepage.presenter.impl.SubjectPresenter;
import com.xh.abrustu.physics.homepage.ui.ISubjectView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * A subject's books: one tab per subject the student has (SubjectDetailFragment pages), opened
 * on the subject of the SUBJECT_ID extra.
 */
public class SubjectActivity extends BaseActivity implements ISubjectView {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_subject;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return new SubjectPresenter();
    }

    @Override
    protected boolean isNeedHeadView() {
        // This page draws its own back button, so the base head view is turned off.
        return false;
    }

    @Override
    public void initView() {
        mTabLayout = findViewById(R.id.subject_tab_layout);
        mViewPager = findViewById(R.id.subject_viewpager);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        ((SubjectPresenter) presenter).init(getIntent());
    }

    @Override
    public void initFragments(List<QuestionUserTypeBean> questionUserTypeList, int defaultIndex) {
        mViewPager.setAdapter(new SubjectListFragmentAdapter(getSupportFragmentManager(), questionUserTypeList));
        // All pages are kept alive at once; an empty list still gives a limit of 1, since the
        // pager requires at least that.
        mViewPager.setOffscreenPageLimit(Math.max(1, questionUserTypeList.size()));
        mTabLayout.setupWithViewPager(mViewPager);
        // With only one subject the tab strip is hidden, because there is nothing to switch to.
        mTabLayout.setVisibility(questionUserTypeList.size() > 1 ? android.view.View.VISIBLE : android.view.View.GONE);
        // false jumps straight to the chosen tab without the scroll animation.
        mViewPager.setCurrentItem(defaultIndex, false);
    }
}
