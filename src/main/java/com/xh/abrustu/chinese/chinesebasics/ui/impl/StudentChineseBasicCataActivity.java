/*
 * Hosts ChineseBasicsCatalogFragment as the student-facing catalog screen. initView titles the
 * page, takes the launching intent's extras, forces isForStudent true and switchEnable false, and
 * installs the fragment in layout_container with those extras as its arguments. The activity's own
 * presenter is a StudentChineseBasicCataPresenter, while the catalog work runs in the fragment's
 * presenter.
 */
package com.xh.abrustu.chinese.chinesebasics.ui.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.chinesebasics.presenter.impl.StudentChineseBasicCataPresenter;
import com.xh.abrustu.chinese.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;

public class StudentChineseBasicCataActivity extends BaseActivity implements IStudentChineseBasicCataView {

    @Override
    public void initView() {
        AppMethodBeat.i(4447);
        mHeadWidget.setTitleText(R.string.home_page_book_catalogue);
        Bundle bundle = getIntent().getExtras();
        // With no extras neither flag is set and the fragment receives null arguments, so
        // ChineseBasicsCatalogPresenter.init gets null.
        if (bundle != null) {
            bundle.putBoolean("isForStudent", true);
            bundle.putBoolean("switchEnable", false);
        }
        Fragment fragment = new ChineseBasicsCatalogFragment();
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace drops any fragment already in the container; the layout from getLayoutResId must
        // contain layout_container.
        transaction.replace(com.xh.view.R.id.layout_container, fragment);
        // Lets the transaction go through even after the activity's state is saved, accepting that
        // it can be lost on restore.
        transaction.commitAllowingStateLoss();
        AppMethodBeat.o(4447);
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_chinese_basic_cata;
    }

    @Override
    public StudentChineseBasicCataPresenter initPresenter() {
        AppMethodBeat.i(4449);
        StudentChineseBasicCataPresenter cataPresenter = new StudentChineseBasicCataPresenter();
        AppMethodBeat.o(4449);
        return cataPresenter;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to Matrix tracing after the base class has handled it.
        AppMethodBeat.at(this, hasFocus);
    }

}
