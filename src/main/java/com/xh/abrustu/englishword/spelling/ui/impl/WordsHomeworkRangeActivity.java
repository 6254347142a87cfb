/*
 * Teacher-side screen for setting the range of a word homework. initView sets the title and builds
 * the RecyclerView with a divider and a WordsHomeworkRangeAdapter fixed in teacher-control mode.
 * Only then does it pass the intent extras to WordsHomeworkRangePresenter.init. The presenter
 * answers through refreshPage, which hands the catalog list to the adapter.
 */
package com.xh.abrustu.englishword.spelling.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.englishword.spelling.adapter.WordsHomeworkRangeAdapter;
import com.xh.abrustu.englishword.spelling.presenter.impl.WordsHomeworkRangePresenter;
import com.xh.abrustu.englishword.spelling.ui.IWordsHomeworkRangeView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;

import java.util.List;

/**
 * 单词作业设置--范围设置
 * */
public class WordsHomeworkRangeActivity extends BaseActivity implements IWordsHomeworkRangeView {
    @BindView(R.id.rv_homework_range)
    RecyclerView rvHomeworkRange;
    /**
     * Package-visible and set only in initRecyclerView; refreshPage relies on it being non-null.
     */
    WordsHomeworkRangeAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_words_homework_range;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(7448);
        mHeadWidget.setTitleText(com.xh.common.R.string.words_training_homework_range);
        // The adapter is built before the presenter starts, so refreshPage has an adapter to fill.
        initRecyclerView();
        ((WordsHomeworkRangePresenter) presenter).init(getIntent().getExtras());
        AppMethodBeat.o(7448);
    }

    private void initRecyclerView(){
        AppMethodBeat.i(7450);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvHomeworkRange.setLayoutManager(manager);
        int dividerColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        rvHomeworkRange.addItemDecoration(new RecycleViewLineDecoration(dividerColor));
        adapter = new WordsHomeworkRangeAdapter(rvHomeworkRange, this);
        // Teacher control is switched on unconditionally here, unlike the catalog fragment, where
        // the presenter decides it.
        adapter.setTeacherControl(true);
        rvHomeworkRange.setAdapter(adapter);
        AppMethodBeat.o(7450);
    }

    @Override
    public WordsHomeworkRangePresenter initPresenter() {
        AppMethodBeat.i(7452);
        WordsHomeworkRangePresenter presenter = new WordsHomeworkRangePresenter();
        AppMethodBeat.o(7452);
        return presenter;
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> list) {
        AppMethodBeat.i(7455);
        adapter.refresh(list);
        AppMethodBeat.o(7455);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
