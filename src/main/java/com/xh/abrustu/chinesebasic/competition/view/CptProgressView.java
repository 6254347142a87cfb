/*
 * Draws a horizontal track of maxProgress equal cells and places up to three coloured markers on
 * it, for self, red (classmate) and purple (PK) progress. onDraw replays a recorded Picture of the
 * grey track, then draws the markers at the cell centres. The Picture is recorded, and points
 * filled with those centres, on first use. Each setter stores a non-negative value, sets
 * changeProgressValue and invalidates; until one has done so, no marker is drawn. The marker
 * judged to lead gets a ripple, whose ring state lives in alphasList and radiusList and which
 * schedules its own next frame.
 */
package com.xh.abrustu.chinesebasic.competition.view;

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

/**
 * 飞行棋动画View
 */

public class CptProgressView extends View {

    //纯色灰色圆点大小
    private int dot;

    //数字圆环大小
    private int circle;

    //水波纹起始大小
    private int wave;

    //数字偏移量
    private int offset;

    //底部背景
    private Picture picture;

    //水波纹画笔
    Paint wavePaint;


    //标识
    //0:代表自己人员的记录
    //1:代表同班人员的记录（默认是红队）
    //2:代表PK人员的记录
    private int changeProgressValue = -1;

    //最大进度
    private int maxProgress = 10;

    //自己
    private int selfProgress;

    //同班同学
    private int redProgress = -1;

    //PK对象
    private int purpleProgress = -1;

    /**
     * Centre of each cell, in cell order, so a progress value is used directly as an index. It is
     * filled only while the track is recorded.
     */
    private List<Point> points = new ArrayList<>();

    //圆圈内边距
    private int padding;

    /**
     * 数字字体大小
     */
    private float textSize;

    /**
     * 原始透明度
     */
    private List<Integer> alphasList = new ArrayList<>();

    /**
     * 当前泛化半径
     */
    private List<Float> radiusList = new ArrayList<>();

    /**
     * 泛化速度
     */
    private float fluctuation = 0.3f;

    public CptProgressView(Context context) {
        this(context, null);
    }

    public CptProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(3572);
        // 软件绘制以渲染阴影
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Seeds the ripple with one ring at full alpha and no extra radius. drawCircleWave reads
        // the two lists in parallel by index, so they must always change together.
        alphasList.add(255);
        radiusList.add(0f);

        // These are starting sizes only: drawPicture may shrink circle, dot, wave and textSize to
        // fit narrow cells, and setPurpleProgress replaces offset.
        offset = (int) getResources().getDimension(R.dimen.dp_10);
        circle = (int) getResources().getDimension(com.xh.common.R.dimen.brush_dp_radius_circle1);
        wave = (int) getResources().getDimension(R.dimen.dp_30);
        padding = (int) getResources().getDimension(R.dimen.dp_1);
        textSize = getResources().getDimension(R.dimen.sp_14);
        dot = (int) getResources().getDimension(com.xh.common.R.dimen.brush_dp_radius_circle2);



