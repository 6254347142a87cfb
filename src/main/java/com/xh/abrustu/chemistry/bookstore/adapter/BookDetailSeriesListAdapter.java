/*
 * A fixed-size RecyclerView adapter that shows 20 identical rows of the series-list item layout
 * and binds no data to them. Tapping any row posts the same "bookSeriesItemClick" message on the
 * event bus and reports the click to analytics. The message has no position or payload, so a
 * receiver cannot tell which row was tapped.
 */
package com.xh.abrustu.chemistry.bookstore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;

public class BookDetailSeriesListAdapter extends RecyclerView.Adapter {
    public static final String BOOK_SERIES_ITEM_CLICK = "bookSeriesItemClick";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(2948);
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_detail_series_list, parent, false);
        BookDetailSeriesListViewHolder bookDetailSeriesListViewHolder = new BookDetailSeriesListViewHolder(view);
        AppMethodBeat.o(2948);
        return bookDetailSeriesListViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2950);
        // A new message is built on every bind and captured by the listener, so each rebind
        // replaces the row's earlier listener.
        final EventMsg msg = new EventMsg(BOOK_SERIES_ITEM_CLICK);
        holder.itemView.setOnClickListener(v -> {
            AppMethodBeat.i(2952);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(2952);
        });
        AppMethodBeat.o(2950);
    }

    @Override
    public int getItemCount() {
        // The count is fixed and independent of any data set.
        return 20;
    }
}
