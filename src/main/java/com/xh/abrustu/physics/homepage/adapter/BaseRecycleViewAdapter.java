/*
 * Base RecyclerView adapter that keeps its items in one list and offers full refresh, append and
 * bounds-checked lookup. Both refresh methods change that list in place and then call
 * notifyDataSetChanged, so every visible row is rebound.
 */
package com.xh.abrustu.physics.homepage.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter {

    public List<T> getDates() {
        return dates;
    }

    public void setDates(List<T> dates) {
        this.dates = dates;
    }

    List<T> dates = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list counts as zero items, since setDates accepts null.
        return dates == null ? 0 : dates.size();
    }


    /**
     * The new items are appended to the current list. A null src adds nothing but still triggers a
     * redraw.
     */
    public void refreshLoadMoreDate(List<T> src) {
        if (src != null) this.dates.addAll(src);
        notifyDataSetChanged();
    }

    public void refreshDate(List<T> src) {
        this.dates.clear();
        if (src != null) this.dates.addAll(src);
        notifyDataSetChanged();
    }

    /**
     * getItem returns null for an empty list or for a position outside 0..size-1 (for example
     * position 5 in a 5-item list), so callers must handle null.
     */
    public T getItem(int position) {
        if (Utils.isListEmpty(dates)) {
            return null;
        }
        if (position >= 0 && position < dates.size()) {
            return dates.get(position);
        }
        return null;
    }

}
