/*
 * Catalog list screen shared by the teacher and student flows. initView builds the RecyclerView
 * and adapter first, then hands the fragment arguments to the presenter. The view methods below
 * let it reload rows, toggle the teacher hint and switch the headings. Row events from the adapter
 * (switch, play sound, report error) are passed back to the presenter.
 */
package com.xh.abrustu.english.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.english.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.english.spelling.presenter.impl.WordsBookCatalogPresenter;
import com.xh.abrustu.english.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

/**
 * 单词主目录
 */

public class WordsBookCatalogFragment extends BaseFragment implements IWordsBookCatalogView {

    @BindView(R.id.rv_catalog)
    RecyclerView mRvCatalog;
    @BindView(R.id.layout_teacher_hint)
    LinearLayout layoutTeacherHint;
    @BindView(R.id.tv_option1)
    TextView tvOption1;
    @BindView(R.id.tv_option2)
    TextView tvOption2;
    @BindView(R.id.tv_option3)
    TextView tvOption3;

    private WordsBookCatalogAdapter mAdapter;

    @Override
    public int layoutId() {
        return R.layout.fragment_words_book_catalog;
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public WordsBookCatalogPresenter initPresenter() {
        return new WordsBookCatalogPresenter();
    }

    @Override
    public void initView() {
        // The adapter must exist before the presenter's init runs, because view calls it may
        // trigger, such as showTeacherControlHint, use mAdapter.
        initRecyclerView();
        ((WordsBookCatalogPresenter) presenter).init(getArguments());
    }

    @Override
    public void showTeacherControlHint(boolean show) {
        // Hint visibility and the adapter's teacher mode are set together, so the banner and the
        // row controls agree.
        layoutTeacherHint.setVisibility(show ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(show);
    }

    @Override
    public void initStudentHead() {
        // Relabels the three column headers for students and puts the adapter in student mode; it
        // needs initRecyclerView to have created the adapter.
        tvOption1.setText(com.xh.common.R.string.words_training_question_count);
        tvOption2.setText(com.xh.common.R.string.words_training_proficiency);
        tvOption3.setText(com.xh.common.R.string.words_training_rise_progress);
        mAdapter.setIsForStudent();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvCatalog.setLayoutManager(layoutManager);
        // A split color, not a size, is read here and given to the line decoration drawn between
        // rows.
        int spacing = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(spacing));
        mAdapter = new WordsBookCatalogAdapter(mRvCatalog, getActivity());
        // Each callback casts presenter to WordsBookCatalogPresenter, which holds because
        // initPresenter returns that type.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> path) {
                ((WordsBookCatalogPresenter) presenter).switchItems(path);
            }

            @Override
            public void onPlayIconClick(String sound) {
                ((WordsBookCatalogPresenter) presenter).playSound(sound);
            }

            @Override
            public void onReportErrorClick(String title) {
                ((WordsBookCatalogPresenter) presenter).reportError(title);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> data) {
        // refreshPage hands new catalog rows to the adapter, while notifyPage only redraws the
        // rows it already holds.
        mAdapter.refresh(data);
    }

    @Override
    public void notifyPage() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String message) {
        CustomToastUtil.showErrorToast(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public WordsBookCatalogAdapter getAdapter() {
        return mAdapter;
    }
}
