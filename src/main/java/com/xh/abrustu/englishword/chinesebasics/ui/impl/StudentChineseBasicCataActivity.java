/*
 * Hosts the catalog fragment in student mode under a catalog title. initView takes the launching
 * intent's extras, marks them for a student with the switch disabled, and sets them as the
 * fragment's arguments, which the fragment forwards to its presenter in its own initView. The
 * activity's own presenter is a StudentChineseBasicCataPresenter.
 */
package com.xh.abrustu.englishword.chinesebasics.ui.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.englishword.chinesebasics.presenter.impl.StudentChineseBasicCataPresenter;
import com.xh.abrustu.englishword.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * student words book catalog ui.
 * <p>
 */
public class StudentChineseBasicCataActivity extends BaseActivity implements IStudentChineseBasicCataView {

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_chinese_basic_cata;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * initView.
     */
    @Override
    public void initView() {
        mHeadWidget.setTitleText(R.string.home_page_book_catalogue);
        Bundle bundle = getIntent().getExtras();
        // Without extras, no flags are set and the fragment gets null arguments, so its
        // presenter's init receives null.
        if (bundle != null) {
            bundle.putBoolean("isForStudent", true);
            bundle.putBoolean("switchEnable", false);
        }
        Fragment fragment = new ChineseBasicsCatalogFragment();
        // Arguments must be attached before the transaction commits, since the fragment reads them
        // in initView.
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace removes any fragment already in the container before adding this one.
        ft.replace(com.xh.view.R.id.layout_container, fragment);
        // commitAllowingStateLoss lets the commit go through even after the activity's state is
        // saved, at the risk of the change being lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * create presenter
     */
    public StudentChineseBasicCataPresenter createPresenter() {
        return new StudentChineseBasicCataPresenter();
    }

}
