/*
 * Draws each day cell of a month calendar and marks the selected day with a rounded-rectangle
 * background. onDrawSelected fills the rectangle in one color and outlines the same path with a
 * 2dp stroke in another color. onDrawText draws the day number at 22sp. Both methods shift y up by
 * one sixth of the item height, so the background stays behind the text. For unselected days,
 * getPaint picks a paint by date: days already past, other than today, get the other-month paint;
 * the rest get current- or other-month paint by month.
 */
package com.xh.abrustu.english.competition.view.monthView;

import com.xh.abrustu.chinese.competition.view.monthView.CalendarUtil;
import com.xh.abrustu.chinese.competition.view.monthView.Calendar;
import com.xh.abrustu.chinese.competition.view.monthView.BaseMonthView;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.xh.common.R;
import com.xh.xhcore.common.util.DensityUtil;

/**
 *
 * 月视图，选中日期绘制圆角背景
 */

public class MonthView extends BaseMonthView {


    private int mPadding;

    public MonthView(Context context) {
        this(context,null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPadding = CalendarUtil.dipToPx(getContext(), 4);
        updateItemHeight();
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int width = CalendarUtil.dipToPx(mContext,16.5f);
        int height = CalendarUtil.dipToPx(mContext,32);
        int selectWid = CalendarUtil.dipToPx(mContext,54);
        // Same upward shift as in onDrawText; for example, an item height of 60px moves both up by
        // 10px, so text and background stay aligned.
        y -= (mItemHeight / 6);
        // Holds the baseline y of the day text, which is the vertical anchor of the rectangle.
        int mCircleRadius = (int) (y  + mTextBaseLine);
        // Centers a box selectWid wide horizontally within the cell.
        int left = x + mItemWidth / 2 - selectWid /2;

        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(getResources().getColor(R.color.color_00AAFF));
        // The rectangle runs from three quarters of its height above the baseline to one quarter
        // below; with height 32px that is baseline-24 to baseline+8.
        RectF rect = new RectF(left
                , mCircleRadius - (height * 3 / 4)
                , left + selectWid
                , mCircleRadius + height - (height * 3 / 4)
        );

        Path mPath = new Path();
        float mWidth = width;
        float mHeight = width;

        // Every corner uses the 16.5dp width value as both radii; against a 32dp height this gives
        // an almost pill-shaped box.
        float[] outerRadii = new float[]{mWidth, mHeight, mWidth, mHeight, mWidth, mHeight, mWidth, mHeight};

        mPath.addRoundRect(rect, outerRadii, Path.Direction.CW);
        canvas.drawPath(mPath, mSchemePaint);

        // The shared scheme paint is switched to stroke here and keeps this style and color after
        // the method returns.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(CalendarUtil.dipToPx(mContext,2));
        mSchemePaint.setColor(getResources().getColor(R.color.color_313851));
        canvas.drawPath(mPath, mSchemePaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Text sizes are reset on every draw, overriding any size set elsewhere on these paints.
        mOtherMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mCurMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mSelectTextPaint.setTextSize(DensityUtil.sp2px(22));

        final int cx = x + mItemWidth / 2;
        y -= (mItemHeight / 6);
        String text = String.valueOf(calendar.getDay());
        if (isSelected) {
            // Selected days always draw in white over the filled background.
            mSelectTextPaint.setColor(getResources().getColor(com.xh.brush.R.color.color_white));
            canvas.drawText(text,
                    cx,
                    mTextBaseLine + y,
                    mSelectTextPaint);
        } else  {
            canvas.drawText(text, cx, mTextBaseLine + y, getPaint(calendar));
        }
    }



    private Paint getPaint(final Calendar calendar) {
        // A past day that is not today uses the other-month paint even when it lies in the current
        // month.
        if (calendar.getTimeInMillis() < System.currentTimeMillis() && !calendar.isCurrentDay()) {
            return mOtherMonthTextPaint;
        }
        if (calendar.isCurrentMonth()) {
            return mCurMonthTextPaint;
        } else {
            return mOtherMonthTextPaint;
        }
    }
}
