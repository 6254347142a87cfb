/*
 * Draws one day cell of a month calendar: the day number, plus a blue pill with a dark outline
 * behind the selected day. Both drawing methods lift y by a sixth of the item height and add the
 * inherited text baseline, so the pill and the number share one anchor, and changing the shift in
 * only one method pulls them apart.
 */
package com.xh.abrustu.chinese.competition.view.monthView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.xh.common.R;
import com.xh.xhcore.common.util.DensityUtil;

public class MonthView extends BaseMonthView {


    /**
     *  起始与终止圆的内边距距离
     */
    private int mPadding;


    public MonthView(Context context) {
        this (context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this (context, attrs, -1);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
            mPadding = CalendarUtil.dipToPx(getContext(), 4);
        updateItemHeight();
    }


    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x,int y, boolean hasScheme) {
        // Pill size in dp: corner radius 16.5, height cornerR (32) and width 54, so the radius is
        // about half the height and the ends come out nearly round.
        int miniCircleR = CalendarUtil.dipToPx(mContext, 16.5f);
        int cornerR = CalendarUtil.dipToPx(mContext, 32f);
        int width = CalendarUtil.dipToPx(mContext, 54f);

        x = x + mItemWidth/2;
        y = y - mItemHeight/6;
        y = (int) (mTextBaseLine + y);
        // After moving x to the cell centre, this shifts it left by half the pill width so the
        // pill is centred on the cell.
        x = x - width/2;
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(getResources().getColor(R.color.color_00AAFF));
        // The rect runs from the baseline minus three quarters of cornerR to the baseline plus one
        // quarter; at density 1 that is 24 px above and 8 px below, which covers digits standing
        // on the baseline.
        RectF rect = new RectF(x, y - cornerR*3/4, x + width, y + cornerR - cornerR*3/4);
        float[] rids = new float[] {miniCircleR,miniCircleR,miniCircleR,miniCircleR,
                miniCircleR,miniCircleR,miniCircleR,miniCircleR};
        Path path = new Path();
        path.addRoundRect(rect, rids, Path.Direction.CW);
        canvas.drawPath(path, mSchemePaint);

        // The same path is drawn again as a 2dp outline; this leaves mSchemePaint in STROKE style,
        // which is why the fill step sets FILL on every call.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(CalendarUtil.dipToPx(mContext, 2F));
        mSchemePaint.setColor(getResources().getColor(R.color.color_313851));
        canvas.drawPath(path, mSchemePaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Sizes are set on every draw, so 22sp overrides any size set on these paints elsewhere.
        mOtherMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mCurMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mSelectTextPaint.setTextSize(DensityUtil.sp2px(22));

        final int cx = x + mItemWidth / 2;
        y = y - mItemHeight/6;
        int top = y;
        final String curDayStyle = String.valueOf(calendar.getDay());
        if (isSelected) {
            mSelectTextPaint.setColor(getResources().getColor(com.xh.brush.R.color.color_white));
            canvas.drawText(curDayStyle, cx, mTextBaseLine + top, mSelectTextPaint);
        } else {
            canvas.drawText(curDayStyle, cx, mTextBaseLine + top,
                    getPaint(calendar));
        }

    }

    private Paint getPaint(Calendar calendar) {
        // Any day before today uses the other-month paint, even inside the current month, so
        // past days look like days outside the month.
        if (calendar.getTimeInMillis() < System.currentTimeMillis() && !calendar.isCurrentDay()){
            // 时间过了
            return mOtherMonthTextPaint;
        }
        // Today, and any later day inside the month, gets the current-month paint; isCurrentDay
        // lets today through even if its timestamp is already earlier than now.
        return calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
    }
}
