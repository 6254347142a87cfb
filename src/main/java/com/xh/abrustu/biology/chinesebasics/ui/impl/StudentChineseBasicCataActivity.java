/*
 * Hosts the catalog fragment in student mode. It sets the page title, adds isForStudent true and
 * switchEnable false to the intent extras, passes those extras as the fragment arguments and swaps
 * the fragment into the layout container.
 */
package com.xh.abrustu.biology.chinesebasics.ui.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.biology.chinesebasics.presenter.impl.StudentChineseBasicCataPresenter;
import com.xh.abrustu.biology.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;

public class StudentChineseBasicCataActivity extends BaseActivity
        implements IStudentChineseBasicCataView {
    @Override
    public StudentChineseBasicCataPresenter initPresenter() {
        return new StudentChineseBasicCataPresenter();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(R.string.home_page_book_catalogue);
        Bundle extras = getIntent().getExtras();
        // With no extras the fragment gets null arguments and neither flag is set.
        if (extras != null) {
            extras.putBoolean("isForStudent", true);
            extras.putBoolean("switchEnable", false);
        }
        //传递参数
        Fragment fragment = new ChineseBasicsCatalogFragment();
        fragment.setArguments(extras);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.xh.view.R.id.layout_container, fragment);
        // Lets the replace go through even after the activity state has been saved, though the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_chinese_basic_cata;
    }
}
