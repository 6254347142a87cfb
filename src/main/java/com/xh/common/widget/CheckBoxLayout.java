package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xh.common.R;

/**
 * A group of check buttons in wrapping rows, e.g. the subjects of a filter dialog.
 * {@link #setCheckItemCount(int)} makes that many buttons ({@code cbl_itemLayout}, by default a
 * {@link DrawableStateTextView}) and lets the listener fill each in
 * {@link ChildAdapterListener#onBindChild}. A tap marks that button selected, clears the others
 * and reports it in {@link ChildAdapterListener#onCheckLayoutChildSelected}.
 */
public class CheckBoxLayout extends BaseFlowLayout {

    public interface ChildAdapterListener {
        void onBindChild(CheckBoxLayout checkBoxLayout, TextView child, int position);

        void onCheckLayoutChildSelected(CheckBoxLayout checkBoxLayout, TextView child, int position);
    }

    private ChildAdapterListener childAdapterListener;
    private final int itemLayout;

    public CheckBoxLayout(Context context) {
        this(context, null);
    }

    public CheckBoxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = R.layout.widget_item_check_box;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxLayout);
            layout = a.getResourceId(R.styleable.CheckBoxLayout_cbl_itemLayout, layout);
            a.recycle();
        }
        itemLayout = layout;
    }

    public void setChildAdapterListener(ChildAdapterListener listener) {
        this.childAdapterListener = listener;
    }

    public ChildAdapterListener getChildAdapterListener() {
        return childAdapterListener;
    }

    /** The number of buttons made by the last {@link #setCheckItemCount(int)}. */
    public int getCheckItemCount() {
        return getChildCount();
    }

    /** Rebuilds the buttons: {@code count} of them, each bound by the listener. */
    public void setCheckItemCount(int count) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            TextView child = (TextView) inflater.inflate(itemLayout, this, false);
            final int position = i;
            child.setOnClickListener(v -> onChildClick(v, position));
            addView(child);
            if (childAdapterListener != null) {
                childAdapterListener.onBindChild(this, child, i);
            }
        }
    }

    @Override
    protected void onChildClick(View child, int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            boolean selected = i == position;
            if (other instanceof DrawableStateTextView) {
                ((DrawableStateTextView) other).setOnSelect(selected);
            } else {
                other.setSelected(selected);
            }
        }
        if (childAdapterListener != null) {
            childAdapterListener.onCheckLayoutChildSelected(this, (TextView) child, position);
        }
    }
}
