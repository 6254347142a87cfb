/*
 * Draws a horizontal track of maxProgress stations with up to three coloured markers (purple, red
 * and self) placed on it by index, and a pulsing ripple around the marker that leads on its own.
 * The static track is recorded once into a Picture and then replayed. While recording, the centre
 * of each station is stored in points, and drawProgressCard later looks those centres up by
 * progress index, so the track must be drawn first. Markers that share a station are spread out
 * sideways by offset. drawCircleWave keeps the ripple animating by scheduling another redraw from
 * inside onDraw.
 */
package com.xh.abrustu.math.competition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.xh.abrustu.math.R;

import java.util.ArrayList;
import java.util.List;

public class CptProgressView extends View {

    /**
     * Stays -1 until one of the three setters runs, and drawProgressCard draws no markers while it
     * is -1; apart from that test, its 0, 1 or 2 value is not read.
     */
    private int changeProgressValue = -1;//改变进度的是谁 0自己1红方2紫方

    /**
     * Used as a divisor for the segment width, so it must be at least 1. setMaxProgress clears the
     * recorded stations and their points, so the next draw records them again.
     */
    private int maxProgress = 10;
    private int selfProgress;
    /**
     * Red and purple start at -1, which hides their markers; the setters ignore negative values,
     * so once a marker is shown it stays shown. Self starts at 0, so it appears at station 0 as
     * soon as any setter runs.
     */
    private int redProgress = -1;
    private int purpleProgress = -1;

    //画布
    private Picture picture;
    //记录坐标点
    private List<Point> points = new ArrayList<>();

