/*
 * Generic RecyclerView adapter base that keeps its rows in dates. It offers append, replace and
 * bounds-checked lookup, and each change triggers a full notifyDataSetChanged.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter {

    List<T> dates = new ArrayList<>();

    public List<T> getDates() {
        return dates;
    }

    /**
     * Stores the caller's list itself, so later refresh calls add to or clear that same list.
     */
    public void setDates(List<T> dates) {
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    public void refreshLoadMoreDate(List<T> datas) {
        if (datas != null) {
            dates.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void refreshDate(List<T> datas) {
        dates.clear();
        if (datas != null) {
            dates.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public T getItem(int itemPosition) {
        // Returns null for an empty list or an out-of-range position, e.g. position 3 of a
        // three-item list.
        if (Utils.isListEmpty(dates)) return null;
        if (itemPosition < 0 || itemPosition >= dates.size()) return null;
        return dates.get(itemPosition);
    }

}
