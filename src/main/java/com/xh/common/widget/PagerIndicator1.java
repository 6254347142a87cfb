/*
 * setViewPager subscribes to page changes and reads the page count and the current page once.
 * setIndex marks the round and rereads both from the adapter; no adapter observer is registered
 * here, so the count changes only in those two calls. onDraw splits the padded width into equal
 * tabs and draws each title centred in its tab, the selected one bold and underlined as wide as
 * its text. onTouchEvent maps a tap's x back onto the same tab grid to turn the pager.
 */
package com.xh.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Tabs above a ViewPager (a match's rounds, the wrong list's pages), one per page, each reading
 * the pager's title of its page. The shown page's tab is highlighted; the round in progress
 * ({@link #setIndex}) carries a dot. Tapping a tab
 * turns the pager to that page.
 */
public class PagerIndicator1 extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFF6CA1FF;
    private ViewPager viewPager;
    private int count;
    private int selected;
    /**
     * Page index that carries the dot; -1 matches no tab, so no dot shows until setIndex is
     * called.
     */
    private int index = -1;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selected = position;
            invalidate();
        }
    };

    public PagerIndicator1(Context context) {
        this(context, null);
    }

    public PagerIndicator1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerIndicator1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(3 * density);
        dotPaint.setColor(0xFFFF6B4A);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            selected = pager.getCurrentItem();
        } else {
            // selected keeps its last value after unbinding, but with a count of zero nothing is
            // drawn and no tab can be tapped.
            count = 0;
        }
        requestLayout();
        invalidate();
    }

    /** Marks the round in progress (page index). */
    public void setIndex(int index) {
        this.index = index;
        if (viewPager != null && viewPager.getAdapter() != null) {
            count = viewPager.getAdapter().getCount();
            selected = viewPager.getCurrentItem();
        }
        invalidate();
    }

    private float tabWidth() {
        // Each tab gets an equal share of the padded width: 3 tabs in 300px of content are 100px
        // each.
        return count == 0 ? 0 : (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits two text sizes plus 8dp, leaving room for the underline; the width takes
        // whatever the parent offers.
        int h = (int) (textPaint.getTextSize() * 2 + 8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        float w = tabWidth();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent puts the middle of the glyph box on the middle
        // of the content, which centres the text vertically.
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < count; i++) {
            float cx = getPaddingLeft() + w * i + w / 2;
            boolean isSelected = i == selected;
            textPaint.setColor(isSelected ? selectedColor : normalColor);
            textPaint.setFakeBoldText(isSelected);
            String label = String.valueOf(viewPager.getAdapter().getPageTitle(i));
            canvas.drawText(label, cx, baseline, textPaint);
            float textWidth = textPaint.measureText(label);
            if (isSelected) {
                linePaint.setColor(selectedColor);
                // The underline is drawn one stroke width above the bottom padding, so the whole
                // 3dp line stays inside the content.
                float y = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
                canvas.drawLine(cx - textWidth / 2, y, cx + textWidth / 2, y, linePaint);
            }
            if (i == index) {
                // The dot sits 5dp past the end of the title, near the top of its letters; the
                // title is measured with the current tab's paint, so a bold title pushes the dot
                // further out.
                canvas.drawCircle(cx + textWidth / 2 + 5 * density, baseline + fm.ascent + 3 * density, 3 * density, dotPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count <= 0) {
            return super.onTouchEvent(event);
        }
        // Tabs switch on finger up. With 100px tabs and no padding, an x of 250 picks tab 2, and
        // an index at or past count is ignored.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int tab = (int) ((event.getX() - getPaddingLeft()) / tabWidth());
            if (tab >= 0 && tab < count && viewPager != null) {
                viewPager.setCurrentItem(tab);
            }
            performClick();
        }
        // Consuming every event while tabs exist keeps the gesture on this view, so ACTION_UP
        // arrives.
        return true;
    }

    @Override
    public boolean performClick() {
        // Each tap from onTouchEvent goes through performClick, so click listeners and
        // accessibility services see it as a click.
        return super.performClick();
    }
}
