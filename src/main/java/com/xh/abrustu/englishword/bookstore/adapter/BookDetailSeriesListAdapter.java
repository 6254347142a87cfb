/*
 * Supplies a RecyclerView with a fixed number of identical rows inflated from one layout and bound
 * to no data. Tapping any row posts an event named BOOK_SERIES_ITEM_CLICK on the event bus and
 * then reports the click to analytics.
 */
package com.xh.abrustu.englishword.bookstore.adapter;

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
    public BookDetailSeriesListAdapter() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each AppMethodBeat.i call is paired with an AppMethodBeat.o call carrying the same id
        // before the method returns, so trace entry and exit stay balanced.
        AppMethodBeat.i(2948);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_detail_series_list, parent, false);
        BookDetailSeriesListViewHolder holder = new BookDetailSeriesListViewHolder(view);
        AppMethodBeat.o(2948);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2949);
        // One message is built per bind and reused for every tap on this row; it carries only its
        // name, so receivers cannot tell which row was tapped.
        final EventMsg msg = new EventMsg(BOOK_SERIES_ITEM_CLICK);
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
        // The count is fixed at 20 and does not depend on any data, so positions 0 to 19 are
        // always bound.
        return 20;
    }

}
