/*
 * Hosts one HomeWorkRangeFragment on a screen with no base header view and a system bar tinted
 * with the title color. When the base class calls initView, the fragment receives the launching
 * intent's extras as its arguments.
 */
package com.xh.abrustu.math.homework.ui.impl;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.homework.presenter.impl.HomeWorkRangeActivityPresenter;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.ViewUtils;

public class HomeWorkRangeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the bar color is already set when the base class's setup
        // runs.
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, R.color.color_title_bg));
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        HomeWorkRangeFragment fragment = new HomeWorkRangeFragment();
        // If the intent has no extras, this passes null and the fragment gets no arguments. The
        // fragment hands these arguments on to its presenter.
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, but
        // that commit may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public HomeWorkRangeActivityPresenter initPresenter() {
        return new HomeWorkRangeActivityPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_work_range;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }
}
