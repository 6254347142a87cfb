/*
 * Draws the day cells of a month calendar: a filled, outlined rounded highlight behind the
 * selected day, and each day number in 22sp text. Both drawing methods override hooks of
 * BaseMonthView and raise the cell's y by a sixth of the item height so that the highlight and the
 * number line up. getPaint picks the text colour for unselected days from whether the day is
 * already past and whether it is in the current month. AppMethodBeat.i and AppMethodBeat.o calls
 * bracket each method with the same id and are paired on every return path.
 */
package com.xh.abrustu.math.competition.view.monthView;

import com.xh.abrustu.chinese.competition.view.monthView.CalendarUtil;
import com.xh.abrustu.chinese.competition.view.monthView.Calendar;
import com.xh.abrustu.chinese.competition.view.monthView.BaseMonthView;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.xhcore.common.util.DensityUtil;

/**
 * 自定义月视图
 */
public class MonthView extends BaseMonthView {
    private int mPadding;                          //周左右边距

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(3700);
        mPadding = CalendarUtil.dipToPx(getContext(), 4);
        updateItemHeight();
        AppMethodBeat.o(3700);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        AppMethodBeat.i(3701);
        // Going by how the rectangle uses them, bottom is the highlight's height (32dp) and top is
        // its width (54dp).
        int mRadius = CalendarUtil.dipToPx(mContext, 16.5f);
        int bottom = CalendarUtil.dipToPx(mContext, 32);
        int top = CalendarUtil.dipToPx(mContext, 54);
        // This is the same upward shift that onDrawText applies, so the highlight sits behind the
        // day number.
        y = y - mItemHeight / 6;
        int offsetY = (int) (y + mTextBaseLine);
        // This centres the 54dp-wide highlight on the cell's horizontal centre: x + mItemWidth/2 -
        // 27dp.
        int offsetX = x + mItemWidth / 2 - top/2;
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(getResources().getColor(R.color.color_00AAFF));
        // The rectangle runs from 3/4 of its height above the text baseline to 1/4 below it. With
        // bottom = 32px, it spans offsetY - 24 to offsetY + 8, using integer division.
        RectF rectF = new RectF(offsetX, offsetY - 3*bottom/4, offsetX + top, offsetY + bottom - 3*bottom/4);
        float[] value = new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
        Path path = new Path();
        path.addRoundRect(rectF, value, Path.Direction.CW);
        canvas.drawPath(path, mSchemePaint);

        // The same path is drawn again as a 2dp outline in a second colour over the fill. This
        // leaves mSchemePaint in STROKE style, which the FILL set at the start of the next call
        // resets.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(CalendarUtil.dipToPx(mContext, 2));
        mSchemePaint.setColor(getResources().getColor(R.color.color_313851));
        canvas.drawPath(path, mSchemePaint);
        AppMethodBeat.o(3701);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        AppMethodBeat.i(3702);
        // The three shared text paints are set to 22sp on every draw, so any size set elsewhere is
        // overridden here.
        mOtherMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mCurMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mSelectTextPaint.setTextSize(DensityUtil.sp2px(22));
        final int cx = x + mItemWidth / 2;
        // This matches the y shift in onDrawSelected, so the text stays centred in the highlight.
        final int top = y - mItemHeight / 6;
        String text = String.valueOf(calendar.getDay());
        if (isSelected) {
            // Selected days are drawn in white over the filled highlight.
            mSelectTextPaint.setColor(getResources().getColor(R.color.color_white));
            canvas.drawText(text, cx, mTextBaseLine + top,
                    mSelectTextPaint);
        } else {
            canvas.drawText(text, cx, mTextBaseLine + top,
                    getPaint(calendar));
        }
        AppMethodBeat.o(3702);
    }

    private Paint getPaint(Calendar calendar) {
        AppMethodBeat.i(3703);
        // Any day before today uses the other-month paint, even inside the
        // current month.
        if (calendar.getTimeInMillis() < System.currentTimeMillis() && !calendar.isCurrentDay()) {
            Paint paint = mOtherMonthTextPaint;
            AppMethodBeat.o(3703);
            return paint;
        }
        // Today and future days use the current-month paint only when they fall in the displayed
        // month.
        Paint paint = calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        AppMethodBeat.o(3703);
        return paint;
    }
}
