/*
 * Shows a dialog with one month calendar for each month of a match, from its start time to its end
 * time. For each month, initView adds a title and a MonthView, both built from the GameTimeBean
 * set through setDataSource. At most MAX_MONTHS months are shown. With no data source, only the
 * close button is wired up.
 */
package com.xh.abrustu.chinese.competition.dialog;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.abrustu.chinese.competition.view.monthView.GameTimeBean;
import com.xh.abrustu.chinese.competition.view.monthView.MonthView;
import com.xh.abrustu.math.R;
import com.xh.brush.activity.BaseDialogFragment;

import java.util.Calendar;

/**
 * The sea election's schedule: one month calendar per month from the match's start to its end,
 * with the match hours of each day drawn as bars (weekly hours, and the special days' own hours).
 */
public class LookCptCalenderDialog extends BaseDialogFragment {

    /** Months shown at most, should the end lie far away. */
    private static final int MAX_MONTHS = 12;

    private GameTimeBean dataSource;

    public GameTimeBean getDataSource() {
        return dataSource;
    }

    /** Set before showing. */
    public void setDataSource(GameTimeBean dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_look_cpt_calender;
    }

    @Override
    public void initView() {
        super.initView();
        // The close listener is set before the null check, so the dialog can still be closed when
        // there is no data.
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> dismissDialog());
        LinearLayout container = rootView.findViewById(R.id.layout_month_container);
        // Clearing the container first keeps a second initView call from adding the months twice.
        container.removeAllViews();
        if (dataSource == null) {
            return;
        }
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(dataSource.getStartTime());
        Calendar to = Calendar.getInstance();
        // Taking the later of start and end means an end before the start still shows the start
        // month.
        to.setTimeInMillis(Math.max(dataSource.getStartTime(), dataSource.getEndTime()));
        int year = from.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 gives 1 to 12, the values used by the title and
        // initDateList.
        int month = from.get(Calendar.MONTH) + 1;
        int lastYear = to.get(Calendar.YEAR);
        int lastMonth = to.get(Calendar.MONTH) + 1;
        // The loop compares (year, month) pairs; a start in month 11 and an end in month 2 of the
        // next year give 11, 12, 1 and 2, four calendars.
        for (int n = 0; n < MAX_MONTHS && (year < lastYear || (year == lastYear && month <= lastMonth)); n++) {
            TextView title = new TextView(context);
            title.setText(getString(R.string.cpt_calendar_month, year, month));
            title.setTextColor(getResources().getColor(R.color.color_313851));
            title.setTextSize(18);
            container.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            MonthView monthView = new MonthView(context);
            monthView.setGameTimeBean(dataSource);
            monthView.initDateList(year, month);
            container.addView(monthView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // Month 12 rolls over to 1 and moves to the next year.
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
        }
    }
}
