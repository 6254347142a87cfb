/*
 * Shows a book's catalog as a vertical list and passes user actions on it to
 * ChineseBasicsCatalogPresenter, which drives the screen back through the
 * IChineseBasicsCatalogView methods. initView first builds the RecyclerView and its adapter, then
 * hands the fragment arguments to the presenter. The adapter is kept in mAdapter and is shared by
 * every callback that changes the list or its mode. Taps on a row's switch, play icon or error
 * report go from the adapter's listener to the presenter, which answers through refreshPage,
 * notifyPage, the header methods or a toast.
 */
package com.xh.abrustu.physics.chinesebasics.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.chinesebasics.adapter.ChineseBasicsCatalogAdapter;
import com.xh.abrustu.physics.chinesebasics.presenter.impl.ChineseBasicsCatalogPresenter;
import com.xh.abrustu.physics.chinesebasics.ui.IChineseBasicsCatalogView;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.physics.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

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
     * Created in initRecyclerView; the view methods that use it assume initView has already run.
     */
    private ChineseBasicsCatalogAdapter mAdapter;

    @Override
    public int layoutId() {
        return R.layout.fragment_chinese_basics_catalog;
    }

    @Override
    public XhBasePresenter initPresenter() {
        // AppMethodBeat.i and AppMethodBeat.o bracket the method for tracing and take the same id.
        // The casts of presenter below rely on this returning a ChineseBasicsCatalogPresenter.
        AppMethodBeat.i(3264);
        ChineseBasicsCatalogPresenter presenter = createPresenter();
        AppMethodBeat.o(3264);
        return presenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(3253);
        // The adapter must exist before the presenter starts, because a callback such as
        // showTeacherControlHint or initStudentHead reached during init would otherwise
        // dereference a null mAdapter.
        initRecyclerView();
        ((ChineseBasicsCatalogPresenter) presenter).init(getArguments());
        AppMethodBeat.o(3253);
    }

    public ChineseBasicsCatalogPresenter createPresenter() {
        AppMethodBeat.i(3255);
        ChineseBasicsCatalogPresenter presenter = new ChineseBasicsCatalogPresenter();
        AppMethodBeat.o(3255);
        return presenter;
    }

    @Override
    public void showTeacherControlHint(boolean isShow) {
        AppMethodBeat.i(3257);
        // The hint bar and the adapter's teacher mode are switched together so the header and the
        // rows agree; GONE also frees the bar's space.
        layoutTeacherHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(isShow);
        AppMethodBeat.o(3257);
    }

    @Override
    public void initStudentHead() {
        AppMethodBeat.i(3258);
        // Relabels the three header columns with the student's statistics, and the adapter is
        // switched to its student layout to match.
        tvOption1.setText(com.xh.common.R.string.words_training_question_count);
        tvOption2.setText(com.xh.common.R.string.words_training_proficiency);
        tvOption3.setText(com.xh.common.R.string.words_training_rise_progress);
        mAdapter.setIsForStudent();
        AppMethodBeat.o(3258);
    }

    @Override
    protected void onUserVisible() {
        AppMethodBeat.i(3259);
        super.onUserVisible();
        AppMethodBeat.o(3259);
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        AppMethodBeat.i(3260);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvCatalog.setLayoutManager(manager);
        // The divider color comes from another module's R class.
        int color = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new ChineseBasicsCatalogAdapter(mRvCatalog, getActivity());
        // Each row event is forwarded unchanged to the presenter: the nodes of a switch tap, the
        // sound url of a play tap and the uuid of an error report.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {

            @Override
            public void onItemSwitchClick(List<Node> nodes) {
                AppMethodBeat.i(3246);
                ((ChineseBasicsCatalogPresenter) presenter).switchItems(nodes);
                AppMethodBeat.o(3246);
            }

            @Override
            public void onPlayIconClick(String url) {
                AppMethodBeat.i(3248);
                ((ChineseBasicsCatalogPresenter) presenter).playSound(url);
                AppMethodBeat.o(3248);
            }

            @Override
            public void onReportErrorClick(String uuid) {
                AppMethodBeat.i(3249);
                ((ChineseBasicsCatalogPresenter) presenter).reportError(uuid);
                AppMethodBeat.o(3249);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
        AppMethodBeat.o(3260);
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> wordsBookCatalogs) {
        AppMethodBeat.i(3261);
        // Replaces the listed data, whereas notifyPage only redraws the rows after in-place
        // changes.
        mAdapter.refresh(wordsBookCatalogs);
        AppMethodBeat.o(3261);
    }

    @Override
    public void notifyPage() {
        AppMethodBeat.i(3262);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(3262);
    }

    @Override
    public void showErrorMessage(String msg) {
        AppMethodBeat.i(3263);
        // Errors appear as a toast, not inside the list.
        CustomToastUtil.showErrorToast(msg);
        AppMethodBeat.o(3263);
    }

    @Override
    public void initTeacherHead(int chapterId) {

    }

    @Override
    public void setSwitchEnable(boolean enable) {

    }
}
