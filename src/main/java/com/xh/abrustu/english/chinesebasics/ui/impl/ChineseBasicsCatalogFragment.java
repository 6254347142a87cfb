/*
 * Fragment that shows a book catalog as a list and lets a ChineseBasicsCatalogPresenter drive it.
 * initView builds the RecyclerView and its adapter first, then passes the fragment's arguments to
 * the presenter's init, so the adapter already exists when the presenter calls back through the
 * view interface. Row clicks inside the adapter are not handled here; they go back to the
 * presenter. Each method body is wrapped in a pair of AppMethodBeat i/o calls that share one id,
 * for method tracing.
 */
package com.xh.abrustu.english.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.english.chinesebasics.adapter.ChineseBasicsCatalogAdapter;
import com.xh.abrustu.english.chinesebasics.presenter.impl.ChineseBasicsCatalogPresenter;
import com.xh.abrustu.english.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.english.spelling.adapter.WordsBookCatalogAdapter;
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
     * Created in initRecyclerView; refreshPage, notifyPage, showTeacherControlHint and
     * initStudentHead all use it, so none of them may run before initView.
     */
    private ChineseBasicsCatalogAdapter mAdapter;

    @Override
    public int layoutId() {
        return R.layout.fragment_chinese_basics_catalog;
    }

    /**
     * Returns a ChineseBasicsCatalogPresenter, the type that every cast of presenter in this class
     * expects.
     */
    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(3267);
        ChineseBasicsCatalogPresenter catalogPresenter = createPresenter();
        AppMethodBeat.o(3267);
        return catalogPresenter;
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        AppMethodBeat.i(3253);
        // The list and adapter must exist before init runs, because the presenter may respond with
        // refreshPage or initStudentHead, and both use mAdapter.
        initRecyclerView();
        ((ChineseBasicsCatalogPresenter) presenter).init(getArguments());
        AppMethodBeat.o(3253);
    }

    public ChineseBasicsCatalogPresenter createPresenter() {
        AppMethodBeat.i(3254);
        ChineseBasicsCatalogPresenter catalogPresenter = new ChineseBasicsCatalogPresenter();
        AppMethodBeat.o(3254);
        return catalogPresenter;
    }

    @Override
    public void initTeacherHead(int type) {
        // 此方法暂不实现
    }

    @Override
    public void showTeacherControlHint(boolean isVisible) {
        AppMethodBeat.i(3257);
        // GONE rather than INVISIBLE takes the hint row out of the layout entirely, and the
        // adapter receives the same flag so the header and the rows switch together.
        layoutTeacherHint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(isVisible);
        AppMethodBeat.o(3257);
    }

    @Override
    public void initStudentHead() {
        AppMethodBeat.i(3258);
        // Replaces the three header column labels with their student-mode text, then puts the
        // adapter into student mode so the rows follow the new header.
        tvOption1.setText(com.xh.common.R.string.words_training_question_count);
        tvOption2.setText(com.xh.common.R.string.words_training_proficiency);
        tvOption3.setText(com.xh.common.R.string.words_training_rise_progress);
        mAdapter.setIsForStudent();
        AppMethodBeat.o(3258);
    }

    @Override
    public void setSwitchEnable(boolean isEnable) {
        // 此方法暂不实现
    }

    @Override
    protected void onUserVisible() {
        AppMethodBeat.i(3259);
        super.onUserVisible();
        AppMethodBeat.o(3259);
    }

    private void initRecyclerView() {
        AppMethodBeat.i(3262);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRvCatalog.setLayoutManager(layoutManager);
        // The divider color comes from the shared color_split resource and is applied as a line
        // decoration between rows.
        int color = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new ChineseBasicsCatalogAdapter(mRvCatalog, getActivity());
        // Each row widget event is forwarded to the presenter: a switch toggle passes the affected
        // tree nodes, a play icon passes a sound URL, and an error report passes the catalog id.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> list) {
                AppMethodBeat.i(3247);
                ((ChineseBasicsCatalogPresenter) presenter).switchItems(list);
                AppMethodBeat.o(3247);
            }

            @Override
            public void onPlayIconClick(String url) {
                AppMethodBeat.i(3248);
                ((ChineseBasicsCatalogPresenter) presenter).playSound(url);
                AppMethodBeat.o(3248);
            }

            @Override
            public void onReportErrorClick(String catalogId) {
                AppMethodBeat.i(3250);
                ((ChineseBasicsCatalogPresenter) presenter).reportError(catalogId);
                AppMethodBeat.o(3250);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
        AppMethodBeat.o(3262);
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> list) {
        AppMethodBeat.i(3264);
        // Supplies a new catalog list to the adapter; notifyPage only redraws whatever data the
        // adapter already holds.
        mAdapter.refresh(list);
        AppMethodBeat.o(3264);
    }

    @Override
    public void notifyPage() {
        AppMethodBeat.i(3265);
        // Redraws every row, so any change to the adapter's data must already have been made
        // before this call.
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(3265);
    }

    @Override
    public void showErrorMessage(String error) {
        AppMethodBeat.i(3266);
        CustomToastUtil.showErrorToast(error);
        AppMethodBeat.o(3266);
    }
}
