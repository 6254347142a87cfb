/*
 * Catalog list fragment shared by teacher and student screens. initView builds the RecyclerView
 * and its adapter, then hands the fragment arguments to WordsBookCatalogPresenter. The presenter
 * drives the screen back through the IWordsBookCatalogView methods. Row widget clicks for
 * switches, play icons and error reports go from the adapter to the presenter.
 */
package com.xh.abrustu.chinese.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinese.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.chinese.spelling.presenter.impl.WordsBookCatalogPresenter;
import com.xh.abrustu.chinese.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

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
     * Created in initRecyclerView; null until initView runs, so view callbacks that touch it must
     * not come earlier.
     */
    private WordsBookCatalogAdapter mAdapter;

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_words_book_catalog;
    }

    @Override
    protected void getBundleData() {

    }

    /**
     * The adapter is built first because the presenter's init may call back into refreshPage,
     * showTeacherControlHint or initStudentHead, all of which use mAdapter.
     */
    @Override
    public void initView() {
        initRecyclerView();
        ((WordsBookCatalogPresenter) presenter).init(getArguments());
    }

    /**
     * Shows or hides the teacher hint row and passes the same flag to the adapter, so the header
     * and the rows agree.
     */
    @Override
    public void showTeacherControlHint(boolean showHint) {
        layoutTeacherHint.setVisibility(showHint ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(showHint);
    }

    /**
     * Relabels the three header columns for students and switches the adapter into student mode;
     * it has no undo.
     */
    @Override
    public void initStudentHead() {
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
        // The divider color comes from another module's R class.
        int dividerColor = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        RecycleViewLineDecoration decoration = new RecycleViewLineDecoration(dividerColor);
        mRvCatalog.addItemDecoration(decoration);
        mAdapter = new WordsBookCatalogAdapter(mRvCatalog, getActivity());
        // Each callback only forwards the clicked row's data to the presenter, which is cast from
        // the base presenter field.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> subNodes) {
                ((WordsBookCatalogPresenter) presenter).switchItems(subNodes);
            }

            @Override
            public void onPlayIconClick(String resUrl) {
                ((WordsBookCatalogPresenter) presenter).playSound(resUrl);
            }

            @Override
            public void onReportErrorClick(String name) {
                ((WordsBookCatalogPresenter) presenter).reportError(name);
            }

        });
        mRvCatalog.setAdapter(mAdapter);
    }

    public WordsBookCatalogPresenter createPresenter() {
        return new WordsBookCatalogPresenter();
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> beans) {
        mAdapter.refresh(beans);
    }

    @Override
    public void notifyPage() {
        // Redraws every row from the adapter's current data without giving it a new list;
        // refreshPage replaces the list.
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
