/*
 * Hosts ChineseBasicsCatalogFragment in student mode. initView sets the title, marks the launch
 * extras as a student view with the unit switch disabled, and places the fragment in the
 * container.
 */
package com.xh.abrustu.physics.chinesebasics.ui.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.chinesebasics.presenter.impl.StudentChineseBasicCataPresenter;
import com.xh.abrustu.physics.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * @description 学生语文基础目录
 */
public class StudentChineseBasicCataActivity extends BaseActivity implements IStudentChineseBasicCataView {

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_chinese_basic_cata;
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(3267);
        StudentChineseBasicCataPresenter presenter = createPresenter();
        AppMethodBeat.o(3267);
        return presenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(3265);
        mHeadWidget.setTitleText(com.xh.common.R.string.home_page_book_catalogue);
        Bundle bundle = getIntent().getExtras();
        // With no extras the flags are not added, and the fragment gets null arguments, which its
        // presenter receives unchanged.
        if (null != bundle) {
            bundle.putBoolean("isForStudent", true);
            bundle.putBoolean("switchEnable", false);
        }
        Fragment fragment = new ChineseBasicsCatalogFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // replace drops any fragment already in the container. commitAllowingStateLoss still
        // commits after the state is saved, accepting that the change may be lost on restore.
        transaction.replace(com.xh.view.R.id.layout_container, fragment);
        transaction.commitAllowingStateLoss();
        AppMethodBeat.o(3265);
    }

    public StudentChineseBasicCataPresenter createPresenter() {
        AppMethodBeat.i(3266);
        StudentChineseBasicCataPresenter presenter = new StudentChineseBasicCataPresenter();
        AppMethodBeat.o(3266);
        return presenter;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the Matrix tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }

}
