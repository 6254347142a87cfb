/*
 * Hosts the word-book catalog fragment in student mode. initView sets the title, adds isForStudent
 * to the intent's extras and passes those extras as the fragment's arguments, then swaps the
 * fragment into layout_container. The fragment creates its own presenter from those arguments.
 */
package com.xh.abrustu.biology.spelling.ui.impl;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.xh.abrustu.biology.spelling.presenter.impl.StudentWordsBookCatalogPresenter;
import com.xh.abrustu.biology.spelling.ui.IStudentWordsBookCatalogView;
import com.xh.common.base.BaseActivity;
import com.xh.view.R;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * @projectName: AbrUSTU
 * @fileName: StudentWordsBookCatalogActivity
 * @fileDescription: 单词训练-学生-课本选词界面
 */
public class StudentWordsBookCatalogActivity extends BaseActivity implements IStudentWordsBookCatalogView {

    @BindView(R.id.layout_container)
    LinearLayout layoutContainer;

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_student_words_book_catalog;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.home_page_book_catalogue);
        Bundle bundle = getIntent().getExtras();
        // Without extras the fragment gets null arguments and so never sees the isForStudent flag.
        if (bundle != null) {
            bundle.putBoolean("isForStudent", true);
        }
        WordsBookCatalogFragment fragment = new WordsBookCatalogFragment();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_container, fragment);
        // Commits even after the activity's state has been saved. In that case the transaction can
        // be lost on restore, rather than throwing.
        transaction.commitAllowingStateLoss();
    }

    public StudentWordsBookCatalogPresenter createPresenter() {
        return  new StudentWordsBookCatalogPresenter();
    }
}
