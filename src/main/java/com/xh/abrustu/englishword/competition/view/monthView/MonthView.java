/*
 * Draws each day cell of a month calendar: a rounded highlight behind the selected day, and the
 * day number in every cell. Both are placed a sixth of the cell height above the base class's text
 * baseline. Selected days are drawn in white. Other days pick a paint by whether they are past,
 * today or in the current month.
 */
package com.xh.abrustu.englishword.competition.view.monthView;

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

    /**
     * 自定义绘制选中
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The corner radius of 16.5dp is close to half of the 32dp highlight height, so the short
        // sides come out nearly round.
        int size = CalendarUtil.dipToPx(mContext, 16.5f);
        int textHeight = CalendarUtil.dipToPx(mContext, 32);
        int textWidth = CalendarUtil.dipToPx(mContext, 54);
        // This uses the same upward shift as onDrawText, so the highlight stays around the day
        // number; change both together.
        int cy = y - mItemHeight / 6;
        int top = (int) (mTextBaseLine + cy);
        int left = x + mItemWidth / 2 - textWidth / 2;

        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(getResources().getColor(R.color.color_00AAFF));

        // With a textHeight of 32px, textHeight*3/4 is 24, so the shape runs from 24px above the
        // text baseline to 8px below it. It is 54px wide and centred on the cell.
        RectF rectF = new RectF(left, top - (textHeight * 3 / 4), left + textWidth, (top + textHeight) - (textHeight * 3 / 4));
        float[] innerR = new float[]{size,size,size,size,size,size,size,size};
        Path path = new Path();
        path.addRoundRect(rectF, innerR, Path.Direction.CW);
        canvas.drawPath(path, mSchemePaint);

        // A second pass strokes the same path with a 2dp outline in another colour over the fill.
        // This leaves mSchemePaint in stroke style with that colour.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(CalendarUtil.dipToPx(mContext, 2));
        mSchemePaint.setColor(getResources().getColor(R.color.color_313851));
        canvas.drawPath(path, mSchemePaint);

        return true;
    }

    /**
     * 绘制文本
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // The text sizes are set on every draw call, so the shared paints always draw day numbers
        // at 22sp, whatever size they had before.
        mOtherMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mCurMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mSelectTextPaint.setTextSize(DensityUtil.sp2px(22));
        int cx = x + mItemWidth / 2;
        int cy = y - mItemHeight / 6;

        String text = String.valueOf(calendar.getDay());
        if (isSelected) {
            // The select paint's colour is forced to white each time before the selected day is
            // drawn.
            mSelectTextPaint.setColor(getResources().getColor(com.xh.brush.R.color.color_white));
            canvas.drawText(text,
                    cx,
                    mTextBaseLine + cy,
                    mSelectTextPaint);
        } else {
            canvas.drawText(text,
                    cx,
                    mTextBaseLine + cy,
                    getPaint(calendar));
        }

    }

    /**
     * Any day before today uses the other-month paint, even inside the
     * current month. Later days use the current-month paint only if they are in the current month.
     */
    private Paint getPaint(Calendar calendar){
        // The isCurrentDay check keeps today out of the past branch, even when its timestamp is
        // earlier than the current clock.
        if (calendar.getTimeInMillis() < System.currentTimeMillis() && !calendar.isCurrentDay()) {
            return mOtherMonthTextPaint;
        } else {
            return calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        }
    }

}
