/*
 * Lists a student's past exercise games, with pull-to-refresh, paged load-more, a subject filter
 * dialog and an empty state, as the view for DoExerciseEnglishHistoryPresenter. initView passes
 * the intent extras to the presenter, sets up the title bar and filter, builds the list, then
 * calls loadData. The presenter answers through refreshPage for a first page or refresh,
 * refreshPageMore for later pages, loadMoreEnd when paging stops, and the remove and notify
 * methods for row changes. Row clicks, per-row upload clicks and subject choices all go back to
 * the presenter. The filter dialog's CheckBoxLayout carries the dialog as its tag, so the
 * selection callback can close it.
 */
package com.xh.abrustu.physics.homepage.ui.impl;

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
import com.xh.abrustu.physics.homepage.adapter.DoExerciseEnglishHistoryAdapter;
import com.xh.abrustu.physics.homepage.presenter.impl.DoExerciseEnglishHistoryPresenter;
import com.xh.abrustu.physics.homepage.ui.IDoExerciseEnglishHistoryView;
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
 * <b>功能描述：</b>练习历史 <br/>
 */
public class DoExerciseEnglishHistoryActivity extends BaseActivity implements IDoExerciseEnglishHistoryView, SwipeRefreshLayout.OnRefreshListener, CheckBoxLayout.ChildAdapterListener {

    /**
     * Created in initRecycleView; every presenter callback below uses it, so they rely on initView
     * having run.
     */
    private DoExerciseEnglishHistoryAdapter mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView      mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView         mIvBack;
    @BindView(com.xh.brush.R.id.tv_title)
    TextView          mTvTitle;
    @BindView(R.id.tv_subject_filter)
    TextView          mTvSubjectFilter;
    @BindView(com.xh.common.R.id.layout_subject)
    LinearLayout      mLayoutSubject;
    /**
     * Both are null until the first empty result arrives; showEmptyView inflates the stub once and
     * then only toggles mEmptyView.
     */
    ViewStub                 mStubEmptyView;
    View                     mEmptyView;

