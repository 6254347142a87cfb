/*
 * Student entry point to the words book catalog. It adds no list logic of its own. initView marks
 * the launching intent's extras with isForStudent set to true and places a
 * WordsBookCatalogFragment, carrying those extras as its arguments, into the layout container.
 */
package com.xh.abrustu.chinese.spelling.ui.impl;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.xh.abrustu.chinese.spelling.presenter.impl.StudentWordsBookCatalogPresenter;
import com.xh.abrustu.chinese.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.common.base.BaseActivity;
import com.xh.view.R;
import com.xh.xhcore.common.base.XhBasePresenter;

public class StudentWordsBookCatalogActivity extends BaseActivity implements IStudentWordsBookCatalogView {
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;
    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.home_page_book_catalogue);
        Bundle bundle = getIntent().getExtras();
        // With no extras the fragment gets null arguments and the isForStudent flag is never set.
        if (bundle != null) {
            bundle.putBoolean("isForStudent", true);
        }
        WordsBookCatalogFragment fragment = new WordsBookCatalogFragment();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_container, fragment);
        // Allowing state loss lets the commit succeed even after the activity has saved its state,
        // but the fragment swap can then be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    public StudentWordsBookCatalogPresenter createPresenter() {
        return new StudentWordsBookCatalogPresenter();
    }

    @Override
    public int getLayoutResId() {
        // The layout is taken from the math module's R class, not from com.xh.view.R.
        return com.xh.abrustu.math.R.layout.activity_student_words_book_catalog;
    }

}
