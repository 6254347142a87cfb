/*
 * Draws a horizontal track of maxProgress evenly spaced slots joined by a grey line, with the
 * first and last slots shown as large numbered dots and the rest as small dots. On top of it, up
 * to three coloured markers (self, red, purple) are drawn at their zero-based slot indexes,
 * shifted sideways when they share a slot. An expanding, fading ripple rings the marker that is
 * furthest ahead. The static track is recorded once into a Picture and replayed on each draw, and
 * its slot centres are kept in points for the markers to use. The markers and the ripple are
 * redrawn live on every onDraw, and only after one of the progress setters has run.
 */
package com.xh.abrustu.chinese.competition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.view.R;

import java.util.ArrayList;
import java.util.List;

public class CptProgressView extends View {

    /**
     * Number of slots on the track (default 10); every progress value is a slot index from 0 to
     * maxProgress - 1.
     */
    private int maxProgress;
    private int selfProgress;
    /**
     * Red and purple start at -1 so they are not drawn until set, while selfProgress starts at 0.
     */
    private int redProgress;
    private int purpleProgress;
    /**
     * Cached recording of the grey track; null means it must be recorded again on the next draw.
     */
    private Picture picture;
    /**
     * Centre of each slot, filled while the Picture is recorded and indexed by progress value.
     */
    private List<Point> points;
    private int circle;//进度圆的半径
    private float textSize;
    private int wave;//波纹的半径
    private int dot;
    private int padding;
    private int offset;//偏移量
    private float fluctuation;//浮动 也就是波纹是一圈一圈的波及出来的
    /**
     * Only the difference between -1 and any other value is read in this file; the setters store
     * 0, 1 or 2.
     */
    private int changeProgressValue = -1;//是否更改了进度，-1表示未更改

    Paint wavePaint;
    /**
     * Parallel to radiusList: entry i is the current alpha and extra radius of one ripple ring.
     */
    private List<Integer> alphasList;
    private List<Float> radiusList;

