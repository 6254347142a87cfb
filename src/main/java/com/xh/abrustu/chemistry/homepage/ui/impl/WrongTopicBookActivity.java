package com.xh.abrustu.chemistry.homepage.ui.impl;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xh.abrustu.chinese.homepage.adapter.WrongTopicFragmentAdapter;
import com.xh.abrustu.chemistry.homepage.presenter.impl.WrongTopicBookPresenter;
import com.xh.abrustu.chemistry.homepage.ui.IWrongTopicBookView;
import com.xh.abrustu.english.homepage.ui.impl.BaseDraftBookActivity;
import com.xh.abrustu.math.R;
import com.xh.common.util.CustomToastUtil;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.HashMap;

/**
 * A book's wrong-question book: one page of the book's wrong questions and one of the questions
 * the student collected, with the draft pad of {@link BaseDraftBookActivity} for working a
 * question out again. Opened with KEY_BOOK_ID and KEY_BOOK_NAME; the pages come once the
 * presenter has built the map of revised questions.
 */
public class WrongTopicBookActivity extends BaseDraftBookActivity implements IWrongTopicBookView {

    TabLayout mWrongTopicTabLayout;
    ViewPager mWrongTopicViewpager;
    TextView mTvTitle;

    private WrongTopicFragmentAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wrong_topic_book;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return new WrongTopicBookPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        String bookName = getIntent().getStringExtra("KEY_BOOK_NAME");
        mTvTitle.setText(bookName == null ? getString(R.string.homepage_wrong_question) : bookName);
        ((WrongTopicBookPresenter) presenter).init(getIntent().getExtras() == null ? new android.os.Bundle() : getIntent().getExtras());
    }

    /**
     * The pages: 0 the wrong questions, 1 the collected ones (the page's position is its topic
     * type).
     */
    @Override
    public void initFragmentAdapter(HashMap<String, String> revisedQuestionMap) {
        String[] titles = getResources().getStringArray(R.array.homepage_wrong_topic_titles);
        mAdapter = new WrongTopicFragmentAdapter(getSupportFragmentManager(), titles,
                ((WrongTopicBookPresenter) presenter).getBookId());
        mAdapter.setOldQuestionMap(revisedQuestionMap);
        mWrongTopicViewpager.setAdapter(mAdapter);
        mWrongTopicTabLayout.setupWithViewPager(mWrongTopicViewpager);
    }

    @Override
    public void showErrorToast(String message) {
        CustomToastUtil.showErrorToast(message == null ? getString(R.string.homepage_load_failed) : message);
    }

    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            mWrongTopicViewpager.setAdapter(null);
            mAdapter.release();
        }
        super.onDestroy();
    }
}
