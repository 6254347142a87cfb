/*
 * getView reuses the holder kept in a recycled row's tag or asks getViewHolder for a new one. It
 * then gives the holder the current child-click listener and binds the position and item; the
 * holder's root view is the row handed back to the ListView. The parent of the latest getView call
 * is kept for subclasses. The list field may be null: reads treat it as empty, adding makes or
 * adopts a list, and removing from or clearing a null list does nothing.
 */
package com.xh.brush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xh.brush.adapter.viewholder.BaseViewHolder;
import com.xh.brush.listener.OnItemChildViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a plain list. Rows are BaseViewHolders made in getViewHolder(viewType)
 * and kept in the row view's tag for reuse. The mutators do not refresh the view.
 */
public abstract class BaseListViewAdapter<T> extends BaseAdapter implements IListAdapter<T> {

    protected Context context;
    protected ViewGroup parent;
    protected List<T> list;
    protected OnItemChildViewClickListener onItemChildViewClickListener;

    public BaseListViewAdapter(Context context) {
        this.context = context;
    }

    public BaseListViewAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract BaseViewHolder<T> getViewHolder(int viewType);

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public T getItem(int position) {
        if (list != null && position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when rows are removed and are not stable ids.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stored before getViewHolder runs so that a subclass can inflate its row against it.
        this.parent = parent;
        BaseViewHolder<T> holder = null;
        // A recycled row is reused only if its tag holds a BaseViewHolder; any other view or tag
        // gets a fresh holder.
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        if (holder == null) {
            // BaseAdapter's getItemViewType is 0 unless overridden, so by default there is a
            // single holder type.
            holder = getViewHolder(getItemViewType(position));
        }
        // Set on every bind because a reused holder may still carry a listener from an earlier
        // setting.
        holder.setOnItemChildViewClickListener(onItemChildViewClickListener);
        holder.bind(position, getItem(position));
        return holder.getRootView();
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
    public void addData(T data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(data);
    }

    @Override
    public void addList(List<T> list) {
        if (this.list == null) {
            // Adopting keeps the caller's list itself, not a copy.
            this.list = list;
        } else if (list != null) {
            this.list.addAll(list);
        }
    }

    @Override
    public void remove(int position) {
        if (list != null && position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    @Override
    public void remove(T data) {
        if (list != null) {
            // List.remove(Object) drops only the first equal element.
            list.remove(data);
        }
    }

    @Override
    public void clear() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public void setOnItemChildViewClickListener(OnItemChildViewClickListener onItemChildViewClickListener) {
        this.onItemChildViewClickListener = onItemChildViewClickListener;
    }
}
