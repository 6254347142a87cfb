/*
 * Student-side catalog screen. It sets the title, marks the incoming intent extras with
 * isForStudent set to true, and places a WordsBookCatalogFragment carrying those extras into the
 * layout container, so the fragment and its own presenter do the catalog work.
 */
package com.xh.abrustu.englishword.spelling.ui.impl;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.spelling.presenter.impl.StudentWordsBookCatalogPresenter;
import com.xh.abrustu.englishword.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.common.base.BaseActivity;
import com.xh.view.R;

/**
 * 学生端词书目录
 * */
public class StudentWordsBookCatalogActivity extends BaseActivity
        implements IStudentWordsBookCatalogView {
    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    @Override
    public void initView() {
        AppMethodBeat.i(7431);
        mHeadWidget.setTitleText(com.xh.common.R.string.home_page_book_catalogue);
        Bundle extras = getIntent().getExtras();
        // With no extras the fragment gets null arguments, and the isForStudent flag is not set at
        // all.
        if (extras!=null){
            extras.putBoolean("isForStudent", true);
        }
        WordsBookCatalogFragment fragment = new WordsBookCatalogFragment();
        fragment.setArguments(extras);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.layout_container, fragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // replace can then be lost when the state is restored.
        transaction.commitAllowingStateLoss();
        AppMethodBeat.o(7431);
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_words_book_catalog;
    }

    @Override
    public StudentWordsBookCatalogPresenter initPresenter() {
        AppMethodBeat.i(7432);
        StudentWordsBookCatalogPresenter presenter = new StudentWordsBookCatalogPresenter();
        AppMethodBeat.o(7432);
        return  presenter;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
