/*
 * Lists the words-book catalog for choosing a homework range in a RecyclerView with split-line
 * decoration. initView sets the header title, builds the adapter in teacher-control mode, and then
 * passes the intent extras to the presenter. refreshPage hands any catalog beans it receives
 * directly to the adapter.
 */
package com.xh.abrustu.physics.spelling.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.physics.spelling.adapter.WordsHomeworkRangeAdapter;
import com.xh.abrustu.physics.spelling.presenter.impl.WordsHomeworkRangePresenter;
import com.xh.abrustu.physics.spelling.ui.IWordsHomeworkRangeView;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

public class WordsHomeworkRangeActivity extends BaseActivity
            implements IWordsHomeworkRangeView {

    @BindView(R.id.rv_homework_range)
    RecyclerView rvHomeworkRange;

    /**
     * Package-private and assigned only in initRecyclerView; refreshPage assumes it already
     * exists.
     */
    WordsHomeworkRangeAdapter adapter;

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.words_training_homework_range);

        // Built before presenter init, so a refreshPage call made during init does not meet a null
        // adapter.
        initRecyclerView();

        ((WordsHomeworkRangePresenter) presenter).init(getIntent().getExtras());
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvHomeworkRange.setLayoutManager(manager);

        int splitColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        rvHomeworkRange.addItemDecoration(new RecycleViewLineDecoration(splitColor));

        adapter = new WordsHomeworkRangeAdapter(rvHomeworkRange, this);
        // This screen always puts the adapter in teacher-control mode, and nothing here turns it
        // off.
        adapter.setTeacherControl(true);

        rvHomeworkRange.setAdapter(adapter);
    }

    @Override
    public WordsHomeworkRangePresenter initPresenter() {
        return new WordsHomeworkRangePresenter();
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> books) {
        adapter.refresh(books);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_words_homework_range;
    }

}
