/*
 * Header for the credit record list. It shows the chosen date range and the total, positive and
 * negative credit figures, and reports taps on the date selection area as child click code 88. The
 * two update overloads are independent, so the range and the figures can be refreshed separately.
 */
package com.xh.abrustu.physics.refereearea.view;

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
     * One formatter is shared by both format calls in update. SimpleDateFormat keeps internal
     * state, so it must only be used from one thread.
     */
    private SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd");

    public CreditRecordHeaderView(Context context) {
        super(context);
        AppMethodBeat.i(7342);
        AppMethodBeat.o(7342);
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
protected void onSelectedClick(View view){
        AppMethodBeat.i(7345);
        // Code 88 tells the listener to open date selection.
        onChildViewClick(view,88);
        AppMethodBeat.o(7345);
}

    public void update(long beginTime, long endTime) {
        AppMethodBeat.i(7346);
        // The long values are read as epoch milliseconds and shown as "yyyy-MM-dd 至 yyyy-MM-dd" in
        // the device's default time zone.
        String text1 = showFormat.format(beginTime);
        String text2 = showFormat.format(endTime);
        dateText.setText(String.format("%s 至 %s",text1,text2));
        dateText.setTextColor(this.getResources().getColor(com.xh.brush.R.color.brush_color_999999));
        AppMethodBeat.o(7346);
    }

    public void update(CreditRecordResponse creditRecordResponse) {
        AppMethodBeat.i(7347);
        // A null figure leaves the text that is already shown in place instead of clearing it.
        if(creditRecordResponse.getTotalCredit() != null){
            totalCredit.setText(creditRecordResponse.getTotalCredit().toString());
        }

        if(creditRecordResponse.getPositive() != null){
            positiveText.setText(creditRecordResponse.getPositive().toString());
        }

        if(creditRecordResponse.getNegative() != null){
            negativeText.setText(creditRecordResponse.getNegative().toString());
        }
        AppMethodBeat.o(7347);
    }
}
