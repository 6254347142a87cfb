/*
 * Draws a horizontal track of maxProgress evenly spaced nodes, then colored markers for three
 * progress values (self, red, purple), with an expanding ripple around the marker that leads.
 * onDraw replays a Picture recorded by drawPicture, which also fills points with every node
 * center. drawProgressCard then places markers at those centers, so it relies on drawPicture
 * having run earlier in the same frame. The setters ignore negatives, store the value and request
 * a redraw; values at or past maxProgress are clamped only while drawing. The ripple keeps moving
 * because each frame that draws it posts another invalidate, and the ring state carries over in
 * alphasList and radiusList.
 */
package com.xh.abrustu.physics.competition.view;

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

public class CptProgressView extends View {

    //记录单纯自身的进度数
    private int selfProgress;
    // -1 初始状态 0 自己  1 红色进度 2 紫色进度
    private int changeProgressValue = -1;

    //这是最大的进度数
    private int maxProgress = 10;

    //救场进度数
    private int redProgress = -1;

    //敌人进度数
    private int purpleProgress = -1;

    //进度条底图
    private Picture picture;

    //各节点中心点的集合
    private List<Point> points = new ArrayList<>();

    /**
     * Alpha of each ripple ring, kept parallel by index to radiusList. The constructor seeds one
     * opaque ring, and drawCircleWave trims the list to at most two rings.
     */
    private List<Integer> alphasList = new ArrayList<>();

    /**
     * Growth of each ring beyond circle, so a ring is drawn at radius + circle; a new ring starts
     * at 0.
     */
    private List<Float> radiusList = new ArrayList<>();

    /**
     * Rebuilt on every drawCircleWave call; it only holds the ripple's color, stroke and per-ring
     * alpha.
     */
    Paint wavePaint;

    //波纹扩散动畫
    private int circle;       //圆形半径，也是波纹基础大小
    private int wave;         //波纹最大半径
    /**
     * Each drawn frame grows every ring by this amount, so the ripple's speed follows the redraw
     * rate rather than elapsed time.
     */
    private float fluctuation = 0.3f; //波纹每帧扩散量
    private int padding;            //圆形缩小时的留白
    private int dot;            //中间节点小圆点半径


    /**
     * Starts at dp_10 and becomes dp_6 for good once setPurpleProgress runs. drawPicture also uses
     * it in the spacing test, so its value at the first draw affects the scaling.
     */
    private int offset;         //重叠标记的偏移量
    private float textSize;         //字体大小


    public CptProgressView(Context context) {
        this(context, null);
    }

    public CptProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software layer so that the shadow layer drawCircle3 puts on filled circles is drawn;
        // some hardware-accelerated pipelines skip shadow layers on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Seeds the first ripple ring, fully opaque at zero growth, so drawCircleWave always has
        // an entry to read.
        alphasList.add(255);
        radiusList.add(0f);

