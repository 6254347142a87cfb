/*
 * Shows a book catalog as a RecyclerView list and forwards user actions on its rows to
 * ChineseBasicsCatalogPresenter. In initView the list, divider and adapter are set up first, and
 * then the presenter is initialised from the fragment arguments. After that the presenter calls
 * back through the view methods to fill rows, relabel the header for students or toggle the
 * teacher hint. Row clicks for switching items, playing audio and reporting errors travel from the
 * adapter listener straight to the presenter. The adapter is the shared state that both directions
 * touch.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chinesebasic.chinesebasics.adapter.ChineseBasicsCatalogAdapter;
import com.xh.abrustu.chinesebasic.chinesebasics.presenter.impl.ChineseBasicsCatalogPresenter;
import com.xh.abrustu.chinesebasic.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinesebasic.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public class ChineseBasicsCatalogFragment extends BaseFragment implements IChineseBasicsCatalogView {

    @BindView(R.id.rv_catalog)
    RecyclerView mRvCatalog;
    /**
     * Created in initRecyclerView; the callbacks below that touch it assume initView has already
     * run.
     */
    private ChineseBasicsCatalogAdapter mAdapter;
    @BindView(R.id.layout_teacher_hint)
    LinearLayout layoutTeacherHint;
    @BindView(R.id.tv_option1)
    TextView tvOption1;
    @BindView(R.id.tv_option2)
    TextView tvOption2;
    @BindView(R.id.tv_option3)
    TextView tvOption3;

    @Override
    public int layoutId() {
        return R.layout.fragment_chinese_basics_catalog;
    }

    @Override
    public ChineseBasicsCatalogPresenter initPresenter() {
        return new ChineseBasicsCatalogPresenter();
    }

    @Override
    public void initView() {
        // The adapter is created before ((ChineseBasicsCatalogPresenter) presenter).init. View callbacks the presenter may then
        // trigger, such as refreshPage or initStudentHead, dereference mAdapter.
        initRecyclerView();
        ((ChineseBasicsCatalogPresenter) presenter).init(getArguments());
    }

    @Override
    public void initTeacherHead(int type) {

    }

    @Override
    public void showTeacherControlHint(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden hint takes no layout space; the adapter receives
        // the same flag so its rows follow the same teacher-control mode.
        layoutTeacherHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(visible);
    }

    @Override
    public void initStudentHead() {
        // Relabels the three header columns with student wording and then switches the adapter to
        // student mode, so header text and row content change together.
        tvOption1.setText(com.xh.common.R.string.words_training_question_count);
        tvOption2.setText(com.xh.common.R.string.words_training_proficiency);
        tvOption3.setText(com.xh.common.R.string.words_training_rise_progress);
        mAdapter.setIsForStudent();
    }

    @Override
    public void setSwitchEnable(boolean enable) {
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvCatalog.setLayoutManager(layoutManager);

        // 添加分界线
        int color = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        RecycleViewLineDecoration lineDecoration = new RecycleViewLineDecoration(color);
        mRvCatalog.addItemDecoration(lineDecoration);

        mAdapter = new ChineseBasicsCatalogAdapter(mRvCatalog, getActivity());
        // Each row action is passed unchanged to the presenter; the casts rely on initPresenter
        // returning a ChineseBasicsCatalogPresenter.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> nodes) {
                ((ChineseBasicsCatalogPresenter) presenter).switchItems(nodes);
            }

            @Override
            public void onPlayIconClick(String audioUrl) {
                ((ChineseBasicsCatalogPresenter) presenter).playSound(audioUrl);
            }

            @Override
            public void onReportErrorClick(String id) {
                ((ChineseBasicsCatalogPresenter) presenter).reportError(id);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
    }

    /**
     * Hands a new list to the adapter's refresh, whereas notifyPage only redraws data the adapter
     * already holds.
     */
    @Override
    public void refreshPage(List<WordsBookCatalogBean> catalogBeans) {
        mAdapter.refresh(catalogBeans);
    }

    @Override
    public void notifyPage() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String message) {
        CustomToastUtil.showErrorToast(message);
    }
}
