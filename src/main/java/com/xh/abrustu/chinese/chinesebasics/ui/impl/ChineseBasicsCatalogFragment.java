/*
 * Shows a book's catalog as a vertical list with dividers and routes user actions to
 * ChineseBasicsCatalogPresenter. initView builds the list and adapter first, then hands the
 * fragment arguments to the presenter. The view methods below update the header, the hint and the
 * rows when called. Row widgets report switch toggles, play-icon taps and error reports back
 * through the adapter's listener. Each method brackets its body with AppMethodBeat.i and
 * AppMethodBeat.o for Matrix method tracing.
 */
package com.xh.abrustu.chinese.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.chinesebasics.adapter.ChineseBasicsCatalogAdapter;
import com.xh.abrustu.chinese.chinesebasics.presenter.impl.ChineseBasicsCatalogPresenter;
import com.xh.abrustu.chinese.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinese.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public class ChineseBasicsCatalogFragment extends BaseFragment implements IChineseBasicsCatalogView {

    /**
     * Bound from the layout by ButterKnife through ChineseBasicsCatalogFragment_ViewBinding; these
     * fields are package-private so that binding class can assign them.
     */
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
     * Created in initRecyclerView; every callback that touches rows goes through it, so it must
     * exist before any of them run.
     */
    private ChineseBasicsCatalogAdapter mAdapter;


    @Override
    public int layoutId() {
        return R.layout.fragment_chinese_basics_catalog;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(3253);
        // The adapter must be built before init because refreshPage, notifyPage, initStudentHead
        // and showTeacherControlHint all dereference mAdapter; the cast holds because
        // initPresenter creates a ChineseBasicsCatalogPresenter.
        initRecyclerView();
        ((ChineseBasicsCatalogPresenter) presenter).init(getArguments());
        AppMethodBeat.o(3253);
    }

    @Override
    public void showTeacherControlHint(boolean show) {
        AppMethodBeat.i(3255);
        // GONE removes the hint from the layout entirely, and the same flag is passed on to the
        // adapter's teacher-control mode.
        layoutTeacherHint.setVisibility(show ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(show);
        AppMethodBeat.o(3255);
    }

    @Override
    public void setSwitchEnable(boolean switchEnable) {
        // nonsupport
    }

    @Override
    public void initTeacherHead(int count) {
    }

    @Override
    public void initStudentHead() {
        AppMethodBeat.i(3256);
        // Relabels the three header columns with student-facing strings from the common module,
        // then switches the adapter to student mode.
        tvOption1.setText(com.xh.common.R.string.words_training_question_count);
        tvOption2.setText(com.xh.common.R.string.words_training_proficiency);
        tvOption3.setText(com.xh.common.R.string.words_training_rise_progress);
        mAdapter.setIsForStudent();
        AppMethodBeat.o(3256);
    }

    @Override
    protected void onUserVisible() {
        AppMethodBeat.i(3257);
        super.onUserVisible();
        AppMethodBeat.o(3257);
    }

    private void initRecyclerView() {
        AppMethodBeat.i(3258);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRvCatalog.setLayoutManager(llm);
        // Row dividers use the shared split color from another module's resources.
        int color = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new ChineseBasicsCatalogAdapter(mRvCatalog, getActivity());
        // Each callback forwards its argument unchanged to the matching presenter method: the node
        // list of a toggled switch, a sound URL, or a category code to report.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> nodeList) {
                AppMethodBeat.i(3250);
                ((ChineseBasicsCatalogPresenter) presenter).switchItems(nodeList);
                AppMethodBeat.o(3250);
            }

            @Override
            public void onPlayIconClick(String url) {
                AppMethodBeat.i(3251);
                ((ChineseBasicsCatalogPresenter) presenter).playSound(url);
                AppMethodBeat.o(3251);
            }

            @Override
            public void onReportErrorClick(String categoryCode) {
                AppMethodBeat.i(3252);
                ((ChineseBasicsCatalogPresenter) presenter).reportError(categoryCode);
                AppMethodBeat.o(3252);
            }
        });
        // The adapter is attached only after its listener is set, so rows are bound with their
        // click handler in place.
        mRvCatalog.setAdapter(mAdapter);
        AppMethodBeat.o(3258);
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> cataList) {
        AppMethodBeat.i(3259);
        // Hands the adapter a new catalog list, whereas notifyPage only redraws rows from data the
        // adapter already holds.
        mAdapter.refresh(cataList);
        AppMethodBeat.o(3259);
    }

    @Override
    public void notifyPage() {
        AppMethodBeat.i(3260);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(3260);
    }

    @Override
    public void showErrorMessage(String message) {
        AppMethodBeat.i(3262);
        // The message is shown only as an error toast; nothing on the page changes.
        CustomToastUtil.showErrorToast(message);
        AppMethodBeat.o(3262);
    }

    @Override
    public ChineseBasicsCatalogPresenter initPresenter() {
        AppMethodBeat.i(3254);
        // The concrete type matters because other methods cast presenter to
        // ChineseBasicsCatalogPresenter.
        ChineseBasicsCatalogPresenter catalogPresenter = new ChineseBasicsCatalogPresenter();
        AppMethodBeat.o(3254);
        return catalogPresenter;
    }

}
