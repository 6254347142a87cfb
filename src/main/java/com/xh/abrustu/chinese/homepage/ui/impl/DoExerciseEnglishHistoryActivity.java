/*
 * Shows the user's exercise history as a pull-to-refresh, paged list with an optional subject
 * filter, leaving loading, paging, uploading and navigation to DoExerciseEnglishHistoryPresenter.
 * initView passes the intent extras to the presenter, sets up the title and filter bar, builds the
 * list and starts loadData. Results come back through refreshPage for a first load or refresh, and
 * through refreshPageMore for later pages. A row click opens that row's report, and a click on a
 * view tagged with a game uploads it. The subject bar opens a dialog whose CheckBoxLayout calls
 * back into onBindChild and onCheckLayoutChildSelected, and the remove callbacks edit the
 * adapter's data list in place.
 */
package com.xh.abrustu.chinese.homepage.ui.impl;

import android.app.Dialog;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.adapter.DoExerciseEnglishHistoryAdapter;
import com.xh.abrustu.chinese.homepage.presenter.impl.DoExerciseEnglishHistoryPresenter;
import com.xh.abrustu.chinese.homepage.ui.IDoExerciseEnglishHistoryView;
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

import java.util.List;
import java.util.TreeSet;

/**
 * 读写游戏历史记录
 */
