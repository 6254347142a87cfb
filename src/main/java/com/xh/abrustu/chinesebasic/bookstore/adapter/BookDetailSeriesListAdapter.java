/*
 * Fills a list with a fixed twenty rows inflated from item_book_detail_series_list and binds no
 * data to them. Each bound row gets a click listener that posts an EventMsg holding only
 * BOOK_SERIES_ITEM_CLICK through EventBusUtil, then reports the click to the Sensors analytics
 * helper.
 */
package com.xh.abrustu.chinesebasic.bookstore.adapter;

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
        BookDetailSeriesListViewHolder holder = new BookDetailSeriesListViewHolder(view);
        AppMethodBeat.o(2948);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2949);

        // Every position sends an identical message with no tag or object set, so a receiver
        // learns only that some row was clicked, not which one.
        EventMsg msg = new EventMsg(BOOK_SERIES_ITEM_CLICK);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(2950);
                EventBusUtil.sendMsg(msg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(2950);
            }
        });
        AppMethodBeat.o(2949);
    }

    @Override
    public int getItemCount() {
        // The count is constant and does not depend on any data, since the adapter holds none.
        return 20;
    }
}
