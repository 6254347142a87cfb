/*
 * Shows a tree-shaped book catalog in a RecyclerView and passes user actions to its presenter.
 * initView builds the list and adapter first, then hands the fragment arguments to the presenter.
 * The presenter answers through the view methods, which update the adapter or the header labels.
 * Row clicks on a switch, a play icon or an error report each go straight to the matching
 * presenter method.
 */
package com.xh.abrustu.biology.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.biology.chinesebasics.adapter.ChineseBasicsCatalogAdapter;
import com.xh.abrustu.biology.chinesebasics.presenter.impl.ChineseBasicsCatalogPresenter;
import com.xh.abrustu.biology.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.biology.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public class ChineseBasicsCatalogFragment extends BaseFragment
        implements IChineseBasicsCatalogView{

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
     * Created in initRecyclerView, so each view method that uses it needs initView to have run
     * first.
     */
    private ChineseBasicsCatalogAdapter mAdapter;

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
        // The adapter is built before the presenter's init so that any view callback made during
        // init finds mAdapter already set; reversing these two lines would risk a null adapter.
        initRecyclerView();
        ((ChineseBasicsCatalogPresenter) presenter).init(getArguments());
    }

    @Override
    public void showTeacherControlHint(boolean show) {
        // The hint row and the adapter's teacher-control flag always get the same value.
        layoutTeacherHint.setVisibility(show ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(show);
    }

    @Override
    public void initStudentHead() {
        // In student mode the three header columns get their student labels, and the adapter is
        // switched to its student layout to match them.
        tvOption1.setText(com.xh.common.R.string.words_training_question_count);
        tvOption2.setText(com.xh.common.R.string.words_training_proficiency);
        tvOption3.setText(com.xh.common.R.string.words_training_rise_progress);
        mAdapter.setIsForStudent();
    }

    @Override
    public void initTeacherHead(int type) {

    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvCatalog.setLayoutManager(layoutManager);
        // The divider colour comes from a shared resource module rather than this module's R
        // class.
        int color = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new ChineseBasicsCatalogAdapter(mRvCatalog, getActivity());
        // The listener type belongs to WordsBookCatalogAdapter; each callback casts presenter to
        // the concrete type that initPresenter returns.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> nodes) {
                ((ChineseBasicsCatalogPresenter) presenter).switchItems(nodes);
            }

            @Override
            public void onPlayIconClick(String ytbUrl) {
                ((ChineseBasicsCatalogPresenter) presenter).playSound(ytbUrl);
            }

            @Override
            public void onReportErrorClick(String content) {
                ((ChineseBasicsCatalogPresenter) presenter).reportError(content);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> datas) {
        // Hands a new list to the adapter. notifyPage below only asks for a full redraw of the
        // data the adapter already holds, for changes made to that data in place.
        mAdapter.refresh(datas);
    }

    @Override
    public void notifyPage() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSwitchEnable(boolean enable) {

    }

    @Override
    public void showErrorMessage(String msg) {
        // Errors from the presenter appear as an error toast, not inline in the page.
        CustomToastUtil.showErrorToast(msg);
    }
}
