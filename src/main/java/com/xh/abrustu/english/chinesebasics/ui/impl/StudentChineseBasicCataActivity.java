/*
 * Student-side screen that hosts the catalog fragment. initView sets the header title, marks the
 * intent extras for student mode with switching disabled, and places a new
 * ChineseBasicsCatalogFragment carrying those extras into the layout container. The activity's own
 * presenter is a separate type from the fragment's presenter.
 */
package com.xh.abrustu.english.chinesebasics.ui.impl;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.chinesebasics.presenter.impl.StudentChineseBasicCataPresenter;
import com.xh.abrustu.english.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.common.R;
import com.xh.common.base.BaseActivity;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentChineseBasicCataActivity extends BaseActivity implements IStudentChineseBasicCataView{

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The normal focus handling runs first, and then the focus change is reported to the
        // method tracer.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_chinese_basic_cata;
    }

    /**
     * 初始化presenter
     *
     * @return
     */
    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(3263);
        StudentChineseBasicCataPresenter cataPresenter = createPresenter();
        AppMethodBeat.o(3263);
        return cataPresenter;
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        AppMethodBeat.i(3260);
        mHeadWidget.setTitleText(R.string.home_page_book_catalogue);

        Bundle bundle = getIntent().getExtras();
        // The flags are written into the same Bundle that becomes the fragment's arguments. If the
        // intent has no extras, the fragment receives null arguments and neither flag is set.
        if (bundle != null) {

            bundle.putBoolean("isForStudent", true);
            bundle.putBoolean("switchEnable", false);
        }

        ChineseBasicsCatalogFragment fragment = new ChineseBasicsCatalogFragment();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(com.xh.view.R.id.layout_container, fragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved. The cost is that the change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        AppMethodBeat.o(3260);
    }

    public StudentChineseBasicCataPresenter createPresenter() {
        AppMethodBeat.i(3261);
        StudentChineseBasicCataPresenter cataPresenter = new StudentChineseBasicCataPresenter();
        AppMethodBeat.o(3261);
        return cataPresenter;
    }
}
