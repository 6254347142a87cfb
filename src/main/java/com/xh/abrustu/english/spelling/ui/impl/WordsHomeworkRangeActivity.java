/*
 * Teacher-side screen for picking the range of this homework. initView sets the title, builds the
 * list and an adapter with teacher controls on, then passes the launch extras to the presenter.
 * Catalog rows arrive through refreshPage and go straight to the adapter.
 */
package com.xh.abrustu.english.spelling.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.english.spelling.adapter.WordsHomeworkRangeAdapter;
import com.xh.abrustu.english.spelling.presenter.impl.WordsHomeworkRangePresenter;
import com.xh.abrustu.english.spelling.ui.IWordsHomeworkRangeView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

/**
 * 设置本次作业的范围
 */

public class WordsHomeworkRangeActivity extends BaseActivity implements IWordsHomeworkRangeView {

    @BindView(R.id.rv_homework_range)
    RecyclerView rvHomeworkRange;

    WordsHomeworkRangeAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_words_homework_range;
    }

    @Override
    public WordsHomeworkRangePresenter initPresenter() {
        return new WordsHomeworkRangePresenter();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.words_training_homework_range);
        // The adapter is created before the presenter's init, so a refreshPage call made from it
        // finds a non-null adapter.
        initRecyclerView();
        ((WordsHomeworkRangePresenter) presenter).init(getIntent().getExtras());
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvHomeworkRange.setLayoutManager(layoutManager);
        // A color, not a size, goes to the line decoration drawn between rows.
        int spacing = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        rvHomeworkRange.addItemDecoration(new RecycleViewLineDecoration(spacing));
        adapter = new WordsHomeworkRangeAdapter(rvHomeworkRange, this);
        // Teacher control is always on here, unlike the catalog fragment, where it follows
        // showTeacherControlHint.
        adapter.setTeacherControl(true);
        rvHomeworkRange.setAdapter(adapter);
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> data) {
        adapter.refresh(data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
