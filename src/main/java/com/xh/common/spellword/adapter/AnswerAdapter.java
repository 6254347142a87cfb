/*
 * Backs an AdapterView with its own list of items and one optional ChosenAnswer; each change calls
 * notifyDataSetChanged, so every cell is redrawn. getView reuses any TextView it is given and
 * works out the text and colours from the item alone. OptionContentFile items give their option
 * text and right flag; any other item shows its toString and is never right.
 */
package com.xh.common.spellword.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xh.common.spellword.bean.ChosenAnswer;
import com.xh.common.spellword.common.db.spellwordbean.OptionContentFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a spell-word question, one text cell each. Once an answer is chosen, the chosen
 * cell turns green when it is the right option and red otherwise, and the right option is marked
 * green too.
 */
public class AnswerAdapter<T> extends BaseAdapter {

    private static final int COLOR_NORMAL = Color.parseColor("#F5F7FA");
    private static final int COLOR_RIGHT = Color.parseColor("#2DB84D");
    private static final int COLOR_WRONG = Color.parseColor("#FF4C78");

    /**
     * Filled by copying, so later changes to the caller's list do not show until the next
     * clearAndAddAll.
     */
    private final List<T> list = new ArrayList<>();
    private ChosenAnswer chosenAnswer;

    /**
     * A null list leaves the adapter empty.
     */
    public void clearAndAddAll(List<T> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * null clears the marks.
     */
    public void setChosenAnswer(ChosenAnswer chosenAnswer) {
        this.chosenAnswer = chosenAnswer;
        notifyDataSetChanged();
    }

    public ChosenAnswer getChosenAnswer() {
        return chosenAnswer;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every property is set again, because a reused cell still carries the colours of its last
        // position.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getContext().getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        T item = getItem(position);
        textView.setText(getText(item));
        // Take options A, B and C with B right. If A is chosen, A is red, B is green and C stays
        // grey. If B is chosen, only B is green.
        int background = COLOR_NORMAL;
        int textColor = Color.parseColor("#333333");
        if (chosenAnswer != null) {
            boolean right = isRight(item);
            // The chosen index is matched against the position. An index outside the list marks no
            // chosen cell, but the right option still turns green.
            if (position == chosenAnswer.getSelectedIndex()) {
                background = right ? COLOR_RIGHT : COLOR_WRONG;
                textColor = Color.WHITE;
            } else if (right) {
                background = COLOR_RIGHT;
                textColor = Color.WHITE;
            }
        }
        textView.setBackgroundColor(background);
        textView.setTextColor(textColor);
        return textView;
    }

    private static String getText(Object item) {
        if (item instanceof OptionContentFile) {
            String content = ((OptionContentFile) item).getOptionContent();
            return content == null ? "" : content;
        }
        return item == null ? "" : item.toString();
    }

    private static boolean isRight(Object item) {
        // Only an OptionContentFile can be right.
        return item instanceof OptionContentFile && ((OptionContentFile) item).isRight();
    }
}
