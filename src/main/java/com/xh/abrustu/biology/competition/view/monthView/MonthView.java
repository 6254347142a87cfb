/*
 * Draws each day cell of a month calendar. The selected day gets a filled rounded pill with a
 * darker outline behind its number. Every day number is drawn at 22sp, with the paint chosen by
 * whether the day is selected, in the past, or in the current month. The constructors chain to the
 * three-argument form, which sets a 4dp padding and then calls updateItemHeight.
 */
package com.xh.abrustu.biology.competition.view.monthView;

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
 * @desc 月视图部分类
 */

public class MonthView extends BaseMonthView {

    private int mPadding;


    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mPadding = CalendarUtil.dipToPx(getContext(), 4);
        updateItemHeight();
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int radius = CalendarUtil.dipToPx(mContext, 16.5f);
        int height = CalendarUtil.dipToPx(mContext, 32);
        int width = CalendarUtil.dipToPx(mContext, 54);
        // Uses the same top offset as onDrawText (y minus a sixth of the cell height), so the pill
        // lines up with the day number's baseline.
        int dateTv = y - mItemHeight / 6;
        int dateY = (int) (dateTv + mTextBaseLine);
        int dateX = x + mItemWidth / 2 - width / 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(getResources().getColor(R.color.color_00AAFF));
        // The pill is 32dp tall and spans 24dp above the baseline to 8dp below it (32 - 24). It is
        // 54dp wide and centred on the cell with dateX = x + itemWidth/2 - 27dp.
        RectF rectF = new RectF(dateX, dateY - (height * 3)/ 4, dateX + width, dateY + height - (height * 3)/ 4);
        // Holds an x and a y radius for each of the four corners, all 16.5dp, which is about half
        // the 32dp height, so the ends come out round.
        float[] rid = new float[8];
        rid[0] = radius;
        rid[1] = radius;
        rid[2] = radius;
        rid[3] = radius;
        rid[4] = radius;
        rid[5] = radius;
        rid[6] = radius;
        rid[7] = radius;
        Path path = new Path();
        path.addRoundRect(rectF, rid, Path.Direction.CW);

        canvas.drawPath(path, mSchemePaint);

        // The second pass strokes the same path, so the 2dp outline is painted over the edge of
        // the fill.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(CalendarUtil.dipToPx(mContext, 2));
        mSchemePaint.setColor(getResources().getColor(R.color.color_313851));

        canvas.drawPath(path, mSchemePaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The size is set on each call for all three paints, so any earlier size on them is
        // overwritten.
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
        Paint paint;
        // Days before now, other than today, always use the other-month paint, even inside the
        // current month. Today's timestamp can fall before now, so isCurrentDay keeps today out of
        // this branch.
        if(calendar.getTimeInMillis() < System.currentTimeMillis() && !calendar.isCurrentDay()){
            paint = mOtherMonthTextPaint;
        }else{
            paint = calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        }
        return paint;
    }
}
