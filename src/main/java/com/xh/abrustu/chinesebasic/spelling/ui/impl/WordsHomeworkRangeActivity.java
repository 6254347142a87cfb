/*
 * Shows the homework range of a word-learning assignment as a list. initView sets the title and
 * builds the RecyclerView with an adapter fixed in teacher-control mode. It then gives the intent
 * extras to WordsHomeworkRangePresenter, which returns rows through refreshPage.
 */
package com.xh.abrustu.chinesebasic.spelling.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinesebasic.spelling.adapter.WordsHomeworkRangeAdapter;
import com.xh.abrustu.chinesebasic.spelling.presenter.impl.WordsHomeworkRangePresenter;
import com.xh.abrustu.chinesebasic.spelling.ui.IWordsHomeworkRangeView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * 单词学习的作业范围
 */
public class WordsHomeworkRangeActivity extends BaseActivity implements IWordsHomeworkRangeView {

    @BindView(R.id.rv_homework_range)
    RecyclerView rvHomeworkRange;
    /**
     * Set in initRecyclerView and null until initView runs.
     */
    WordsHomeworkRangeAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_words_homework_range;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.words_training_homework_range);

        // Built before the presenter receives the extras, because refreshPage needs the adapter to
        // exist.
        initRecyclerView();
        ((WordsHomeworkRangePresenter) presenter).init(getIntent().getExtras());
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvHomeworkRange.setLayoutManager(layoutManager);
        int lineColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        rvHomeworkRange.addItemDecoration(new RecycleViewLineDecoration(lineColor));
        adapter = new WordsHomeworkRangeAdapter(rvHomeworkRange, this);
        // Teacher control is always on for this screen, unlike the catalogue fragment, where it is
        // set through showTeacherControlHint.
        adapter.setTeacherControl(true);
        rvHomeworkRange.setAdapter(adapter);
    }

    public WordsHomeworkRangePresenter createPresenter() {
        return new WordsHomeworkRangePresenter();
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> list) {
        adapter.refresh(list);
    }

}
