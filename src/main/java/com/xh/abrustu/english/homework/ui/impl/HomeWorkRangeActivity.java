/*
 * Hosts HomeWorkRangeFragment in a screen without the base head view, tinting the system bar
 * before the base onCreate runs. The launching intent's extras become the fragment's arguments, so
 * whatever the caller put in the intent is what the fragment's presenter loads from.
 */
package com.xh.abrustu.english.homework.ui.impl;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.english.homework.presenter.impl.HomeWorkRangeActivityPresenter;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.ViewUtils;

/**
 * 选择本次作业范围
 */
public class HomeWorkRangeActivity extends BaseActivity  {


    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_home_work_range;
    }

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
        // Runs before super.onCreate, so the bar colour is set ahead of any setup the base class
        // does in onCreate.
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, R.color.color_title_bg));
        super.onCreate(savedInstanceState);
    }



    @Override
    public void initView() {
        HomeWorkRangeFragment fragment = new HomeWorkRangeFragment();
        // getExtras returns null when the intent carried no extras; the fragment then gets null
        // arguments.
        Bundle args = getIntent().getExtras();
        fragment.setArguments(args);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.xh.abrustu.math.R.id.fragment_container, fragment);
        // The commit still goes through after state has been saved, but the transaction is lost if
        // the activity is later restored from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

}
