/*
 * Shows a words book catalog as a RecyclerView list and passes user actions on to its presenter.
 * Taps inside rows reach the presenter through the adapter's listener, which covers switching
 * nodes, playing a sound and reporting an error. The presenter drives the screen back through the
 * view interface, and that interface works mostly on the shared mAdapter.
 */
package com.xh.abrustu.chemistry.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chemistry.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.chemistry.spelling.presenter.impl.WordsBookCatalogPresenter;
import com.xh.abrustu.chemistry.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

/**
 * 教材单词本章节列表
 */
public class WordsBookCatalogFragment extends BaseFragment implements IWordsBookCatalogView {

    @BindView(R.id.rv_catalog)
    RecyclerView mRvCatalog;
    @BindView(R.id.tv_option1)
    TextView tvOption1;
    @BindView(R.id.tv_option2)
    TextView tvOption2;
    @BindView(R.id.tv_option3)
    TextView tvOption3;
    @BindView(R.id.layout_teacher_hint)
    LinearLayout layoutTeacherHint;

    /**
     * Set in initRecyclerView during initView and null until then, so showTeacherControlHint,
     * initStudentHead, refreshPage, notifyPage and the getAdapter result all depend on initView
     * having run first.
     */
    private WordsBookCatalogAdapter mAdapter;

    @Override
    public WordsBookCatalogPresenter initPresenter() {
        return new WordsBookCatalogPresenter();
    }

    /**
     * Left empty because the arguments are handed whole to the presenter in initView instead of
     * being read here.
     */
    @Override
    protected void getBundleData() {
    }

    @Override
    public void initView() {
        // The adapter is built before the presenter's init is called with the arguments, so any
        // view method that init triggers already finds mAdapter set.
        initRecyclerView();
        ((WordsBookCatalogPresenter) presenter).init(getArguments());
    }

    @Override
    public void showTeacherControlHint(boolean isTeacherControl) {
        // GONE rather than INVISIBLE, so the hint takes no layout space when there is no teacher
        // control; the adapter gets the same flag so its rows follow the same mode.
        layoutTeacherHint.setVisibility(isTeacherControl ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(isTeacherControl);
    }

    @Override
    public void initStudentHead() {
        // Relabels the three header columns for the student view, then switches the adapter into
        // its student mode; without this call the texts stay as the layout sets them.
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
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvCatalog.setLayoutManager(manager);
        // Rows are separated by a line drawn in the shared split colour.
        int color = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new WordsBookCatalogAdapter(mRvCatalog, getActivity());
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {

            @Override
            public void onItemSwitchClick(List<Node> nodes) {
                ((WordsBookCatalogPresenter) presenter).switchItems(nodes);
            }

            @Override
            public void onPlayIconClick(String phoneticSymbol) {
                ((WordsBookCatalogPresenter) presenter).playSound(phoneticSymbol);
            }

            @Override
            public void onReportErrorClick(String title) {
                ((WordsBookCatalogPresenter) presenter).reportError(title);
            }

        });
        mRvCatalog.setAdapter(mAdapter);
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_words_book_catalog;
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> list) {
        // refresh gives the adapter a new list, whereas notifyPage keeps the current data and only
        // redraws every row after the level structure of the existing items has changed.
        mAdapter.refresh(list);
    }

    @Override
    public void notifyPage() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String error) {
        // Errors from the presenter appear as an error toast rather than inside the page.
        CustomToastUtil.showErrorToast(error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Gives the presenter direct access to the list adapter; it returns null if called before
     * initView.
     */
    @Override
    public WordsBookCatalogAdapter getAdapter() {
        return mAdapter;
    }
}
