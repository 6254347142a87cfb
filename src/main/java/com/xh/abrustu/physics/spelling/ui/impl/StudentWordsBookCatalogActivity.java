/*
 * Hosts the words-book catalog fragment for the student side. The activity sets the header title,
 * copies the launch intent's extras into the fragment's arguments with an isForStudent flag set to
 * true, and swaps the fragment into the container layout. Catalog loading happens in the fragment
 * and its own presenter, not here.
 */
package com.xh.abrustu.physics.spelling.ui.impl;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.xh.abrustu.physics.spelling.presenter.impl.StudentWordsBookCatalogPresenter;
import com.xh.abrustu.physics.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.common.base.BaseActivity;
import com.xh.view.R;

public class StudentWordsBookCatalogActivity extends BaseActivity
            implements IStudentWordsBookCatalogView {

    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    @Override
    public StudentWordsBookCatalogPresenter initPresenter() {
        return new StudentWordsBookCatalogPresenter();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.home_page_book_catalogue);

        Bundle args = getIntent().getExtras();
        // With no extras the fragment gets null arguments, so the isForStudent flag is never set
        // for it.
        if (args != null) {
            args.putBoolean("isForStudent", true);
        }
        WordsBookCatalogFragment fragment  = new WordsBookCatalogFragment();
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.layout_container, fragment);

        // Lets the replace go through even when the activity state was already saved, at the cost
        // of losing it if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_words_book_catalog;
    }
}
