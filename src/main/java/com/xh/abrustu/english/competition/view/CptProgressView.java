/*
 * Draws a horizontal answer-progress track of maxProgress evenly spaced stops, with up to three
 * colored markers (self, red, purple) and an expanding ripple around the single leading marker.
 * onDraw first replays a cached Picture of the grey track, and recording that picture is also what
 * fills points with each stop's center. drawProgressCard then places the markers on those points
 * and shifts markers that share a stop sideways by offset. The ripple keeps itself animating by
 * calling postInvalidate on every frame, with its ring state held across frames in alphasList and
 * radiusList. Markers appear only after one of the progress setters has accepted a value.
 */
package com.xh.abrustu.english.competition.view;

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
 * 描述: 答题进度
 */
public class CptProgressView extends View {

    /**
     * Cached recording of the grey track; null means the next draw records it again.
     */
    private Picture picture;
    Paint wavePaint;
    /**
     * Number of stops; used as a divisor of the width, so it must be positive.
     */
    private int maxProgress;
    /**
     * Self starts at stop 0 while red and purple start at -1, which keeps them hidden until their
     * setters run.
     */
    private int selfProgress;
    private int redProgress = -1;
    private int purpleProgress = -1;
    /**
     * Stays -1 until a setter accepts a value; it is only ever compared against -1.
     */
    private int changeProgressValue = -1;
    /**
     * Center of each stop, indexed by progress value, so a progress of 3 draws at points.get(3).
     */
    private List<Point> points = new ArrayList<>();
    private List<Integer> alphasList = new ArrayList<>(); // 透明度集合
    private List<Float> radiusList = new ArrayList<>(); // 波纹圆的半径集合
    private int wave; // 水波纹最大半径
    private float fluctuation = 0.3f; // 波动率
    /**
     * Replaced by dp_6 once setPurpleProgress is called, and stays that way for every later draw.
     */
    private int offset; // 重叠标记的偏移量
    /**
     * May be shrunk in drawPicture when the stops are too close together.
     */
    private int circle; // 圆的半径
    private int padding; // 外边间距
    private float textSize;//字的大小
    private int dot;//实心点


    public CptProgressView(Context context) {
        this(context, null);
    }

    public CptProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        maxProgress = 10;
        // Seeds one ring at full opacity and radius 0, so drawCircleWave always finds a last
        // element in radiusList.
        alphasList.add(255);
        radiusList.add((float) 0);

        // Dimensions come back in pixels; the int casts drop the fraction.
        offset = (int) getResources().getDimension(R.dimen.dp_10);
        circle = (int) getResources().getDimension(com.xh.common.R.dimen.brush_dp_radius_circle1);
        wave = (int) getResources().getDimension(R.dimen.dp_30);
        padding = (int) getResources().getDimension(R.dimen.dp_1);
        textSize = getResources().getDimension(R.dimen.sp_14);
        dot = (int) getResources().getDimension(com.xh.common.R.dimen.brush_dp_radius_circle2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is drawn first so the markers paint over it, and points must already be filled
        // before drawProgressCard reads it.
        drawPicture(canvas);
        drawProgressCard(canvas);
    }

    private void drawPicture(Canvas canvas) {
        // The track is recorded using the size at the first draw. Later changes to the size are not
        // picked up; setMaxProgress clears it for the next draw. points is filled only in this
        // pass, and drawProgressCard relies on that.
        if (picture == null) {
            picture = new Picture();
            Canvas recodingCanvas = picture.beginRecording(
                    getWidth(), getHeight());
            // Width of one segment, for example 1000 px / 10 stops = 100 px.
            int progressLength = getWidth() / maxProgress;
            // When a segment cannot hold two radii plus the overlap offset, circle is recomputed
            // and textSize, dot and fluctuation are scaled by newWave/oldWave. wave is assigned
            // last because the three lines above divide by its old value. Example: length 40,
            // offset 10, padding 1 gives circle 14 and wave 35.
            if (progressLength < circle * 2 + offset) {
                circle = (progressLength - offset) / 2 - padding;
                textSize = (float) (2.5 * circle * textSize / wave);
                dot = (int) (2.5 * circle * dot / wave);
                fluctuation = (float) (2.5 * circle * fluctuation / wave);
                wave = (int) (2.5 * circle);

            }
            int centerY = getHeight() / 2;
            for (int i = 0; i < maxProgress; i++) {
                // Segment i spans i*L to (i+1)*L and its stop is the midpoint; with L=100 and i=2
                // that is 200 to 300, center 250.
                Point point1 = new Point(i * progressLength, centerY);
                Point point2 = new Point((i + 1) * progressLength, centerY);

                drawLines(recodingCanvas, i, point1, point2);
                Point point = new Point((point1.x + point2.x) / 2, (point1.y + point2.y) / 2);
                points.add(point);
                // The first and last stops get the full-size circle labelled 1 and maxProgress;
                // inner stops get the small dot.
                if (i == 0 || i == maxProgress - 1) {
                    drawCircle2(recodingCanvas, point);
                    drawTextPaint(recodingCanvas, i, point);
                } else {
                    drawCircle1(recodingCanvas, point);
                }

            }
            picture.endRecording();
        }
        canvas.drawPicture(picture);

    }

