/*
 * Hosts a single HomeWorkRangeFragment full-screen, with no header view. It hands the launching
 * intent's extras to the fragment as its arguments and tints the system bar during creation.
 */
package com.xh.abrustu.chinesebasic.homework.ui.impl;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.chinesebasic.homework.presenter.impl.HomeWorkRangeActivityPresenter;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.ViewUtils;

public class HomeWorkRangeActivity extends BaseActivity  {
    @Override
    public HomeWorkRangeActivityPresenter initPresenter() {
        return new HomeWorkRangeActivityPresenter();
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the bar colour is applied before the base class begins
        // its own setup.
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, R.color.color_title_bg));
        super.onCreate(savedInstanceState);

    }


    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_home_work_range;
    }

    @Override
    public void initView() {
        HomeWorkRangeFragment f = new HomeWorkRangeFragment();
        // The extras pass through as they are, and are null when the intent carried none; the
        // fragment's presenter reads them from getArguments.
        f.setArguments(getIntent().getExtras());
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace swaps out whatever already sits in the container, so running initView again does
        // not stack a second fragment.
        transaction.replace(com.xh.abrustu.math.R.id.fragment_container, f);
        // Lets the commit go through even after the activity has saved its state, at the cost that
        // the change may not be restored.
        transaction.commitAllowingStateLoss();
    }
}
