/*
 * Hosts the words book catalog fragment in student mode. initView sets the title, adds an
 * isForStudent flag of true to the intent extras and hands those extras to a new
 * WordsBookCatalogFragment as its arguments. It then puts the fragment into the layout container.
 * The fragment and its own presenter do all the listing, and this activity only supplies the frame
 * and the flag.
 */
package com.xh.abrustu.chemistry.spelling.ui.impl;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.xh.abrustu.chemistry.spelling.presenter.impl.StudentWordsBookCatalogPresenter;
import com.xh.abrustu.chemistry.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.common.base.BaseActivity;
import com.xh.view.R;

/**
 * @package : com.xh.abrustu.chemistry.spelling.ui.impl
 * @class : StudentWordsBookCatalogActivity
 */
public class StudentWordsBookCatalogActivity extends BaseActivity implements IStudentWordsBookCatalogView {

    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    @Override
    public StudentWordsBookCatalogPresenter initPresenter() {
        return new StudentWordsBookCatalogPresenter();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.home_page_book_catalogue);
        Bundle bundle = getIntent().getExtras();
        // When the intent has no extras, the fragment gets null arguments and so receives no
        // isForStudent flag at all.
        if (bundle != null) {
            bundle.putBoolean("isForStudent", true);
        }
        WordsBookCatalogFragment fragment = new WordsBookCatalogFragment();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_container, fragment);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // then the replacement may not be restored if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_words_book_catalog;
    }
}
