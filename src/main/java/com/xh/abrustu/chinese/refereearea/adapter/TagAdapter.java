/*
 * Adapts a caller-owned list of reason kinds to an adapter view. It reuses a recycled row when one
 * is given and marks both the row and its text selected from each item's flag.
 */
package com.xh.abrustu.chinese.refereearea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xh.abrustu.chinese.refereearea.bean.ItemBean;
import com.xh.abrustu.math.R;

import java.util.List;

/**
 * The reason kinds of the appeal-reason dialog as tags of a FlowTagView; the chosen one is shown
 * selected. This copy stands for all subjects.
 */
public class TagAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as given, not copied, so changes by the caller show at the next redraw; null means no
     * rows.
     */
    private final List<ItemBean> list;

    public TagAdapter(Context context, List<ItemBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ItemBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_referee_reason_tag, parent, false);
        TextView textView = view.findViewById(R.id.tv_tag);
        ItemBean item = getItem(position);
        textView.setText(item.getValue());
        // Both the row and the text take the flag, so a selector on either can draw the chosen
        // state. It is set on every bind because rows are reused.
        view.setSelected(item.getSelected());
        textView.setSelected(item.getSelected());
        return view;
    }
}
