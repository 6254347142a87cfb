/*
 * Lists a student's past English exercise games, with pull-to-refresh, paging, a subject filter
 * and upload of single rows. initView passes the intent extras to
 * DoExerciseEnglishHistoryPresenter, sets the title and filter row, builds the list and then asks
 * the presenter to load. The presenter answers through IDoExerciseEnglishHistoryView: refreshPage
 * replaces the data, refreshPageMore appends a page, loadMoreEnd stops paging, and
 * removeUnUploadGame and removeData drop rows. Tapping a row opens a report page, and a tagged
 * control inside a row uploads that game. The subject dialog's CheckBoxLayout is filled and
 * answered through onBindChild and onCheckLayoutChildSelected.
 */
package com.xh.abrustu.englishword.homepage.ui.impl;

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
import com.xh.abrustu.englishword.homepage.adapter.DoExerciseEnglishHistoryAdapter;
import com.xh.abrustu.englishword.homepage.presenter.impl.DoExerciseEnglishHistoryPresenter;
import com.xh.abrustu.englishword.homepage.ui.IDoExerciseEnglishHistoryView;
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

public class DoExerciseEnglishHistoryActivity extends BaseActivity
        implements IDoExerciseEnglishHistoryView, SwipeRefreshLayout.OnRefreshListener
        , CheckBoxLayout.ChildAdapterListener {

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
     * Not bound; showEmptyView fills these on the first empty result, so mEmptyView stays null
     * until then.
     */
    ViewStub mStubEmptyView;
    View mEmptyView;

    @Override
    public int getLayoutResId() {
        return com.xh.abrustu.math.R.layout.activity_do_exercise_english_history;
    }

    @Override
    protected boolean isNeedHeadView() {
        // The layout supplies its own back button and title (mIvBack, mTvTitle) instead of the
        // shared head view.
        return false;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(5031);
        ((DoExerciseEnglishHistoryPresenter) presenter).init(getIntent().getExtras());
        mTvTitle.setText(getString(com.xh.common.R.string.home_page_topic_history));
        // The subject filter row is shown only when the homework module is open.
        int visible = ModuleConfigManager.getInstance().isHomeworkOpen() ? View.VISIBLE : View.GONE;
        mLayoutSubject.setVisibility(visible);
        // The label starts as "全部" (all) until a subject is picked in onCheckLayoutChildSelected.
        mTvSubjectFilter.setText("全部");
        // In this case the filter row is hidden even when the homework module is open, and
        // tv_integral is hidden as well.
        if (((DoExerciseEnglishHistoryPresenter) presenter).isAncientSubscriptio()) {
            mLayoutSubject.setVisibility(View.GONE);
            findViewById(R.id.tv_integral).setVisibility(View.GONE);
        }
        // The adapter and its listeners must exist before loadData, because the presenter's
        // answers go straight to mAdapter.
        initRecycleView();
        ((DoExerciseEnglishHistoryPresenter) presenter).loadData();
        AppMethodBeat.o(5031);
    }

    private void initRecycleView() {
        AppMethodBeat.i(5032);
        // A swipe-down calls onRefresh below, which hands the reload to the presenter.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.color_swipe_refresh));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        int color = ContextCompat.getColor(this, R.color.color_split);
        mRecyclerView.addItemDecoration(new RecycleViewLineDecoration(color));
        mAdapter = new DoExerciseEnglishHistoryAdapter();
        // Fires while load-more is enabled and the list reaches its end; the presenter answers
        // with refreshPageMore or loadMoreEnd.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            AppMethodBeat.i(5057);
            ((DoExerciseEnglishHistoryPresenter) presenter).onLoadMore();
            AppMethodBeat.o(5057);
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AppMethodBeat.i(5056);
            ((DoExerciseEnglishHistoryPresenter) presenter).jump2SchoolReportPage(this, mAdapter.getItem(position));
            AppMethodBeat.o(5056);
        });
        // The cast requires the clicked view's tag to hold the row's StudentEnglishGameBean; the
        // click is reported to the Sensors Data tracker after the upload is requested.
        mAdapter.setOnClickListener(v -> {
            AppMethodBeat.i(5054);
            StudentEnglishGameBean item = (StudentEnglishGameBean) v.getTag();
            ((DoExerciseEnglishHistoryPresenter) presenter).uploadOneGame(item);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5054);
        });
        mRecyclerView.setAdapter(mAdapter);
        AppMethodBeat.o(5032);
    }

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(5053);
        DoExerciseEnglishHistoryPresenter presenter = createPresenter();
        AppMethodBeat.o(5053);
        return presenter;
    }

    public DoExerciseEnglishHistoryPresenter createPresenter() {
        AppMethodBeat.i(5034);
        DoExerciseEnglishHistoryPresenter presenter = new DoExerciseEnglishHistoryPresenter();
        AppMethodBeat.o(5034);
        return presenter;
    }

    @Override
    public void loadMoreEnd() {
        AppMethodBeat.i(5035);
        // Paging stays off until the next refreshPage turns it back on.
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
        // Replaces the data, turns paging back on, stops the swipe spinner, then shows the empty
        // view only if the new list is empty.
        mAdapter.setNewData(list);
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        mRefreshLayout.setRefreshing(false);
        showEmptyView(Utils.isListEmpty(list));
        AppMethodBeat.o(5037);
    }

    @Override
    public void refreshPageMore(List<StudentEnglishGameBean> list) {
        AppMethodBeat.i(5038);
        // loadMoreComplete runs even for an empty page, so the loading footer is reset either way.
        if (!Utils.isListEmpty(list)) {
            mAdapter.addData(list);
        }
        mAdapter.getLoadMoreModule().loadMoreComplete();
        AppMethodBeat.o(5038);
    }

    @Override
    public void removeUnUploadGame(List<Integer> indexList) {
        AppMethodBeat.i(5039);
        // There is nothing to remove if the adapter was never built or holds no rows.
        if (mAdapter == null || Utils.isListEmpty(mAdapter.getData())) {
            AppMethodBeat.o(5039);
            return;
        }
        // The TreeSet drops duplicate positions, so [2, 2, 0] removes the row at 2 only once, then
        // the row at 0.
        for (Integer pos : new TreeSet<>(indexList).descendingSet()) {
            // Out-of-range positions are skipped. Each position is one in the list as it was when
            // the call came, removed highest first, e.g. [A, B, C] with [0, 1] removes B, then A.
            if (pos >= 0 && pos < mAdapter.getData().size()) {
                // intValue() is required: remove(Integer) would pick remove(Object) and search for
                // an equal element instead of removing by index.
                mAdapter.getData().remove(pos.intValue());
            }
        }
        // One full redraw after the batch, rather than one per removed row.
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5039);
    }

    @Override
    public void removeData(StudentEnglishGameBean gameBean) {
        AppMethodBeat.i(5041);
        // Removes the first element equal to gameBean; if none matches the list is unchanged, yet
        // it is still redrawn.
        mAdapter.getData().remove(gameBean);
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5041);
    }

    @Override
    public void refreshPageWhenUploaded() {
        AppMethodBeat.i(5042);
        // Redraws rows from the data already held; nothing is added or removed here.
        mAdapter.notifyDataSetChanged();
        AppMethodBeat.o(5042);
    }

    @Override
    public void hideProgress() {
        AppMethodBeat.i(5043);
        super.hideProgress();
        // Also stops the swipe spinner, so it does not keep spinning when loading ends without a
        // call to refreshPage.
        mRefreshLayout.setRefreshing(false);
        AppMethodBeat.o(5043);
    }

    private void showEmptyView(boolean isShow) {
        AppMethodBeat.i(5044);
        if (isShow) {
            // A ViewStub can be inflated only once, so the inflated view is cached in mEmptyView
            // and afterwards only its visibility is toggled.
            if (mEmptyView == null) {
                mStubEmptyView = (ViewStub) findViewById(R.id.stub_empty_view);
                mEmptyView = mStubEmptyView.inflate();
                TextView tvHint = (TextView) mEmptyView.findViewById(R.id.tv_forward_books_store);
                tvHint.setTextColor(Utils.getColor(this, R.color.color_999999));
                tvHint.setText("暂时还没有做题历史喔~");
            }
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            // Before anything has been inflated there is no empty view to hide.
            if (mEmptyView != null)
                mEmptyView.setVisibility(View.GONE);
        }
        AppMethodBeat.o(5044);
    }

    @OnClick({R.id.iv_back, com.xh.common.R.id.layout_subject})
    public void onViewClicked(View view) {
        AppMethodBeat.i(5045);
        // Both ids are wired to this method by the binding class through debouncing listeners.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case com.xh.common.R.id.layout_subject:
                initFilterHistoryDialog();
                break;
        }
        AppMethodBeat.o(5045);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(5046);
        super.onDestroy();
        AppMethodBeat.o(5046);
    }

    @Override
    public void onBindChild(CheckBoxLayout viewGroup, TextView textView, int index) {
        AppMethodBeat.i(5048);
        textView.setText(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().get(index));
        ((DrawableStateTextView) textView).setOnSelect(index == ((DoExerciseEnglishHistoryPresenter) presenter).getSelectSubjectPos());
        AppMethodBeat.o(5048);
    }

    @Override
    public void onCheckLayoutChildSelected(CheckBoxLayout viewGroup, TextView textView, int index) {
        AppMethodBeat.i(5049);
        mTvSubjectFilter.setText(textView.getText());
        ((DoExerciseEnglishHistoryPresenter) presenter).onSubjectSelectedByDoHistory(index);
        ((Dialog) viewGroup.getTag()).dismiss();
        AppMethodBeat.o(5049);
    }

    /**
     * The dialog is attached as the layout's tag and this activity as its listener before the item
     * count is set, and the count is taken from the presenter's subject list.
     */
    private void initFilterHistoryDialog() {
        AppMethodBeat.i(5051);
        View view = ViewUtils.inflate(this, com.xh.abrustu.math.R.layout.dialog_subject_filter);
        AlertDialog dialog = AlertDialogUtil.showFillDialog(view);
        TextView title = view.findViewById(com.xh.brush.R.id.tv_title);
        title.setText(getString(com.xh.common.R.string.do_history_dialog_title));
        CheckBoxLayout layout = view.findViewById(com.xh.abrustu.math.R.id.checkboxLayout);
        layout.setTag(dialog);
        layout.setChildAdapterListener(this);
        layout.setCheckItemCount(((DoExerciseEnglishHistoryPresenter) presenter).getSubjectListByDoHistory().size());
        AppMethodBeat.o(5051);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Reports the focus change to the Matrix tracer after the platform has handled it.
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