        // Sizes are read once here; drawPicture may later overwrite circle, textSize, dot,
        // fluctuation and wave with scaled values.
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
        // The track must be drawn first: it fills points, which drawProgressCard indexes by
        // progress value.
        drawPicture(canvas);
        drawProgressCard(canvas);
    }

    /**
     * 画图
     *
     * @param canvas
     */
    private void drawPicture(Canvas canvas) {
        // Track, points and size scaling are built on the first draw, and again after
        // setMaxProgress, so width and height must be final by then. maxProgress must be above zero.
        if (picture == null) {
            picture = new Picture();
            //这个传进去的参数就是图片的大小
            Canvas canvas1 = picture.beginRecording(getWidth(), getHeight());
            //每个点之间的间距
            int speace = getWidth() / maxProgress;

            //间距不足时按比例缩小
            int diameter = 2 * circle + offset;
            // When a node slot is narrower than a marker plus the overlap offset, circle shrinks
            // to fit, and text size, dot, ripple step and ripple size are scaled by
            // circle*2.5/wave. wave is assigned last because the lines above divide by its old
            // value. Example: slot 20, offset 10 and padding 1 give circle (20-10)/2-1 = 4, so
            // wave becomes 10. The fields are overwritten, so a rebuild after setMaxProgress
            // starts from the scaled values.
            if (speace < diameter) {
                circle = (speace - offset) / 2 - padding;
                textSize = (float) (circle * 2.5 * textSize / wave);
                dot = (int) (circle * 2.5 * dot / wave);
                fluctuation = (float) (circle * 2.5 * fluctuation / wave);
                wave = (int) (circle * 2.5);
            }

            int centerY = getHeight() / 2;
            // Segment i spans i*speace to (i+1)*speace, and its node sits at the midpoint, so the
            // index in points equals the progress value. Example: width 505 and maxProgress 10
            // give speace 50, centers at 25, 75 … 475, and 5 px unused on the right.
            for (int i = 0; i < maxProgress; i++) {
                Point start = new Point(i * speace, centerY);
                Point end = new Point((i + 1) * speace, centerY);
                drawLines(canvas1, i, start, end);
                Point centerPoint = new Point((start.x + end.x) / 2, (start.y + end.y) / 2);
                points.add(centerPoint);
                // Only the first and last nodes get a full-size disc with a 1-based number; inner
                // nodes get the small dot.
                if (i == 0 || i == maxProgress - 1) {
                    drawCircle2(canvas1, centerPoint);
                    //  画序号
                    drawTextPaint(canvas1, i, centerPoint);
                } else {
                    drawCircle1(canvas1, centerPoint);
                }
            }
            picture.endRecording();

        }
        // Each frame replays the recording instead of redrawing the track.
        canvas.drawPicture(picture);
    }

    /**
     * 画各方进度标记及领先一方的波纹
     *
     * @param canvas
     */
    private void drawProgressCard(Canvas canvas) {
        // The clamps change the fields themselves; red set to 12 with maxProgress 10 becomes 9,
        // and getRedProgress returns 9 after the next draw.
        if (redProgress >= maxProgress) {
            redProgress = maxProgress - 1;
        }
        if (selfProgress >= maxProgress) {
            selfProgress = maxProgress - 1;
        }
        if (purpleProgress >= maxProgress) {
            purpleProgress = maxProgress - 1;
        }
        // Stays -1 until a progress setter runs, so nothing is drawn before that.
        if (changeProgressValue != -1) {
            int positionPurple = -1;
            // compareTo holds the node of the current leader, or -1 for no ripple; drawableSrc
            // holds that leader's color.
            int drawableSrc = -1, compareTo = -1;
            int purpleOffset = 0;
            if (-1 < purpleProgress) {
                // A marker on the last node cannot shift right, so purple moves left by offset for
                // each of red and self that shares that node.
                if (purpleProgress == maxProgress - 1) {
                    //设置偏移
                    if (purpleProgress == redProgress) {
                        purpleOffset -= offset;
                    }
                    if (purpleProgress == selfProgress) {
                        purpleOffset -= offset;
                    }
                }
                positionPurple = purpleProgress;
                compareTo = purpleProgress;
                drawableSrc = Color.parseColor("#E568FF");
                drawCircle3(canvas, drawableSrc, purpleOffset, points.get(purpleProgress));
            }
            int redOffset = 0;
            if (-1 < redProgress) {
                // A red–purple tie cancels the ripple and puts red one offset right of purple.
                // With all three on the last node, purple sits at -2*offset, red at -offset and
                // self at 0, stacked leftward up to the center.
                if (redProgress == positionPurple) {
                    compareTo = -1;
                    redOffset = purpleOffset + offset;
                } else if (redProgress > positionPurple) {
                    if (redProgress == maxProgress - 1) {
                        if (redProgress == selfProgress) {
                            redOffset -= offset;
                        }
                    }
                    compareTo = redProgress;
                    drawableSrc = Color.parseColor("#FF4C78");
                }

                // Red is always drawn in its own color, whichever marker leads.
                drawCircle3(canvas, Color.parseColor("#FF4C78"), redOffset, points.get(redProgress));
            }

            int selfOffset = 0;
            if (-1 < selfProgress) {
                // Away from the last node, self shifts right by one offset for each other marker
                // on the same node.
                if (selfProgress != maxProgress - 1) {
                    if (selfProgress == purpleProgress) {
                        selfOffset += offset;
                    }
                    if (selfProgress == redProgress) {
                        selfOffset += offset;
                    }
                }
                // Self leads only if it is past the current leader, shares no node and is past
                // red; sharing a node or tying the leader clears the ripple. Example: purple 3,
                // red 5, self 5 makes red the leader, then self ties it, so no ripple is drawn.
                if (selfProgress > compareTo) {
                    if (selfProgress != purpleProgress && selfProgress != redProgress) {
                        if (selfProgress > redProgress) {
                            drawableSrc = Color.parseColor("#41BEFF");
                            compareTo = selfProgress;
                        }
                    } else {
                        compareTo = -1;
                    }
                } else if (selfProgress == compareTo) {
                    compareTo = -1;
                }
                drawCircle3(canvas, Color.parseColor("#41BEFF"), selfOffset, points.get(selfProgress));
            }
            // The ripple goes only around a sole leader, in that leader's color.
            if (-1 != compareTo) {
                drawCircleWave(canvas, points.get(compareTo), drawableSrc, wave);
            }
        }
    }


    /**
     * 画中间波纹圆（主要逻辑）
     *
     * @param canvas
     */
    private void drawCircleWave(Canvas canvas, Point center, int drawableId, float maxRadius) {
        // Called from every frame that shows a ripple. The postInvalidate at the end asks for the
        // next frame, so the animation runs while drawProgressCard keeps finding a leader.
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(drawableId);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));
        for (int i = 0; i < alphasList.size(); i++) {
            int alpha = alphasList.get(i);
            wavePaint.setAlpha(alpha);
            Float radius = radiusList.get(i);
            canvas.drawCircle(center.x, center.y, radius + circle, wavePaint);
            // While a ring is visible and smaller than maxRadius, its alpha comes from its size
            // before this step, and then it grows. Example: maxRadius 30, circle 12, radius 6 give
            // alpha (1-18/30)*255 = 102. Rings that reach maxRadius stop changing.
            if (alpha > 0 && radius + circle < maxRadius) {
                alpha = (int) ((1.0f - (radius + circle) * 1.0f / maxRadius) * 255);
                alphasList.set(i, alpha);
                radiusList.set(i, radius + fluctuation);
            }
        }

        // A new ring starts once the newest has grown by a third of maxRadius; with maxRadius 30
        // and step 0.3, that takes 34 frames.
        if (radiusList.get(radiusList.size() - 1) >= maxRadius / 3) {
            alphasList.add(255);
            radiusList.add(0f);
        }
        // Keeps at most two rings by dropping the oldest from both lists together, so the indices
        // stay aligned.
        if (radiusList.size() > 2) {
            radiusList.remove(0);
            alphasList.remove(0);
        }

        //刷新View
        postInvalidate();
    }

    /**
     * 画中间节点的小圆点
     *
     * @param canvas
     * @param center
     */
    private void drawCircle1(Canvas canvas, Point center) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        // Inner nodes use the small dot radius.
        canvas.drawCircle(center.x, center.y, dot, paint);
    }


    /**
     * 画首尾端点
     *
     * @param canvas
     * @param center
     */
    private void drawCircle2(Canvas canvas, Point center) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        // End nodes use the same radius as the progress markers, so a marker covers them exactly.
        canvas.drawCircle(center.x, center.y, circle, paint);
    }


    /**
     * 画阴影圆圈
     *
     * @param canvas
     * @param id
     * @param offset
     * @param center
     */
    private void drawCircle3(Canvas canvas, int id, int offset, Point center) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(id);
        // Shadow one pixel down; it needs the software layer set in the constructor.
        paint.setShadowLayer(1, 0, 1, Color.parseColor("#90000000"));

        // Overlap offsets move markers horizontally only.
        canvas.drawCircle(center.x + offset, center.y, circle, paint);
    }

    /**
     * 画线 ===》进度条
     */
    private void drawLines(Canvas canvas, int i, Point start, Point end) {
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#D2D2D2"));
        linePaint.setStrokeWidth(1);
        //第一个点 画线画到一半
        if (i == 0) {
            int dotX = (start.x + end.x) / 2;
            canvas.drawLine(dotX, start.y, end.x, end.y, linePaint);
        } else if (i == maxProgress - 1) {
            int endDotX = (start.x + end.x) / 2;
            canvas.drawLine(start.x, start.y, endDotX, end.y, linePaint);
        } else {
            canvas.drawLine(start.x, start.y, end.x, end.y, linePaint);
        }

    }

    /**
     * Text的画笔
     *
     * @param canvas
     * @param i
     * @param localDot
     */
    private void drawTextPaint(Canvas canvas, int i, Point localDot) {
        //文字中心点坐标
        int centerX = localDot.x;
        int centerY = localDot.y;
        //实例化画笔并打开抗锯齿
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.parseColor("#FFFFFF"));
        p.setStyle(Paint.Style.FILL);
        //设置画笔线宽
        p.setStrokeWidth(1);
        p.setTextSize(textSize);

        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        float top = fontMetrics.top;   //为基线到字体上边框的距离
        float bottom = fontMetrics.bottom; //为基线到字体下边框的距离
        // Moves the baseline so the text box is centered on the node. Example: top -30 and bottom
        // 8 give centerY + 19 - 8 = centerY + 11.
        float baseLineY = centerY + ((bottom - top) / 2 - bottom);  //基线中间点的y轴计算公式
        //设置文字居中显示
        p.setTextAlign(Paint.Align.CENTER);
        //文字加中心点
        canvas.drawText(String.valueOf(i + 1), centerX, baseLineY, p);

    }


    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Clears the track and points, so the next draw builds them for the new value, and redraws.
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
        // Negatives are ignored, so these setters cannot put a value back to the unset -1.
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
        // Shrinks the overlap offset for all markers from now on, not only for purple.
        offset = (int) getResources().getDimension(R.dimen.dp_6);
        this.purpleProgress = purpleProgress;
        invalidate();
    }

    public int getPurpleProgress() {
        return purpleProgress;
    }
}