public class DoExerciseEnglishHistoryActivity extends BaseActivity implements IDoExerciseEnglishHistoryView, SwipeRefreshLayout.OnRefreshListener, CheckBoxLayout.ChildAdapterListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.xh.brush.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;
    @BindView(com.xh.common.R.id.layout_subject)
    LinearLayout mLayoutSubject;
    ViewStub mStubEmptyView;
    View mEmptyView;
    private DoExerciseEnglishHistoryAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_do_exercise_english_history;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5032);
        ((DoExerciseEnglishHistoryPresenter) presenter).init(getIntent().getExtras());

        mTvTitle.setText(getString(com.xh.common.R.string.home_page_topic_history));
        //科目筛选仅在作业模块开启时显示
        int visible = ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.GONE;
        mLayoutSubject.setVisibility(visible);

        // The filter label starts at 全部, and onCheckLayoutChildSelected later replaces it with the
        // chosen subject's text.
        mTvSubjectFilter.setText("全部");

        // This check runs after the homework rule and overrides it, so for these users the subject
        // bar stays hidden whatever the module setting is.
        if (((DoExerciseEnglishHistoryPresenter) presenter).isAncientSubscriptio()) {
            //古诗词的人不需要展示科目和积分
            mLayoutSubject.setVisibility(View.GONE);
            findViewById(R.id.tv_integral).setVisibility(View.GONE);
        }

        // The list is built before loadData, so the adapter exists by the time results arrive.
        initRecycleView();
        ((DoExerciseEnglishHistoryPresenter) presenter).loadData();
        AppMethodBeat.o(5032);
    }

    private void initRecycleView() {
        AppMethodBeat.i(5033);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        LinearLayoutManager recycleViewManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(recycleViewManager);
        int color = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new DoExerciseEnglishHistoryAdapter();
        // Load-more is enabled again by refreshPage and turned off by loadMoreEnd; each trigger
        // asks the presenter for the next page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            AppMethodBeat.i(5053);
            ((DoExerciseEnglishHistoryPresenter) presenter).onLoadMore();
            AppMethodBeat.o(5053);
        });
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            AppMethodBeat.i(5052);
            ((DoExerciseEnglishHistoryPresenter) presenter).jump2SchoolReportPage(this, mAdapter.getItem(position));
            AppMethodBeat.o(5052);
        });

        mAdapter.setOnClickListener(view -> {
            AppMethodBeat.i(5051);
            // The clicked view must carry its StudentEnglishGameBean as its tag, because the cast
            // relies on it.
            StudentEnglishGameBean englishGameBean = (StudentEnglishGameBean) view.getTag();
            ((DoExerciseEnglishHistoryPresenter) presenter).uploadOneGame(englishGameBean);
            // Reports the click to the Sensors analytics helper after the upload has been
            // requested.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(5051);
        });

        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(5033);
    }

    @Override
    public DoExerciseEnglishHistoryPresenter initPresenter() {
        AppMethodBeat.i(5034);
        DoExerciseEnglishHistoryPresenter presenter = new DoExerciseEnglishHistoryPresenter();
        AppMethodBeat.o(5034);
        return presenter;
    }

    @Override
    public void loadMoreEnd() {
        AppMethodBeat.i(5035);
        // Stops further load-more triggers until refreshPage turns them back on.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        AppMethodBeat.o(5035);
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(5036);
        ((DoExerciseEnglishHistoryPresenter) presenter).onRefresh();
        AppMethodBeat.o(5036);
    }

    @Override
    public void refreshPage(List<StudentEnglishGameBean> list) {
        AppMethodBeat.i(5037);
        // All rows are replaced, paging is re-enabled after any earlier loadMoreEnd, the spinner
        // stops, and the empty view appears only when Utils.isListEmpty reports the list empty.
        mAdapter.setNewData(list);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
        AppMethodBeat.o(5037);
    }

    @Override
    public void refreshPageMore(List<StudentEnglishGameBean> list) {
        AppMethodBeat.i(5038);
        // An empty page adds nothing but still completes the load-more state, so the next scroll
        // to the end can trigger another page.
        if (!Utils.isListEmpty(list)) {
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
        AppMethodBeat.o(5038);
    }

    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        AppMethodBeat.i(5039);
        if (mAdapter != null && !Utils.isListEmpty(mAdapter.getData())) {
            // Indexes are positions in the list as it was when the call came, in any order. They
            // are removed highest first, each once, so with four rows [1, 2] removes the original
            // rows 1 and 2. Indexes that are out of range are skipped.
            for (Integer integer : new TreeSet<>(indexList).descendingSet()) {
                if (integer >= 0 && integer < mAdapter.getData().size()) {
                    mAdapter.getData().remove((int) integer);
                }
            }
            // One full redraw follows all the removals, rather than one per row.
            mAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(5039);
    }

    @Override
    public void removeData(StudentEnglishGameBean gameBean) {
        AppMethodBeat.i(5040);
        // Removes the first element equal to gameBean. Nothing happens if it is absent.
        mAdapter.getData().remove(gameBean);
        // The full redraw runs even when nothing was removed.
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5040);
    }

    @Override
    public void refreshPageWhenUploaded() {
        AppMethodBeat.i(5041);
        // Only redraws the rows, so the upload state held in the existing beans is shown; the list
        // itself is not reloaded.
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5041);
    }

    @Override
    public void hideProgress() {
        AppMethodBeat.i(5042);
        super.hideProgress();
        // Also stops the pull-to-refresh spinner, for loads that end without reaching refreshPage.
        mRefreshLayout.setRefreshing(false);
        AppMethodBeat.o(5042);
    }

    private void showEmptyView(boolean show) {
        AppMethodBeat.i(5044);
        if (show) {
            // A ViewStub can be inflated only once, so the inflated view is kept in mEmptyView and
            // later calls just toggle its visibility.
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tvForwardBooksStore = mEmptyView.findViewById(R.id.tv_forward_books_store);
                tvForwardBooksStore.setTextColor(Utils.getColor(this, R.color.color_999999));
                tvForwardBooksStore.setText("暂时还没有做题历史喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // If the empty view was never inflated, there is nothing to hide.
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(5044);
    }

    @OnClick({R.id.iv_back, com.xh.common.R.id.layout_subject})
    public void onViewClicked(View view) {
        AppMethodBeat.i(5045);
        // Both bound ids are handled by this one method, which tells them apart by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case com.xh.common.R.id.layout_subject:
                initFilterHistoryDialog();
                break;
            default:
                break;
        }
        AppMethodBeat.o(5045);
    }

    @Override
    protected boolean isNeedHeadView() {
        // This screen supplies its own back icon and title in its layout, so the base activity's
        // head view is turned off.
        return false;
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5046);
        super.onDestroy();
        AppMethodBeat.o(5046);
    }

    @Override
    public void onBindChild(CheckBoxLayout checkBoxLayout, TextView textView, int pos) {
        AppMethodBeat.i(5047);
        // pos indexes getSubjectListByDoHistory, the same list that sized the dialog; the child at
        // getSelectSubjectPos is drawn selected, and textView must be a DrawableStateTextView.
        textView.setText((CharSequence) ((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().get(pos));
        ((DrawableStateTextView) textView).setOnSelect(pos == ((DoExerciseEnglishHistoryPresenter) presenter).getSelectSubjectPos());
        AppMethodBeat.o(5047);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView textView, int pos) {
        AppMethodBeat.i(5048);
        // The label shows the chosen subject, the presenter filters by pos, and the dialog stored
        // in the layout's tag is dismissed.
        mTvSubjectFilter.setText(textView.getText());
        ((DoExerciseEnglishHistoryPresenter) presenter).onSubjectSelectedByDoHistory(pos);
        ((Dialog) checkBoxLayout.getTag()).dismiss();
        AppMethodBeat.o(5048);
    }

    private void initFilterHistoryDialog() {
        AppMethodBeat.i(5049);
        View dialogView = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter);
        Dialog alertDialog = AlertDialogUtil.showFillDialog(dialogView);
        TextView tvTitle = dialogView.findViewById(com.xh.brush.R.id.tv_title);
        tvTitle.setText(getString(com.xh.common.R.string.do_history_dialog_title));
        CheckBoxLayout checkBoxLayout = dialogView.findViewById(com.xh.abrustu.math.R.id.checkboxLayout);
        // The tag carries the dialog to onCheckLayoutChildSelected, which dismisses it once a
        // subject is chosen.
        checkBoxLayout.setTag(alertDialog);
        checkBoxLayout.setChildAdapterListener(this);
        // There is one child for each subject in getSubjectListByDoHistory, the list onBindChild
        // reads by position.
        checkBoxLayout.setCheckItemCount(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().size());
        AppMethodBeat.o(5049);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
