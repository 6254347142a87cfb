package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the viewpagerindicator library's IndicatorView (library not served): draws one
 * slider per page of the ViewPager it is set up with, the current page's slider in the checked
 * colour and width. Style CIRCLE draws dots, DASH and ROUND_RECT draw bars (ROUND_RECT rounded).
 * In the SCALE slide mode the checked slider takes its checked width; the others keep the normal
 * width.
 */
public class IndicatorView extends View {
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    public static final int STYLE_CIRCLE = 0;
    public static final int STYLE_DASH = 2;
    public static final int STYLE_ROUND_RECT = 4;

    public static final int SLIDE_MODE_NORMAL = 0;
    public static final int SLIDE_MODE_SMOOTH = 2;
    public static final int SLIDE_MODE_WORM = 3;
    public static final int SLIDE_MODE_SCALE = 4;
    public static final int SLIDE_MODE_COLOR = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int orientation = ORIENTATION_HORIZONTAL;
    private int normalColor = 0xFFCCCCCC;
    private int checkedColor = 0xFF6CA1FF;
    private float normalWidth;
    private float checkedWidth;
    private float sliderHeight;
    private float sliderGap;
    private int slideMode = SLIDE_MODE_NORMAL;
    private int indicatorStyle = STYLE_CIRCLE;
    private int pageSize;
    private int currentPosition;
    private ViewPager viewPager;

    /**
     * Only page selection is followed here, so the checked slider jumps straight to the new page.
     * The library's indicator also follows onPageScrolled and animates between pages in its
     * SMOOTH, WORM, SCALE and COLOR modes. This stub never animates; apart from the wider checked
     * slider in SCALE, those modes draw the same as NORMAL.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            invalidate();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        normalWidth = 8 * density;
        checkedWidth = 8 * density;
        sliderHeight = 8 * density;
        sliderGap = 8 * density;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
        requestLayout();
    }

    public void setSliderWidth(float normalWidth, int checkedWidth) {
        setSliderWidth(normalWidth, (float) checkedWidth);
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        requestLayout();
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
        requestLayout();
    }

    public void setSliderGap(int sliderGap) {
        setSliderGap((float) sliderGap);
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        invalidate();
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        pageSize = pager != null && pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        currentPosition = pager != null ? pager.getCurrentItem() : 0;
        if (pager != null) {
            pager.addOnPageChangeListener(pageChangeListener);
        }
        requestLayout();
        invalidate();
    }

    private float checkedLength() {
        return slideMode == SLIDE_MODE_SCALE ? Math.max(checkedWidth, normalWidth) : normalWidth;
    }

    private float totalLength() {
        if (pageSize == 0) {
            return 0;
        }
        return (pageSize - 1) * (normalWidth + sliderGap) + checkedLength();
    }

    private float thickness() {
        return indicatorStyle == STYLE_CIRCLE ? Math.max(normalWidth, checkedLength()) : sliderHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int length = (int) Math.ceil(totalLength());
        int thick = (int) Math.ceil(thickness());
        int w = orientation == ORIENTATION_HORIZONTAL ? length : thick;
        int h = orientation == ORIENTATION_HORIZONTAL ? thick : length;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageSize <= 1) {
            return;
        }
        float offset = 0;
        float thick = thickness();
        for (int i = 0; i < pageSize; i++) {
            boolean checked = i == currentPosition;
            float len = checked ? checkedLength() : normalWidth;
            paint.setColor(checked ? checkedColor : normalColor);
            if (orientation == ORIENTATION_HORIZONTAL) {
                rect.set(getPaddingLeft() + offset, getPaddingTop(), getPaddingLeft() + offset + len, getPaddingTop() + thick);
            } else {
                rect.set(getPaddingLeft(), getPaddingTop() + offset, getPaddingLeft() + thick, getPaddingTop() + offset + len);
            }
            if (indicatorStyle == STYLE_CIRCLE) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, paint);
            } else if (indicatorStyle == STYLE_ROUND_RECT) {
                float r = Math.min(rect.width(), rect.height()) / 2;
                canvas.drawRoundRect(rect, r, r, paint);
            } else {
                canvas.drawRect(rect, paint);
            }
            offset += len + sliderGap;
        }
    }
}