    private void drawProgressCard(Canvas canvas) {
        // The clamps write back to the fields, so a value past the end stays pinned to the last
        // stop.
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

            int selfOffSet = 0;
            // maxId is the stop that gets the ripple and markColor is its color; -1 means no
            // ripple, which is the result whenever the leaders tie.
            int maxId = -1;
            int purpleOffSet = 0;
            int markColor = 0;
            // maxId is still -1 here, so purple is drawn whenever it is set; purple, red and self
            // are drawn in that order, so later markers paint on top.
            if (maxId < purpleProgress) {
                maxId = purpleProgress;
                markColor = Color.parseColor("#E568FF");
                // At the last stop a marker cannot shift right, so purple moves left by one offset
                // for each marker sharing that stop. With all three at the end: purple -2*offset,
                // red -offset, self 0.
                if (purpleProgress == maxProgress - 1) {
                    //1.展示在屏幕最前
                    if (purpleProgress == redProgress) {
                        purpleOffSet = purpleOffSet - offset;
                    }
                    if (purpleProgress == selfProgress) {
                        purpleOffSet = purpleOffSet - offset;
                    }
                }
                drawCircle3(canvas, markColor, purpleOffSet, points.get(purpleProgress));
            }

            if (-1 < redProgress) {
                int redOffSet = 0;
                // Red ahead of purple takes the ripple.
                if (maxId < redProgress) {
                    maxId = redProgress;
                    markColor = Color.parseColor("#FF4C78");
                    //1.展示在屏幕最前
                    if (redProgress == maxProgress - 1) {
                        if (redProgress == selfProgress) {
                            redOffSet = redOffSet - offset;
                        }
                    }
                } else if (maxId == redProgress) {
                    maxId = -1;
                    redOffSet = purpleOffSet + offset;
                }

                drawCircle3(canvas, Color.parseColor("#FF4C78"), redOffSet, points.get(redProgress));
            }

            if (-1 < selfProgress) {
                // Away from the last stop, self moves right by one offset per marker sharing its
                // stop, so it sits rightmost.
                if (selfProgress != maxProgress - 1) {
                    if (selfProgress == purpleProgress) {
                        selfOffSet = selfOffSet + offset;
                    }
                    if (selfProgress == redProgress) {
                        selfOffSet = selfOffSet + offset;
                    }
                }
                // Self takes the ripple only when it is strictly ahead and alone at its stop;
                // sharing a stop cancels any ripple.
                if (maxId < selfProgress) {
                    if (selfProgress == purpleProgress || selfProgress == redProgress) {
                        maxId = -1;
                    } else if (selfProgress > redProgress) {
                        maxId = selfProgress;
                        markColor = Color.parseColor("#41BEFF");
                    }
                } else if (maxId == selfProgress) {
                    maxId = -1;
                }
                drawCircle3(canvas, Color.parseColor("#41BEFF"), selfOffSet, points.get(selfProgress));
            }
            if (-1 != maxId) {
                drawCircleWave(canvas, points.get(maxId), markColor, wave);
            }
        }
    }

    /**
     * 画水波纹
     */
    private void drawCircleWave(Canvas canvas, Point point, int color, float maxRadius) {
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(color);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));

        //由内而外绘制每个波纹圆
        for (int i = 0; i < alphasList.size(); i++) {
            int alpha = alphasList.get(i);
            wavePaint.setAlpha(alpha);
            Float radius = radiusList.get(i);
            canvas.drawCircle(point.x, point.y, circle + radius, wavePaint);

            //未达到最大半径时继续扩散
            if (alpha > 0 && (circle + radius) < maxRadius) {
                //每次画出新圆后，所有已经存在的圆透明度递减，直到完全消失
                int newAlpha = (int) ((1.0f - (circle + radius) * 1.0f / maxRadius) * 255);
                alphasList.set(i, newAlpha);
                //半径按波动率增大
                radiusList.set(i, radius + fluctuation);

            }
        }

        //每循环到指定位置就添加一个圆（即在最里面添加，透明度为255半径为0）
        if (radiusList.get(radiusList.size() - 1) >= maxRadius / 3) {
            alphasList.add(255);
            radiusList.add((float) 0);
        }

        //集合里面元素个数超过2时，就删除最早添加的圆
        if (radiusList.size() > 2) {
            radiusList.remove(0);
            alphasList.remove(0);
        }

        //在onDraw()内容全部执行完毕后调用postInvalidate()实现动画效果
        postInvalidate();
    }


    /**
     * 画普通进度点
     */
    private void drawCircle1(Canvas canvas, Point point) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        canvas.drawCircle(point.x, point.y, dot, paint);
    }

    /**
     * 画起止位置的圆
     */
    private void drawCircle2(Canvas canvas, Point point) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        canvas.drawCircle(point.x, point.y, circle, paint);
    }


    /**
     * 画标记代表当前位置
     */
    private void drawCircle3(Canvas canvas, int color, int offSet, Point point) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setShadowLayer(1.0f, 0, 1.0f, Color.parseColor("#90000000"));
        // Only the x position is shifted; overlapping markers stay on the same line.
        canvas.drawCircle(offSet + point.x, point.y, circle, paint);
    }

    /**
     * 画进度线
     */
    private void drawLines(Canvas canvas, int count, Point point, Point point2) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        paint.setStrokeWidth(1);
        //起始段从中点开始画
        if (count == 0) {
            canvas.drawLine((point.x + point2.x) / 2, point.y, point2.x, point2.y, paint);
        } else if (count == maxProgress - 1) {
            //end
            canvas.drawLine(point.x, point.y, (point.x + point2.x) / 2, point2.y, paint);
        } else {
            canvas.drawLine(point.x, point.y, point2.x, point2.y, paint);
        }
    }

    /**
     * 绘制文字
     */
    private void drawTextPaint(Canvas canvas, int count, Point point) {

        int xPos = point.x;
        int yPos = point.y;

        Paint paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setTextSize(textSize); //设置字号
        //获取绘制字体的paint 的FontMetric ，因为绘制字体相当于画图片，是以 文字左下角 的坐标为坐标原点
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        //计算 文字在图中的高度
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        //计算 文字偏移量
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        //总偏移 = Y坐标偏移量 + 文字偏移量
        float newY = yPos + offY;


        paint.setTextAlign(Paint.Align.CENTER); //设置绘制时 画笔的 对齐对象
        // Labels are 1-based.
        canvas.drawText(String.valueOf(count + 1), xPos, newY, paint);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * The recorded track and points are cleared, so the next draw rebuilds them for the new value,
     * and the view redraws.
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
        // Negative values are ignored; values past the end are accepted and clamped at draw time.
        if (selfProgress < 0) {
            return;
        }
        this.selfProgress = selfProgress;
        changeProgressValue = 0;
        invalidate();

    }

    public int getRedProgress() {
        return redProgress;
    }

    public void setRedProgress(int redProgress) {
        if (redProgress < 0) {
            return;
        }
        this.redProgress = redProgress;
        changeProgressValue = 1;
        invalidate();
    }

    public void setPurpleProgress(int purpleProgress) {
        if (purpleProgress < 0) {
            return;
        }
        changeProgressValue = 2;

        // Narrows the overlap shift used by every marker, not just purple.
        offset = (int) getResources().getDimension(R.dimen.dp_6);
        this.purpleProgress = purpleProgress;
        invalidate();
    }

    public int getPurpleProgress() {
        return purpleProgress;
    }
}
