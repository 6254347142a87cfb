/*
 * Shows the student's exercise history as a pull-to-refresh list that pages in more records at the
 * end, with an optional subject filter and an empty-state message. initView passes the intent
 * extras to the presenter, sets up the own header and filter row, builds the list and then calls
 * loadData. The presenter answers with refreshPage for a first page, refreshPageMore for later
 * pages and loadMoreEnd when none remain. After uploads it calls removeUnUploadGame, removeData or
 * refreshPageWhenUploaded. Tapping a row opens its report, and a per-row click uploads that game.
 * The filter dialog lists the presenter's subjects and reports the chosen index back to it.
 */
package com.xh.abrustu.english.homepage.ui.impl;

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

import com.xh.abrustu.english.homepage.adapter.DoExerciseEnglishHistoryAdapter;
import com.xh.abrustu.english.homepage.presenter.impl.DoExerciseEnglishHistoryPresenter;
import com.xh.abrustu.english.homepage.ui.IDoExerciseEnglishHistoryView;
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
 * 做题历史记录
 *
 */
public class DoExerciseEnglishHistoryActivity extends BaseActivity implements IDoExerciseEnglishHistoryView,
        SwipeRefreshLayout.OnRefreshListener , CheckBoxLayout.ChildAdapterListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    private DoExerciseEnglishHistoryAdapter mAdapter;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.xh.brush.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;
    @BindView(com.xh.common.R.id.layout_subject)
    LinearLayout mLayoutSubject;

    /**
     * Stays null until the first empty result, when it is inflated from the stub and then reused.
     */
    View mEmptyView;
    //空布局
    ViewStub mStubEmptyView;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_do_exercise_english_history;
    }

    @Override
    public DoExerciseEnglishHistoryPresenter initPresenter() {
        return new DoExerciseEnglishHistoryPresenter();
    }

    @Override
    protected boolean isNeedHeadView() {
        // The layout draws its own back button and title, bound as mIvBack and mTvTitle, instead
        // of the base head view.
        return false;
    }

    @Override
    public void initView() {
        ((DoExerciseEnglishHistoryPresenter) presenter).init(getIntent().getExtras());
        mTvTitle.setText(getString(com.xh.common.R.string.home_page_topic_history));
        // The subject filter row is shown only when the homework module is open.
        int visibility = ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.GONE;
        mLayoutSubject.setVisibility(visibility);
        mTvSubjectFilter.setText("全部");
        //古诗文时隐藏科目筛选和积分
        if (((DoExerciseEnglishHistoryPresenter) presenter).isAncientSubscriptio()){
            mLayoutSubject.setVisibility(View.GONE);
            findViewById(R.id.tv_integral).setVisibility(View.GONE);
        }
        // The list is built before loadData so the adapter exists when the first page arrives
        // through refreshPage.
        initRecycleView();
        ((DoExerciseEnglishHistoryPresenter) presenter).loadData();
    }

    private void initRecycleView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        int color = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new DoExerciseEnglishHistoryAdapter();
        // Fires when the list is scrolled to its end; the presenter answers with refreshPageMore
        // or loadMoreEnd.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> ((DoExerciseEnglishHistoryPresenter) presenter).onLoadMore());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ((DoExerciseEnglishHistoryPresenter) presenter).jump2SchoolReportPage(DoExerciseEnglishHistoryActivity.this, mAdapter.getItem(position));
        });
        mAdapter.setOnClickListener(view -> {
            // The game is read from the clicked view's tag, so the adapter must have set a
            // StudentEnglishGameBean there.
            StudentEnglishGameBean englishGameBean = (StudentEnglishGameBean) view.getTag();
            ((DoExerciseEnglishHistoryPresenter) presenter).uploadOneGame(englishGameBean);
        });
        mRecyclerView.setAdapter(mAdapter);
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
        mAdapter.setNewData(list);
        // Paging is re-enabled because an earlier loadMoreEnd may have turned it off; the swipe
        // spinner is stopped and the empty view follows whether the first page is empty.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
    }

    @Override
    public void refreshPageMore(List<StudentEnglishGameBean> list) {
        if (!Utils.isListEmpty(list)) {
            // An empty page adds nothing, but loadMoreComplete still runs so the footer leaves its
            // loading state.
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        // Nothing to remove when no list exists yet or it is empty.
        if(mAdapter == null || Utils.isListEmpty(mAdapter.getData())){
            return;
        }

        // Indices are positions in the list as it was when the call came, removed highest first
        // and each once, so on five items both [3, 1] and [1, 3] remove the original 3 and 1.
        for (Integer index : new TreeSet<>(indexList).descendingSet()) {
            // Out-of-range indices are skipped without error; on five items, [7, 2] removes only
            // the original index 2.
            if(index >= 0 && index < mAdapter.getData().size()){
                // The int cast selects List.remove(int index); an Integer argument would call
                // remove(Object) and look for an element equal to that number.
                mAdapter.getData().remove((int)index);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeData(StudentEnglishGameBean gameBean) {
        // remove(Object) drops only the first element equal to gameBean and does nothing if there
        // is none.
        mAdapter.getData().remove(gameBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshPageWhenUploaded() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Also stops the swipe spinner, covering a request that ends without a call to
        // refreshPage.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 显示无做题记录
     */
    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            // A ViewStub can be inflated only once, so the inflated view is cached in mEmptyView
            // and only shown or hidden afterwards.
            if (mEmptyView == null) {
                mStubEmptyView = (ViewStub) findViewById(R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView textView = mEmptyView.findViewById(R.id.tv_forward_books_store);
                textView.setTextColor(Utils.getColor(this, R.color.color_999999));
                textView.setText("暂时还没有做题历史喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // If no empty result has come yet, the stub was never inflated and there is nothing to
            // hide.
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_back , com.xh.common.R.id.layout_subject})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id == R.id.iv_back){
            onBackPressed();
        }else if(id == com.xh.common.R.id.layout_subject){
            initFilterHistoryDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBindChild(CheckBoxLayout layout, TextView tv, int positionInLayout) {
        // positionInLayout indexes the presenter's subject list, the same list whose size
        // initFilterHistoryDialog gives as the item count.
        tv.setText(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().get(positionInLayout));
        ((DrawableStateTextView)tv).setOnSelect(positionInLayout == ((DoExerciseEnglishHistoryPresenter) presenter).getSelectSubjectPos());
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout layout, TextView tv, int index) {
        mTvSubjectFilter.setText(tv.getText());
        ((DoExerciseEnglishHistoryPresenter) presenter).onSubjectSelectedByDoHistory(index);
        // The dialog was stored in the layout's tag by initFilterHistoryDialog; choosing a subject
        // closes it.
        Dialog dialog = (Dialog) layout.getTag();
        dialog.dismiss();
    }


    /**
     * 过滤科目的Dialog
     */
    private void initFilterHistoryDialog() {
        // A new dialog is built on each tap of the subject row.
        View viewDialogSubject = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter);
        AlertDialog dialog = AlertDialogUtil.showFillDialog(viewDialogSubject);
        TextView tvTitle = viewDialogSubject.findViewById(com.xh.brush.R.id.tv_title);
        tvTitle.setText(getString(com.xh.common.R.string.do_history_dialog_title));
        CheckBoxLayout checkboxLayout = viewDialogSubject.findViewById(com.xh.abrustu.math.R.id.checkboxLayout);
        // The tag is set here so onCheckLayoutChildSelected can find and dismiss this dialog.
        checkboxLayout.setTag(dialog);
        checkboxLayout.setChildAdapterListener(this);
        // The item count comes from the same subject list that onBindChild reads.
        checkboxLayout.setCheckItemCount(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().size());
    }
}
