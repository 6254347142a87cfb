/*
 * Hosts the student word-book catalogue by placing a WordsBookCatalogFragment in layout_container.
 * The fragment receives the launching intent's extras, with isForStudent added as true. The
 * activity creates its own presenter. The catalogue work itself runs in the fragment and the
 * fragment's presenter.
 */
package com.xh.abrustu.chinesebasic.spelling.ui.impl;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.xh.abrustu.chinesebasic.spelling.presenter.impl.StudentWordsBookCatalogPresenter;
import com.xh.abrustu.chinesebasic.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.common.base.BaseActivity;
import com.xh.view.R;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * 学生端单词学习目录
 */
public class StudentWordsBookCatalogActivity extends BaseActivity implements IStudentWordsBookCatalogView {

    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_words_book_catalog;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.home_page_book_catalogue);

        WordsBookCatalogFragment wordsBookCatalogFragment=new WordsBookCatalogFragment();
        Bundle bundle=getIntent().getExtras();
        // With no extras, the bundle stays null, so the fragment gets null arguments and no
        // isForStudent flag.
        if(bundle!=null){
            bundle.putBoolean("isForStudent",true);
        }
        wordsBookCatalogFragment.setArguments(bundle);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.layout_container,wordsBookCatalogFragment);
        // Commits even after the activity state was saved, accepting that the replacement may be
        // lost on restore instead of throwing.
        beginTransaction.commitAllowingStateLoss();
    }

    public StudentWordsBookCatalogPresenter createPresenter() {
        return new StudentWordsBookCatalogPresenter();
    }


}
