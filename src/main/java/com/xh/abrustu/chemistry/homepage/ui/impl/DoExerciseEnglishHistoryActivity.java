/*
 * Lists past English exercise games with pull-to-refresh, paged loading and an optional subject
 * filter, driven by a DoExerciseEnglishHistoryPresenter. initView passes the intent extras to the
 * presenter, sets up the filter bar and the list, then calls loadData. The presenter answers
 * through refreshPage for a first page and refreshPageMore for later pages, and it edits rows
 * through removeData, removeUnUploadGame and refreshPageWhenUploaded. A row tap opens a report
 * page, and a tap on a control inside a row hands that game to uploadOneGame. The filter dialog is
 * built anew from the presenter's subject list each time it opens.
 */
package com.xh.abrustu.chemistry.homepage.ui.impl;

import android.app.Dialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.homepage.adapter.DoExerciseEnglishHistoryAdapter;
import com.xh.abrustu.chemistry.homepage.presenter.impl.DoExerciseEnglishHistoryPresenter;
import com.xh.abrustu.chemistry.homepage.ui.IDoExerciseEnglishHistoryView;
import com.xh.abrutchrank.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.db.tableBean.StudentEnglishGameBean;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.AlertDialogUtil;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.CheckBoxLayout;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;
import java.util.TreeSet;

