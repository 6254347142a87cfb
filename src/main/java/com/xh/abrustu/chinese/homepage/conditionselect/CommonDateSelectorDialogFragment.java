package com.xh.abrustu.chinese.homepage.conditionselect;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.math.R;
import com.xh.brush.activity.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Chooses a time range of whole months for the wrong-question filter: the last twelve months in a
 * grid, the first and the last tap making the range; "确定" hands it on as start and end times.
 */
public class CommonDateSelectorDialogFragment extends BaseDialogFragment {

    /** Told the chosen range, from the first millisecond of the first month to the last of the last. */
    public interface OnDateRangeSelectedListener {
        void onDateRangeSelected(long startTime, long endTime);
    }

    private static final int MONTHS = 12;

    RecyclerView contentView;
    TextView leftText;
    TextView rightText;
    TextView titleText;

    private final List<Calendar> months = new ArrayList<>();
    private int first = -1;
    private int last = -1;
    private OnDateRangeSelectedListener listener;

    public CommonDateSelectorDialogFragment setOnDateRangeSelectedListener(OnDateRangeSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_date_selector;
    }

    @Override
    public void initView() {
        super.initView();
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        months.clear();
        for (int i = 0; i < MONTHS; i++) {
            months.add(0, (Calendar) month.clone());
            month.add(Calendar.MONTH, -1);
        }
        titleText.setText(R.string.homepage_strengthen_time);
        leftText.setText(R.string.homepage_cancel);
        rightText.setText(R.string.homepage_sure);
        contentView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        contentView.setAdapter(new MonthAdapter());
        leftText.setOnClickListener(v -> dismissDialog());
        rightText.setOnClickListener(v -> {
            if (first < 0) {
                showToast("请选择时间");
                return;
            }
            int from = Math.min(first, last < 0 ? first : last);
            int to = Math.max(first, last < 0 ? first : last);
            Calendar end = (Calendar) months.get(to).clone();
            end.add(Calendar.MONTH, 1);
            if (listener != null) {
                listener.onDateRangeSelected(months.get(from).getTimeInMillis(), end.getTimeInMillis() - 1);
            }
            dismissDialog();
        });
    }

    private boolean inRange(int position) {
        if (first < 0) {
            return false;
        }
        int to = last < 0 ? first : last;
        return position >= Math.min(first, to) && position <= Math.max(first, to);
    }

    private class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            Calendar month = months.get(position);
            view.setText(String.format(Locale.getDefault(), "%d.%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
            boolean chosen = inRange(position);
            view.setBackgroundColor(chosen ? Color.parseColor("#FF6C9FFF") : Color.TRANSPARENT);
            view.setTextColor(chosen ? Color.WHITE : Color.parseColor("#FF333333"));
            view.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (first < 0 || last >= 0) {
                    first = pos;
                    last = -1;
                } else {
                    last = pos;
                }
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
