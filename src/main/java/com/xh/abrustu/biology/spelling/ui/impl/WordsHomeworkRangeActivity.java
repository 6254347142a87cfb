/*
 * Shows the homework range choice as a catalog list, always in teacher-control mode. initView sets
 * the title, builds the RecyclerView and adapter, then passes the intent extras to
 * WordsHomeworkRangePresenter. refreshPage is the only way data reaches the adapter.
 */
package com.xh.abrustu.biology.spelling.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.biology.spelling.adapter.WordsHomeworkRangeAdapter;
import com.xh.abrustu.biology.spelling.presenter.impl.WordsHomeworkRangePresenter;
import com.xh.abrustu.biology.spelling.ui.IWordsHomeworkRangeView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * @projectName: AbrUSTU
 * @fileName: WordsHomeworkRangeActivity
 * @fileDescription: 单词训练-布置作业范围界面
 */
public class WordsHomeworkRangeActivity extends BaseActivity implements IWordsHomeworkRangeView {

    @BindView(R.id.rv_homework_range)
    RecyclerView rvHomeworkRange;

    /**
     * Package-visible and set only in initRecyclerView, so refreshPage must not run before
     * initView.
     */
    WordsHomeworkRangeAdapter adapter;

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_words_homework_range;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.words_training_homework_range);
        // The adapter is built before the presenter starts because refreshPage uses it. The extras
        // may be null and are passed on as they are.
        initRecyclerView();
        ((WordsHomeworkRangePresenter) presenter).init(getIntent().getExtras());
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvHomeworkRange.setLayoutManager(manager);
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        rvHomeworkRange.addItemDecoration(new RecycleViewLineDecoration(color));
        adapter = new WordsHomeworkRangeAdapter(rvHomeworkRange, this);
        // Teacher-control mode is switched on here, and nothing in this class switches it off.
        adapter.setTeacherControl(true);
        rvHomeworkRange.setAdapter(adapter);
    }

    public WordsHomeworkRangePresenter createPresenter() {
        return  new WordsHomeworkRangePresenter();
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> list) {
        adapter.refresh(list);
    }
}
