/*
 * setIndicatorToViewpager binds to a pager with three listeners. A page listener moves the
 * highlighted dot. An adapter-change listener moves the data observer from the old adapter to the
 * new one. That data observer rereads the count. Every change to the count goes through readPager,
 * which takes the count and the current item from the pager and requests both a layout and a
 * redraw. Binding again, or binding to null, first removes all three from the old pager and its
 * adapter.
 */
package com.xh.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page, the current page's dot highlighted. It follows
 * page changes and adapter changes of the pager it is bound to.
 */
public class PageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int normalColor = 0x66FFFFFF;
    private int selectedColor = 0xFFFFFFFF;
    /**
     * Number of dots, kept equal to the adapter's page count by readPager; it is zero while no
     * pager or adapter is bound.
     */
    private int count;
    private int current;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };
    /**
     * Registered on whichever adapter the pager holds at the time, so a data change on that
     * adapter updates the dot count.
     */
    private final android.database.DataSetObserver adapterObserver = new android.database.DataSetObserver() {
        @Override
        public void onChanged() {
            readPager();
        }
    };
    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
            // The observer moves to the new adapter, so changes to a replaced adapter no longer
            // reach this view.
            if (oldAdapter != null) {
                oldAdapter.unregisterDataSetObserver(adapterObserver);
            }
            if (newAdapter != null) {
                newAdapter.registerDataSetObserver(adapterObserver);
            }
            readPager();
        }
    };

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 4 * density;
        gap = 10 * density;
        if (attrs != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, com.xh.common.R.styleable.PageIndicator);
            normalColor = a.getColor(com.xh.common.R.styleable.PageIndicator_pi_normalColor, normalColor);
            selectedColor = a.getColor(com.xh.common.R.styleable.PageIndicator_pi_selectedColor, selectedColor);
            a.recycle();
        }
    }

    public void setIndicatorToViewpager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
            if (viewPager.getAdapter() != null) {
                viewPager.getAdapter().unregisterDataSetObserver(adapterObserver);
            }
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
            if (pager.getAdapter() != null) {
                pager.getAdapter().registerDataSetObserver(adapterObserver);
            }
        }
        readPager();
    }

    private void readPager() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        count = adapter == null ? 0 : adapter.getCount();
        current = viewPager == null ? 0 : viewPager.getCurrentItem();
        // The wanted width depends on the dot count, so a new measure is requested along with the
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted width is the dots plus the gaps between them plus padding: at density 2,
        // three dots give 3*16 + 2*20 = 88px before padding, and resolveSize then fits this to the
        // parent's limits.
        int w = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A single page shows no dot, although onMeasure still reserves its width.
        if (count <= 1) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        // The dots are centred as a group, so any extra width from the parent is split evenly on
        // both sides.
        float x = (getWidth() - total) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