    @Override
    protected boolean isNeedHeadView() {
        // The layout supplies its own back button and title, so the base head view is turned off.
        return false;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5033);
        ((DoExerciseEnglishHistoryPresenter) presenter).init(getIntent().getExtras());
        mTvTitle.setText(getString(com.xh.common.R.string.home_page_topic_history));
        // The subject filter appears only when the homework module is open. The
        // isAncientSubscriptio check below can still hide it afterwards.
        mLayoutSubject.setVisibility(ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.GONE);
        // The filter label starts as the all-subjects text until a choice in the dialog replaces
        // it.
        mTvSubjectFilter.setText("全部");
        if (((DoExerciseEnglishHistoryPresenter) presenter).isAncientSubscriptio()) {
            mLayoutSubject.setVisibility(View.GONE);
            // For this case the tv_integral view is hidden as well as the filter.
            findViewById(R.id.tv_integral).setVisibility(View.GONE);
        }
        // The adapter and its listeners must exist before loadData, since results come back
        // through refreshPage.
        initRecycleView();
        ((DoExerciseEnglishHistoryPresenter) presenter).loadData();
        AppMethodBeat.o(5033);
    }

    private void initRecycleView() {
        AppMethodBeat.i(5034);
        // A pull-down calls onRefresh below, which hands the refresh to the presenter.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));

        LinearLayoutManager llManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llManager);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(ContextCompat.getColor(this, R.color.color_split)));

        mAdapter = new DoExerciseEnglishHistoryAdapter();
        // Asks the presenter for the next page, which answers through refreshPageMore or
        // loadMoreEnd.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            AppMethodBeat.i(5061);
            ((DoExerciseEnglishHistoryPresenter) presenter).onLoadMore();
            AppMethodBeat.o(5061);
        });
        // Hands the tapped item at its adapter position to the presenter to open its report page.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppMethodBeat.i(5060);
            ((DoExerciseEnglishHistoryPresenter) presenter).jump2SchoolReportPage(DoExerciseEnglishHistoryActivity.this, mAdapter.getItem(position));
            AppMethodBeat.o(5060);
        });
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(5057);
                // The clicked view's tag is expected to hold its row's StudentEnglishGameBean; any
                // other tag type makes this cast throw ClassCastException.
                StudentEnglishGameBean bookHistoryBean = (StudentEnglishGameBean) v.getTag();
                ((DoExerciseEnglishHistoryPresenter) presenter).uploadOneGame(bookHistoryBean);
                // Reports the click to the Sensors analytics SDK after the upload request has been
                // handed off.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(5057);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(5034);
    }

    @Override
    public DoExerciseEnglishHistoryPresenter initPresenter() {
        AppMethodBeat.i(5035);
        DoExerciseEnglishHistoryPresenter presenter = new DoExerciseEnglishHistoryPresenter();
        AppMethodBeat.o(5035);
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_do_exercise_english_history;
    }

    @Override
    public void loadMoreEnd() {
        AppMethodBeat.i(5037);
        // Stops further paging; refreshPage turns it back on, so a refresh after the last page can
        // page again.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        AppMethodBeat.o(5037);
    }

    @Override
    public void onRefresh() {
        AppMethodBeat.i(5038);
        ((DoExerciseEnglishHistoryPresenter) presenter).onRefresh();
        AppMethodBeat.o(5038);
    }

    @Override
    public void refreshPage(List<StudentEnglishGameBean> list) {
        AppMethodBeat.i(5039);
        // Replaces the whole list, re-enables load-more after any earlier loadMoreEnd, and stops
        // the swipe spinner. It then shows the empty view only when the list is empty: an empty
        // first page shows the hint, and any non-empty page hides it.
        mAdapter.setNewData(list);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
        AppMethodBeat.o(5039);
    }

    @Override
    public void refreshPageMore(List<StudentEnglishGameBean> list) {
        AppMethodBeat.i(5041);
        // An empty page adds nothing, but loadMoreComplete still runs so the footer leaves its
        // loading state.
        if (!Utils.isListEmpty(list)) {
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
        AppMethodBeat.o(5041);
    }

    /**
     * Indices are positions in the list as it was when the call came, in any order. Each removal
     * shifts later items down, so they are removed highest first, each once: with 5 items, [1, 3]
     * removes original items 3 and 1. Out-of-range indices are skipped.
     */
    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        AppMethodBeat.i(5043);
        // Does nothing when there is no adapter or its data is empty, and redraws once after all
        // the removals rather than once per item.
        if (mAdapter != null && !Utils.isListEmpty(mAdapter.getData())) {
            for (Integer index : new TreeSet<>(indexList).descendingSet()) {
                if (index >= 0 && index < mAdapter.getData().size()) {
                    // intValue() selects List.remove(int) by position; passing the Integer itself
                    // would call remove(Object) and look for an equal element instead.
                    mAdapter.getData().remove(index.intValue());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(5043);
    }

    @Override
    public void removeData(StudentEnglishGameBean gameBean) {
        AppMethodBeat.i(5044);
        // Removes by equality, so only the first element equal to gameBean is dropped; if none
        // matches, the list is left unchanged.
        mAdapter.getData().remove(gameBean);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5044);
    }

    @Override
    public void refreshPageWhenUploaded() {
        AppMethodBeat.i(5047);
        // The data is left as it is; rows are redrawn so they show the presenter's updated upload
        // state.
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5047);
    }

    @Override
    public void hideProgress() {
        AppMethodBeat.i(5048);
        super.hideProgress();
        // Also stops the swipe spinner, so it never keeps spinning after the base progress
        // indicator is hidden.
        mRefreshLayout.setRefreshing(false);
        AppMethodBeat.o(5048);
    }

    private void showEmptyView(boolean isEmpty) {
        AppMethodBeat.i(5049);
        if (isEmpty) {
            // A ViewStub can be inflated only once, so the inflated view is kept and its hint text
            // and color are set just this one time.
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tvHint = mEmptyView.findViewById(R.id.tv_forward_books_store);
                tvHint.setTextColor(Utils.getColor(this, R.color.color_999999));
                tvHint.setText("暂时还没有做题历史喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // When the stub was never inflated there is nothing to hide.
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
        AppMethodBeat.o(5049);
    }

    @OnClick({R.id.iv_back, com.xh.common.R.id.layout_subject})
    public void onViewClicked(View v) {
        AppMethodBeat.i(5050);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Opens a new filter dialog on each tap; ids other than these two are ignored.
            case com.xh.common.R.id.layout_subject:
                initFilterHistoryDialog();
                break;
        }
        AppMethodBeat.o(5050);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5051);
        // Only adds tracing around the base teardown.
        super.onDestroy();
        AppMethodBeat.o(5051);
    }

    @Override
    public void onBindChild(CheckBoxLayout parent, TextView child, int position) {
        AppMethodBeat.i(5052);
        // The label comes from the presenter's subject list at this position, and the row shows as
        // selected when it matches the presenter's selected index. The cast assumes the
        // CheckBoxLayout's children are DrawableStateTextView.
        child.setText(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().get(position));
        ((DrawableStateTextView) child).setOnSelect(position == ((DoExerciseEnglishHistoryPresenter) presenter).getSelectSubjectPos());
        AppMethodBeat.o(5052);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout parent, TextView child, int position) {
        AppMethodBeat.i(5053);
        // The label copies the chosen child's text, and the presenter receives the position, so
        // both stay in line with the same list.
        mTvSubjectFilter.setText(child.getText());
        ((DoExerciseEnglishHistoryPresenter) presenter).onSubjectSelectedByDoHistory(position);

        //隐藏弹窗
        Dialog alertDialog = (Dialog) parent.getTag();
        // The tag is the AlertDialog that initFilterHistoryDialog stored on this layout, so the
        // dialog closes once a subject is picked.
        alertDialog.dismiss();
        AppMethodBeat.o(5053);
    }

    private void initFilterHistoryDialog() {
        AppMethodBeat.i(5054);
        View root = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter);
        AlertDialog alertDialog = AlertDialogUtil.showFillDialog(root);
        ((TextView) root.findViewById(com.xh.brush.R.id.tv_title)).setText(getString(com.xh.common.R.string.do_history_dialog_title));
        CheckBoxLayout layoutChild = root.findViewById(com.xh.abrustu.math.R.id.checkboxLayout);
        // The dialog is stored as the tag before the listener is set, so
        // onCheckLayoutChildSelected can find it to dismiss.
        layoutChild.setTag(alertDialog);
        layoutChild.setChildAdapterListener(this);
        // The option count is the size of the same presenter list that onBindChild indexes, which
        // keeps every bound position in range.
        layoutChild.setCheckItemCount(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().size());
        AppMethodBeat.o(5054);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports window focus changes to the Matrix tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }

}
