/*
 * Keeps the rows in a List field that may be null until data arrives. Reads treat null as empty,
 * adding makes or adopts a list, and removing from or clearing a null list does nothing, so a
 * screen can call these in any order.
 */
package com.xh.brush.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a plain list, one row per item. The mutators do not refresh the view.
 */
public abstract class BaseListRecyclerViewAdapter<T> extends BaseRecyclerViewAdapter<T> implements IListAdapter<T> {

    protected List<T> list;

    public BaseListRecyclerViewAdapter(Context context) {
        super(context);
    }

    public BaseListRecyclerViewAdapter(Context context, List<T> list) {
        super(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public List<T> getList() {
        return list;
    }

    @Override
    public T getItem(int position) {
        // A null list or an out-of-range position gives null rather than an exception.
        if (list != null && position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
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
            // With no list yet, the passed list itself is kept, so later adds and removes change
            // the caller's list.
            this.list = list;
        } else if (list != null) {
            this.list.addAll(list);
        }
    }

    @Override
    public void remove(int position) {
        // With T as Integer, a call like remove(3) picks this index overload, not remove(T).
        if (list != null && position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    @Override
    public void remove(T data) {
        if (list != null) {
            list.remove(data);
        }
    }

    @Override
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }
}
