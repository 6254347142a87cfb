/*
 * Hosts the catalog fragment for a student. It sets the page title, adds student-mode and
 * switch-disabled flags to the launch extras, passes them to the fragment as arguments and puts
 * the fragment in the layout container.
 */
package com.xh.abrustu.chemistry.chinesebasics.ui.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.chemistry.chinesebasics.presenter.impl.StudentChineseBasicCataPresenter;
import com.xh.abrustu.chemistry.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentChineseBasicCataActivity extends BaseActivity implements IStudentChineseBasicCataView {

    @Override
    public void initView() {
        mHeadWidget.setTitleText(R.string.home_page_book_catalogue);
        Bundle arguments = getIntent().getExtras();
        // With no extras the fragment gets null arguments, so neither flag is set.
        if (arguments!=null){
            // The flags sit alongside every launch extra, so the fragment sees both.
            arguments.putBoolean("isForStudent",true);
            arguments.putBoolean("switchEnable",false);
        }
        Fragment mFragment = new ChineseBasicsCatalogFragment();
        mFragment.setArguments(arguments);
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(com.xh.view.R.id.layout_container,mFragment);
        // Lets the replace go ahead even after state has been saved, though the transaction can
        // then be lost when the activity is restored.
        mTransaction.commitAllowingStateLoss();
    }

    public StudentChineseBasicCataPresenter createPresenter() {
        return new StudentChineseBasicCataPresenter();
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_chinese_basic_cata;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }


}