        AppMethodBeat.o(3572);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        AppMethodBeat.i(3573);
        super.onDraw(canvas);
        drawPicture(canvas);
        drawProgressCard(canvas);
        AppMethodBeat.o(3573);
    }

    //绘制底部
    private void drawPicture(Canvas canvas) {
        AppMethodBeat.i(3574);
        // The track is recorded on the first draw, at that draw's size. Later changes to size
        // neither re-record it nor refill points; setMaxProgress clears both for the next draw.
        if (picture != null) {
            canvas.drawPicture(picture);
            AppMethodBeat.o(3574);
            return;
        }

        //绘制到自定义图
        picture = new Picture();
        Canvas mCanvas = picture.beginRecording(getWidth(), getHeight());

        //每格宽度
        int dimen = getWidth() / maxProgress;
        // A cell must hold two circle radii plus offset, or every size is shrunk to fit. With
        // dimen 40, offset 10, circle 20 and padding 1: 40 < 2*20+10, so circle becomes
        // (40-10)/2-1 = 14.
        if (dimen < (circle * 2 + offset)){
            //调整圈半径大小
            circle = (dimen - offset ) / 2 - padding;

            //按比例缩小字体、圆点及波纹
            textSize = (float) (circle * 2.5 * textSize / wave);
            // Each size is scaled by circle*2.5 over the old wave, so wave must be reassigned
            // last. Circle 14 and wave 60 give 35/60, turning textSize 28 into about 16.3. The
            // fields keep these reduced values for any later re-recording.
            dot = (int) (circle * 2.5 * dot / wave);
            fluctuation = (float) (circle * 2.5 * fluctuation / wave);
            wave = (int) (circle * 2.5);
        }

        int width = getWidth() / 2;
        int heigh = getHeight() / 2;
        for (int i = 0; i < maxProgress; i++) {
            Point point1, point2;
            // point1 and point2 are the left and right edges of cell i, so its centre lies at x =
            // i*dimen + dimen/2 on the view's vertical middle, e.g. 350 for cell 3 when dimen is
            // 100.
            point1 = new Point(i * dimen, heigh);
            point2 = new Point((i + 1) * dimen, heigh);
            drawLines(mCanvas,i, point1, point2);

            //圈中心
            Point point = new Point((point1.x + point2.x) / 2, (point1.y + point2.y) / 2);
            // Index i of points must be cell i, because drawProgressCard looks markers up with
            // points.get(progress).
            points.add(point);

            // Only the two end cells get a numbered circle, labelled 1 and maxProgress; the others
            // get a plain dot.
            if (i == 0 || i == maxProgress - 1) {
                //灰色数字圈
                drawCircle2(mCanvas, point);

                //数字
                drawTextPaint(mCanvas, i, point);
            } else {
                //灰色圆点
                drawCircle1(mCanvas, point);
            }
        }

        picture.endRecording();
        canvas.drawPicture(picture);

        AppMethodBeat.o(3574);
    }

    /**
     * 绘制进度圈
     */
    private void drawProgressCard(Canvas canvas) {
        AppMethodBeat.i(3575);
        //超出最大进度的限制在最后一格
        if (redProgress >= maxProgress){
            // Clamping writes back to the fields, so the getters return the clamped cell
            // afterwards; with maxProgress 10, a red value of 12 becomes 9.
            redProgress = maxProgress - 1;
        }
        if (selfProgress >= maxProgress){
            selfProgress = maxProgress - 1;
        }
        if (purpleProgress >= maxProgress){
            purpleProgress = maxProgress - 1;
        }

        // Once any setter has run, self is drawn too, at cell 0 by default, since selfProgress
        // starts at 0 while red and purple start at -1 and are skipped.
        if (changeProgressValue == -1) {
            AppMethodBeat.o(3575);
            return;
        }

        //1.获取颜色值
        int color = 0, hint = -1;
        // hint is the cell of the single leading marker, or -1 when none leads, and color is that
        // marker's colour. The offsets shift a marker sideways when it shares a cell with another.
        int redOffset = 0, purpleOffset = 0, selfOffset = 0;

        //2.紫色进度
        if (-1 < purpleProgress) {
            // On the last cell, purple steps left once for each marker sharing it. With all three
            // there, purple sits at -2*offset, red at -offset (purple's offset plus one) and self
            // at the centre.
            if (purpleProgress == maxProgress - 1) {
                if (purpleProgress == redProgress) {
                    purpleOffset = purpleOffset - offset;
                }
                if (purpleProgress == selfProgress) {
                    purpleOffset = purpleOffset - offset;
                }
            }
            drawCircle3(canvas, Color.parseColor("#E568FF"), purpleOffset, points.get(purpleProgress));
            color = Color.parseColor("#E568FF");
            hint = purpleProgress;
        }

        //3.红色进度
        if (-1 < redProgress) {

            // A red tie with purple puts red one offset right of purple and clears hint. Red
            // behind purple changes nothing, so purple keeps the lead and red is drawn unshifted.
            if (redProgress == hint) {
                redOffset = purpleOffset + offset;
                hint = -1;
            } else if (redProgress > hint) {

                if (redProgress == maxProgress - 1 && redProgress == selfProgress) {
                    redOffset = redOffset - offset;
                }
                hint = redProgress;
                color = Color.parseColor("#FF4C78");
            }

            drawCircle3(canvas, Color.parseColor("#FF4C78"), redOffset, points.get(redProgress));
        }

        //4.蓝色进度
        if (-1 < selfProgress) {
            // Self never shifts on the last cell, where the others already stepped left of it.
            // Elsewhere it steps right once per marker in its cell, so all three in cell 4 sit at
            // 0, +offset and +2*offset.
            if (selfProgress == maxProgress - 1) {
            } else if (selfProgress == purpleProgress) {
                selfOffset = selfOffset + offset;
                if (selfProgress == redProgress) {
                    selfOffset = selfOffset + offset;
                }
            } else if (selfProgress == redProgress) {
                selfOffset = selfOffset + offset;
            }

            // Self takes the ripple only when it is strictly ahead of both others. A tie with the
            // leader or with either marker clears hint; otherwise hint is left as it was.
            if (selfProgress > hint) {
                if (selfProgress == purpleProgress) {
                    hint = -1;
                } else if (selfProgress == redProgress) {
                    hint = -1;
                } else if (selfProgress > redProgress) {
                    color = Color.parseColor("#41BEFF");
                    hint = selfProgress;
                }
            } else if (selfProgress == hint) {
                hint = -1;
            }

            drawCircle3(canvas, Color.parseColor("#41BEFF"), selfOffset, points.get(selfProgress));
        }

        // The ripple is centred on the plain cell centre, without the leader's offset, and is
        // drawn after the markers.
        if (-1 != hint) {
            //最前进度圈的波纹
            drawCircleWave(canvas, points.get(hint), color, wave);
        }
        AppMethodBeat.o(3575);
    }





    /**
     * Draws one ripple frame and advances it. Each ring is stroked at circle plus its extra radius
     * with its own alpha, then grows by fluctuation and fades as it nears maxRadius. A ring stops
     * changing once its drawn radius reaches maxRadius or its alpha reaches 0.
     */
    private void drawCircleWave(Canvas canvas,Point point, int color, float maxRadius) {
        AppMethodBeat.i(3576);
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);// 设置画笔的锯齿效果
        wavePaint.setColor(color);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));   //描边宽度

        Float radias;
        int alpha;
        for (int i = 0; i < alphasList.size(); i++) {
            alpha = alphasList.get(i);
            wavePaint.setAlpha(alpha);
            radias = radiusList.get(i);
            canvas.drawCircle(point.x, point.y, radias + circle, wavePaint);
            if (alpha > 0 && radias + circle < maxRadius) {
                // Alpha follows the drawn radius: with circle 20, extra radius 10 and maxRadius
                // 60, the ring was drawn at 30, so its next alpha is 255*(1-30/60) = 127.
                alphasList.set(i, (int) (255 * (1.0f - (radias + circle) * 1.0f / maxRadius)));
                radiusList.set(i, radias + fluctuation);
            }
        }
        // A new ring starts when the newest has grown by a third of maxRadius, 20 for 60, which at
        // fluctuation 0.3 takes about 67 frames.
        if (radiusList.get(radiusList.size() - 1) >= maxRadius / 3) {
            alphasList.add(255);
            radiusList.add(0f);
        }
        // Keeps the two newest rings. remove(0) removes by index here, and both lists drop the
        // same entry so alpha and radius pairs stay aligned.
        if (radiusList.size() > 2) {
            radiusList.remove(0);
            alphasList.remove(0);
        }
        postInvalidate();
        AppMethodBeat.o(3576);
    }

    /**
     * 绘制灰色圆点
     *
     * @param canvas
     * @param point
     */
    private void drawCircle1(Canvas canvas,Point point) {
        AppMethodBeat.i(3577);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setColor(Color.parseColor("#D2D2D2"));

        //绘制圆形
        canvas.drawCircle(point.x, point.y, dot, paint);
        AppMethodBeat.o(3577);
    }

    /**
     * 绘制灰色数字圈
     *
     * @param canvas
     * @param point
     */
    private void drawCircle2(Canvas canvas,Point point) {
        AppMethodBeat.i(3578);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setColor(Color.parseColor("#D2D2D2"));

        //绘制圆形
        canvas.drawCircle(point.x, point.y, circle, paint);
        AppMethodBeat.o(3578);
    }

    /**
     * 绘制彩色数字圈
     *
     * @param color
     * @param offset
     * @param point
     */
    private void drawCircle3(Canvas canvas, int color, int offset, Point point) {
        AppMethodBeat.i(3579);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setColor(color);

        paint.setShadowLayer(1, 0, 1, Color.parseColor("#90000000"));
        //绘制圆形
        canvas.drawCircle(point.x + offset, point.y, circle, paint);
        AppMethodBeat.o(3579);
    }


    //绘制底部连线
    private void drawLines(Canvas canvas, int index,Point startPoint, Point stopPoint) {
        AppMethodBeat.i(3580);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);// 设置画笔样式：描边
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setColor(Color.parseColor("#D2D2D2"));// 设置画笔颜色：灰色
        paint.setStrokeWidth(1f);

        // The end cells draw only their inner half, so the line runs from the first centre to the
        // last rather than from edge to edge.
        if (index == 0) {
            canvas.drawLine((startPoint.x + stopPoint.x) / 2, startPoint.y, stopPoint.x, stopPoint.y, paint);
        } else if (index == maxProgress - 1){
            canvas.drawLine(startPoint.x, startPoint.y, (startPoint.x + stopPoint.x) / 2, stopPoint.y, paint);
        } else {
            canvas.drawLine(startPoint.x, startPoint.y, stopPoint.x, stopPoint.y, paint);
        }
        AppMethodBeat.o(3580);
    }

    /**
     * 绘制数字
     *
     * @param index
     * @param point
     */
    private void drawTextPaint(Canvas canvas,int index, Point point) {
        AppMethodBeat.i(3581);
        int x = point.x;
        int y = point.y;

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);// 抗锯齿效果
        mPaint.setColor(Color.parseColor("#FFFFFF"));// 设置字体颜色：白色
        mPaint.setStyle(Paint.Style.FILL);// 填充样式
        mPaint.setStrokeWidth(1f);// 笔画宽度
        mPaint.setTextSize(textSize);// 字体大小

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;

        // Centres the text's extent on y. top is negative, so (bottom-top)/2-bottom is half the
        // height less the descent; top -30 and bottom 8 put the baseline 11 below y.
        float baseLineY = y + ((bottom - top) / 2 - bottom);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(index + 1), x, baseLineY, mPaint);
        AppMethodBeat.o(3581);

    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Clears the recorded track and points, so the next draw records them for the new value, and
     * redraws.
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
        AppMethodBeat.i(3582);
        // Negative values are ignored and keep the previous marker; values past the end are
        // accepted and clamped at draw time.
        if (selfProgress < 0){
            AppMethodBeat.o(3582);
            return;
        }
        this.selfProgress = selfProgress;
        this.changeProgressValue = 0;
        invalidate();
        AppMethodBeat.o(3582);
    }

    public int getRedProgress() {
        return redProgress;
    }

    public void setRedProgress(int redProgress) {
        AppMethodBeat.i(3583);
        if (redProgress < 0){
            AppMethodBeat.o(3583);
            return;
        }
        this.redProgress = redProgress;
        this.changeProgressValue = 1;
        invalidate();
        AppMethodBeat.o(3583);
    }

    public void setPurpleProgress(int purpleProgress) {
        AppMethodBeat.i(3584);
        if (purpleProgress < 0){
            AppMethodBeat.o(3584);
            return;
        }
        // This also replaces offset, the sideways step shared by all three markers, with the dp_6
        // dimension, which stays for later draws.
        this.changeProgressValue = 2;
        offset = (int) getResources().getDimension(R.dimen.dp_6);
        this.purpleProgress = purpleProgress;
        invalidate();
        AppMethodBeat.o(3584);
    }

    public int getPurpleProgress() {
        return purpleProgress;
    }
}
