/*
 * Shows a word book's catalogue as a list and relays user actions to WordsBookCatalogPresenter.
 * initView builds the RecyclerView and adapter, then hands the fragment arguments to the
 * presenter. The presenter drives the display back through the view methods: the teacher-control
 * hint, student header columns, a full refresh or a plain redraw, and error toasts. Item clicks
 * for switching child nodes, playing a sound and reporting an error come from the adapter's
 * listener and are forwarded to the presenter unchanged.
 */
package com.xh.abrustu.chinesebasic.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.chinesebasic.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.chinesebasic.spelling.presenter.impl.WordsBookCatalogPresenter;
import com.xh.abrustu.chinesebasic.spelling.ui.IWordsBookCatalogView;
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
     * Created in initRecyclerView, and every view callback below dereferences it, so none of them
     * may run before initView.
     */
    private WordsBookCatalogAdapter mAdapter;

    /**
     * Left empty because the arguments are passed to the presenter in initView instead.
     */
    @Override
    protected void getBundleData() {
    }

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_words_book_catalog;
    }

    @Override
    public void initView() {
        // The adapter is built first so that it exists before the presenter receives the arguments
        // and starts calling back into this view.
        initRecyclerView();
        ((WordsBookCatalogPresenter) presenter).init(getArguments());
    }

    @Override
    public void showTeacherControlHint(boolean isTeacherControl) {
        // GONE removes the hint from the layout instead of leaving a blank gap. The adapter
        // receives the same flag.
        layoutTeacherHint.setVisibility(isTeacherControl ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(isTeacherControl);
    }

    @Override
    public void initStudentHead() {
        // Relabels the three header columns for the student view; otherwise they keep the text
        // inflated from the layout.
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
        // The divider colour is resolved from the activity, so this must run while the fragment is
        // attached.
        int lineColor = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(lineColor));
        mAdapter = new WordsBookCatalogAdapter(mRvCatalog, getActivity());
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> childNodes) {
                // Each handler is wrapped in AppMethodBeat.i and AppMethodBeat.o calls, with the
                // same id on enter and exit, for method tracing.
                AppMethodBeat.i(7399);
                ((WordsBookCatalogPresenter) presenter).switchItems(childNodes);
                AppMethodBeat.o(7399);
            }

            @Override
            public void onPlayIconClick(String playUrl) {
                AppMethodBeat.i(7400);
                ((WordsBookCatalogPresenter) presenter).playSound(playUrl);
                AppMethodBeat.o(7400);
            }

            @Override
            public void onReportErrorClick(String errorMsg) {
                AppMethodBeat.i(7401);
                ((WordsBookCatalogPresenter) presenter).reportError(errorMsg);
                AppMethodBeat.o(7401);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
    }

    public WordsBookCatalogPresenter createPresenter() {
        return new WordsBookCatalogPresenter();
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> list) {
        // refresh passes a new list to the adapter, whereas notifyPage only calls
        // notifyDataSetChanged and passes no data.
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

    @Override
    public WordsBookCatalogAdapter getAdapter() {
        return mAdapter;
    }
}
