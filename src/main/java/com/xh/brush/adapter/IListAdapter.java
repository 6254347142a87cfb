package com.xh.brush.adapter;

import com.xh.brush.listener.OnItemChildViewClickListener;

import java.util.List;

/**
 * The list operations shared by the ListView and RecyclerView adapters, so that a list screen can
 * fill either kind. The mutators do not refresh the view; call notifyDataSetChanged after them.
 */
public interface IListAdapter<T> {

    void setList(List<T> list);

    List<T> getList();

    T getItem(int position);

    void addData(T data);

    void addList(List<T> list);

    void remove(int position);

    void remove(T data);

    void clear();

    void notifyDataSetChanged();

    void setOnItemChildViewClickListener(OnItemChildViewClickListener onItemChildViewClickListener);
}
