/*
 * Draws a horizontal progress track of maxProgress evenly spaced stops with up to three colored
 * markers (self, red, purple) placed on those stops. drawPicture records the static track once
 * into a Picture: connecting lines, small grey dots, and larger numbered circles at both ends. It
 * also fills points with the stop centers, which drawProgressCard then reads to place markers.
 * Markers sharing a stop are shifted sideways by offset so they fan out, and only the single
 * marker judged furthest ahead gets an expanding ripple. The ripple animates itself by calling
 * postInvalidate from inside onDraw, carrying its ring state between frames in alphasList and
 * radiusList.
 */
package com.xh.abrustu.englishword.competition.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.xh.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:
 * 类型定义
 * 0-self
 * 1-red
 * 2-purple
 */
public class CptProgressView extends View {

    //画圆圈
    private int circle, dot;

    /**
     * Text size of the end numbers; drawPicture scales it down together with circle, dot, wave and
     * fluctuation when stops are too narrow.
     */
    private float textSize;

    /**
     * Cached recording of the static track; null makes the next draw record it again.
     */
    private Picture picture;

    //头像重叠时的水平偏移量
    private int offset;
    //默认的进度改变值 无颜色
    private int changeProgressValue = -1;
    //最大的进度
    private int maxProgress = 10;
    //进度
    private int redProgress = -1, purpleProgress = -1, selfProgress;
    //各位置圆点的中心点集合
    private List<Point> points = new ArrayList<Point>();

    /**
     * Parallel to radiusList: entry i is the alpha of ripple ring i, and drawCircleWave adds and
     * removes entries in both lists together.
     */
    private List<Integer> alphasList = new ArrayList<Integer>(); // 透明度列表

    private int padding;//圆圈间距

    /**
     * Also the ripple's outer limit measured from the marker center, and the reference size when
     * drawPicture shrinks the other dimensions.
     */
    private int wave;//波纹最大半径

    /**
     * Added to a ring's radius on each frame it grows, so it sets the ripple speed in pixels per
     * frame.
     */
    private float fluctuation = 0.3f;//圆圈波动率

    public CptProgressView(Context context) {
        this(context, null);
    }

