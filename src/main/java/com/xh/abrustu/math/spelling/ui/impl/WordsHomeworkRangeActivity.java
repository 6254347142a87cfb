/*
 * Screen for setting a class's homework range, shown as a catalog list. initView sets the title
 * and builds the RecyclerView with a WordsHomeworkRangeAdapter fixed in teacher-control mode. It
 * then passes the intent extras, possibly null, to WordsHomeworkRangePresenter, which sends the
 * catalog back through refreshPage.
 */
package com.xh.abrustu.math.spelling.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.spelling.adapter.WordsHomeworkRangeAdapter;
import com.xh.abrustu.math.spelling.presenter.impl.WordsHomeworkRangePresenter;
import com.xh.abrustu.math.spelling.ui.IWordsHomeworkRangeView;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

/**
 * 班级作业范围设置Activity
 */

public class WordsHomeworkRangeActivity extends BaseActivity implements IWordsHomeworkRangeView {

    @BindView(R.id.rv_homework_range)
    RecyclerView rvHomeworkRange;

    /**
     * Package-visible and set only in initRecyclerView, so refreshPage fails on a null adapter if
     * it is called before initView.
     */
    WordsHomeworkRangeAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_words_homework_range;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(R.string.words_training_homework_range);
        // Runs before the presenter's init, because the presenter may call refreshPage straight
        // away and that call needs the adapter to exist.
        initRecyclerView();
        ((WordsHomeworkRangePresenter) presenter).init(getIntent().getExtras());
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvHomeworkRange.setLayoutManager(linearLayoutManager);
        int colorSplit = ContextCompat.getColor(this, R.color.color_split);
        rvHomeworkRange.addItemDecoration(new RecycleViewLineDecoration(colorSplit));

        adapter = new WordsHomeworkRangeAdapter(rvHomeworkRange, this);
        // Teacher control is always on here, unlike the catalog fragment, where the presenter
        // decides it through showTeacherControlHint.
        adapter.setTeacherControl(true);
        rvHomeworkRange.setAdapter(adapter);
    }

    @Override
    public WordsHomeworkRangePresenter initPresenter() {
        return new WordsHomeworkRangePresenter();
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> wordsBookCatalogBeanList) {
        adapter.refresh(wordsBookCatalogBeanList);
    }
}
