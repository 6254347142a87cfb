/*
 * The library's TimePickerView can add hour, minute and second wheels through the builder's
 * setType; this stub always builds year, month and day wheels only, from plain NumberPicker views.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView's TimePickerView (library not served): three number wheels
 * (year, month, day) kept inside the builder's range, a cancel and a confirm button. Confirm tells
 * the select listener the picked date and the view passed to {@link #show(View)}; every wheel move
 * tells the change listener. In dialog mode the picker sits in a Dialog whose content is
 * {@link #getDialogContainerLayout()}; otherwise it is laid over the activity's content.
 */
public class TimePickerView {
    private final TimePickerBuilder builder;
    private final Context context;
    private final FrameLayout dialogContainerLayout;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private Dialog dialog;
    private FrameLayout overlay;
    private View clickView;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        this.context = builder.context;
        Calendar start = builder.startDate != null ? builder.startDate : defaultCalendar(1900);
        Calendar end = builder.endDate != null ? builder.endDate : defaultCalendar(2100);
        Calendar selected = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        clamp(selected, start, end);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        // The button texts are fixed here, while the library lets the builder replace them through
        // setCancelText and setSubmitText.
        TextView cancel = button("取消");
        View space = new View(context);
        TextView confirm = button("确定");
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        content.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = new NumberPicker(context);
        monthPicker = new NumberPicker(context);
        dayPicker = new NumberPicker(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(yearPicker, lp);
        wheels.addView(monthPicker, new LinearLayout.LayoutParams(lp));
        wheels.addView(dayPicker, new LinearLayout.LayoutParams(lp));
        content.addView(wheels);

        yearPicker.setMinValue(start.get(Calendar.YEAR));
        yearPicker.setMaxValue(end.get(Calendar.YEAR));
        yearPicker.setValue(selected.get(Calendar.YEAR));
        monthPicker.setValue(selected.get(Calendar.MONTH) + 1);
        updateRanges(start, end, selected.get(Calendar.MONTH) + 1, selected.get(Calendar.DAY_OF_MONTH));

        NumberPicker.OnValueChangeListener change = (picker, oldVal, newVal) -> {
            updateRanges(start, end, monthPicker.getValue(), dayPicker.getValue());
            if (builder.timeSelectChangeListener != null) {
                builder.timeSelectChangeListener.onTimeSelectChanged(getSelectedDate());
            }
        };
        yearPicker.setOnValueChangedListener(change);
        monthPicker.setOnValueChangedListener(change);
        dayPicker.setOnValueChangedListener(change);

        dialogContainerLayout = new FrameLayout(context);
        dialogContainerLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (builder.timeSelectListener != null) {
                builder.timeSelectListener.onTimeSelect(getSelectedDate(), clickView);
            }
            dismiss();
        });

        if (builder.isDialog) {
            FrameLayout root = new FrameLayout(context);
            root.addView(dialogContainerLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog = new Dialog(context);
            dialog.setContentView(root);
            dialog.setCancelable(true);
        }
    }

    private static Calendar defaultCalendar(int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, 0, 1);
        return c;
    }

    private static void clamp(Calendar c, Calendar start, Calendar end) {
        if (c.before(start)) {
            c.setTimeInMillis(start.getTimeInMillis());
        } else if (c.after(end)) {
            c.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private TextView button(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(18);
        tv.setTextColor(Color.parseColor("#6CA1FF"));
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        return tv;
    }

    /** Keeps month and day wheels inside the range and the month's length. */
    private void updateRanges(Calendar start, Calendar end, int month, int day) {
        int year = yearPicker.getValue();
        int minMonth = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        monthPicker.setMinValue(minMonth);
        monthPicker.setMaxValue(maxMonth);
        monthPicker.setValue(Math.max(minMonth, Math.min(maxMonth, month)));
        Calendar c = Calendar.getInstance();
        c.set(year, monthPicker.getValue() - 1, 1);
        int minDay = (year == start.get(Calendar.YEAR) && monthPicker.getValue() == start.get(Calendar.MONTH) + 1)
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = (year == end.get(Calendar.YEAR) && monthPicker.getValue() == end.get(Calendar.MONTH) + 1)
                ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMinValue(minDay);
        dayPicker.setMaxValue(Math.max(minDay, maxDay));
        dayPicker.setValue(Math.max(minDay, Math.min(maxDay, day)));
    }

    private Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return c.getTime();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainerLayout;
    }

    public void show(View v) {
        clickView = v;
        if (dialog != null) {
            dialog.show();
            return;
        }
        if (context instanceof android.app.Activity) {
            ViewGroup decor = (ViewGroup) ((android.app.Activity) context).getWindow().getDecorView();
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x66000000);
            overlay.setOnClickListener(view -> dismiss());
            if (dialogContainerLayout.getParent() != null) {
                ((ViewGroup) dialogContainerLayout.getParent()).removeView(dialogContainerLayout);
            }
            overlay.addView(dialogContainerLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            decor.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay = null;
        }
    }
}