    public CptProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(3695);
        maxProgress = 10;
        redProgress = -1;
        purpleProgress = -1;
        points = new ArrayList<>();
        alphasList = new ArrayList<>();
        radiusList = new ArrayList<>();
        fluctuation = 0.3f;//浮动 也就是波纹是一圈一圈的波及出来的
        // Shadow layers on shapes, as used in drawCircle3, need software rendering on many Android
        // versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Start with one ring at full opacity and no extra radius, so the first ripple draw has a
        // ring to grow.
        alphasList.add(255);
        radiusList.add(0f);
        offset = (int) getResources().getDimension(R.dimen.dp_10);
        circle = (int) getResources().getDimension(com.xh.common.R.dimen.brush_dp_radius_circle1);
        wave = (int) getResources().getDimension(R.dimen.dp_30);
        padding = (int) getResources().getDimension(R.dimen.dp_1);
        textSize = getResources().getDimension(R.dimen.sp_14);
        dot = (int) getResources().getDimension(com.xh.common.R.dimen.brush_dp_radius_circle2);
        AppMethodBeat.o(3695);
    }

    public CptProgressView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(3697);
        super.onDraw(canvas);
        drawPicture(canvas);
        drawProgressCard(canvas);
        AppMethodBeat.o(3697);
    }

    private void drawPicture(Canvas canvas) {
        AppMethodBeat.i(3701);
        // Recorded on the first draw, and again after setMaxProgress, from the size and maxProgress
        // at that moment, then replayed. points is filled only here, so it holds exactly
        // maxProgress entries.
        // maxProgress must be above zero.
        if (null == picture) {
            picture = new Picture();
            Canvas mCanvas = picture.beginRecording(getWidth(), getHeight());
            // Example: width 1000 with maxProgress 10 gives unit 100, and slot i is centred at
            // i*100 + 50, so 50 … 950.
            int unit = getWidth() / maxProgress;
            // When a slot is narrower than one marker plus its sideways offset, every size is
            // shrunk so the markers still fit in their slots.
            if (unit < (circle * 2 + offset)) {
                //可视宽度太小，重置进度圆大小、字体大小等
                circle = (unit - offset) / 2 - padding;
                // Text, dot and ripple step are scaled by circle*2.5/wave to keep their ratio to
                // the ripple, so wave must be reassigned last, after the lines that still divide
                // by its old value.
                textSize = (float) (circle * 2.5 * textSize / this.wave);
                dot = (int) (circle * 2.5 * dot / this.wave);
                fluctuation = (float) (circle * 2.5 * fluctuation / this.wave);
                // With circle 14, the ripple's outer radius becomes 35.
                wave = (int) (circle * 2.5);
            }

            int startX = getWidth() / 2;
            int startY = getHeight() / 2;
            for (int i = 0; i < maxProgress; i++) {
                //点，线形参照
                Point pointStart = new Point((i) * unit, startY);
                Point pointEnd = new Point((i + 1) * unit, startY);
                //连接线
                drawLines(mCanvas, i, pointStart, pointEnd);
                //进度长短点
                startX = (pointStart.x + pointEnd.x) / 2;
                startY = (pointStart.y + pointEnd.y) / 2;
                Point point = new Point(startX, startY);
                points.add(point);
                if (i == 0 || i == maxProgress - 1) {//首尾
                    //进度点
                    drawCircle2(mCanvas, point);
                    //进度数
                    drawTextPaint(mCanvas, i, point);
                } else {
                    //进度点
                    drawCircle1(mCanvas, point);
                }
            }
            picture.endRecording();
        }
        canvas.drawPicture(picture);
        AppMethodBeat.o(3701);
    }

    private void drawProgressCard(Canvas canvas) {
        AppMethodBeat.i(3704);
        // Slot that gets the ripple; -1 means no ripple in this frame.
        int twoProgress = -1;//显示波纹的进度
        int displayColor = 0;//波纹颜色
        int offsetFirst = 0;//偏移量
        int offsetTwo = 0;//偏移量
        int offsetSelf = 0;//偏移量
        // Out-of-range progress values are clamped to the last slot before any lookup in points.
        if (redProgress >= maxProgress) {
            redProgress = maxProgress - 1;
        }
        if (selfProgress >= maxProgress) {
            selfProgress = maxProgress - 1;
        }
        if (purpleProgress >= maxProgress) {
            purpleProgress = maxProgress - 1;
        }

        // Draw order is purple, then red, then self, so self ends up on top. From the cases below,
        // the ripple lands on the furthest-ahead marker unless another marker shares its slot.
        if (changeProgressValue != -1) {
            if (-1 < purpleProgress) {
                //偏移
                if (purpleProgress == maxProgress - 1) {//到达终点就偏移更多
                    if (purpleProgress == redProgress) {
                        // Example with offset 6 and all three markers on the last slot: purple at
                        // -12, red at 6 + (-12) = -6, self at 0.
                        offsetTwo -= offset;
                    }
                    if (purpleProgress == selfProgress) {
                        offsetTwo -= offset;
                    }
                }
                drawCircle3(canvas, Color.parseColor("#E568FF"), offsetTwo, points.get(purpleProgress));
                twoProgress = purpleProgress;
                displayColor = Color.parseColor("#E568FF");
            }

            if (-1 < redProgress) {
                //偏移
                if (redProgress == twoProgress) {//重叠
                    offsetFirst += offset;
                    offsetFirst += offsetTwo;
                    twoProgress = -1;
                } else if (redProgress > twoProgress) {
                    if (redProgress == maxProgress - 1 && redProgress == selfProgress) {
                        offsetFirst -= offset;
                    }
                    twoProgress = redProgress;
                    displayColor = Color.parseColor("#FF4C78");
                }
                drawCircle3(canvas, Color.parseColor("#FF4C78"), offsetFirst, points.get(redProgress));
            }

            if (-1 < selfProgress) {
                //偏移
                if (selfProgress != maxProgress - 1) {
                    if (selfProgress == purpleProgress) {
                        offsetSelf += offset;
                    }
                    if (selfProgress == redProgress) {
                        offsetSelf += offset;
                    }
                }

                // twoProgress may already be -1 because red and purple overlap, so self is
                // compared with each of them directly.
                if (selfProgress > twoProgress) {
                    if (selfProgress == purpleProgress) {
                        twoProgress = -1;
                    } else if (selfProgress == redProgress) {
                        twoProgress = -1;
                    } else if (selfProgress > redProgress) {
                        twoProgress = selfProgress;
                        displayColor = Color.parseColor("#41BEFF");
                    }
                } else if (selfProgress == twoProgress) {
                    twoProgress = -1;
                }

                drawCircle3(canvas, Color.parseColor("#41BEFF"), offsetSelf, points.get(selfProgress));
            }

            if (-1 != twoProgress) {
                drawCircleWave(canvas, points.get(twoProgress), displayColor, wave);
            }
        }
        AppMethodBeat.o(3704);
    }

    /**
     * Each call draws every ring once and then advances it one step; postInvalidate at the end
     * schedules the next frame, so the ripple keeps animating while it is shown.
     */
    private void drawCircleWave(Canvas canvas, Point center, int color, float maxRadius) {
        AppMethodBeat.i(3705);
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(color);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));
        for (int i = 0; i < alphasList.size(); i++) {
            int alpha = alphasList.get(i);
            wavePaint.setAlpha(alpha);
            float raduis = radiusList.get(i);
            // Rings start at the marker's edge (circle) and grow outward from there.
            canvas.drawCircle(center.x, center.y, circle + raduis, wavePaint);
            if (alpha > 0 && circle + raduis < maxRadius) {
                // Alpha falls linearly to zero as the ring nears maxRadius. Example: circle 14,
                // maxRadius 35, ring at 0 is drawn at 255, then stored as (1 - 14/35)*255 = 153.
                alpha = (int) ((1.0f - (circle + raduis) * 1.0f / maxRadius) * 255f);
                alphasList.set(i, alpha);
                radiusList.set(i, raduis + fluctuation);
            }
        }
        // A new ring starts once the newest ring has grown a third of the way to maxRadius.
        if (radiusList.get(radiusList.size() - 1) >= maxRadius / 3f) {
            alphasList.add(255);
            radiusList.add(0f);
        }
        // Dropping the oldest entry keeps at most two rings alive.
        if (radiusList.size() > 2) {
            radiusList.remove(0);
            alphasList.remove(0);
        }
        postInvalidate();
        AppMethodBeat.o(3705);
    }

    /**
     * 非首尾进度点
     */
    private void drawCircle1(Canvas canvas, Point point) {
        AppMethodBeat.i(3706);
        Paint rPaint = new Paint();
        rPaint.setStyle(Paint.Style.FILL);
        rPaint.setAntiAlias(true);
        rPaint.setColor(Color.parseColor("#D2D2D2"));
        // Small inner dot, using the dot radius rather than circle.
        canvas.drawCircle(point.x, point.y, dot, rPaint);
        AppMethodBeat.o(3706);
    }

    /**
     * 首尾进度点
     */
    private void drawCircle2(Canvas canvas, Point point) {
        AppMethodBeat.i(3707);
        Paint rPaint = new Paint();
        rPaint.setStyle(Paint.Style.FILL);
        rPaint.setAntiAlias(true);
        rPaint.setColor(Color.parseColor("#D2D2D2"));
        // End dots use the full marker radius so the slot number fits inside.
        canvas.drawCircle(point.x, point.y, circle, rPaint);
        AppMethodBeat.o(3707);
    }

    /**
     * The offset parameter hides the field of the same name; it is the sideways shift that
     * drawProgressCard computed for this marker.
     */
    private void drawCircle3(Canvas canvas, int color, int offset, Point point) {
        AppMethodBeat.i(3708);
        Paint rPaint = new Paint();
        rPaint.setStyle(Paint.Style.FILL);
        rPaint.setAntiAlias(true);
        rPaint.setColor(color);
        //阴影
        rPaint.setShadowLayer(1, 0, 1, Color.parseColor("#90000000"));
        canvas.drawCircle(offset + point.x, point.y, circle, rPaint);
        AppMethodBeat.o(3708);
    }

    private void drawLines(Canvas canvas, int position, Point pointStart, Point pointEnd) {
        AppMethodBeat.i(3709);
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#D2D2D2"));
        mPaint.setStrokeWidth(1);//线宽
        //首尾只画一半连接线
        if (position == 0) {
            canvas.drawLine((pointStart.x + pointEnd.x) / 2, pointStart.y, pointEnd.x, pointEnd.y, mPaint);
        } else if (position == maxProgress - 1) {
            canvas.drawLine(pointStart.x, pointStart.y, (pointStart.x + pointEnd.x) / 2, pointEnd.y, mPaint);
        } else {
            canvas.drawLine(pointStart.x, pointStart.y, pointEnd.x, pointEnd.y, mPaint);
        }
        AppMethodBeat.o(3709);
    }

    private void drawTextPaint(Canvas canvas, int value, Point point) {
        AppMethodBeat.i(3710);
        int x = point.x, y = point.y;
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);//线宽
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Moves the baseline so the text is centred vertically on the point. Example: top -20,
        // bottom 5 gives 25/2 - 5 = 7.5 below the centre.
        float baseline = y + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Labels are one-based, so the end dots read 1 and maxProgress.
        canvas.drawText(String.valueOf(value + 1), x, baseline, textPaint);
        AppMethodBeat.o(3710);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Dropping the Picture and the points makes the next draw rebuild the track for the new count;
     * the value must be above zero.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        picture = null;
        points.clear();
        invalidate();
    }

    public int getSelfProgress() {
        return selfProgress;
    }

    public void setSelfProgress(int selfProgress) {
        AppMethodBeat.i(3711);
        // Negative values are ignored, so a setter cannot return a marker to the hidden -1 state.
        if (selfProgress < 0) {
            AppMethodBeat.o(3711);
            return;
        }
        this.selfProgress = selfProgress;
        // Any setter call turns on marker drawing in drawProgressCard.
        changeProgressValue = 0;
        invalidate();
        AppMethodBeat.o(3711);
    }

    public int getRedProgress() {
        return redProgress;
    }

    public void setRedProgress(int redProgress) {
        AppMethodBeat.i(3712);
        if (redProgress < 0) {
            AppMethodBeat.o(3712);
            return;
        }
        this.redProgress = redProgress;
        changeProgressValue = 1;
        invalidate();
        AppMethodBeat.o(3712);
    }

    public void setPurpleProgress(int purpleProgress) {
        AppMethodBeat.i(3713);
        if (purpleProgress < 0) {
            AppMethodBeat.o(3713);
            return;
        }
        changeProgressValue = 2;
        // Setting purple also narrows the sideways spacing for all three markers, from the dp_10
        // set in the constructor to dp_6.
        offset = (int) getResources().getDimension(R.dimen.dp_6);//偏移量
        this.purpleProgress = purpleProgress;
        invalidate();
        AppMethodBeat.o(3713);
    }

    public int getPurpleProgress() {
        return purpleProgress;
    }
}
