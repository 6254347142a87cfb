/*
 * Seeds a DateSelectorAdapter with the range from the arguments, scrolls its month list to that
 * range, and keeps the brush_date_range text in step through showRange, which the adapter calls on
 * each change. Confirm reads the range back from the adapter, not from the arguments, so the
 * listener receives exactly what is on screen. Cancel closes without calling the listener.
 */
package com.xh.brush.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.brush.R;
import com.xh.brush.adapter.DateSelectorAdapter;
import com.xh.brush.entity.DayEntity;

/**
 * Picks a range of days from the last MONTH_COUNT months. The arguments may hold the current
 * range ("startEntity", "endEntity", DayEntity). Confirm reports the range (one day picked counts
 * as a one-day range) and closes; nothing is reported without a pick.
 */
public class DateSelectorDialogFragment extends DialogFragment {

    /**
     * Tag passed by show(FragmentManager).
     */
    private static final String TAG = "DateSelectorDialogFragment";
    /**
     * Number of months the adapter is built with.
     */
    private static final int MONTH_COUNT = 12;

    public interface OnDateSelectedListener {
        void onDateSelected(DayEntity startEntity, DayEntity endEntity);
    }

    private OnDateSelectedListener onDateSelectedListener;
    private DateSelectorAdapter adapter;
    /**
     * Stays null until onViewCreated; showRange checks this before writing.
     */
    private TextView rangeText;

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;
    }

    public void show(FragmentManager manager) {
        // Same guard as in BrushAlertDialogFragment: no commit once state is saved or with a null
        // manager.
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.brush_dialog_date_selector, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.brush_date_month_list);
        rangeText = view.findViewById(R.id.brush_date_range);
        // A new adapter is made each time the view is created, so a recreated view starts again
        // from the arguments and earlier picks are lost.
        adapter = new DateSelectorAdapter(requireContext(), MONTH_COUNT);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        Bundle args = getArguments();
        // Missing arguments or keys give null; a value stored under either key must be a DayEntity
        // or the cast throws.
        DayEntity start = args != null ? (DayEntity) args.getSerializable("startEntity") : null;
        DayEntity end = args != null ? (DayEntity) args.getSerializable("endEntity") : null;
        adapter.setRange(start, end);
        // The end day is preferred so that its month is in view; the start day is used only when
        // there is no end.
        recyclerView.scrollToPosition(adapter.getMonthPosition(end != null ? end : start));
        adapter.setOnRangeChangedListener(this::showRange);
        // Called by hand once so the text matches the seeded range before any change arrives.
        showRange(start, end);
        view.findViewById(R.id.brush_date_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.brush_date_confirm).setOnClickListener(v -> {
            DayEntity s = adapter.getStartEntity();
            DayEntity e = adapter.getEndEntity();
            // With no start day the click does nothing and the dialog stays open.
            if (s == null) {
                return;
            }
            if (onDateSelectedListener != null) {
                // With only a start picked, both arguments are that same day.
                onDateSelectedListener.onDateSelected(s, e != null ? e : s);
            }
            dismissAllowingStateLoss();
        });
    }

    private void showRange(DayEntity start, DayEntity end) {
        if (rangeText == null) {
            return;
        }
        if (start == null) {
            // Shown while no start day is picked.
            rangeText.setText("请选择开始日期");
        } else if (end == null) {
            // The texts use DayEntity.toString, i.e. year-month-day without padding; the question
            // mark stands for the missing end.
            rangeText.setText(start + " 至 ？");
        } else {
            rangeText.setText(start + " 至 " + end);
        }
    }
}
