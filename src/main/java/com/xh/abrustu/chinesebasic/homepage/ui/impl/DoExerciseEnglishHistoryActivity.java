/*
 * Lists a student's exercise history page by page, with pull-to-refresh, load-more, an optional
 * subject filter and an empty-state message. initView gives the intent extras to the presenter,
 * sets up the header and filter row, builds the list and then asks for data. The presenter answers
 * through refreshPage for a fresh first page and refreshPageMore for later pages, and calls
 * loadMoreEnd when none are left. Row clicks open a report, another click target uploads one game,
 * and upload results come back as index or item removals.
 */
package com.xh.abrustu.chinesebasic.homepage.ui.impl;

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

import com.xh.abrustu.chinesebasic.homepage.adapter.DoExerciseEnglishHistoryAdapter;
import com.xh.abrustu.chinesebasic.homepage.presenter.impl.DoExerciseEnglishHistoryPresenter;
import com.xh.abrustu.chinesebasic.homepage.ui.IDoExerciseEnglishHistoryView;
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

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(com.xh.brush.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_subject_filter)
    TextView mTvSubjectFilter;
    @BindView(com.xh.common.R.id.layout_subject)
    LinearLayout mLayoutSubject;
    private DoExerciseEnglishHistoryAdapter mAdapter;


    /**
     * Null until the first empty result inflates the stub; it is kept because a ViewStub can be
     * inflated only once.
     */
    View mEmptyView;
    ViewStub mStubEmptyView;

    @Override
    public XhBasePresenter initPresenter() {
        return createDoExerciseEnglishHistoryPresenter();
    }

    @Override
    public void initView() {
        ((DoExerciseEnglishHistoryPresenter) presenter).init(getIntent().getExtras());
        mTvTitle.setText(this.getString(com.xh.common.R.string.home_page_topic_history));
        // The subject row is shown only when the homework module is open, and it is hidden again
        // below for the isAncientSubscriptio case.
        int visibility = ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.GONE;
        mLayoutSubject.setVisibility(visibility);
        mTvSubjectFilter.setText("全部");
        // This runs after init so the presenter has read the extras before it is asked.
        if (((DoExerciseEnglishHistoryPresenter) presenter).isAncientSubscriptio()) {
            mLayoutSubject.setVisibility(View.GONE);
            findViewById(R.id.tv_integral).setVisibility(View.GONE);
        }
        // The list must exist before loadData, since the results are applied to mAdapter.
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
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            ((DoExerciseEnglishHistoryPresenter) presenter).onLoadMore();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            StudentEnglishGameBean item = mAdapter.getItem(position);
            ((DoExerciseEnglishHistoryPresenter) presenter).jump2SchoolReportPage(this, item);
        });
        // The bean is read from the clicked view's tag, so that tag must hold a
        // StudentEnglishGameBean.
        mAdapter.setOnClickListener(view -> {
            StudentEnglishGameBean bean = (StudentEnglishGameBean) view.getTag();
            ((DoExerciseEnglishHistoryPresenter) presenter).uploadOneGame(bean);
        });
        mRecyclerView.setAdapter(mAdapter);
    }


    public DoExerciseEnglishHistoryPresenter createDoExerciseEnglishHistoryPresenter() {
        return new DoExerciseEnglishHistoryPresenter();
    }


    @Override
    public void loadMoreEnd() {
        // Stays off until the next refreshPage turns load-more back on.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void onRefresh() {
        ((DoExerciseEnglishHistoryPresenter) presenter).onRefresh();
    }

    @Override
    public void refreshPage(List<StudentEnglishGameBean> list) {
        mAdapter.setNewData(list);
        // Load-more is turned back on here because loadMoreEnd may have switched it off on the
        // previous list.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        // Stops the pull-to-refresh spinner whether the refresh came from a swipe or from the
        // first load.
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
    }

    @Override
    public void refreshPageMore(List<StudentEnglishGameBean> list) {
        if (!Utils.isListEmpty(list)) {
            mAdapter.addData(list);
        }
        // Called even when the page is empty, so the load-more footer always leaves its loading
        // state.
        mAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        if (mAdapter != null && !Utils.isListEmpty(mAdapter.getData())) {
            // The TreeSet drops repeated indices and sorts them, and removal runs from the highest
            // index down so earlier removals don't shift later targets. For example, [1, 3, 3]
            // becomes 3 then 1: removing index 3 first leaves index 1 in place, whereas removing 1
            // first would move the old index 3 to 2.
            for (Integer position : new TreeSet<>(indexList).descendingSet()) {
                if(position < 0 || position >= mAdapter.getData().size()) {
                    continue;
                }
                // intValue selects List.remove(int), which removes by position rather than by an
                // equal Integer object.
                mAdapter.getData().remove(position.intValue());
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void removeData(StudentEnglishGameBean gameBean) {
        // Removes the first element equal to gameBean, if any.
        mAdapter.getData().remove(gameBean);
        // The refresh runs whether or not an element was removed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshPageWhenUploaded() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Also stops the swipe spinner, so a load that ends through hideProgress doesn't leave it
        // running.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * When the list is empty, the stub is inflated on first use and its text and colour are set
     * once; later calls only toggle visibility. A non-empty list hides the empty view only if it
     * was ever created.
     */
    private void showEmptyView(boolean isEmpty) {
        if (isEmpty) {
            if (mEmptyView == null) {
                mStubEmptyView = findViewById(R.id.stub_empty_view);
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
    }

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_do_exercise_english_history;
    }

    @OnClick({R.id.iv_back, com.xh.common.R.id.layout_subject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case com.xh.common.R.id.layout_subject:
                initFilterHistoryDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isNeedHeadView() {
        // Returns false because this layout supplies its own back button and title view, which are
        // bound here.
        return false;
    }

    @Override
    public void onBindChild(CheckBoxLayout layout, TextView child, int position) {
        // Text comes from the presenter's subject list at the same position; the child is marked
        // selected only when its position equals the stored selection.
        child.setText(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().get(position));
        ((DrawableStateTextView) child).setOnSelect(position == ((DoExerciseEnglishHistoryPresenter) presenter).getSelectSubjectPos());
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout layout, TextView child, int position) {
        mTvSubjectFilter.setText(child.getText());
        ((DoExerciseEnglishHistoryPresenter) presenter).onSubjectSelectedByDoHistory(position);
        // The dialog was stored as the layout's tag in initFilterHistoryDialog, so a selection can
        // close the dialog it belongs to.
        Dialog dialog = (Dialog) layout.getTag();
        dialog.dismiss();
    }

    private void initFilterHistoryDialog() {
        View view = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter);
        AlertDialog dialog = AlertDialogUtil.showFillDialog(view);
        TextView tvTitle = view.findViewById(com.xh.brush.R.id.tv_title);
        tvTitle.setText(getString(com.xh.common.R.string.do_history_dialog_title));
        CheckBoxLayout mCheckboxLayout = view.findViewById(com.xh.abrustu.math.R.id.checkboxLayout);
        // The tag and listener are set before the item count, which is taken from the same subject
        // list that onBindChild indexes by position.
        mCheckboxLayout.setTag(dialog);
        mCheckboxLayout.setChildAdapterListener(this);
        mCheckboxLayout.setCheckItemCount(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().size());
    }
}
