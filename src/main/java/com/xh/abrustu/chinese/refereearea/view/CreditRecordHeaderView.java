/*
 * Header for the credit record list. It shows the selected date range and the total, positive and
 * negative credit figures, and it reports taps on the date selector to the parent with code 88.
 * The date formatter is created once in the constructor and reused by every range update.
 */
package com.xh.abrustu.chinese.refereearea.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.CreditRecordResponse;
import com.xh.brush.view.base.BaseFrameLayout;

import java.text.SimpleDateFormat;

public class CreditRecordHeaderView extends BaseFrameLayout {
    @BindView(R.id.dateText)
    protected TextView dateText;
    @BindView(R.id.totalCredit)
    protected TextView totalCredit;
    @BindView(R.id.positiveText)
    protected TextView positiveText;
    @BindView(R.id.negativeText)
    protected TextView negativeText;

    /**
     * Uses the pattern yyyy-MM-dd in the default locale and time zone; SimpleDateFormat keeps
     * mutable state, so this instance is owned by this view alone.
     */
    private SimpleDateFormat showFormat;

    public CreditRecordHeaderView(Context context) {
        super(context);
        AppMethodBeat.i(7343);
        showFormat = new SimpleDateFormat("yyyy-MM-dd");
        AppMethodBeat.o(7343);
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_credit_record_header;
    }

    @Override
    protected void initListener() {
        AppMethodBeat.i(7344);
        super.initListener();
        AppMethodBeat.o(7344);
    }

    @OnClick(R.id.selectDateLayout)
    protected void onSelectedClick(View view) {
        AppMethodBeat.i(7345);
        onChildViewClick(view, 88);
        AppMethodBeat.o(7345);
    }

    /**
     * Both arguments are epoch milliseconds, which DateFormat.format accepts as a Number. The
     * result reads "start 至 end", where 至 means "to", with each date in yyyy-MM-dd, and the text
     * colour switches to brush_color_999999.
     */
    public void update(long startTime, long endTime) {
        AppMethodBeat.i(7347);
        String startTimeString = showFormat.format(startTime);
        String endTimeString = showFormat.format(endTime);
        dateText.setText(String.format("%s 至 %s", startTimeString, endTimeString));
        dateText.setTextColor(getResources().getColor(com.xh.brush.R.color.brush_color_999999));
        AppMethodBeat.o(7347);
    }

    /**
     * Each figure is updated only when present; a null field keeps whatever the view showed before
     * instead of being cleared.
     */
    public void update(CreditRecordResponse data) {
        AppMethodBeat.i(7348);
        if (data.getTotalCredit() != null) {
            totalCredit.setText(data.getTotalCredit().toString());
        }
        if (data.getPositive() != null) {
            positiveText.setText(data.getPositive().toString());
        }
        if (data.getNegative() != null) {
            negativeText.setText(data.getNegative().toString());
        }
        AppMethodBeat.o(7348);
    }
}
