/*
 * Hosts ChineseBasicsCatalogFragment under a catalog title. It passes on the launching intent's
 * extras as the fragment's arguments, adding isForStudent=true and switchEnable=false to them.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.ui.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.chinesebasic.chinesebasics.presenter.impl.StudentChineseBasicCataPresenter;
import com.xh.abrustu.chinesebasic.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.common.base.BaseActivity;

public class StudentChineseBasicCataActivity extends BaseActivity implements IStudentChineseBasicCataView {

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_chinese_basic_cata;
    }


    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.home_page_book_catalogue);
        Bundle bundle = getIntent().getExtras();
        // The flags are added only when the intent carries extras; with none, the fragment
        // receives null arguments and no flags.
        if (bundle != null) {
            bundle.putBoolean("isForStudent", true);
            bundle.putBoolean("switchEnable", false);
        }
        Fragment fragment = new ChineseBasicsCatalogFragment();
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(com.xh.view.R.id.layout_container, fragment);
        // Lets the replace go through even if the activity state was already saved, at the cost of
        // the transaction being lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public StudentChineseBasicCataPresenter initPresenter() {
        return new StudentChineseBasicCataPresenter();
    }
}
