/*
 * Shows a book catalog as a recycler list and passes user actions on its rows to a
 * ChineseBasicsCatalogPresenter. The presenter comes from createPresenter and is started in
 * initView with the fragment's arguments, after the list and adapter exist. Switch, play and
 * report-error taps go from the adapter's listener to the presenter, which calls back into this
 * view to refresh or redraw the list, set the header or show errors.
 */
package com.xh.abrustu.chemistry.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.chemistry.chinesebasics.adapter.ChineseBasicsCatalogAdapter;
import com.xh.abrustu.chemistry.chinesebasics.presenter.impl.ChineseBasicsCatalogPresenter;
import com.xh.abrustu.chemistry.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chemistry.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class ChineseBasicsCatalogFragment extends BaseFragment implements IChineseBasicsCatalogView{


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
     * Created in initRecyclerView; every view method that touches it relies on initView having run
     * first.
     */
    private ChineseBasicsCatalogAdapter mAdapter;

    @Override
    public int layoutId() {
        return R.layout.fragment_chinese_basics_catalog;
    }

    @Override
    public void initView() {
        // Runs before presenter init so that mAdapter is already set for any view callback the
        // presenter makes.
        initRecyclerView();
        ((ChineseBasicsCatalogPresenter) presenter).init(getArguments());
    }
    
    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    public ChineseBasicsCatalogPresenter createPresenter() {
        return new ChineseBasicsCatalogPresenter();
    }

    @Override
    public void showTeacherControlHint(boolean isVisible) {
        // GONE removes the hint from layout entirely, and the adapter gets the same flag so rows
        // follow the teacher-control state.
        layoutTeacherHint.setVisibility(isVisible?View.VISIBLE:View.GONE);
        mAdapter.setTeacherControl(isVisible);
    }

    @Override
    public void setSwitchEnable(boolean enable) {
    }

    @Override
    public void initTeacherHead(int status) {

    }

    /**
     * 初始化学生界面的表头
     */
    @Override
    public void initStudentHead() {
        // Swaps the three column titles for the student ones, then puts the adapter in student
        // mode so row content matches these headers.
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
        // The divider colour comes from another module's resources, not this module's R.
        int splitLineColor = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(splitLineColor));
        mAdapter = new ChineseBasicsCatalogAdapter(mRvCatalog,getActivity());
        // Each row tap is forwarded with only the row's sub-nodes or item id; the presenter
        // decides what to do with it.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> subs) {
                ((ChineseBasicsCatalogPresenter) presenter).switchItems(subs);
            }

            @Override
            public void onPlayIconClick(String id) {
                ((ChineseBasicsCatalogPresenter) presenter).playSound(id);
            }

            @Override
            public void onReportErrorClick(String id) {
                ((ChineseBasicsCatalogPresenter) presenter).reportError(id);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> catalogs) {
        // Used when the presenter has a new catalog list; notifyPage is for changes to items the
        // adapter already holds.
        mAdapter.refresh(catalogs);
    }

    @Override
    public void notifyPage() {
        // Redraws every row from the adapter's current data without passing in new items.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String msg) {
        CustomToastUtil.showErrorToast(msg);
    }
}
