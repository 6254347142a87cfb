/*
 * Supplies twenty identical rows, each inflated from the series item layout with no per-row data
 * bound. Tapping any row posts a bookSeriesItemClick message through the event bus and records the
 * click with the Sensors Data tracker, so a receiver cannot tell which row was tapped.
 */
package com.xh.abrustu.biology.bookstore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;

public class BookDetailSeriesListAdapter extends RecyclerView.Adapter {
    public static final String BOOK_SERIES_ITEM_CLICK = "bookSeriesItemClick";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(2948);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_detail_series_list, parent, false);
        BookDetailSeriesListViewHolder bookDetailSeriesListViewHolder = new BookDetailSeriesListViewHolder(view);
        AppMethodBeat.o(2948);
        return bookDetailSeriesListViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2949);
        // One message object is made per bind and is reused by every tap on that row.
        final EventMsg eventMsg = new EventMsg(BOOK_SERIES_ITEM_CLICK);

        holder.itemView.setOnClickListener(view -> {
            AppMethodBeat.i(2950);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(2950);
        });
        AppMethodBeat.o(2949);
    }

    @Override
    public int getItemCount() {
        // The count is a constant, so the row count never follows any data source.
        return 20;
    }
}
