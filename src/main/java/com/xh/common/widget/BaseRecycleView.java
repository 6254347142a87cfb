/*
 * Lets a list of head views sit ahead of the real adapter's items. setAdapter stores the caller's
 * adapter as innerAdapter and, only while heads exist, installs a HeadAdapter that shifts every
 * position by the head count and passes the inner adapter's change events on with the same shift.
 * Head views and their view types live in two parallel lists indexed alike. Adding the first head
 * after an adapter is set runs setAdapter again to put the wrapper in, and on a GridLayoutManager
 * the wrapper makes heads span the whole row while it is attached.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that can show head views (e.g. a "no books" hint) above the adapter's items.
 * Head views are added and removed at any time, before or after the adapter is set. While there
 * are head views the adapter is shown through a wrapper; {@link #getAdapter()} then returns the
 * wrapper, whose notify calls reach the whole list.
 */
public class BaseRecycleView extends RecyclerView {
    private final List<View> headViews = new ArrayList<>();
    /** Stable view type of each head view (same index), so recycled holders never mix heads. */
    private final List<Integer> headTypes = new ArrayList<>();
    /**
     * Head types count up from Integer.MIN_VALUE and are not reused after a removal; an inner view
     * type equal to one of them would be taken for a head by onCreateViewHolder.
     */
    private int nextHeadType = Integer.MIN_VALUE;
    private Adapter innerAdapter;
    private HeadAdapter headAdapter;

    public BaseRecycleView(@NonNull Context context) {
        super(context);
    }

    public BaseRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old wrapper is unregistered from its inner adapter before it is dropped, so it stops
        // forwarding events for a list it no longer shows.
        if (headAdapter != null) {
            headAdapter.release();
            headAdapter = null;
        }
        innerAdapter = adapter;
        // Without heads the adapter is set directly, and getAdapter then returns it as is.
        if (adapter != null && !headViews.isEmpty()) {
            headAdapter = new HeadAdapter(adapter);
            super.setAdapter(headAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    public void addHeadView(View view) {
        // A view already added is ignored, so each head appears once and keeps one type.
        if (view == null || headViews.contains(view)) {
            return;
        }
        headViews.add(view);
        headTypes.add(nextHeadType++);
        // With a wrapper in place a full refresh shows the new head; with only a plain adapter,
        // setAdapter runs again to wrap it; with no adapter yet, the head just waits in the list
        // until setAdapter is called.
        if (headAdapter != null) {
            headAdapter.notifyDataSetChanged();
        } else if (innerAdapter != null) {
            setAdapter(innerAdapter);
        }
    }

    public void removeHeadView(View view) {
        int index = view == null ? -1 : headViews.indexOf(view);
        if (index < 0) {
            return;
        }
        // Both lists lose the same index so types stay paired with their views. Removing the last
        // head leaves the wrapper installed, now showing zero heads.
        headViews.remove(index);
        headTypes.remove(index);
        if (headAdapter != null) {
            headAdapter.notifyDataSetChanged();
        }
    }

    /** Shows head views first, then the adapter's items; each head has its own view type. */
    private class HeadAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        /**
         * Each inner event is shifted by the current head count: with 2 heads, an insert at inner
         * position 0 is announced at wrapper position 2. Moves are not mapped and become a full
         * refresh.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + headViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + headViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        private GridLayoutManager grid;
        private GridLayoutManager.SpanSizeLookup originLookup;
        private GridLayoutManager.SpanSizeLookup headLookup;

        HeadAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below the head count are heads; with 2 heads, position 5 asks the inner
            // adapter about its position 3.
            if (position < headViews.size()) {
                return headTypes.get(position);
            }
            return inner.getItemViewType(position - headViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A type found in headTypes means a head. The same View object is handed out each
            // time, first taken out of any parent it still has, because a View can have only one
            // parent.
            int headIndex = headTypes.indexOf(viewType);
            if (headIndex >= 0) {
                View head = headViews.get(headIndex);
                if (head.getParent() instanceof ViewGroup) {
                    ((ViewGroup) head.getParent()).removeView(head);
                }
                // Item views need RecyclerView's own LayoutParams; a head without them gets full
                // width and wrapped height. The instanceof test alone already covers null.
                if (head.getLayoutParams() == null || !(head.getLayoutParams() instanceof LayoutParams)) {
                    head.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new ViewHolder(head) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Heads are not bound: their content is the View itself.
            if (position >= headViews.size()) {
                inner.onBindViewHolder(holder, position - headViews.size());
            }
        }

        @Override
        public int getItemCount() {
            return headViews.size() + inner.getItemCount();
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            LayoutManager lm = recyclerView.getLayoutManager();
            // Only a GridLayoutManager present at attach time gets the new lookup. Heads take the
            // full span count; other items are asked of the previous lookup at their inner
            // position, so its numbering stays unshifted.
            if (lm instanceof GridLayoutManager) {
                final GridLayoutManager glm = (GridLayoutManager) lm;
                final GridLayoutManager.SpanSizeLookup origin = glm.getSpanSizeLookup();
                headLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position < headViews.size()) {
                            return glm.getSpanCount();
                        }
                        return origin.getSpanSize(position - headViews.size());
                    }
                };
                glm.setSpanSizeLookup(headLookup);
                grid = glm;
                originLookup = origin;
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            // The previous lookup is put back only if this one is still installed, so a lookup set
            // by other code in the meantime stays.
            if (grid != null && grid.getSpanSizeLookup() == headLookup) {
                grid.setSpanSizeLookup(originLookup);
            }
            grid = null;
        }
    }
}
