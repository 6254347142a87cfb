/*
 * Builds the month list once in the constructor as Calendars set to the 1st, from monthCount-1
 * months back up to the current month. Each bound month row works out its cells anew: nulls for
 * the weekdays before the 1st, then one DayEntity per day. These go to that row's own
 * DaySelectorAdapter. Day cells call back into onDayClick, which updates the shared start and end,
 * redraws every month and tells the listener. The inner adapters read the outer fields directly,
 * so the range and today are one state for all rows.
 */
package com.xh.brush.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.brush.R;
import com.xh.brush.entity.DayEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A vertical list of months, each a seven-column grid of its days (blank cells before the 1st so
 * that columns are weekdays, Sunday first). Tapping days picks a range: the first tap sets the
 * start, the second the end (swapped if earlier), a third starts again. Days after today can't be
 * picked.
 */
public class DateSelectorAdapter extends RecyclerView.Adapter<DateSelectorAdapter.DateSelectorViewHolder> {

    public interface OnRangeChangedListener {
        void onRangeChanged(DayEntity start, DayEntity end);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#6C9FFF");
    private static final int COLOR_RANGE = Color.parseColor("#DCE8FF");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_DISABLED = Color.parseColor("#CCCCCC");

    private final Context context;
    /**
     * The first day of each month shown, oldest first.
     */
    private final List<Calendar> months = new ArrayList<>();
    /**
     * Fixed when the adapter is built, and later comparisons keep using it even after the day
     * changes.
     */
    private final DayEntity today = DayEntity.today();
    private DayEntity startEntity;
    private DayEntity endEntity;
    private OnRangeChangedListener onRangeChangedListener;

