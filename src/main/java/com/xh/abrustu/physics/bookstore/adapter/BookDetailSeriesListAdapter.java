/*
 * Shows a list of rows for books in the same series, each a plain inflated row with no bound data.
 * Tapping any row posts an EventBusUtil message named BOOK_SERIES_ITEM_CLICK and reports the click
 * to the Sensors analytics helper.
 */
package com.xh.abrustu.physics.bookstore.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;

/**
 * 同一个系列下的book列表
 */
public class BookDetailSeriesListAdapter extends RecyclerView.Adapter {
    /**
     * Event name that subscribers match to spot a tap on a series row; the message carries no tag
     * or object.
     */
    public static final String BOOK_SERIES_ITEM_CLICK="bookSeriesItemClick";
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(2948);
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_detail_series_list,parent,false);
        BookDetailSeriesListViewHolder vewHolder=new BookDetailSeriesListViewHolder(view);
        AppMethodBeat.o(2948);
        return vewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(2949);
        // One message is built per bind and sent on every tap of that row, so all rows send
        // identical content regardless of position.
        EventMsg eventMsg=new EventMsg(BOOK_SERIES_ITEM_CLICK);
        holder.itemView.setOnClickListener(view->{
            AppMethodBeat.i(2950);
            EventBusUtil.sendMsg(eventMsg);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            AppMethodBeat.o(2950);
        });
        AppMethodBeat.o(2949);

    }

    @Override
    public int getItemCount() {
        // The count is fixed and not tied to any data, so positions 0 to 19 are bound.
        return 20;
    }
}
