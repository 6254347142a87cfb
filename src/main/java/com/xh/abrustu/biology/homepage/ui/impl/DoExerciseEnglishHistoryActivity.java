/*
 * Lists a student's English game history entries, with pull-to-refresh, paged loading, a subject
 * filter dialog and a per-row upload action, while a DoExerciseEnglishHistoryPresenter owns the
 * data. initView passes the intent extras to the presenter, adjusts the header, builds the list
 * and then calls loadData. The presenter answers with refreshPage for a first page,
 * refreshPageMore for later pages, loadMoreEnd when paging stops, and the remove methods after
 * uploads. The filter dialog stores itself in its CheckBoxLayout's tag. That layout calls back
 * into onBindChild and onCheckLayoutChildSelected, which read the presenter's subject list and
 * selected position.
 */
package com.xh.abrustu.biology.homepage.ui.impl;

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

import com.xh.abrustu.biology.homepage.adapter.DoExerciseEnglishHistoryAdapter;
import com.xh.abrustu.biology.homepage.presenter.impl.DoExerciseEnglishHistoryPresenter;
import com.xh.abrustu.biology.homepage.ui.IDoExerciseEnglishHistoryView;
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
 * 英语自主游戏专项答题历史界面
 */
public class DoExerciseEnglishHistoryActivity extends BaseActivity implements IDoExerciseEnglishHistoryView, SwipeRefreshLayout.OnRefreshListener, CheckBoxLayout.ChildAdapterListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private DoExerciseEnglishHistoryAdapter mAdapter;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.xh.brush.R.id.tv_title)
    TextView mTvTitle;
    /**
     * Created from mStubEmptyView the first time an empty list is shown, and null until then.
     */
    View mEmptyView;
    ViewStub mStubEmptyView;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_do_exercise_english_history;
    }

    @Override
    protected boolean isNeedHeadView() {
        return false;
    }

    @Override
    public void initView() {
        ((DoExerciseEnglishHistoryPresenter) presenter).init(getIntent().getExtras());
        mTvTitle.setText(getString(com.xh.common.R.string.home_page_topic_history));
        // The subject filter row shows only when the module config reports homework as open. It is
        // hidden again below in the isAncientSubscriptio case, whatever that config says.
        int visibility = ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE :View.GONE;
        mLayoutSubject.setVisibility(visibility);
        mTvSubjectFilter.setText("全部");
        if (((DoExerciseEnglishHistoryPresenter) presenter).isAncientSubscriptio()){
            mLayoutSubject.setVisibility(View.GONE);
            findViewById(R.id.tv_integral).setVisibility(View.GONE);
        }
        // The adapter must exist before loadData, because the presenter's answers go through
        // refreshPage and refreshPageMore, which use mAdapter.
        initRecycleView();
        ((DoExerciseEnglishHistoryPresenter) presenter).loadData();
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        int dee = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(dee));
        mAdapter = new DoExerciseEnglishHistoryAdapter();
        // Reaching the end of the list asks the presenter for the next page; the answer arrives
        // through refreshPageMore or loadMoreEnd.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> ((DoExerciseEnglishHistoryPresenter) presenter).onLoadMore());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ((DoExerciseEnglishHistoryPresenter) presenter).jump2SchoolReportPage(this, mAdapter.getItem(position));
        });
        // The cast relies on each clicked row button carrying its StudentEnglishGameBean as the
        // view tag.
        mAdapter.setOnClickListener(view -> {
            StudentEnglishGameBean dataBean = (StudentEnglishGameBean) view.getTag();
            ((DoExerciseEnglishHistoryPresenter) presenter).uploadOneGame(dataBean);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public DoExerciseEnglishHistoryPresenter initPresenter() {
        return new DoExerciseEnglishHistoryPresenter();
    }

    @Override
    public void loadMoreEnd() {
        // Paging stays off until the next refreshPage turns it back on.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void onRefresh() {
        ((DoExerciseEnglishHistoryPresenter) presenter).onRefresh();
    }

    @Override
    public void refreshPage(List<StudentEnglishGameBean> list) {
        // A full reload replaces the data, re-enables paging that loadMoreEnd may have switched
        // off, stops the pull spinner and toggles the empty view; a null or empty list shows it.
        mAdapter.setNewData(list);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
    }

    @Override
    public void refreshPageMore(List<StudentEnglishGameBean> list) {
        // An empty page adds nothing, but loadMoreComplete still runs so the adapter leaves its
        // loading state.
        if (!Utils.isListEmpty(list)) {
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * 移除未上传的游戏
     */
    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        // Does nothing before the adapter exists or while it holds no rows.
        if (mAdapter != null && !Utils.isListEmpty(mAdapter.getData())) {
            // Each index is a position in the list as it was when the call came, in any order. They
            // are removed highest first, each once, so no removal shifts one still to come.
            // Out-of-range indices are skipped.
            for (Integer index : new TreeSet<>(indexList).descendingSet()) {
                if (index >= 0 && index < mAdapter.getData().size()) {
                    // intValue makes this List.remove(int), which removes by position; passing the
                    // Integer itself would call remove(Object) and look for an equal element. For
                    // example, indices [1, 3, 3] on five rows become 3 then 1, removing the rows
                    // that were first at positions 3 and 1.
                    mAdapter.getData().remove(index.intValue());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeData(StudentEnglishGameBean gameBean) {
        // Removes the first element equal to gameBean. Nothing changes if it is absent.
        mAdapter.getData().remove(gameBean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 上传游戏记录成功后刷新页面
     */
    @Override
    public void refreshPageWhenUploaded() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        // Besides the base progress handling, this also stops the pull-to-refresh spinner whenever
        // a load ends by this path.
        super.hideProgress();
        mRefreshLayout.setRefreshing(false);
    }

    private void showEmptyView(boolean show) {
        if (show) {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused, and
            // its text is set only on that first inflation.
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tv = mEmptyView.findViewById(R.id.tv_forward_books_store);
                tv.setTextColor(Utils.getColor(this, R.color.color_999999));
                tv.setText("暂时还没有做题历史喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // If the empty view was never inflated, there is nothing to hide.
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBindChild(CheckBoxLayout layout, TextView textView, int i) {
        // i indexes the same presenter list whose size initFilterHistoryDialog gave as the item
        // count, and the child at the presenter's selected position is drawn as selected. textView
        // must be a DrawableStateTextView for the cast to work.
        textView.setText(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().get(i));
        ((DrawableStateTextView) textView).setOnSelect(i == ((DoExerciseEnglishHistoryPresenter) presenter).getSelectSubjectPos());
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout layout, TextView textView, int position) {
        mTvSubjectFilter.setText(textView.getText());
        ((DoExerciseEnglishHistoryPresenter) presenter).onSubjectSelectedByDoHistory(position);
        // The dialog comes from the tag set in initFilterHistoryDialog. The header text is updated
        // and the presenter is told of the choice before the dialog closes.
        Dialog dialog = (Dialog) layout.getTag();
        dialog.dismiss();
    }

    /**
     * Each tap on the subject row builds and shows a new dialog. The CheckBoxLayout keeps that
     * dialog in its tag so that a selection can dismiss it.
     */
    private void initFilterHistoryDialog() {
        View dialogView = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter);
        AlertDialog dialog = AlertDialogUtil.showFillDialog(dialogView);
        TextView tvTitle = dialogView.findViewById(com.xh.brush.R.id.tv_title);
        tvTitle.setText(getString(com.xh.common.R.string.do_history_dialog_title));
        CheckBoxLayout checkBoxLayout = dialogView.findViewById(com.xh.abrustu.math.R.id.checkboxLayout);
        checkBoxLayout.setTag(dialog);
        checkBoxLayout.setChildAdapterListener(this);
        checkBoxLayout.setCheckItemCount(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().size());
    }

    @BindView(com.xh.common.R.id.layout_subject)
    LinearLayout mLayoutSubject;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;
    @OnClick({R.id.iv_back, com.xh.common.R.id.layout_subject})
    public void onViewClicked(View view) {
        // The binding wires both the back arrow and the subject row to this method, and ids from
        // two different R classes are compared here to tell them apart.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case com.xh.common.R.id.layout_subject:
                initFilterHistoryDialog();
                break;
        }
    }
}
