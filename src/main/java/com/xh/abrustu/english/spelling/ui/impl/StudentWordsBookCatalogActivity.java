/*
 * Student entry screen that sets the catalog title and hosts the shared catalog fragment in its
 * container. It passes the launch extras on to the fragment with a student flag added.
 */
package com.xh.abrustu.english.spelling.ui.impl;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.xh.abrustu.english.spelling.presenter.impl.StudentWordsBookCatalogPresenter;
import com.xh.abrustu.english.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.common.base.BaseActivity;
import com.xh.view.R;

/**
 * 学生端单词目录
 */

public class StudentWordsBookCatalogActivity extends BaseActivity implements IStudentWordsBookCatalogView {

    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_words_book_catalog;
    }

    @Override
    public StudentWordsBookCatalogPresenter initPresenter() {
        return new StudentWordsBookCatalogPresenter();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.home_page_book_catalogue);
        // The flag is added only when the launch intent carries extras; with none, the fragment
        // gets null arguments and no student flag.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.putBoolean("isForStudent", true);
        }
        WordsBookCatalogFragment fragment = new WordsBookCatalogFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_container, fragment);
        // Allowing state loss lets the commit go through even after the activity state was saved,
        // at the cost of the swap possibly being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
