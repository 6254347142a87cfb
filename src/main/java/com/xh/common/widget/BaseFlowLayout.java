/*
 * Measures and places children in rows that wrap when full. onMeasure and onLayout use the same
 * fit test, both skip GONE children, and both count each child's margins. Spacing comes from the
 * attributes at construction, with 10 dp as the default. While an adapter is attached, a data set
 * observer rebuilds every child from scratch on each change, wires each click to onChildClick with
 * its position, and then calls the onChildrenReloaded hook for subclasses.
 */
package com.xh.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.xh.common.R;

/**
 * Base of the tag layouts: lays its children out left to right and wraps to a new row when a row
 * is full, with {@code fl_horizontalSpacing} / {@code fl_verticalSpacing} between them. When an
 * adapter is set, the children are the adapter's views, rebuilt on every data change;
 * {@link #onChildrenReloaded()} then runs.
 */
public abstract class BaseFlowLayout extends ViewGroup {
    protected ListAdapter mAdapter;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * One observer serves every adapter; setAdapter unregisters it from the old adapter first, so
     * a replaced adapter no longer triggers reloads.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadChildren();
        }

        @Override
        public void onInvalidated() {
            reloadChildren();
        }
    };

    protected BaseFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // 10 dp converted to pixels, e.g. 20 px at density 2.0; when an attribute is present it
        // overrides each default.
        horizontalSpacing = (int) (10 * density);
        verticalSpacing = (int) (10 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseFlowLayout);
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.BaseFlowLayout_fl_horizontalSpacing, horizontalSpacing);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.BaseFlowLayout_fl_verticalSpacing, verticalSpacing);
            a.recycle();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(observer);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Also runs with a null adapter, which just empties the layout and still calls
        // onChildrenReloaded.
        reloadChildren();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    private void reloadChildren() {
        removeAllViews();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // convertView is always null, so the adapter builds a fresh view for every
                // position, and any data change rebuilds all children.
                View child = mAdapter.getView(i, null, this);
                final int position = i;
                // The position is copied into a final local for the lambda; this listener replaces
                // any click listener the adapter set on the view.
                child.setOnClickListener(v -> onChildClick(v, position));
                addView(child);
            }
        }
        onChildrenReloaded();
    }

    /** A child made by the adapter was tapped. */
    protected abstract void onChildClick(View child, int position);

    protected void onChildrenReloaded() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width the row never wraps, so every visible child ends up on one
        // row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean firstRow = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The rowWidth > 0 check lets a child wider than the row open a row by itself instead
            // of leaving an empty row. Example: maxRowWidth 300, spacing 20, row at 200, child 90:
            // 200 + 20 + 90 = 310 > 300, so the child starts a new row.
            if (rowWidth > 0 && rowWidth + horizontalSpacing + cw > maxRowWidth) {
                // Vertical spacing goes only between rows, so the first finished row adds just its
                // height.
                totalHeight += rowHeight + (firstRow ? 0 : verticalSpacing);
                firstRow = false;
                usedWidth = Math.max(usedWidth, rowWidth);
                rowWidth = cw;
                rowHeight = ch;
            } else {
                rowWidth += (rowWidth > 0 ? horizontalSpacing : 0) + cw;
                rowHeight = Math.max(rowHeight, ch);
            }
        }
        // Closes the last open row; with no visible children totalHeight stays 0 and only padding
        // is measured.
        if (rowWidth > 0) {
            totalHeight += rowHeight + (firstRow ? 0 : verticalSpacing);
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        // EXACTLY takes the given width; otherwise the widest row plus padding, capped at the
        // AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as onMeasure: x already includes the spacing after the previous child, so
            // x + cw > maxRight matches rowWidth + spacing + cw > maxRowWidth.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            // The child keeps its measured size inside its margins and is not stretched to the row
            // height, so shorter children sit at the top of their row.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw + horizontalSpacing;
            rowHeight = Math.max(rowHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Converts foreign params when a child is added, because onMeasure and onLayout cast every
        // child's params to MarginLayoutParams.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only MarginLayoutParams pass, so params of another type go through the conversion above
        // before the child is added.
        return p instanceof MarginLayoutParams;
    }
}
