/*
 * Shows one page of homework in a RecyclerView whose rows and requests are managed by
 * HomeWorkPresenter. The fragment is the view that the presenter drives through IHomeWorkView
 * callbacks. The presenter reports loading state back through setListOnLoading and
 * setListNoMoreData, and those flags gate both the scroll listener and the footer retry. The first
 * server refresh runs from initView if the page is visible, otherwise on the first onUserVisible.
 * Both pages receive the same event-bus messages, so each handler checks that a row or adapter is
 * this page's before acting.
 */
package com.xh.abrustu.chinese.homework.ui.impl;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xh.abrustu.chinese.homework.adapter.HomeWorkBookListAdapter;
import com.xh.abrustu.chinese.homework.presenter.impl.HomeWorkPresenter;
import com.xh.abrustu.chinese.homework.ui.IHomeWorkView;
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.base.BaseFragment;
import com.xh.common.util.EventMsg;
import com.xh.common.widget.EmptyView;
import com.xh.common.widget.RecycleViewLineDecoration;
import com.xh.common.widget.SelectQuestionJudgeDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * One page of the homework list (unfinished or finished, argument KEY_IS_FINISHED). Pull down to
 * ask the server for news; scrolling to the end reads older homework. A row's click opens the
 * homework, its button does it or fetches its book.
 */