    public CptProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//不开启这个，阴影不会起作用
        // Seeds one ring at full alpha and radius 0, so drawCircleWave always has a last ring to
        // read.
        alphasList.add(255);
        radiusList.add(0f);
        offset = (int) getResources().getDimension(R.dimen.dp_10);
        circle = (int) getResources().getDimension(com.xh.common.R.dimen.brush_dp_radius_circle1);
        wave = (int) getResources().getDimension(R.dimen.dp_30);
        padding = (int) getResources().getDimension(R.dimen.dp_1);
        textSize = getResources().getDimension(R.dimen.sp_14);
        dot = (int) getResources().getDimension(com.xh.common.R.dimen.brush_dp_radius_circle2);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        drawPicture(canvas);
        drawProgressCard(canvas);
    }

    private void drawPicture(Canvas canvas) {
        // The track is recorded at the size of the first draw, and points is filled only here.
        // Resizing the view afterwards does not re-record the track; setMaxProgress clears it for
        // the next draw. drawProgressCard depends on this running first.
        if (picture == null) {
            picture = new Picture();
            Canvas recordingCanvas = picture.beginRecording(getWidth(), getHeight());
            // Integer width of one stop, e.g. width 1000 and maxProgress 10 give 100; maxProgress
            // must be at least 1 here.
            int stepLength = getWidth() / maxProgress;//块长度
            // A stop must fit a marker circle plus one offset; e.g. stepLength 40, offset 10,
            // circle 20 gives 40 < 50, so circle becomes (40 - 10) / 2 - padding.
            if (stepLength < circle * 2 + offset) {
                circle = (stepLength - offset) / 2 - padding;
                //double 保证除数精度
                textSize = (float) (circle * 2.5 * textSize / wave);
                dot = (int) (circle * 2.5 * dot / wave);
                fluctuation = (float) (circle * 2.5 * fluctuation / wave);
                wave = (int) (circle * 2.5);
            }
            // Every stop sits on the vertical middle of the view.
            int stepWidth = getHeight() / 2;//块一半高度
            for (int i = 0; i < maxProgress; i = i + 1) {
                // Stop i spans [i * stepLength, (i + 1) * stepLength]; with stepLength 100, stop 2
                // spans 200 to 300 and its center is 250.
                Point start = new Point(i * stepLength, stepWidth);
                Point end = new Point((i + 1) * stepLength, stepWidth);
                drawLines(recordingCanvas, i, start, end);
                Point center = new Point((start.x + end.x) / 2, (start.y + end.y) / 2);
                points.add(center);

                // The first and last stops get the large circle with the numbers 1 and
                // maxProgress; inner stops get a small dot.
                if (0 == i || i == maxProgress - 1) {
                    drawCircle2(recordingCanvas, center);
                    drawTextPaint(recordingCanvas, i, center);
                } else {
                    drawCircle1(recordingCanvas, center);
                }
            }
            picture.endRecording();
        }
        canvas.drawPicture(picture);
    }

    /**
     * 画各方进度圆圈
     *
     * @param canvas 画布
     */
    private void drawProgressCard(Canvas canvas) {
        //        校验数据
        if (redProgress >= maxProgress)
            redProgress = maxProgress - 1;
        if (selfProgress >= maxProgress)
            selfProgress = maxProgress - 1;
        if (purpleProgress >= maxProgress)
            purpleProgress = maxProgress - 1;

        //        最大优先级
        int bigPosition = -1;
        // bigPosition is the stop that gets the ripple, with -1 meaning none. It is also reset to
        // -1 when two markers tie for the lead, so a shared lead gets no ripple.
        int bigColor = 0;

        // No marker is drawn until one of the progress setters has run.
        if (changeProgressValue != -1) {
            // Shared horizontal shift for the purple and then the red marker; the self marker's
            // shift is computed separately below.
            int offset1 = 0;
            if (-1 < purpleProgress) {
                if (purpleProgress == maxProgress - 1) {
                    if (purpleProgress == redProgress) {
                        offset1 -= offset;
                    }
                    if (purpleProgress == selfProgress) {
                        offset1 -= offset;
                    }
                }
                bigPosition = purpleProgress;
                bigColor = Color.parseColor("#E568FF");
                // Purple is drawn first, so red and self are painted over it where they overlap.
                drawCircle3(canvas, Color.parseColor("#E568FF"), offset1, points.get(purpleProgress));
            }
            if (-1 < redProgress) {
                // Red on the same stop as purple sits one offset to the right of purple, and
                // neither marker gets the ripple.
                if (redProgress == bigPosition) {//相等 在紫色偏移的基础上右移
                    offset1 += offset;
                    bigPosition = -1;
                } else if (redProgress > bigPosition) {//大于
                    if (redProgress == maxProgress - 1 && redProgress == selfProgress) {
                        offset1 -= offset;
                    }
                    bigPosition = redProgress;
                    bigColor = Color.parseColor("#FF4C78");
                } else {
                    // Red behind purple is drawn on its own stop without a shift.
                    offset1 = 0;
                }

                drawCircle3(canvas, Color.parseColor("#FF4C78"), offset1, points.get(redProgress));
            }
            // The self marker's shift starts again from zero.
            offset1 = 0;
            if (-1 < selfProgress) {
                //不在终点
                if (selfProgress != maxProgress - 1) {
                    //除自己 所有的头像要一字型展开
                    if (selfProgress == purpleProgress)//紫色位置移动
                        offset1 += offset;
                    if (selfProgress == redProgress)//前进位置移动
                        offset1 += offset;
                }
                // Self takes the ripple only when it is strictly ahead and shares its stop with
                // neither purple nor red. For example, purple -1, red 3 and self 5 ripple self;
                // red 4 and self 4 leave self shifted one offset right with no ripple.
                if (selfProgress > bigPosition) {
                    //非自己时候
                    if (selfProgress != purpleProgress) {//紫色对决时候 不用改变前进颜色
                        //非自己时候
                        if (selfProgress != redProgress) {//前进的时候 不用改变自身颜色
                            if (selfProgress > redProgress) {
                                bigPosition = selfProgress;
                                bigColor = Color.parseColor("#41BEFF");
                            }
                        }
                    }
                } else if (selfProgress == bigPosition) {//和优先级相同
                    bigPosition = -1;
                }
                // Self is drawn last, so it appears above the other markers.
                drawCircle3(canvas, Color.parseColor("#41BEFF"), offset1, points.get(selfProgress));
            }

            //只有优先级最高的那个高亮
            if (-1 != bigPosition) {
                // The ripple grows out to wave pixels from the marker center.
                drawCircleWave(canvas, points.get(bigPosition), bigColor, wave);
            }
        }
    }

    private List<Float> radiusList = new ArrayList<Float>(); // 半径列表

    /**
     * Rebuilt on every ripple frame with that frame's color.
     */
    Paint wavePaint;

    /**
     * 画前进外圈
     *
     * @param canvas      画布
     * @param center      中心点
     * @param colorItem   颜色
     * @param maxRadiusItem 最大半径
     */
    private void drawCircleWave(Canvas canvas, Point center, int colorItem, float maxRadiusItem) {
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(colorItem);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));

        // Each ring is drawn with its stored alpha and radius, then, while still visible and
        // inside the limit, it is updated for the next frame.
        for (int i = 0; i < alphasList.size(); i++) {
            int alpha = alphasList.get(i);
            wavePaint.setAlpha(alpha);
            Float radius = radiusList.get(i);
            canvas.drawCircle(center.x, center.y, circle + radius, wavePaint);

            if (alpha > 0 && circle + radius < maxRadiusItem) {
                // Alpha fades linearly with distance; e.g. circle 20, ring radius 10 and limit 60
                // give (1 - 30 / 60) * 255 = 127.
                alpha = (int) ((1.0f - (circle + radius) * 1.0f / maxRadiusItem) * 255);
                alphasList.set(i, alpha);
                radiusList.set(i, radius + fluctuation);
            }
        }

        // A new ring starts once the newest ring has covered a third of the limit.
        if (radiusList.get(radiusList.size() - 1) >= maxRadiusItem / 3.0f) {
            alphasList.add(255);
            radiusList.add(0f);
        }

        // At most two rings are kept, dropping the oldest.
        if (radiusList.size() > 2) {
            radiusList.remove(0);
            alphasList.remove(0);
        }
        // Schedules the next frame, so the ripple keeps animating for as long as a marker holds
        // the lead.
        postInvalidate();
    }

    /**
     * 画正常圆圈
     *
     * @param canvas 画布
     * @param point  中心点
     */
    private void drawCircle1(Canvas canvas, Point point) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        // Small grey dot for inner stops.
        canvas.drawCircle(point.x, point.y, dot, paint);
    }

    /**
     * 画圆圈
     *
     * @param canvas 画布
     * @param point  中心点
     */
    private void drawCircle2(Canvas canvas, Point point) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        // Large grey circle for the two end stops, with the same radius as a marker.
        canvas.drawCircle(point.x, point.y, circle, paint);
    }

    /**
     * 画头像圆圈
     *
     * @param canvas 画布
     * @param colorItm 颜色
     * @param offset 偏移量
     * @param point  中心点
     */
    private void drawCircle3(Canvas canvas, int colorItm, int offset, Point point) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(colorItm);
        // The shadow relies on the software layer set in the constructor.
        paint.setShadowLayer(1.0f, 0.0f, 1.0f, Color.parseColor("#90000000"));
        // Only the x position is shifted, so markers on a shared stop fan out horizontally.
        canvas.drawCircle(point.x + offset, point.y, circle, paint);
    }

    /**
     * 画连接线
     *
     * @param canvas 画布
     * @param index  位置
     * @param start  开始点
     * @param end    结束点
     */
    private void drawLines(Canvas canvas, int index, Point start, Point end) {
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#D2D2D2"));
        linePaint.setStrokeWidth(1);
        // The first segment starts at its stop center and the last one ends at its stop center, so
        // the line does not extend past the end circles.
        if (index == 0) {
            canvas.drawLine((start.x + end.x) / 2, start.y, end.x, end.y, linePaint);
        } else if (index == maxProgress - 1) {
            canvas.drawLine(start.x, start.y, (start.x + end.x) / 2, end.y, linePaint);
        } else {
            canvas.drawLine(start.x, start.y, end.x, end.y, linePaint);
        }
    }

    /**
     * 画数字
     *
     * @param canvas 画布
     * @param i      数字
     * @param point  点
     */
    private void drawTextPaint(Canvas canvas, int i, Point point) {
        int mBarX = point.x;
        int mBarY = point.y;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setTextSize(textSize);

        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Moves the baseline so the text's vertical middle lands on the point; e.g. top -30 and
        // bottom 8 give a baseline 19 - 8 = 11 below the center.
        float textY = mBarY + ((metrics.bottom - metrics.top) / 2 - metrics.bottom);

        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(i + 1), mBarX, textY, paint);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * This clears the recorded track and points and invalidates, so the next draw records them for
     * the new value.
     */
    public void setMaxProgress(int maxProgress) {
        // Progress values are not reset; drawProgressCard clamps any value past the new last stop.
        this.maxProgress = maxProgress;
        picture = null;
        points.clear();
        invalidate();
    }

    public int getSelfProgress() {
        return selfProgress;
    }

    public void setSelfProgress(int selfProgress) {
        // Negative values are ignored. selfProgress starts at 0, so once any setter runs, the self
        // marker shows on the first stop.
        if (selfProgress < 0) return;
        this.selfProgress = selfProgress;
        this.changeProgressValue = 0;
        invalidate();
    }

    public int getRedProgress() {
        return redProgress;
    }

    public void setRedProgress(int redProgress) {
        if (redProgress < 0) return;
        this.redProgress = redProgress;
        this.changeProgressValue = 1;
        invalidate();
    }


    public void setPurpleProgress(int purpleProgress) {
        if (purpleProgress < 0) return;
        this.changeProgressValue = 2;
        // Also narrows the marker spread to dp_6, which applies to later shifts of every marker.
        offset = (int) getResources().getDimension(R.dimen.dp_6);
        this.purpleProgress = purpleProgress;
        invalidate();
    }

    public int getPurpleProgress() {
        return purpleProgress;
    }
}
