/*
 * Hosts the homework range-selection screen. It colors the system bar, inflates its layout, and
 * places a HomeWorkRangeFragment into the fragment container. The launching intent's extras are
 * passed to that fragment unchanged as its arguments. The base header view is turned off, and the
 * screen uses a HomeWorkRangeActivityPresenter.
 */
package com.xh.abrustu.physics.homework.ui.impl;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.physics.homework.presenter.impl.HomeWorkRangeActivityPresenter;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.ViewUtils;

/**
 * 作业-范围选择页面
 */
public class HomeWorkRangeActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_home_work_range;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The system bar color is applied before the base onCreate runs.
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, R.color.color_title_bg));
        super.onCreate(bundle);
    }

    @Override
    public void initView() {
        HomeWorkRangeFragment sheetFragment = new HomeWorkRangeFragment();
        // getExtras returns null when the intent carried no extras, so the fragment's arguments
        // may be null.
        Bundle bundle = getIntent().getExtras();
        //范围选择需要的数据
        sheetFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.xh.abrustu.math.R.id.fragment_container, sheetFragment);
        // Unlike commit, this does not throw if the activity state was already saved; the
        // replacement can then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public HomeWorkRangeActivityPresenter initPresenter() {
        return new HomeWorkRangeActivityPresenter();
    }
}
