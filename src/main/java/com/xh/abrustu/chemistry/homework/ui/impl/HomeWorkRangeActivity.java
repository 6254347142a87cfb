/*
 * Hosts one HomeWorkRangeFragment in the layout's fragment container and passes this activity's
 * intent extras to it as arguments. It also tints the system bar with the title background color
 * and turns off the base class's head view.
 */
package com.xh.abrustu.chemistry.homework.ui.impl;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.chemistry.homework.presenter.impl.HomeWorkRangeActivityPresenter;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.ViewUtils;

public class HomeWorkRangeActivity extends BaseActivity {


    @Override
    public HomeWorkRangeActivityPresenter initPresenter() {
        return new HomeWorkRangeActivityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the bar color is already set when the base class does its
        // own setup.
        ViewUtils.initSystemBar(this, ContextCompat.getColor(this, R.color.color_title_bg));
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        HomeWorkRangeFragment wrongRangeFragment = new HomeWorkRangeFragment();
        // The extras go through unchanged; the fragment hands them to its presenter's
        // initBookCatalogList, so the keys that presenter reads must be in the launching intent.
        wrongRangeFragment.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace rather than add, so any fragment already in the container is removed first.
        fragmentTransaction.replace(com.xh.abrustu.math.R.id.fragment_container, wrongRangeFragment);
        // Lets the commit go ahead even after state has been saved, at the cost that this
        // transaction may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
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