    Paint wavePaint;
    private int offset;//重叠时的水平偏移
    /**
     * Radius in pixels of the end circles and of the markers, and the starting radius of every
     * ripple ring; drawPicture may shrink it when stations are narrow.
     */
    private int circle;
    /**
     * Largest ripple radius passed to drawCircleWave; a ring's alpha falls to zero as its radius
     * nears this value.
     */
    private int wave;
    private int padding;
    private float textSize;
    /**
     * Radius of the small grey dots at the inner stations.
     */
    private int dot;
    /**
     * Parallel lists with one entry per ripple ring: its alpha and its extra radius beyond circle.
     * drawCircleWave adds and removes entries in pairs, so the two lists always have the same
     * length.
     */
    private List<Integer> alphasList = new ArrayList<>();
    private List<Float> radiusList = new ArrayList<>();
    /**
     * Added to a ring's extra radius on each frame, so it sets how far the ripple grows per
     * redraw.
     */
    private float fluctuation = 0.3f;//波动差值

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        picture = null;
        points.clear();
        invalidate();
    }

    public int getSelfProgress() {
        return selfProgress;
    }

    /**
     * Each setter ignores negative values. Values at or above maxProgress are accepted here and
     * clamped when drawn.
     */
    public void setSelfProgress(int selfProgress) {
        if (selfProgress < 0)
            return;
        this.selfProgress = selfProgress;
        this.changeProgressValue = 0;
        invalidate();
    }

    public int getRedProgress() {
        return redProgress;
    }

    public void setRedProgress(int redProgress) {
        if (redProgress < 0)
            return;
        this.redProgress = redProgress;
        this.changeProgressValue = 1;
        invalidate();
    }

    public void setPurpleProgress(int purpleProgress) {
        if (purpleProgress < 0)
            return;
        this.changeProgressValue = 2;
        // Also narrows the overlap offset from dp_10 to dp_6 once purple progress is set, which
        // changes marker spacing and the shrink test in drawPicture if the track is recorded
        // again.
        this.offset= (int) getResources().getDimension(R.dimen.dp_6);
        this.purpleProgress = purpleProgress;
        invalidate();
    }

    public int getPurpleProgress() {
        return purpleProgress;
    }

    public CptProgressView(Context context) {
        this(context, null);
    }

    public CptProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software layer so that the shadow layer set on the marker paints in drawCircle3 is
        // rendered on the circles.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Seeds the ripple with one opaque ring at zero extra radius; drawCircleWave reads the
        // last entry of radiusList, so the list must not be empty.
        alphasList.add(255);
        radiusList.add(0f);


        // Pixel sizes are read from dimension resources once here; drawPicture may later rescale
        // circle, wave, dot, textSize and fluctuation.
        this.offset = (int) getResources().getDimension(R.dimen.dp_10);
        this.circle = (int) getResources().getDimension(R.dimen.brush_dp_radius_circle1);
        this.wave = (int) getResources().getDimension(R.dimen.dp_30);
        this.padding = (int) getResources().getDimension(R.dimen.dp_1);
        this.textSize = getResources().getDimension(R.dimen.sp_14);
        this.dot = (int) getResources().getDimension(R.dimen.brush_dp_radius_circle2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is drawn first because recording it fills points, which drawProgressCard
        // indexes by progress.
        drawPicture(canvas);
        drawProgressCard(canvas);
    }

    /**
     * 画进度
     *
     * @param canvas
     */
    private void drawPicture(Canvas canvas) {
        // Recorded only when picture is null, that is on the first draw or after setMaxProgress;
        // later frames replay the same recording.
        if (picture == null) {
            picture = new Picture();
            Canvas pictureCanvas = picture.beginRecording(getWidth(), getHeight());
            //画出视图
            int width = getWidth();
            // Example: width 500 and maxProgress 10 give segmentation 50, so station i is centred
            // at x = i*50+25 (25, 75, … 475). Integer division leaves width % maxProgress pixels
            // unused on the right.
            int segmentation = width / maxProgress;
            //每段宽度不够时缩小圆的尺寸
            if (segmentation < offset + circle * 2) {
                circle = (segmentation - offset) / 2 - padding;
                //配置比例
                textSize = (float) (circle * 2.5 * textSize / wave);
                dot = (int) (circle * 2.5 * dot / wave);
                fluctuation = (float) (circle * 2.5 * fluctuation / wave);
                wave = (int) (circle * 2.5);
            }
            int height = getHeight();
            int centerY = height / 2;
            for (int i = 0; i < maxProgress; i++) {
                //画线
                Point pointA = new Point(i * segmentation, centerY);
                Point pointB = new Point((i + 1) * segmentation, centerY);
                drawLines(pictureCanvas, i, pointA, pointB);
                // The midpoint of the segment is the station centre; points gains one entry per
                // station, in index order.
                Point point = new Point((pointA.x + pointB.x) / 2, (pointA.y + pointB.y) / 2);
                //记录点坐标
                points.add(point);
                // Only the first and last stations get a full-size circle with a number; inner
                // stations get a small dot.
                if (i == 0 || i == maxProgress - 1) {//画圆
                    drawCircle2(pictureCanvas, point);
                    //画数字
                    drawTextPaint(pictureCanvas, i, point);
                } else {
                    drawCircle1(pictureCanvas, point);
                }
            }
            picture.endRecording();
        }
        canvas.drawPicture(picture);
    }

    /**
     * 画进度卡
     *
     * @param canvas
     */
    private void drawProgressCard(Canvas canvas) {
        // Clamps each progress to the last station so that points.get stays in range. The clamped
        // value is written back to the field, so the getters return it afterwards.
        if (redProgress >= maxProgress) {
            redProgress = maxProgress - 1;
        }
        if (selfProgress >= maxProgress) {
            selfProgress = maxProgress - 1;
        }
        if (purpleProgress >= maxProgress) {
            purpleProgress = maxProgress - 1;
        }
        if (changeProgressValue != -1) {
            // Index of the one marker that gets the ripple, or -1 when the leader shares its
            // station; colorCircleWave holds that marker's colour.
            int drawCircleWavePosition = -1;
            int colorCircleWave = 0;

            int paddingSelf = 0;

            int paddingPurple = 0;
            // Purple is drawn first and claims the ripple. At the last station it moves left by
            // offset for each other marker there, so the group spreads leftwards at the track end,
            // where self is not moved.
            if (-1 < purpleProgress) {
                if (purpleProgress == maxProgress - 1) {
                    if (purpleProgress == redProgress) {
                        paddingPurple -= offset;
                    }
                    if (purpleProgress == selfProgress) {
                        paddingPurple -= offset;
                    }
                }
                drawCircleWavePosition = purpleProgress;
                colorCircleWave = Color.parseColor("#E568FF");
                drawCircle3(canvas, Color.parseColor("#E568FF"), paddingPurple, points.get(purpleProgress));
            }

            if (-1 < redProgress) {
                int paddingRed = 0;
                // Red on purple's station sits one offset to the right of purple and cancels the
                // ripple. Red ahead of purple takes the ripple; red behind leaves it with purple.
                if (redProgress == drawCircleWavePosition) {
                    paddingRed = paddingPurple + offset;
                    drawCircleWavePosition = -1;
                } else if (redProgress > drawCircleWavePosition) {
                    drawCircleWavePosition = redProgress;
                    colorCircleWave = Color.parseColor("#FF4C78");

                    if (redProgress == maxProgress - 1) {
                        if (redProgress == selfProgress) {
                            paddingRed -= offset;
                        }
                    }
                }
                drawCircle3(canvas, Color.parseColor("#FF4C78"), paddingRed, points.get(redProgress));
            }
            if (-1 < selfProgress) {
                // Away from the last station, self moves right by offset for each other marker on
                // its station. Example with all three on middle station 4: purple 0, red +offset,
                // self +2*offset. On last station 9 of 10: purple -2*offset, red -offset, self 0.
                if (selfProgress != maxProgress - 1) {
                    if (selfProgress == purpleProgress) {
                        paddingSelf += offset;
                    }
                    if (selfProgress == redProgress) {
                        paddingSelf += offset;
                    }
                }

                // Self takes the ripple only when it is strictly ahead of the current holder and
                // of red; a tie clears it. Example: purple 5, red 5, self 7 puts the ripple on
                // self; purple 5, red 3, self 5 leaves no ripple.
                if (selfProgress > drawCircleWavePosition) {
                    if (selfProgress == purpleProgress) {
                        drawCircleWavePosition = -1;
                    } else if (selfProgress == redProgress) {
                        drawCircleWavePosition = -1;
                    } else if (selfProgress > redProgress) {
                        drawCircleWavePosition = selfProgress;
                        colorCircleWave = Color.parseColor("#41BEFF");
                    }
                } else if (selfProgress == drawCircleWavePosition) {
                    drawCircleWavePosition = -1;
                }
                drawCircle3(canvas, Color.parseColor("#41BEFF"), paddingSelf, points.get(selfProgress));
            }
            // A ripple frame schedules the next redraw, so the animation keeps running for as long
            // as this branch is reached.
            if (-1 != drawCircleWavePosition) {
                drawCircleWave(canvas, points.get(drawCircleWavePosition), colorCircleWave, wave);
            }
        }
    }

    /**
     * 画扩散的波纹圆
     *
     * @param canvas    画布
     * @param circlePoint 圆点坐标
     */
    private void drawCircleWave(Canvas canvas, Point circlePoint, int circleLineColor, float maxRadius) {
        wavePaint = new Paint();
        //抗锯齿
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(circleLineColor);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));
        // Each ring is drawn at radius circle + extra. Then, while it is still visible and inside
        // maxRadius, its alpha is recomputed from the radius just drawn and its extra radius grows
        // by fluctuation. Example: circle 10, maxRadius 30 and extra 5 give alpha (1 - 15/30) *
        // 255 = 127. Rings past either limit keep their last values.
        for (int i = 0; i < alphasList.size(); i++) {
            int alpha = alphasList.get(i);
            wavePaint.setAlpha(alpha);
            Float rf = radiusList.get(i);
            //从圆心开始均匀扩大，同时透明度也会变化
            canvas.drawCircle(circlePoint.x, circlePoint.y, circle + rf, wavePaint);
            if (alpha > 0 && circle + rf < maxRadius) {
                alpha = (int) ((1.0f - 1.0f * (circle + rf) / maxRadius) * 255);
                alphasList.set(i, alpha);
                radiusList.set(i, rf + fluctuation);
            }
        }

        // A new opaque ring starts once the newest ring has grown a third of maxRadius. The oldest
        // ring is dropped while more than two exist, so at most two rings remain after each call.
        Float lf = radiusList.get(radiusList.size() - 1);
        if (lf >= maxRadius / 3f) {
            alphasList.add(255);
            radiusList.add(0f);
        }

        if (radiusList.size() > 2) {
            radiusList.remove(0);
            alphasList.remove(0);
        }

        // Requests the next frame, which runs onDraw and this method again while the ripple
        // condition holds.
        postInvalidate();
    }

    private void drawCircle1(Canvas canvas, Point point) {
        Paint paint = new Paint();
        //填充
        paint.setStyle(Paint.Style.FILL);
        //抗锯齿
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        canvas.drawCircle(point.x, point.y, dot, paint);
    }

    private void drawCircle2(Canvas canvas, Point point) {
        Paint paint = new Paint();
        //填充
        paint.setStyle(Paint.Style.FILL);
        //抗锯齿
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        canvas.drawCircle(point.x, point.y, circle, paint);
    }

    /**
     * Draws the marker at the station centre moved sideways by paddingX, with a soft shadow
     * underneath.
     */
    private void drawCircle3(Canvas canvas, int color, int paddingX, Point point) {
        Paint paint = new Paint();
        //填充
        paint.setStyle(Paint.Style.FILL);
        //抗锯齿
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setShadowLayer(1f, 0f, 1f, Color.parseColor("#90000000"));
        canvas.drawCircle(point.x + paddingX, point.y, circle, paint);
    }

    /**
     * 画线
     *
     * @param canvas
     * @param i
     */
    private void drawLines(Canvas canvas, int i, Point pointA, Point pointB) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        //抗锯齿
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        paint.setStrokeWidth(1);
        // The end segments draw only the half between the station centre and the inner edge, so
        // the line starts at the first centre and stops at the last.
        if (i == 0) {
            canvas.drawLine((pointA.x + pointB.x) / 2, pointA.y, pointB.x, pointB.y, paint);
        } else if (i == maxProgress - 1) {
            canvas.drawLine(pointA.x, pointA.y, (pointA.x + pointB.x) / 2, pointB.y, paint);
        } else {
            canvas.drawLine(pointA.x, pointA.y, pointB.x, pointB.y, paint);
        }
    }

    /**
     * 画首尾两个点的数字
     *
     * @param canvas
     * @param i
     * @param point
     */
    private void drawTextPaint(Canvas canvas, int i, Point point) {
        int x = point.x;
        int y = point.y;
        Paint paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFFFFF"));
        //填充
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setTextSize(textSize);//设置Text大小
        //设置Text的位置
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Moves from the centre line y to a baseline that centres the text box, from top to
        // bottom, on the station.
        float baseline = y + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);//基准线
        paint.setTextAlign(Paint.Align.CENTER);
        // Labels count from one: the first station shows 1 and the last shows maxProgress.
        canvas.drawText(String.valueOf(i + 1), x, baseline, paint);
    }
}