public class HomeWorkFragment extends BaseFragment implements IHomeWorkView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Found in initView and null before it, which is why the view callbacks check for null.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private EmptyView emptyView;
    private ProgressBar progressBar;
    private TextView footerText;

    private HomeWorkBookListAdapter adapter;
    /**
     * Set by the presenter while a page load runs; it blocks a second request from scrolling or a
     * footer tap.
     */
    private boolean isOnLoading;
    /**
     * Set by the presenter once older pages run out; it stops scroll loading and selects the
     * no-more footer text.
     */
    private boolean isNoMoreData;
    /**
     * Stays true until this page has called refreshHomeWorkList once, either from initView or from
     * onUserVisible.
     */
    private boolean isFirstVisible = true;

    @Override
    protected int layoutId() {
        return R.layout.fragment_home_work;
    }

    @Override
    public HomeWorkPresenter initPresenter() {
        return new HomeWorkPresenter();
    }

    /**
     * presenter is the base class field filled from initPresenter, so the cast always holds for
     * this fragment.
     */
    private HomeWorkPresenter getPresenter() {
        return (HomeWorkPresenter) presenter;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void getBundleData() {
        // The presenter keeps the page's arguments; its isFinished answer later picks the
        // empty-view text in initView.
        getPresenter().init(getArguments());
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = mRootView.findViewById(R.id.recycler_view);
        emptyView = mRootView.findViewById(R.id.homework_empty_view);
        progressBar = mRootView.findViewById(R.id.homework_progress);
        footerText = mRootView.findViewById(R.id.homework_footer);
        // The empty view may have no text child; in that case its text is left as it is.
        TextView emptyText = emptyView.findViewById(R.id.widget_empty_text);
        if (emptyText != null) {
            emptyText.setText(getPresenter().isFinished() ? R.string.homework_empty_finished : R.string.homework_empty_unfinished);
        }

        adapter = new HomeWorkBookListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewLineDecoration(
                ContextCompat.getColor(requireContext(), com.xh.abrutchrank.R.color.list_view_divider)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only downward scrolls (dy > 0) ask for more, and never while a load runs or
                // after the last page.
                if (dy <= 0 || isOnLoading || isNoMoreData) {
                    return;
                }
                int last = layoutManager.findLastVisibleItemPosition();
                // With 20 rows, a last visible position of 19 is at least 19, so older homework is
                // requested. With zero rows both sides are -1, so the test also passes.
                if (last >= adapter.getItemCount() - 1) {
                    getPresenter().loadHistoryHomeWork();
                }
            }
        });
        // A footer tap uses the same gates as scrolling, so it does nothing while loading or after
        // the last page.
        footerText.setOnClickListener(v -> {
            // the error footer retries
            if (!isOnLoading && !isNoMoreData) {
                getPresenter().loadHistoryHomeWork();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), com.xh.abrutchrank.R.color.color_swipe_refresh));

        // A visible progress bar makes onNetWorkStart skip the swipe spinner for page 1, so only
        // one indicator shows.
        showProgressBar();
        getPresenter().loadNewHomeWork();
        // The pager's current page asks the server now, the other page when first turned to: one
        // refresh fills the table that both pages read (each page reads it again after a save).
        if (getUserVisibleHint()) {
            getPresenter().refreshHomeWorkList();
            isFirstVisible = false;
        }
    }

    @Override
    protected void onUserVisible() {
        // Returns without changing isFirstVisible, so the first server refresh still happens on a
        // later visit.
        if (presenter == null) {
            return;
        }
        if (isFirstVisible) {
            isFirstVisible = false;
            getPresenter().refreshHomeWorkList();
        } else {
            // finished counts and downloads may have changed elsewhere
            getPresenter().loadNewHomeWork();
        }
    }

    /**
     * The subject chosen in the container's filter.
     */
    public void setCurrentSubjectId(long subjectId) {
        // A subject chosen before the presenter exists is dropped.
        if (presenter != null) {
            getPresenter().setCurrentSubjectId(subjectId);
        }
    }

    @Override
    public void onRefresh() {
        getPresenter().refreshHomeWorkList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(EventMsg eventMsg) {
        // The presenter's page starters need a live Activity, so events that arrive after detach
        // are ignored.
        if (eventMsg == null || eventMsg.getAction() == null || getActivity() == null) {
            return;
        }
        switch (eventMsg.getAction()) {
            case HomeWorkBookListAdapter.HOME_WORK_BOOK_LIST_ITEM_CLICK:
                // Item clicks carry only the row, so ownership is tested by the row being in this
                // adapter's list.
                if (isOwnRow(eventMsg.getObject())) {
                    getPresenter().startHomeWorkDetail(getActivity(), (HomeWorkResBean) eventMsg.getObject());
                }
                break;
            case HomeWorkBookListAdapter.HOME_WORK_BOOK_DO_HOME_WORK:
                // Button events carry the sending adapter's hashCode as flag, so only the page
                // that owns that adapter acts on them.
                if (eventMsg.getFlag() == adapter.hashCode()) {
                    getPresenter().jump2DoExercisePage(getActivity(), (HomeWorkResBean) eventMsg.getObject());
                }
                break;
            case "eventActionGoDownloadBook":
                if (eventMsg.getFlag() == adapter.hashCode()) {
                    getPresenter().startBookStore(getActivity(), (HomeWorkResBean) eventMsg.getObject(), 0);
                }
                break;
            case "eventBookDownloadSuccess":
                // Download and correction events are not filtered per page, so both pages update
                // their rows.
                if (eventMsg.getObject() instanceof String) {
                    getPresenter().refreshOnBookExistChange((String) eventMsg.getObject(), 0);
                }
                break;
            case HomeWorkPresenter.EVENT_HOME_WORK_SAVED:
                getPresenter().loadNewHomeWork();
                break;
            case "EVENT_CORRECT_HOME_WORK":
                if (eventMsg.getObject() instanceof String) {
                    getPresenter().refreshHomeWorkCount((String) eventMsg.getObject());
                }
                break;
            default:
                break;
        }
    }

    private boolean isOwnRow(Object object) {
        // contains compares with HomeWorkResBean's equals, which decides whether a row counts as
        // this page's.
        return object instanceof HomeWorkResBean && adapter.getList().contains(object);
    }

    @Override
    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isLoadingProcessbarVisible() {
        // Read by onNetWorkStart to avoid showing the swipe spinner on top of the progress bar.
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onHomeWorkListFailed(String message) {
        hideProgressBar();
        // Only the progress bar is hidden here; the swipe spinner is cleared by hideSwipeRefresh
        // or onNetWorkEnd.
        showMsg(message);
    }

    @Override
    public void onNoData() {
        hideProgressBar();
        // The footer is hidden as well, so an empty page shows only the empty view.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (footerText != null) {
            footerText.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void listScrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setListOnLoading(boolean isOnLoading) {
        this.isOnLoading = isOnLoading;
    }

    @Override
    public void setListNoMoreData(boolean isNoMoreData) {
        this.isNoMoreData = isNoMoreData;
    }

    @Override
    public List<HomeWorkResBean> getAdapterList() {
        return adapter.getList();
    }

    @Override
    public void hideSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onNetWorkStart(int page) {
        // Only the first page (page == 1) shows the swipe spinner, and only when the progress bar
        // is hidden. Later pages rely on the footer instead.
        if (swipeRefreshLayout != null && page == 1 && !isLoadingProcessbarVisible()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onNetWorkEnd() {
        hideProgressBar();
        hideSwipeRefresh();
    }

    @Override
    public void showMsg(String message) {
        showToast(message);
    }

    @Override
    public void showDialog(String title, String message, String button) {
        if (getActivity() != null) {
            SelectQuestionJudgeDialog.showCustomNoCancelDialog(getActivity(), title, message, button, null);
        }
    }

    @Override
    public void notifyItemDelete(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void notifyItemChange(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void notifyAllData() {
        adapter.notifyDataSetChanged();
    }

    private void setFooter(int textRes) {
        if (footerText == null) {
            return;
        }
        // With no rows the footer stays hidden whatever text is asked for, so it never sits under
        // the empty view.
        if (adapter.getItemCount() == 0) {
            footerText.setVisibility(View.GONE);
            return;
        }
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(textRes);
    }

    @Override
    public void showLoadingDoneFooter() {
        // isNoMoreData is read at this moment, so a setListNoMoreData call made after this one
        // leaves the footer text unchanged.
        setFooter(isNoMoreData ? R.string.homework_footer_no_more : R.string.homework_footer_more);
    }

    @Override
    public void showLoadingErrorFooter() {
        setFooter(R.string.homework_footer_error);
    }

    @Override
    public void showLoadingProcessFooter() {
        setFooter(R.string.homework_footer_loading);
    }
}
