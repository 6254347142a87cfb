/*
 * init must run before the window is shown. It copies the options, converts xOff from dp to
 * pixels, and builds a scrolling vertical list of TextView rows in the same order as options. The
 * rows list and selectedPosition are the shared state. A row click, init and setCheckStatusColors
 * all end in refreshRows, which recolours every row from those two values. showAsDropDown adds the
 * stored pixel offset to whatever offset its caller passes.
 */
package com.xh.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xh.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of options (e.g. the subjects of a selector). {@link #init} fills it with the
 * options' names and marks the selected one; {@link #setCheckStatusColors} gives the text colours
 * of normal and checked rows. A tap checks the row and tells the {@link OnItemClickListener} its
 * position and option. When shown as a drop-down, it sits {@code xOff} dp right of the anchor.
 */
public class OptionsPopupWindow extends PopupWindow {

    /** An entry the window can list. */
    public interface OptionData {
        String getOptionName();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, OptionData data);
    }

    private final List<OptionData> options = new ArrayList<>();
    private final List<TextView> rows = new ArrayList<>();
    /**
     * Index into rows of the checked row; a value outside the range, such as -1, leaves no row
     * checked.
     */
    private int selectedPosition;
    private int normalColor = 0xFF333333;
    private int checkedColor = 0xFF6CA1FF;
    private int xOffPx;
    private OnItemClickListener onItemClickListener;

    public OptionsPopupWindow() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the window
        // dismiss it, and focusable lets the window take key events.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void init(Context context, List<? extends OptionData> dataList, int selectedPosition, int xOff) {
        options.clear();
        // Rows from an earlier init are dropped, so clicks and recolouring see only the rows built
        // now.
        rows.clear();
        if (dataList != null) {
            options.addAll(dataList);
        }
        this.selectedPosition = selectedPosition;
        float density = context.getResources().getDisplayMetrics().density;
        // xOff is given in dp: at density 3, an xOff of 10 becomes a 30px shift.
        this.xOffPx = (int) (xOff * density);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.drawable.widget_dialog_bg);
        int padH = (int) (20 * density);
        int padV = (int) (10 * density);
        for (int i = 0; i < options.size(); i++) {
            TextView row = new TextView(context);
            OptionData option = options.get(i);
            // A null option gets an empty row that still takes clicks, and a click on it reports a
            // null option.
            row.setText(option == null ? "" : option.getOptionName());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padH, padV, padH, padV);
            row.setMinWidth((int) (120 * density));
            // Each click handler captures its own index, so a tap checks that row and reports the
            // matching position and option.
            final int position = i;
            row.setOnClickListener(v -> {
                this.selectedPosition = position;
                refreshRows();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, options.get(position));
                }
            });
            rows.add(row);
            list.addView(row);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        setContentView(scrollView);
        // Colours the rows for the initial selection, using whatever colours are already in the
        // fields, including ones set before init.
        refreshRows();
    }

    /** {normal colour, checked colour}. */
    public void setCheckStatusColors(int[] colors) {
        // Arrays with fewer than two entries leave the current colours unchanged.
        if (colors != null && colors.length >= 2) {
            normalColor = colors[0];
            checkedColor = colors[1];
            refreshRows();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Adds the pixel offset from init to the caller's own x offset; before init the added
        // offset is 0.
        super.showAsDropDown(anchor, xoff + xOffPx, yoff, gravity);
    }

    private void refreshRows() {
        for (int i = 0; i < rows.size(); i++) {
            boolean checked = i == selectedPosition;
            rows.get(i).setTextColor(checked ? checkedColor : normalColor);
            // Marking the row selected also lets any selected-state drawable or colour list on it
            // show the check.
            rows.get(i).setSelected(checked);
        }
    }
}
