/*
 * Shows a words-book catalog in a RecyclerView and relays row actions to the presenter. initView
 * builds the list and adapter before handing the fragment arguments to the presenter. Because of
 * that order, callbacks such as refreshPage, showTeacherControlHint and initStudentHead find
 * mAdapter already built. The adapter's switch, play and report-error clicks pass their argument
 * unchanged to the presenter. Render callbacks go straight to the adapter, the teacher hint bar
 * and the three header labels.
 */
package com.xh.abrustu.physics.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.physics.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.physics.spelling.presenter.impl.WordsBookCatalogPresenter;
import com.xh.abrustu.physics.spelling.ui.IWordsBookCatalogView;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public class WordsBookCatalogFragment extends BaseFragment
            implements IWordsBookCatalogView {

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
     * Created in initRecyclerView; every view callback that touches it assumes initView has
     * already run.
     */
    private WordsBookCatalogAdapter mAdapter;

    @Override
    public int layoutId() {
        return R.layout.fragment_words_book_catalog;
    }

    @Override
    protected void getBundleData() {
    }

    @Override
    public void initView() {
        // Runs before the presenter is initialised, so any callback the presenter makes into this
        // view already finds mAdapter set.
        initRecyclerView();

        ((WordsBookCatalogPresenter) presenter).init(getArguments());
    }

    @Override
    public void showTeacherControlHint(boolean isControl) {
        // The same flag drives both the hint bar and the adapter, so the visible hint and the row
        // behaviour stay in step.
        layoutTeacherHint.setVisibility(isControl ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(isControl);
    }

    @Override
    public void initStudentHead() {
        // Relabels the three header columns with the student-side texts.
        tvOption1.setText(com.xh.common.R.string.words_training_question_count);
        tvOption2.setText(com.xh.common.R.string.words_training_proficiency);
        tvOption3.setText(com.xh.common.R.string.words_training_rise_progress);

        // 假设在学生端，将 目录结构内容的 类型，转换为 学生端内容。
        mAdapter.setIsForStudent();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvCatalog.setLayoutManager(manager);

        int splitColor = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(splitColor));

        mAdapter = new WordsBookCatalogAdapter(mRvCatalog, getActivity());
        // Each click is forwarded as is; the fragment does no handling of its own.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> children) {
                ((WordsBookCatalogPresenter) presenter).switchItems(children);
            }

            @Override
            public void onPlayIconClick(String url) {
                ((WordsBookCatalogPresenter) presenter).playSound(url);
            }

            @Override
            public void onReportErrorClick(String entity) {
                ((WordsBookCatalogPresenter) presenter).reportError(entity);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
    }

    @Override
    public WordsBookCatalogPresenter initPresenter() {
        return new WordsBookCatalogPresenter();
    }

    @Override
    public WordsBookCatalogAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> books) {
        mAdapter.refresh(books);
    }

    @Override
    public void notifyPage() {
        // Redraws every row from the adapter's current data without passing new books, unlike
        // refreshPage.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String error) {
        CustomToastUtil.showErrorToast(error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
