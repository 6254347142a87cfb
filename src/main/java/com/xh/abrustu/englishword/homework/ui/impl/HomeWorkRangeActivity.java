/*
 * Hosts one HomeWorkRangeFragment in a screen without the shared header view. It tints the system
 * bar, then, when initView is called, builds the fragment from the launching intent's extras and
 * swaps it into the fragment container.
 */
package com.xh.abrustu.englishword.homework.ui.impl;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.englishword.homework.presenter.impl.HomeWorkRangeActivityPresenter;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.ViewUtils;

public class HomeWorkRangeActivity extends BaseActivity {
    @Override
    public HomeWorkRangeActivityPresenter initPresenter() {
        return new HomeWorkRangeActivityPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The system bar is tinted before super.onCreate runs.
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, R.color.color_title_bg));

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        HomeWorkRangeFragment fragment = new HomeWorkRangeFragment();
        // The intent's extras are passed on whole, so the fragment reads the same arguments the
        // activity was started with; with no extras it gets a null bundle.
        fragment.setArguments(getIntent().getExtras());
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(com.xh.abrustu.math.R.id.fragment_container, fragment);
        // commitAllowingStateLoss lets the swap go through even after state has been saved, but
        // the change can then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_home_work_range;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }
}
