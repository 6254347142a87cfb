/*
 * Renders each day cell of a month grid on top of BaseMonthView. For the selected day it fills a
 * rounded pill and then strokes its outline along the same path. Every cell then gets its day
 * number: white when selected, otherwise drawn with the paint that getPaint picks from the date.
 * Both drawing methods offset the cell's baseline by a sixth of the item height, which keeps the
 * pill and the number aligned.
 */
package com.xh.abrustu.chinesebasic.competition.view.monthView;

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
 * Draws month-grid cells: a pill for the selected day, and day numbers greyed for dates before
 * today.
 */
public class MonthView extends BaseMonthView {
    private int mPadding;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MonthView(Context context, AttributeSet attrs, int defType) {
        super(context, attrs, defType);
        mPadding = CalendarUtil.dipToPx(getContext(), 4);
        updateItemHeight();
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The pill is 54dp by 32dp. The 16.5dp corner radius is just over half the height, so its
        // short ends come out fully round.
        final int height = CalendarUtil.dipToPx(mContext, 32);
        final int width = CalendarUtil.dipToPx(mContext, 54);
        // Uses the same baseline as onDrawText (y minus a sixth of the item height, plus
        // mTextBaseLine), so the pill sits behind the number.
        int ty1 = (int) (y - mItemHeight / 6 + mTextBaseLine);
        // Centres the pill in the cell: with x at 0, a 100px cell and a 54px pill, tx1 is 50 - 27
        // = 23.
        int tx1 = x + mItemWidth / 2 - width / 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(getResources().getColor(R.color.color_00AAFF));
        float r = CalendarUtil.dipToPx(mContext, 16.5f);
        Path mCurDayPath = new Path();
        // Three quarters of the pill lies above the baseline and one quarter below it, so it
        // covers the digits. At a height of 32px the rect runs from ty1 - 24 to ty1 + 8.
        RectF mCurRect = new RectF(tx1, ty1 - height*3/4, tx1+width, ty1+height - height*3/4);
        float[] radii = {r, r, r, r, r, r, r, r};

        mCurDayPath.addRoundRect(mCurRect, radii, Path.Direction.CW);
        canvas.drawPath(mCurDayPath, mSchemePaint);
        // The shared scheme paint is left in stroke mode after this method, so any other drawing
        // with it must set its own style first.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(CalendarUtil.dipToPx(mContext, 2));
        mSchemePaint.setColor(getResources().getColor(R.color.color_313851));
        canvas.drawPath(mCurDayPath, mSchemePaint);
        return true;
    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        mOtherMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mCurMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mSelectTextPaint.setTextSize(DensityUtil.sp2px(22));
        int cx = x + mItemWidth / 2;
        int top = y - mItemHeight / 6;
        String text = String.valueOf(calendar.getDay());
        if (isSelected) {
            mSelectTextPaint.setColor(getResources().getColor(com.xh.brush.R.color.color_white));
            canvas.drawText(text, cx, mTextBaseLine + top, mSelectTextPaint);
        } else {
            canvas.drawText(text, cx, mTextBaseLine + top, getPaint(calendar));
        }
    }

    private Paint getPaint(Calendar calendar) {
        // Checked before the month test, so any date before today uses the other-month paint,
        // even inside the current month.
        if(calendar.getTimeInMillis() < System.currentTimeMillis() && !calendar.isCurrentDay()) {
            return mOtherMonthTextPaint;
        }
        return calendar.isCurrentMonth() ? mCurMonthTextPaint
                : mOtherMonthTextPaint;
    }
}
