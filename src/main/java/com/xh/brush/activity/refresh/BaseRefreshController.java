package com.xh.brush.activity.refresh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xh.abrustu.math.R;
import com.xh.brush.adapter.IListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a list screen: pull-down refresh, page-by-page loading when the list reaches its end, a
 * footer line ("more view") telling the loading state, and an empty view shown while the list
 * has no items. The screen asks for pages through its {@link OnRefreshPageListener} (or reloads
 * through its {@link OnRefreshListener}) and answers with {@link #refreshComplete(List)} or
 * {@link #refreshError(Exception)}. A page that comes back empty ends the paging.
 *
 * @param <T> item type
 * @param <V> the list view
 */
public abstract class BaseRefreshController<T, V extends View> {

    private static final String TIP_MORE = "上拉加载更多";
    private static final String TIP_LOADING = "正在加载...";
    private static final String TIP_FAILED = "加载失败，点击重试";
    private static final String TIP_NO_MORE = "没有更多了";

    protected final Context context;
    private final FrameLayout rootView;
    private final SwipeRefreshLayout refreshLayout;
    protected final V contentView;
    protected final TextView moreTextView;
    private final IListAdapter<T> listAdapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private View emptyView;
    private OnRefreshPageListener onRefreshPageListener;
    private OnRefreshListener onRefreshListener;
    private boolean autoPullDownRefresh = true;
    private String noMoreDataTips = TIP_NO_MORE;

    /** The page asked for last (1 for a refresh). */
    private int page = 1;
    private boolean loading;
    private boolean hasMore;
    private boolean loadedOnce;

    protected BaseRefreshController(Context context, IListAdapter<T> listAdapter) {
        this.context = context;
        this.listAdapter = listAdapter;
        rootView = new FrameLayout(context);
        refreshLayout = new SwipeRefreshLayout(context);
        contentView = createContentView(context);
        // A list that the screen's layout holds already gives its place to the refreshable frame;
        // a hidden one only stands for the list, whose frame then goes where the host places it.
        ViewGroup slot = contentView.getParent() instanceof ViewGroup ? (ViewGroup) contentView.getParent() : null;
        int slotIndex = slot != null ? slot.indexOfChild(contentView) : -1;
        ViewGroup.LayoutParams slotParams = contentView.getLayoutParams();
        if (slot != null) {
            slot.removeView(contentView);
            if (contentView.getVisibility() == View.GONE) {
                contentView.setVisibility(View.VISIBLE);
                slot = null;
            }
        }
        refreshLayout.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(this::refreshBegin);
        rootView.addView(refreshLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        float density = context.getResources().getDisplayMetrics().density;
        moreTextView = new TextView(context);
        moreTextView.setGravity(Gravity.CENTER);
        moreTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        moreTextView.setTextColor(Color.parseColor("#999999"));
        moreTextView.setMinHeight((int) (48 * density));
        moreTextView.setVisibility(View.GONE);
        moreTextView.setOnClickListener(v -> {
            if (!loading && hasMore) {
                loadMore();
            }
        });
        attachAdapter(contentView, listAdapter, moreTextView);
        if (slot != null) {
            slot.addView(rootView, slotIndex, slotParams);
        }
    }

    /**
     * The list of that type with id "contentView" in the screen's layout, when the context is a
     * screen whose layout has one.
     */
    protected static <L extends View> L findInLayout(Context context, Class<L> type) {
        View view = context instanceof Activity ? ((Activity) context).findViewById(R.id.contentView) : null;
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /**
     * Makes the list view.
     */
    protected abstract V createContentView(Context context);

    /**
     * Puts the adapter on the list and the footer line under its items.
     */
    protected abstract void attachAdapter(V contentView, IListAdapter<T> adapter, View footer);

    /**
     * Called by the list when its last item is shown.
     */
    protected void onReachEnd() {
        if (!loading && hasMore && onRefreshPageListener != null) {
            loadMore();
        }
    }

    /** The view to put into the screen: the refreshable list with the empty view over it. */
    public View getRootView() {
        return rootView;
    }

    public V getContentView() {
        return contentView;
    }

    public IListAdapter<T> getListAdapter() {
        return listAdapter;
    }

    public void setOnRefreshPageListener(OnRefreshPageListener listener) {
        this.onRefreshPageListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Reloads from page 1, with the pull-down spinner showing.
     */
    public void refreshBegin() {
        runOnMain(() -> {
            loading = true;
            page = 1;
            refreshLayout.setRefreshing(true);
            if (onRefreshPageListener != null) {
                onRefreshPageListener.onRefreshPage(1);
            } else if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            } else {
                loading = false;
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void loadMore() {
        loading = true;
        page++;
        showMore(TIP_LOADING);
        onRefreshPageListener.onRefreshPage(page);
    }

    /**
     * The answer to the page asked for last: page 1 replaces the list, later pages are added. An
     * empty or null page ends the paging.
     */
    public void refreshComplete(List<T> data) {
        runOnMain(() -> {
            loading = false;
            loadedOnce = true;
            refreshLayout.setRefreshing(false);
            List<T> list = data == null ? new ArrayList<>() : data;
            if (page <= 1) {
                listAdapter.setList(list);
            } else {
                listAdapter.addList(list);
            }
            hasMore = onRefreshPageListener != null && !list.isEmpty();
            listAdapter.notifyDataSetChanged();
            updateMoreView();
            updateEmptyView();
        });
    }

    /**
     * The page asked for last could not be loaded; a later page can be asked for again from the
     * footer.
     */
    public void refreshError(Exception e) {
        runOnMain(() -> {
            loading = false;
            loadedOnce = true;
            refreshLayout.setRefreshing(false);
            if (page > 1) {
                page--;
                hasMore = true;
                showMore(TIP_FAILED);
            } else {
                updateMoreView();
            }
            updateEmptyView();
        });
    }

    private void updateMoreView() {
        if (isListEmpty()) {
            moreTextView.setVisibility(View.GONE);
        } else if (hasMore) {
            showMore(TIP_MORE);
        } else if (!TextUtils.isEmpty(noMoreDataTips)) {
            showMore(noMoreDataTips);
        } else {
            moreTextView.setVisibility(View.GONE);
        }
    }

    private void showMore(String text) {
        moreTextView.setText(text);
        moreTextView.setVisibility(View.VISIBLE);
    }

    private boolean isListEmpty() {
        List<T> list = listAdapter.getList();
        return list == null || list.isEmpty();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(loadedOnce && isListEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The view shown over the list while it has no items (after a load).
     */
    public void setEmptyView(View view) {
        if (emptyView != null) {
            rootView.removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            rootView.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            updateEmptyView();
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setPullDownRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    /**
     * Whether the screen loads page 1 by itself once it is set up.
     */
    public boolean isAutoPullDownRefresh() {
        return autoPullDownRefresh;
    }

    public void setAutoPullDownRefresh(boolean autoPullDownRefresh) {
        this.autoPullDownRefresh = autoPullDownRefresh;
    }

    /**
     * The footer text once the last page is loaded; empty hides the footer then.
     */
    public String getNoMoreDataTips() {
        return noMoreDataTips;
    }

    public void setNoMoreDataTips(String noMoreDataTips) {
        this.noMoreDataTips = noMoreDataTips;
        if (!loading) {
            updateMoreView();
        }
    }

    /**
     * The footer's background; takes a colour value (the callers pass resolved colours).
     */
    public void setMoreViewBackgroundResource(int color) {
        moreTextView.setBackgroundColor(color);
    }

    public void setMoreTextViewColor(int color) {
        moreTextView.setTextColor(color);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
