/*
 * Catalog list screen shared by the teacher and student flows. initView first builds the
 * RecyclerView with a divider and a WordsBookCatalogAdapter, then passes the fragment arguments to
 * WordsBookCatalogPresenter.init. From then on the presenter drives the screen through the view
 * methods, which all act on the same adapter. Taps inside list items travel back through the
 * adapter's listener to the presenter.
 */
package com.xh.abrustu.englishword.spelling.ui.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.englishword.spelling.adapter.WordsBookCatalogAdapter;
import com.xh.abrustu.englishword.spelling.presenter.impl.WordsBookCatalogPresenter;
import com.xh.abrustu.englishword.spelling.ui.IWordsBookCatalogView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.List;

public class WordsBookCatalogFragment extends BaseFragment implements IWordsBookCatalogView {

    @Override
    public int layoutId() {
        return R.layout.fragment_words_book_catalog;
    }


    @BindView(R.id.tv_option1)
    TextView tvOption1;
    @BindView(R.id.tv_option2)
    TextView tvOption2;
    @BindView(R.id.tv_option3)
    TextView tvOption3;
    /**
     * Created in initRecyclerView and used by the view callbacks; it stays null until initView
     * runs.
     */
    private WordsBookCatalogAdapter mAdapter;
    @BindView(R.id.layout_teacher_hint)
    LinearLayout layoutTeacherHint;

    @Override
    public void initView() {
        AppMethodBeat.i(7441);
        // initRecyclerView runs before the presenter's init so that mAdapter is already set for
        // any view callback that init triggers.
        initRecyclerView();
        ((WordsBookCatalogPresenter) presenter).init(getArguments());
        AppMethodBeat.o(7441);
    }

    @Override
    public void showTeacherControlHint(boolean visible) {
        AppMethodBeat.i(7443);
        // The hint row and the adapter's teacher-control mode are switched together so the header
        // and the rows stay in step.
        layoutTeacherHint.setVisibility(visible ? View.VISIBLE : View.GONE);
        mAdapter.setTeacherControl(visible);
        AppMethodBeat.o(7443);
    }

    @Override
    public void initStudentHead() {
        AppMethodBeat.i(7444);
        // Replaces the three column headers with the student columns and puts the adapter in
        // student mode.
        tvOption1.setText(com.xh.common.R.string.words_training_question_count);
        tvOption2.setText(com.xh.common.R.string.words_training_proficiency);
        tvOption3.setText(com.xh.common.R.string.words_training_rise_progress);
        mAdapter.setIsForStudent();
        AppMethodBeat.o(7444);
    }

    @Override
    protected void onUserVisible() {
        AppMethodBeat.i(7445);
        super.onUserVisible();
        AppMethodBeat.o(7445);
    }

    @Override
    protected void getBundleData() {
    }



    @BindView(R.id.rv_catalog)
    RecyclerView mRvCatalog;

    private void initRecyclerView(){
        AppMethodBeat.i(7446);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRvCatalog.setLayoutManager(manager);
        // The divider colour comes from another module's resources, and RecycleViewLineDecoration
        // draws it between rows.
        int dividerColor = ContextCompat.getColor(getActivity(), com.xh.abrutchrank.R.color.color_split);
        mRvCatalog.addItemDecoration(new RecycleViewLineDecoration(dividerColor));
        mAdapter = new WordsBookCatalogAdapter(mRvCatalog, getActivity());
        // Each item action goes unchanged to the presenter: a switch toggle with the affected
        // nodes, a play tap with a sound file path, and an error report with its description text.
        mAdapter.setOnItemWidgetClickListener(new WordsBookCatalogAdapter.OnItemWidgetClickListener() {
            @Override
            public void onItemSwitchClick(List<Node> nodes) {
                AppMethodBeat.i(7437);
                ((WordsBookCatalogPresenter) presenter).switchItems(nodes);
                AppMethodBeat.o(7437);
            }

            @Override
            public void onPlayIconClick(String soundFilePath) {
                AppMethodBeat.i(7438);
                ((WordsBookCatalogPresenter) presenter).playSound(soundFilePath);
                AppMethodBeat.o(7438);
            }

            @Override
            public void onReportErrorClick(String desc) {
                AppMethodBeat.i(7439);
                ((WordsBookCatalogPresenter) presenter).reportError(desc);
                AppMethodBeat.o(7439);
            }
        });
        mRvCatalog.setAdapter(mAdapter);
        AppMethodBeat.o(7446);
    }

    @Override
    public WordsBookCatalogPresenter initPresenter() {
        AppMethodBeat.i(7447);
        WordsBookCatalogPresenter presenter = new WordsBookCatalogPresenter();
        AppMethodBeat.o(7447);
        return presenter;
    }

    @Override
    public void refreshPage(List<WordsBookCatalogBean> list) {
        AppMethodBeat.i(7449);
        // refresh hands a new list to the adapter, whereas notifyPage only redraws the data the
        // adapter already holds.
        mAdapter.refresh(list);
        AppMethodBeat.o(7449);
    }

    @Override
    public void notifyPage() {
        AppMethodBeat.i(7451);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(7451);
    }

    @Override
    public void showErrorMessage(String msg) {
        AppMethodBeat.i(7453);
        CustomToastUtil.showErrorToast(msg);
        AppMethodBeat.o(7453);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(7454);
        super.onDestroyView();
        AppMethodBeat.o(7454);
    }

    @Override
    public WordsBookCatalogAdapter getAdapter(){
        return mAdapter;
    }
}
