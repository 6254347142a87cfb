/*
 * A RecyclerView adapter that always reports twenty rows, each inflated from the series item
 * layout with no per-position data bound. Tapping any row posts one fixed event on the event bus
 * and reports the click to the analytics helper. Each body is bracketed by Matrix AppMethodBeat
 * enter and exit calls that share one id.
 */
package com.xh.abrustu.chinese.bookstore.adapter;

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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_detail_series_list, parent, false);
        BookDetailSeriesListViewHolder viewHolder = new BookDetailSeriesListViewHolder(v);
        AppMethodBeat.o(2948);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2949);
        // The message carries only the event name, with no tag or object set, so a receiver cannot
        // tell which row was tapped.
        EventMsg eventMsg = new EventMsg(BOOK_SERIES_ITEM_CLICK);
        holder.itemView.setOnClickListener(v -> {
            AppMethodBeat.i(2950);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(2950);
        });
        AppMethodBeat.o(2949);
    }

    @Override
    public int getItemCount() {
        // The count is a constant and does not depend on any data.
        return 20;
    }
}
