/*
 * Shows a credit summary header: a date range plus total, positive and negative credit values. A
 * tap on the date selector is forwarded as child-click code 88, leaving the date picking to the
 * listener. The two `update` overloads fill the range and the numbers independently.
 */
package com.xh.abrustu.english.refereearea.view;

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

    private SimpleDateFormat showFormat;

    public CreditRecordHeaderView(Context context) {
        super(context);
        AppMethodBeat.i(7342);
        // The date format is only created in this constructor. It renders year-month-day with zero
        // padding.
        showFormat = new SimpleDateFormat("yyyy-MM-dd");
        AppMethodBeat.o(7342);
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
        onChildViewClick(view, 88);
        AppMethodBeat.o(7345);
    }

    public void update(long beginTime, long endTime){
        AppMethodBeat.i(7346);
        // The `long` values are treated as epoch milliseconds, because `SimpleDateFormat.format`
        // accepts a `Number` as a millisecond time. Both dates are rendered in the device's
        // default time zone.
        String beginStr = showFormat.format(beginTime);
        String endStr = showFormat.format(endTime);

        dateText.setText(String.format("%s 至 %s", beginStr, endStr));
        dateText.setTextColor(getResources().getColor(com.xh.brush.R.color.brush_color_999999));
        AppMethodBeat.o(7346);
    }

    public void update(CreditRecordResponse data){
        AppMethodBeat.i(7347);
        // A null field leaves the text from the previous call in place instead of clearing it.
        if (data.getTotalCredit() != null){
            totalCredit.setText(data.getTotalCredit().toString());
        }
        if (data.getPositive() != null){
            positiveText.setText(data.getPositive().toString());
        }
        if (data.getNegative() != null){
            negativeText.setText(data.getNegative().toString());
        }
        AppMethodBeat.o(7347);
    }

    @Override
    protected int layoutId() {
        return R.layout.layout_credit_record_header;
    }

}
