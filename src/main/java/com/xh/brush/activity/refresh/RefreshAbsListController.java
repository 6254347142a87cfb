/*
 * ListView form of the refresh controller. It reuses a ListView found in the layout or makes a new
 * one, and turns reaching the end of the scroll into onReachEnd calls. It hangs the footer line
 * under the items before the adapter is set. An adapter that is not also a ListAdapter is rejected
 * with an exception when it is attached.
 */
package com.xh.brush.activity.refresh;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.xh.brush.adapter.IListAdapter;

/**
 * {@link BaseRefreshController} over a ListView; the adapter must be a ListAdapter (the brush
 * BaseListViewAdapter is one).
 */
public class RefreshAbsListController<T> extends BaseRefreshController<T, ListView> {

    public RefreshAbsListController(Context context, IListAdapter<T> listAdapter) {
        super(context, listAdapter);
    }

    @Override
    protected ListView createContentView(Context context) {
        ListView inLayout = findInLayout(context, ListView.class);
        ListView listView = inLayout != null ? inLayout : new ListView(context);
        listView.setDividerHeight(0);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible row is the last row overall, and totalItemCount
                // counts the footer too: with 10 rows plus the footer, first 7 and 4 visible gives
                // 11 >= 11. It holds on every scroll callback while the end stays in view, not
                // just once.
                if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && view.getChildAt(0) != null) {
                    onReachEnd();
                }
            }
        });
        return listView;
    }

    @Override
    protected void attachAdapter(ListView contentView, IListAdapter<T> adapter, View footer) {
        // Added before setAdapter, which older ListView versions require; false keeps the footer
        // from being selected or clicked.
        contentView.addFooterView(footer, null, false);
        if (adapter instanceof ListAdapter) {
            contentView.setAdapter((ListAdapter) adapter);
        } else {
            throw new IllegalArgumentException("A ListView list needs a ListAdapter: " + adapter);
        }
    }
}
