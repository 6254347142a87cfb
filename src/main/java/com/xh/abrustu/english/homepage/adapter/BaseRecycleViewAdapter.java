/*
 * Generic RecyclerView adapter base that keeps items in one list, offers replace and append
 * refreshes and bounds-checked item lookup; subclasses supply holder creation and binding.
 */
package com.xh.abrustu.english.homepage.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw Adapter type, so subclasses receive a plain RecyclerView.ViewHolder when binding
 * and must cast it.
 */
public abstract class BaseRecycleViewAdapter<T> extends RecyclerView.Adapter {
    /**
     * 列表数据
     */
    List<T> dates = new ArrayList<>();


    public List<T> getDates() {
        return dates;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later refreshes add to and clear that same
     * list.
     */
    public void setDates(List<T> dates) {
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }
    /**
     * 刷新数据
     *
     * @param newDates
     */
    public void refreshLoadMoreDate(List<T> newDates) {
        // A null page adds nothing but still triggers notifyDataSetChanged.
        if (newDates != null) {
            this.dates.addAll(newDates);
        }
        notifyDataSetChanged();
    }

    public void refreshDate(List<T> newDates){
        this.dates.clear();
        if (newDates != null) {
            this.dates.addAll(newDates);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     *
     * @param position
     * @return
     */
    public T getItem(int position) {
        if (Utils.isListEmpty(dates)) {
            return null;
        }
        // With 3 items, positions -1 and 3 both give null instead of throwing.
        return position < 0 || position >= dates.size() ? null : dates.get(position);
    }
}
