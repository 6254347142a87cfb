package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for recyclerview-swipe's SwipeMenuRecyclerView on the androidx RecyclerView (the served
 * build is support-library based). Its adapter is always wrapped in a {@link SwipeAdapterWrapper},
 * so {@link #getAdapter()} returns the wrapper and header views can be added. It keeps the
 * load-more state that {@link #loadMoreFinish(boolean, boolean)} reports.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeAdapterWrapper mAdapterWrapper;
    private boolean mDataEmpty = true;
    private boolean mHasMore;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter == null || adapter instanceof SwipeAdapterWrapper) {
            mAdapterWrapper = (SwipeAdapterWrapper) adapter;
        } else {
            mAdapterWrapper = new SwipeAdapterWrapper(adapter);
        }
        super.setAdapter(mAdapterWrapper);
    }

    public void addHeaderView(View view) {
        if (mAdapterWrapper != null) {
            mAdapterWrapper.addHeaderView(view);
        }
    }

    /**
     * Tells the list that a page finished loading: whether the loaded data was empty and whether
     * more pages remain.
     */
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        mDataEmpty = dataEmpty;
        mHasMore = hasMore;
    }
}