    /**
     * @param monthCount how many months to show, ending with the current one.
     */
    public DateSelectorAdapter(Context context, int monthCount) {
        this.context = context;
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The day is set to 1 first so the week offset is that of the 1st and subtracting months
        // cannot clamp to a shorter month's end. With monthCount 3 this goes back two months.
        first.add(Calendar.MONTH, -(Math.max(1, monthCount) - 1));
        // A monthCount of zero or less still shows the current month.
        for (int i = 0; i < Math.max(1, monthCount); i++) {
            // Each month is its own clone, so adding months to one does not move the others.
            Calendar month = (Calendar) first.clone();
            month.add(Calendar.MONTH, i);
            months.add(month);
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener) {
        this.onRangeChangedListener = onRangeChangedListener;
    }

    public void setRange(DayEntity start, DayEntity end) {
        this.startEntity = start;
        this.endEntity = end;
        // No check is made that start comes before end or that either is on or before today.
        notifyDataSetChanged();
    }

    public DayEntity getStartEntity() {
        return startEntity;
    }

    public DayEntity getEndEntity() {
        return endEntity;
    }

    /**
     * Position of the month holding the given day, or the last month.
     */
    public int getMonthPosition(DayEntity day) {
        if (day != null) {
            for (int i = 0; i < months.size(); i++) {
                Calendar c = months.get(i);
                // Calendar months count from 0 and DayEntity months from 1, so 1 is added before
                // comparing.
                if (c.get(Calendar.YEAR) == day.getYear() && c.get(Calendar.MONTH) + 1 == day.getMonth()) {
                    return i;
                }
            }
        }
        // A null day or one outside the shown months falls back to the last, current month.
        return months.size() - 1;
    }

    @NonNull
    @Override
    public DateSelectorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.brush_item_date_selector_month, parent, false);
        return new DateSelectorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DateSelectorViewHolder holder, int position) {
        Calendar month = months.get(position);
        int year = month.get(Calendar.YEAR);
        int monthValue = month.get(Calendar.MONTH) + 1;
        holder.monthText.setText(String.format("%d年%d月", year, monthValue));
        List<DayEntity> days = new ArrayList<>();
        // SUNDAY is 1 in Calendar, so a 1st falling on Wednesday (4) gives three blank cells and a
        // Sunday 1st gives none.
        int leading = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < leading; i++) {
            days.add(null);
        }
        // Between 28 and 31 for this month, leap Februaries included.
        int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= count; d++) {
            days.add(new DayEntity(year, monthValue, d));
        }
        holder.dayAdapter.setDays(days);
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    private void onDayClick(DayEntity day) {
        // Blank cells and days after today are ignored.
        if (day == null || day.compareTo(today) > 0) {
            return;
        }
        // A new selection starts when nothing is picked yet or a full range already is. End is
        // cleared, so the listener sees a null end.
        if (startEntity == null || endEntity != null) {
            startEntity = day;
            endEntity = null;
        } else if (day.compareTo(startEntity) < 0) {
            endEntity = startEntity;
            startEntity = day;
        } else {
            // Tapping the start day again makes a one-day range whose start and end are the same
            // day.
            endEntity = day;
        }
        // The whole list rebinds because the highlighted cells can lie in any month.
        notifyDataSetChanged();
        if (onRangeChangedListener != null) {
            onRangeChangedListener.onRangeChanged(startEntity, endEntity);
        }
    }

    public class DateSelectorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dayRecyclerView)
        RecyclerView dayRecyclerView;
        @BindView(R.id.monthText)
        TextView monthText;
        final DaySelectorAdapter dayAdapter;

        DateSelectorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            dayAdapter = new DaySelectorAdapter();
            // Seven columns, matching the Sunday-first leading blanks.
            dayRecyclerView.setLayoutManager(new GridLayoutManager(context, 7));
            // Scroll gestures go to the outer month list rather than to this grid.
            dayRecyclerView.setNestedScrollingEnabled(false);
            dayRecyclerView.setAdapter(dayAdapter);
        }
    }

    public class DaySelectorAdapter extends RecyclerView.Adapter<DaySelectorAdapter.DaySelectorViewHolder> {

        private List<DayEntity> days = new ArrayList<>();

        void setDays(List<DayEntity> days) {
            this.days = days;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public DaySelectorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.brush_item_date_selector_day, parent, false);
            return new DaySelectorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DaySelectorViewHolder holder, int position) {
            final DayEntity day = days.get(position);
            // Reset first because cell holders are reused across days and blanks.
            holder.leftView.setBackgroundColor(Color.TRANSPARENT);
            holder.rightView.setBackgroundColor(Color.TRANSPARENT);
            holder.dayLayout.setBackgroundColor(Color.TRANSPARENT);
            if (day == null) {
                holder.dayText.setText("");
                // Blank cells must also drop a click listener left over from an earlier day.
                holder.itemView.setOnClickListener(null);
                return;
            }
            holder.dayText.setText(String.valueOf(day.getDay()));
            boolean enabled = day.compareTo(today) <= 0;
            holder.dayText.setTextColor(enabled ? COLOR_TEXT : COLOR_DISABLED);
            boolean isStart = day.equals(startEntity);
            boolean isEnd = day.equals(endEntity);
            // Strictly between the ends; the end days themselves are handled by isStart and isEnd.
            boolean inRange = startEntity != null && endEntity != null
                    && day.compareTo(startEntity) > 0 && day.compareTo(endEntity) < 0;
            if (isStart || isEnd) {
                holder.dayLayout.setBackgroundColor(COLOR_SELECTED);
                holder.dayText.setTextColor(Color.WHITE);
                // The half-cells join the ends to the band between them.
                if (isStart && endEntity != null && !isEnd) {
                    holder.rightView.setBackgroundColor(COLOR_RANGE);
                }
                if (isEnd && !isStart) {
                    holder.leftView.setBackgroundColor(COLOR_RANGE);
                }
            } else if (inRange) {
                holder.leftView.setBackgroundColor(COLOR_RANGE);
                holder.rightView.setBackgroundColor(COLOR_RANGE);
            }
            // Future days get the listener too; onDayClick drops their taps.
            holder.itemView.setOnClickListener(v -> onDayClick(day));
        }

        @Override
        public int getItemCount() {
            return days.size();
        }

        public class DaySelectorViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.dayText)
            TextView dayText;
            @BindView(R.id.dayLayout)
            View dayLayout;
            @BindView(R.id.rightView)
            View rightView;
            @BindView(R.id.leftView)
            View leftView;

            DaySelectorViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
