/*
 * Draws each day cell of a month calendar on top of BaseMonthView. A selected day first gets a
 * blue filled rounded rectangle with a dark outline, then its day number is drawn. The number is
 * white when selected; otherwise its paint depends on whether the day is past and whether it lies
 * in the current month. Both drawing methods shift the cell's vertical centre up by a sixth of the
 * item height, so the highlight and the digit stay aligned.
 */
package com.xh.abrustu.chemistry.competition.view.monthView;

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
        mPadding = CalendarUtil.dipToPx(getContext(), 4);
        updateItemHeight();
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Sizes are given in dp and converted to pixels; a radius of 16.5dp is about half the 32dp
        // height, so the short ends of the 54dp-wide box are rounded.
        int r = CalendarUtil.dipToPx(mContext, 16.5f);
        int height = CalendarUtil.dipToPx(mContext, 32f);
        int width = CalendarUtil.dipToPx(mContext, 54);

        // This must match the offset in onDrawText, or the highlight drifts away from the digit it
        // frames.
        int cy = y - mItemHeight / 6;
        int uitlize = (int) (mTextBaseLine + cy);
        int left = x + mItemWidth / 2 - width / 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(getResources().getColor(R.color.color_00AAFF));
        // The box spans from three quarters of its height above the text baseline to one quarter
        // below it, and it is centred on the cell. With height 32px, the top is at baseline-24 and
        // the bottom at baseline+8.
        RectF rectF = new RectF(left, uitlize - (height * 3 / 4), left + width, uitlize + height - (height * 3 / 4));
        float[] myRounds = {r, r, r, r, r, r, r, r};
        Path path = new Path();
        path.addRoundRect(rectF, myRounds, Path.Direction.CW);
        canvas.drawPath(path, mSchemePaint);

        // The same path is drawn a second time as a 2dp outline over the fill. The shared paint is
        // left in stroke style, so other code using mSchemePaint must set its own style first.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(CalendarUtil.dipToPx(mContext, 2));
        mSchemePaint.setColor(getResources().getColor(R.color.color_313851));
        canvas.drawPath(path, mSchemePaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Text sizes are reset to 22sp on every cell draw, overriding whatever the base class
        // configured.
        mOtherMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mCurMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mSelectTextPaint.setTextSize(DensityUtil.sp2px(22));
        final int cx = x + mItemWidth / 2;
        int cy = y - mItemHeight / 6;
        String text = String.valueOf(calendar.getDay());
        // A selected day is always white, whatever its month or whether it is past.
        if (isSelected) {
            mSelectTextPaint.setColor(getResources().getColor(com.xh.brush.R.color.color_white));
            canvas.drawText(text, cx, mTextBaseLine + cy, mSelectTextPaint);
        } else {
            canvas.drawText(text, cx, mTextBaseLine + cy, getPaint(calendar));
        }
    }

    private Paint getPaint(Calendar calendar) {
        // Any day before today gets the other-month paint, even inside the
        // current month.
        if (calendar.getTimeInMillis()<System.currentTimeMillis() && !calendar.isCurrentDay()){
            return mOtherMonthTextPaint;
        }
        // Only today and later days reach this check. Today falls through here even though its
        // millis are usually earlier than now.
        return calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
    }
}
