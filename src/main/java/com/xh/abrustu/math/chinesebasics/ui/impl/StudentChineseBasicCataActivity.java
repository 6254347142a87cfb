/*
 * Hosts ChineseBasicsCatalogFragment in student mode under a catalogue title. It passes the
 * launching intent's extras on as the fragment's arguments, adding isForStudent=true and
 * switchEnable=false, then puts the fragment into the shared container.
 */
package com.xh.abrustu.math.chinesebasics.ui.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.xh.abrustu.math.R;
import com.xh.abrustu.math.chinesebasics.presenter.impl.StudentChineseBasicCataPresenter;
import com.xh.abrustu.math.chinesebasics.ui.IStudentChineseBasicCataView;
import com.xh.common.base.BaseActivity;

public class StudentChineseBasicCataActivity extends BaseActivity implements IStudentChineseBasicCataView {

	@Override
	public int getLayoutResId() {
		return R.layout.activity_student_chinese_basic_cata;
	}

	@Override
	public StudentChineseBasicCataPresenter initPresenter() {
		return new StudentChineseBasicCataPresenter();
	}

	@Override
	public void initView() {
		mHeadWidget.setTitleText(R.string.home_page_book_catalogue);
		Bundle bundle = getIntent().getExtras();
		// With no extras the fragment gets null arguments and neither flag is set.
		if (bundle != null) {
			bundle.putBoolean("isForStudent", true);
			bundle.putBoolean("switchEnable", false);
		}
		Fragment fragment = new ChineseBasicsCatalogFragment();
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(com.xh.view.R.id.layout_container, fragment);
		// Commits even after state is saved, so the swap is not rejected, though it may be lost if
		// the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
