/*
 * Shows a book's catalog tree in a RecyclerView, for either teacher or student use, as the view of
 * WordsBookCatalogPresenter. initView builds the list and adapter, then hands the fragment
 * arguments to the presenter. The interface methods let the presenter toggle teacher-control mode,
 * relabel the headers for students, and push new data or redraw the current data. Row clicks in
 * the adapter are forwarded to the presenter, and getAdapter exposes the adapter itself.
 */
package com.xh.abrustu.biology.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.biology.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.biology.spelling.presenter.impl.WordsBookCatalogPresenter;
import com.xh.abrustu.biology.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * @projectName: AbrUSTU
 * @fileName: WordsBookCatalogFragment
 * @fileDescription: 单词训练-选中教材目录界面（教师/学生）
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
     * Created in initRecyclerView. Every view callback below dereferences it, so none of them may
     * run before initView.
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
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initView() {
        // The adapter must exist before the presenter is initialized, since the presenter is
        // handed this view and showTeacherControlHint, initStudentHead and refreshPage all use
        // mAdapter.
        initRecyclerView();
        ((WordsBookCatalogPresenter) presenter).init(getArguments());
    }

    @Override
    public void showTeacherControlHint(boolean isTeacherControl) {
        // True shows the hint strip and puts the adapter in teacher-control mode. False hides the
        // strip with GONE, so it takes no space.
        layoutTeacherHint.setVisibility(isTeacherControl ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(isTeacherControl);
    }

    /**
     * Replaces the three column header labels with the question-count, proficiency and progress
     * titles, then switches the adapter to student mode.
     */
    @Override
    public void initStudentHead() {
        // 头部显示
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
        // Row divider lines use the shared split color, resolved against the hosting activity.
        int color = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new WordsBookCatalogAdapter(mRvCatalog, getActivity());
        // Each callback only forwards to the presenter. The cast holds because createPresenter
        // returns a WordsBookCatalogPresenter.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> nodeList) {
                ((WordsBookCatalogPresenter) presenter).switchItems(nodeList);
            }

            @Override
            public void onPlayIconClick(String sound) {
                ((WordsBookCatalogPresenter) presenter).playSound(sound);
            }

            @Override
            public void onReportErrorClick(String bookId) {
                ((WordsBookCatalogPresenter) presenter).reportError(bookId);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
    }

    public WordsBookCatalogPresenter createPresenter() {
        return new WordsBookCatalogPresenter();
    }

    /**
     * Hands a whole new list to the adapter, whereas notifyPage redraws every row from the data
     * the adapter already holds.
     */
    @Override
    public void refreshPage(List<WordsBookCatalogBean> list) {
        mAdapter.refresh(list);
    }

    @Override
    public void notifyPage() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        CustomToastUtil.showErrorToast(errorMsg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Lets holders of the view interface reach the adapter directly. Any change they make shows
     * only after notifyPage or refreshPage.
     */
    @Override
    public WordsBookCatalogAdapter getAdapter() {
        return mAdapter;
    }
}
