/*
 * Shows a fixed list of twenty identical rows inflated from item_book_detail_series_list, binding
 * no per-row data. Each bind only attaches a click listener that posts a bookSeriesItemClick event
 * through EventBusUtil and then reports the click to SensorsData.
 */
package com.xh.abrustu.english.bookstore.adapter;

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
        // The AppMethodBeat.i and AppMethodBeat.o calls with the same number bracket the method
        // body as a matched pair.
        AppMethodBeat.i(2948);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_book_detail_series_list, parent, false);
        BookDetailSeriesListViewHolder gradeViewHolder = new BookDetailSeriesListViewHolder(view);
        AppMethodBeat.o(2948);
        return gradeViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AppMethodBeat.i(2949);
        // The message holds only the key, not the position, so every row posts an identical event.
        final EventMsg msg=new EventMsg(BOOK_SERIES_ITEM_CLICK);
        holder.itemView.setOnClickListener(v -> {
            AppMethodBeat.i(2950);
            EventBusUtil.sendMsg(msg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(2950);
        });
        AppMethodBeat.o(2949);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 20 and does not depend on any data.
        return 20;
    }
}
