/*
 * Shows a book's word catalog as a list backed by tree nodes, shared by the student and teacher
 * screens. initView builds the RecyclerView and adapter, then hands the fragment arguments to
 * WordsBookCatalogPresenter. The presenter calls back through the view methods to fill or redraw
 * the list, set teacher-control mode, or relabel the header for students. Clicks on list items go
 * from the adapter to the presenter, which switches nodes, plays a word's sound or reports an
 * error.
 */
package com.xh.abrustu.math.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.math.spelling.presenter.impl.WordsBookCatalogPresenter;
import com.xh.abrustu.math.spelling.ui.IWordsBookCatalogView;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

/**
 * 单词课本目录Fragment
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

    /**
     * Created in initRecyclerView and shared with the presenter through getAdapter, so any
     * callback that touches it needs initView to have run first.
     */
    private WordsBookCatalogAdapter mAdapter;

    @Override
    protected void getBundleData() {

    }

    @Override
    public int layoutId() {
        return R.layout.fragment_words_book_catalog;
    }

    @Override
    public void initView() {
        // The adapter must exist before the presenter starts, because callbacks such as
        // showTeacherControlHint, initStudentHead and refreshPage dereference mAdapter.
        initRecyclerView();
        ((WordsBookCatalogPresenter) presenter).init(getArguments());
    }

    @Override
    public void showTeacherControlHint(boolean isTeacherControl) {
        // GONE rather than INVISIBLE gives the hint's space back to the list. The adapter receives
        // the same flag, so the list and the hint stay in step.
        layoutTeacherHint.setVisibility(isTeacherControl ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(isTeacherControl);
    }

    @Override
    public void initStudentHead() {
        // Relabels the three header columns with student titles and switches the adapter to its
        // student mode to match.
        tvOption1.setText(R.string.words_training_question_count);
        tvOption2.setText(R.string.words_training_proficiency);
        tvOption3.setText(R.string.words_training_rise_progress);
        mAdapter.setIsForStudent();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvCatalog.setLayoutManager(linearLayoutManager);
        // The color comes from getActivity(), so this needs the fragment to be attached.
        int colorSplit = ContextCompat.getColor(getActivity(), R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(colorSplit));

        mAdapter = new WordsBookCatalogAdapter(mRvCatalog, getActivity());
        // The listener only passes each click on to the presenter and keeps no state here.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> nodeList) {
                ((WordsBookCatalogPresenter) presenter).switchItems(nodeList);
            }

            @Override
            public void onPlayIconClick(String text) {
                ((WordsBookCatalogPresenter) presenter).playSound(text);
            }

            @Override
            public void onReportErrorClick(String text) {
                ((WordsBookCatalogPresenter) presenter).reportError(text);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
    }

    @Override
    public WordsBookCatalogPresenter initPresenter() {
        return new WordsBookCatalogPresenter();
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> wordsBookCatalogBeanList) {
        // Gives the whole list to the adapter, whereas notifyPage only redraws the data the
        // adapter already holds.
        mAdapter.refresh(wordsBookCatalogBeanList);
    }

    @Override
    public void notifyPage() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String errMsg) {
        CustomToastUtil.showErrorToast(errMsg);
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
