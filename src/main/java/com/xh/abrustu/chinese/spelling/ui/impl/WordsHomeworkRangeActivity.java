/*
 * Teacher screen listing the homework range. initView sets the title, builds the RecyclerView and
 * a WordsHomeworkRangeAdapter, then gives the intent extras to WordsHomeworkRangePresenter. The
 * presenter later calls refreshPage with the catalog beans, and the adapter shows them.
 */
package com.xh.abrustu.chinese.spelling.ui.impl;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinese.spelling.adapter.WordsHomeworkRangeAdapter;
import com.xh.abrustu.chinese.spelling.presenter.impl.WordsHomeworkRangePresenter;
import com.xh.abrustu.chinese.spelling.ui.IWordsHomeworkRangeView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class WordsHomeworkRangeActivity extends BaseActivity implements IWordsHomeworkRangeView {
    /**
     * Package-private and null until initRecyclerView runs in initView.
     */
    WordsHomeworkRangeAdapter adapter;
    @BindView(R.id.rv_homework_range)
    RecyclerView rvHomeworkRange;

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(com.xh.common.R.string.words_training_homework_range);
        // The adapter must exist before the presenter starts, since refreshPage dereferences it.
        initRecyclerView();
        ((WordsHomeworkRangePresenter) presenter).init(getIntent().getExtras());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_words_homework_range;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvHomeworkRange.setLayoutManager(layoutManager);
        int dividerColor = ContextCompat.getColor(this, com.xh.abrutchrank.R.color.color_split);
        RecycleViewLineDecoration decoration = new RecycleViewLineDecoration(dividerColor);
        rvHomeworkRange.addItemDecoration(decoration);
        adapter = new WordsHomeworkRangeAdapter(rvHomeworkRange, this);
        // Teacher control is switched on for every row on this screen; unlike the catalog
        // fragment, no hint toggles it later.
        adapter.setTeacherControl(true);
        rvHomeworkRange.setAdapter(adapter);
    }

    public WordsHomeworkRangePresenter createPresenter() {
        return new WordsHomeworkRangePresenter();
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> beans) {
        adapter.refresh(beans);
    }
}
