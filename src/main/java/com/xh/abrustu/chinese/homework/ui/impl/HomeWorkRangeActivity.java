/*
 * Hosts HomeWorkRangeFragment in a full-screen activity with no base header, passing the launching
 * intent's extras on as the fragment's arguments.
 */
package com.xh.abrustu.chinese.homework.ui.impl;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.xh.abrustu.chinese.homework.presenter.impl.HomeWorkRangeActivityPresenter;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.ViewUtils;

public class HomeWorkRangeActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_home_work_range;
    }
    @Override
    public void initView() {
        HomeWorkRangeFragment homeWorkRangeFragment = new HomeWorkRangeFragment();
        // The fragment hands these arguments to its presenter to build the catalogue list, so
        // every extra given to this activity reaches that step.
        homeWorkRangeFragment.setArguments(getIntent().getExtras());
        // replace() swaps out whatever fragment_container holds. commitAllowingStateLoss lets the
        // commit go ahead even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(com.xh.abrustu.math.R.id.fragment_container,homeWorkRangeFragment).commitAllowingStateLoss();
    }

    @Override
    public HomeWorkRangeActivityPresenter initPresenter() {
        return new HomeWorkRangeActivityPresenter();
    }

    @Override
    protected boolean isNeedHeadView() {
        // Returning false turns off the base activity's header view.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 此处注意处理顺序，一定放在super.onCreate之前
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, R.color.color_title_bg));
        super.onCreate(savedInstanceState);
    }
}