public class DoExerciseEnglishHistoryActivity extends BaseActivity implements IDoExerciseEnglishHistoryView, SwipeRefreshLayout.OnRefreshListener, CheckBoxLayout.ChildAdapterListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.xh.brush.R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.xh.common.R.id.layout_subject)
    LinearLayout mLayoutSubject;
    View mEmptyView;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;
    ViewStub mStubEmptyView;

    private DoExerciseEnglishHistoryAdapter mAdapter;

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(5042);
        DoExerciseEnglishHistoryPresenter historyPresenter = createPresenter();
        AppMethodBeat.o(5042);
        return historyPresenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5020);
        ((DoExerciseEnglishHistoryPresenter) presenter).init(this.getIntent().getExtras());
        mTvTitle.setText(this.getString(com.xh.common.R.string.home_page_topic_history));
        // The subject bar shows only when the homework module is open, and it starts on the
        // all-subjects label. When the presenter's isAncientSubscriptio is true, the bar and
        // tv_integral are hidden whatever the module state.
        int visible = ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.GONE;
        mLayoutSubject.setVisibility(visible);
        mTvSubjectFilter.setText("全部");
        if (((DoExerciseEnglishHistoryPresenter) presenter).isAncientSubscriptio()) {
            //古文隐藏筛选
            mLayoutSubject.setVisibility(View.GONE);
            findViewById(R.id.tv_integral).setVisibility(View.GONE);
        }
        // The list and its adapter are built before loadData below, because the presenter's first
        // refreshPage uses mAdapter.
        initRecycleView();
        //加载数据
        ((DoExerciseEnglishHistoryPresenter) presenter).loadData();
        AppMethodBeat.o(5020);
    }

    private void initRecycleView() {
        AppMethodBeat.i(5021);
        //  下拉刷新
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int colorSplit = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(colorSplit));
        //adapter
        mAdapter = new DoExerciseEnglishHistoryAdapter();
        // The presenter's onLoadMore supplies the next page through refreshPageMore. loadMoreEnd
        // turns this trigger off until the next refreshPage.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            AppMethodBeat.i(5045);
            ((DoExerciseEnglishHistoryPresenter) presenter).onLoadMore();
            AppMethodBeat.o(5045);
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppMethodBeat.i(5044);
            ((DoExerciseEnglishHistoryPresenter) presenter).jump2SchoolReportPage(DoExerciseEnglishHistoryActivity.this, mAdapter.getItem(position));
            AppMethodBeat.o(5044);
        });
        mAdapter.setOnClickListener(v -> {
            AppMethodBeat.i(5043);
            // The adapter must have put the row's StudentEnglishGameBean in the clicked view's
            // tag; any other tag fails this cast.
            StudentEnglishGameBean itemData = (StudentEnglishGameBean) v.getTag();
            ((DoExerciseEnglishHistoryPresenter) presenter).uploadOneGame(itemData);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5043);
        });

        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(5021);
    }

    public DoExerciseEnglishHistoryPresenter createPresenter() {
        AppMethodBeat.i(5022);
        DoExerciseEnglishHistoryPresenter historyPresenter = new DoExerciseEnglishHistoryPresenter();
        AppMethodBeat.o(5022);
        return historyPresenter;
    }

    @Override
    public void loadMoreEnd() {
        AppMethodBeat.i(5023);
        // Load-more stays off until refreshPage turns it back on, so paging can resume after a
        // pull-to-refresh.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        AppMethodBeat.o(5023);
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(5024);
        ((DoExerciseEnglishHistoryPresenter) presenter).onRefresh();
        AppMethodBeat.o(5024);
    }

    @Override
    public void refreshPage(List<StudentEnglishGameBean> list) {
        AppMethodBeat.i(5026);
        // A first page replaces all rows, turns paging back on, stops the pull spinner, and shows
        // the empty view when Utils.isListEmpty reports list empty. For example, an empty list
        // leaves no rows and the stub's text visible.
        mAdapter.setNewData(list);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
        AppMethodBeat.o(5026);
    }

    @Override
    public void refreshPageMore(List<StudentEnglishGameBean> list) {
        AppMethodBeat.i(5027);
        if (!Utils.isListEmpty(list)) {
            mAdapter.addData(list);
        }
        // The load-more footer is finished even when no rows came, so it never stays in its
        // loading state.
        mAdapter.getLoadMoreModule().loadMoreComplete();
        AppMethodBeat.o(5027);
    }

    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        AppMethodBeat.i(5030);
        if (mAdapter != null && !Utils.isListEmpty(mAdapter.getData())) {
            // Indices are positions in the list as it was when the call came, in any order. They
            // are removed highest first, each once, so no removal shifts one still to come.
            // Out-of-range ones are skipped.
            for (Integer p : new TreeSet<>(indexList).descendingSet()) {
                if (p >= 0 && p < mAdapter.getData().size()) {
                    // intValue picks the remove-by-index overload; passing the Integer itself
                    // would look for an equal element instead.
                    mAdapter.getData().remove(p.intValue());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(5030);
    }

    @Override

    public void removeData(StudentEnglishGameBean gameBean) {
        // Removes the first row equal to gameBean and redraws; if no row is equal, the rows stay
        // as they were.
        AppMethodBeat.i(5032);
        //去掉这一条并刷新
        mAdapter.getData().remove(gameBean);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5032);
    }

    @Override
    public void refreshPageWhenUploaded() {
        AppMethodBeat.i(5033);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5033);
    }

    @Override
    public void hideProgress() {
        AppMethodBeat.i(5034);
        super.hideProgress();
        // Also stops the pull-to-refresh spinner, so a request that ends through hideProgress does
        // not leave it turning.
        mRefreshLayout.setRefreshing(false);
        AppMethodBeat.o(5034);
    }

    private void showEmptyView(boolean empty) {
        AppMethodBeat.i(5035);
        if (empty) {
            // ViewStub.inflate replaces the stub in the view tree and can run only once, so the
            // inflated view is kept and reused. Before the first empty result nothing is inflated,
            // and hiding does nothing.
            if (mEmptyView == null) {
                mStubEmptyView = (ViewStub) findViewById(com.xh.abrutchrank.R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView textView = mEmptyView.findViewById(R.id.tv_forward_books_store);
                textView.setTextColor(Utils.getColor(this, R.color.color_999999));
                textView.setText("暂时还没有做题历史喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(5035);
    }

    @OnClick({com.xh.abrutchrank.R.id.iv_back, com.xh.common.R.id.layout_subject})
    public void onViewClicked(View view) {
        AppMethodBeat.i(5036);
        // Both ids reach here through the click listeners set in the view binding.
        switch (view.getId()) {
            case com.xh.abrutchrank.R.id.iv_back:
                onBackPressed();
                break;
            case com.xh.common.R.id.layout_subject:
                initFilterHistoryDialog();
                break;
        }
        AppMethodBeat.o(5036);
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_do_exercise_english_history;
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5037);
        super.onDestroy();
        AppMethodBeat.o(5037);
    }

    @Override
    protected boolean isNeedHeadView() {
        // The layout brings its own back button and title, so the base head is turned off.
        return false;
    }

    @Override
    public void onBindChild(CheckBoxLayout checkBoxLayout, TextView checkView, int pos) {
        AppMethodBeat.i(5038);
        // Labels child pos with the presenter's subject at pos, and marks it selected only when
        // pos equals the presenter's selected position. checkView must be a DrawableStateTextView.
        checkView.setText((CharSequence) ((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().get(pos));
        ((DrawableStateTextView) checkView).setOnSelect(pos == ((DoExerciseEnglishHistoryPresenter) presenter).getSelectSubjectPos());
        AppMethodBeat.o(5038);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView checkView, int pos) {
        AppMethodBeat.i(5039);
        // The filter bar takes the chosen label, the presenter gets the position, and the dialog
        // that initFilterHistoryDialog stored in the layout's tag is closed.
        mTvSubjectFilter.setText(checkView.getText());
        ((DoExerciseEnglishHistoryPresenter) presenter).onSubjectSelectedByDoHistory(pos);
        //关闭弹窗
        ((Dialog) checkBoxLayout.getTag()).dismiss();
        AppMethodBeat.o(5039);
    }

    /**
     * 初始化筛选历史记录对话框
     */
    private void initFilterHistoryDialog() {
        AppMethodBeat.i(5041);
        //初始化内容
        View view = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter);
        //获取对话框
        AlertDialog alertDialog = AlertDialogUtil.showFillDialog(view);
        //填充数据
        TextView titleView = view.findViewById(com.xh.brush.R.id.tv_title);
        titleView.setText(getString(com.xh.common.R.string.do_history_dialog_title));
        //填充科目
        CheckBoxLayout checkBoxLayout = view.findViewById(com.xh.abrustu.math.R.id.checkboxLayout);
        // The tag must hold this dialog because onCheckLayoutChildSelected casts it to Dialog to
        // close it. The count equals the size of the subject list that onBindChild indexes by pos,
        // so every child gets a label.
        checkBoxLayout.setTag(alertDialog);
        checkBoxLayout.setChildAdapterListener(this);
        checkBoxLayout.setCheckItemCount(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().size());
        AppMethodBeat.o(5041);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change to the Matrix tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
