/*
 * Shows a book catalog as a RecyclerView list and forwards taps on its rows to
 * ChineseBasicsCatalogPresenter. initView builds the list and adapter first, then hands the
 * fragment arguments to the presenter. The IChineseBasicsCatalogView methods let the presenter
 * change the header and the rows. The adapter is shared state: the teacher and student header
 * methods set its mode, refreshPage swaps its rows and notifyPage redraws them. The five header
 * and list widgets are filled in by the matching ViewBinding class.
 */
package com.xh.abrustu.englishword.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.xh.abrustu.englishword.chinesebasics.adapter.ChineseBasicsCatalogAdapter;
import com.xh.abrustu.englishword.chinesebasics.presenter.impl.ChineseBasicsCatalogPresenter;
import com.xh.abrustu.englishword.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.englishword.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

/**
 * chinese basics catalogs
 * <p>
 */
public class ChineseBasicsCatalogFragment extends BaseFragment implements IChineseBasicsCatalogView {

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
     * Created only in initRecyclerView, so every method that touches it needs that call to have
     * run first, or it is null.
     */
    private ChineseBasicsCatalogAdapter mAdapter;

    @Override
    public int layoutId() {
        return R.layout.fragment_chinese_basics_catalog;
    }

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * initView.
     */
    @Override
    public void initView() {
        // The list and adapter are built before the presenter sees the arguments, so any view call
        // the presenter makes during init finds mAdapter already set.
        initRecyclerView();
        ((ChineseBasicsCatalogPresenter) presenter).init(getArguments());
    }

    /**
     * create presenter
     */
    public ChineseBasicsCatalogPresenter createPresenter() {
        return new ChineseBasicsCatalogPresenter();
    }

    /**
     * 初始化老师相关的控件
     */
    public void initTeacherHead(int status) {

    }

    @Override
    public void setSwitchEnable(boolean enable) {

    }

    /**
     * 加载老师控制栏
     */
    public void showTeacherControlHint(boolean showAuthorize) {
        // One flag drives both the hint bar's visibility and the adapter's teacher-control mode,
        // which keeps the header and the rows in step.
        layoutTeacherHint.setVisibility(showAuthorize ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(showAuthorize);
    }

    /**
     * 初始化学生相关的控件
     */
    public void initStudentHead() {
        // The student header relabels the three column titles with shared common strings and
        // switches the adapter to student mode; unlike the teacher path, it leaves the hint bar as
        // it is.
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
        // The split color comes from another module's resources, and getActivity() must be
        // non-null here, so this needs the fragment to be attached.
        int splitColor = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(splitColor));
        mAdapter = new ChineseBasicsCatalogAdapter(mRvCatalog, getActivity());
        // Adapter events go straight to the presenter: a switch tap passes the affected child tree
        // nodes, the play icon passes the word object string, and an error report passes the word
        // id.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> childNodes) {
                ((ChineseBasicsCatalogPresenter) presenter).switchItems(childNodes);
            }

            @Override
            public void onPlayIconClick(String wordObj) {
                ((ChineseBasicsCatalogPresenter) presenter).playSound(wordObj);
            }

            @Override
            public void onReportErrorClick(String wordId) {
                ((ChineseBasicsCatalogPresenter) presenter).reportError(wordId);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> listData) {
        // Passes a whole new list to the adapter, unlike notifyPage, which only redraws the data
        // the adapter already holds.
        mAdapter.refresh(listData);
    }

    @Override
    public void notifyPage() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(String errorString) {
        // Errors appear as a toast rather than inline in the list.
        CustomToastUtil.showErrorToast(errorString);
    }

}
