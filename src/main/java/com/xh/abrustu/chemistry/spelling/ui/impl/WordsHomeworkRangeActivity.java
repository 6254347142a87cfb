/*
 * Shows the homework range of a words book as a RecyclerView list, with its adapter fixed in
 * teacher-control mode. initView sets the title, builds the list and only then gives the intent
 * extras to the presenter, which pushes data back through refreshPage.
 */
package com.xh.abrustu.chemistry.spelling.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chemistry.spelling.adapter.WordsHomeworkRangeAdapter;
import com.xh.abrustu.chemistry.spelling.presenter.impl.WordsHomeworkRangePresenter;
import com.xh.abrustu.chemistry.spelling.ui.IWordsHomeworkRangeView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

public class WordsHomeworkRangeActivity extends BaseActivity implements
        IWordsHomeworkRangeView {

    @BindView(R.id.rv_homework_range)
    RecyclerView rvHomeworkRange;

    /**
     * Package-private and set once in initRecyclerView; refreshPage relies on it being non-null.
     */
    WordsHomeworkRangeAdapter adapter;

    @Override
    public WordsHomeworkRangePresenter initPresenter() {
        return new WordsHomeworkRangePresenter();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.words_training_homework_range);
        initRecyclerView();
        ((WordsHomeworkRangePresenter) presenter).init(getIntent().getExtras());
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvHomeworkRange.setLayoutManager(manager);
        int color = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        rvHomeworkRange.addItemDecoration(new RecycleViewLineDecoration(color));
        adapter = new WordsHomeworkRangeAdapter(rvHomeworkRange, this);
        // Always true here, whereas in the catalog fragment the presenter chooses the mode through
        // showTeacherControlHint.
        adapter.setTeacherControl(true);
        rvHomeworkRange.setAdapter(adapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_words_homework_range;
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> list) {
        // Each call replaces the adapter's data with the given list.
        adapter.refresh(list);
    }
}
