/*
 * Draws each day cell of a month calendar. The constructor converts the padding to pixels and then
 * calls updateItemHeight(). onDrawSelected paints a rounded rectangle behind the selected day,
 * first as a filled shape and then as an outline. onDrawText draws the day number at 22sp. Both
 * methods shift their drawing up by one sixth of the item height, so the number sits inside the
 * rectangle. Unselected days get their paint from getPaint, which depends on whether the day is
 * past and whether it is in the current month.
 */
package com.xh.abrustu.physics.competition.view.monthView;

import com.xh.abrustu.chinese.competition.view.monthView.CalendarUtil;
import com.xh.abrustu.chinese.competition.view.monthView.Calendar;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.R;
import com.xh.xhcore.common.util.DensityUtil;

public class MonthView extends BaseMonthView {

    /**
     * 自定义的padding值
     */
    private int mPadding;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(3686);
        mPadding = CalendarUtil.dipToPx(getContext(), 4);
        updateItemHeight();
        AppMethodBeat.o(3686);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y,
                                     boolean hasScheme) {
        AppMethodBeat.i(3687);
        // The rectangle is 54dp wide and 32dp tall, with a 16.5dp corner radius. Since the radius
        // is just over half the height, the shape is close to a pill.
        int rectRadius = CalendarUtil.dipToPx(mContext,16.5f);
        int rectHeight = CalendarUtil.dipToPx(mContext,32);
        int rectWidth = CalendarUtil.dipToPx(mContext,54);
        // newY uses the same one-sixth upward offset as cy in onDrawText, so the rectangle and the
        // day number share one baseline.
        int newY = y - mItemHeight/6;
        int baseLineY = (int) (mTextBaseLine + newY);
        // Centres the rectangle in the cell. For example, with mItemWidth 150 and rectWidth 108,
        // startX = x + 75 - 54 = x + 21.
        int startX = x + mItemWidth/2 - rectWidth/2;

        // mSchemePaint is shared and reused, and this method leaves it in STROKE style. The style
        // and color must therefore be set again here before filling.
        mSchemePaint.setStyle(Paint.Style.FILL);    //实心
        mSchemePaint.setColor(getResources().getColor(R.color.color_00AAFF));
        // Three quarters of the height sits above the baseline and one quarter below it. For
        // example, with rectHeight 64, top is baseLineY - 48 and bottom is baseLineY + 16.
        RectF rectF = new RectF(startX, baseLineY - rectHeight * 3/4, startX + rectWidth, baseLineY + rectHeight - rectHeight * 3/4);
        // Holds eight values, an x and y radius for each of the four corners, all equal.
        float[] radius = new float[]{rectRadius, rectRadius, rectRadius, rectRadius, rectRadius, rectRadius, rectRadius, rectRadius};
        Path path = new Path();
        path.addRoundRect(rectF, radius, Path.Direction.CW);
        canvas.drawPath(path, mSchemePaint);

        // Draws the outline over the fill using the same path, with a 2dp stroke in a second
        // color.
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(CalendarUtil.dipToPx(mContext,2f));
        mSchemePaint.setColor(getResources().getColor(R.color.color_313851));
        canvas.drawPath(path, mSchemePaint);

        AppMethodBeat.o(3687);

        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        AppMethodBeat.i(3688);

        // Text sizes are set on all three paints on every call, so anything that changes these
        // sizes elsewhere is overwritten at draw time.
        mOtherMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mCurMonthTextPaint.setTextSize(DensityUtil.sp2px(22));
        mSelectTextPaint.setTextSize(DensityUtil.sp2px(22));

        int cx = x + mItemWidth / 2;
        int cy = y - mItemHeight / 6;

        String text = String.valueOf(calendar.getDay());
        if (isSelected){
            // The select paint is always set to white before the selected day is drawn.
            mSelectTextPaint.setColor(getResources().getColor(com.xh.brush.R.color.color_white));
            canvas.drawText(text, cx ,mTextBaseLine+cy, mSelectTextPaint);
        } else {
            canvas.drawText(text,
                    cx,
                    mTextBaseLine+cy,
                    getPaint(calendar));
        }
        AppMethodBeat.o(3688);
    }

    /**
     * 根据时间（大于等于今天在当月的为日历可预约时间，小于今天为不可预约时间）分配画笔
     * @param calendar calendar
     * @return 画笔
     */
    private Paint getPaint(Calendar calendar){
        AppMethodBeat.i(3689);
        // Days before today take the other-month paint even inside the current month. The
        // month test only sorts the remaining days.
        if(calendar.getTimeInMillis() < System.currentTimeMillis() && !calendar.isCurrentDay()){
            AppMethodBeat.o(3689);
            return mOtherMonthTextPaint;
        }

        // Today reaches this line even though its time is already past, because isCurrentDay()
        // excludes it from the check above. For example, today in the shown month gets
        // mCurMonthTextPaint, and a future day from the next month gets mOtherMonthTextPaint.
        Paint paint = calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        AppMethodBeat.o(3689);
        return paint;
    }
}
