/*
 * Shows the book catalog to students by reusing WordsBookCatalogFragment. The activity passes the
 * intent extras on with an added isForStudent flag, so the shared fragment and its presenter can
 * switch to student mode.
 */
package com.xh.abrustu.math.spelling.ui.impl;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.xh.abrustu.math.spelling.presenter.impl.StudentWordsBookCatalogPresenter;
import com.xh.abrustu.math.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.common.base.BaseActivity;
import com.xh.view.R;

/**
 * 学生学单词-课本目录
 */

public class StudentWordsBookCatalogActivity extends BaseActivity implements IStudentWordsBookCatalogView {

    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_words_book_catalog;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.abrustu.math.R.string.home_page_book_catalogue);
        // When the intent has no extras, the flag is never set and the fragment gets null
        // arguments, which it hands on to its presenter's init.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 标记目录页面为学生端
            bundle.putBoolean("isForStudent", true);
        }
        WordsBookCatalogFragment fragment = new WordsBookCatalogFragment();
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes any fragment already in the container, so only one catalog is shown.
        // commitAllowingStateLoss lets the commit run even after state is saved, though the
        // transaction can then be lost on restore.
        transaction.replace(R.id.layout_container, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public StudentWordsBookCatalogPresenter initPresenter() {
        return new StudentWordsBookCatalogPresenter();
    }

}
