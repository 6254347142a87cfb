package com.xh.brush.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.brush.listener.OnItemChildViewClickListener;

/**
 * RecyclerView adapter whose rows are BaseRecyclerViewHolders. Subclasses make a holder in
 * getViewHolder(viewType); the parent being filled is in the parent field while they do.
 * Child-view clicks of every row go to the one OnItemChildViewClickListener.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder<T>> {

    protected Context context;
    protected ViewGroup parent;
    protected OnItemChildViewClickListener onItemChildViewClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    protected abstract BaseRecyclerViewHolder<T> getViewHolder(int viewType);

    public abstract T getItem(int position);

    public Context getContext() {
        return context;
    }

    @Override
    public BaseRecyclerViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        return getViewHolder(viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder<T> holder, int position) {
        holder.setOnItemChildViewClickListener(onItemChildViewClickListener);
        holder.bind(getItem(position));
    }

    public void setOnItemChildViewClickListener(OnItemChildViewClickListener onItemChildViewClickListener) {
        this.onItemChildViewClickListener = onItemChildViewClickListener;
    }

    public OnItemChildViewClickListener getOnItemChildViewClickListener() {
        return onItemChildViewClickListener;
    }
}
