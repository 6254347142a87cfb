/*
 * Base adapter that holds a list of items and, when a load-more view is set and the list is not
 * empty, adds one footer row after the last item. The footer is recognised by its position
 * equalling the list size, gets view type -2, is served by one pre-built holder, and spans every
 * column under a staggered grid. The list mutators only change the list and call no notify method,
 * so callers must refresh the RecyclerView themselves.
 */
package com.xh.brush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoadMoreRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> implements
        IListAdapter<T> {

    protected boolean isEnableLoadMore = false;
    protected BaseRecyclerViewHolder<T> moreViewHolder;
    protected List<T> list;
    /**
     * Captured on attach; it stays null before attachment, and then the full-span step in
     * onBindViewHolder is skipped.
     */
    private RecyclerView.LayoutManager layoutManager;

    public BaseLoadMoreRecyclerViewAdapter(Context context) {
        super(context);
    }

    public BaseLoadMoreRecyclerViewAdapter(Context context, List<T> list) {
        super(context);
        this.list = list;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        layoutManager = recyclerView.getLayoutManager();
    }

    public void setLoadMoreView(View view) {
        // Passing null turns the footer off and drops the holder.
        isEnableLoadMore = view != null;
        if (view != null) {
            moreViewHolder = new BaseRecyclerViewHolder<T>(view) {
                @Override
                protected int layoutId() {
                    return 0;
                }

                @Override
                protected void update(T data) {
                    AppMethodBeat.i(34422);
                    // Each time update is called on the footer holder, it runs the footer view's
                    // own click handler.
                    itemView.callOnClick();
                    AppMethodBeat.o(34422);
                }
            };
        } else {
            moreViewHolder = null;
        }
        // The footer only shows when there are items, so an empty list needs no refresh.
        if (getListSize() > 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int listSize = getListSize();
        // For example, 5 items with load-more on gives 6 rows and the last is the footer; 0 items
        // gives 0 rows either way.
        return (isEnableLoadMore && listSize > 0) ? listSize + 1 : listSize;
    }

    protected int getListSize() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public T getItem(final int position) {
        if (list != null && position >= 0 && position < list.size()) {
            return list.get(position);
        } else {
            return null;
        }
    }

    @Override
    public List<T> getList() {
        return list;
    }

    @Override
    public void addData(T data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(data);
    }

    @Override
    public void addList(List<T> list) {
        if (this.list == null) {
            // When the adapter has no list yet, it keeps the caller's list reference itself, so
            // later adds and removes also change that caller's list.
            this.list = list;
        } else if (list != null) {
            this.list.addAll(list);
        }
    }

    @Override
    public void remove(int position) {
        if (list != null && position >= 0 && list.size() > position) {
            list.remove(position);
        }
    }

    @Override
    public void remove(T data) {
        int i = 0;
        // Removes only the first element that matches by compareEqual, and stops there.
        while (list != null && i < list.size()) {
            if (compareEqual(list.get(i), data)) {
                list.remove(i);
                break;
            }
            i++;
        }
    }

    @Override
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id.
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<T> holder, final int position) {
        // With 5 items the footer sits at position 5, one past the last item index.
        if (position == getListSize()) {
            if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager && moreViewHolder != null) {
                final StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams);
            }
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the list size can only be reached when load-more adds the extra row,
        // so -2 marks the footer alone.
        return position == getListSize() ? -2 : super.getItemViewType(position);
    }

    @Override
    public BaseRecyclerViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder instance is returned every time a footer view is requested.
        return viewType == -2 ? moreViewHolder : super.onCreateViewHolder(parent, viewType);
    }

    protected boolean compareEqual(T t1, T t2) {
        // Compares by identity; override this for value equality in remove(T).
        return t1 == t2;
    }
}
