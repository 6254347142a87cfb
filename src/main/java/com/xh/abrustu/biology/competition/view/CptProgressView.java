/*
 * Draws a horizontal race track of maxProgress slots, up to three player pieces on it, and a
 * pulsing ring around the piece in the lead. onDraw first replays a cached Picture of the static
 * track. Recording that Picture also fills points with each slot's center, so drawPicture must run
 * before drawProgressCard in every frame. The three progress setters store a slot index and turn
 * on piece drawing. setMaxProgress drops the cached Picture and the centers so the next frame
 * rebuilds them, and drawCircleWave keeps requesting frames while a leader is found.
 */
package com.xh.abrustu.biology.competition.view;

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
 * 功能描述：科普赛--游戏进度视图
 */
public class CptProgressView extends View {

    /**
     * Center of each slot, indexed by slot number. It is filled only while the background Picture
     * is recorded and is cleared by setMaxProgress.
     */
    private List<Point> points;
    /**
     * Starts at 0 rather than -1, so the self piece is drawn on slot 0 as soon as any setter has
     * turned on drawing.
     */
    private int selfProgress;
    /**
     * -1 keeps the red piece hidden until setRedProgress stores a non-negative slot;
     * purpleProgress works the same way.
     */
    private int redProgress = -1;
    private int purpleProgress = -1;
    /**
     * Stays -1 until one of the three progress setters runs. drawProgressCard draws no pieces
     * while it is -1, and that comparison is the only place it is read.
     */
    private int changeProgressValue = -1;
    private Picture picture;
    /**
     * Radius of the pieces and of the two end circles. drawPicture may shrink it to fit narrow
     * slots, and the shrunk value is kept for any later recording.
     */
    private int circle;
    private int dot;
    /**
     * Horizontal gap between pieces that share a slot; it is also part of the fit test in
     * drawPicture, and setPurpleProgress replaces it with a smaller dimension.
     */
    private int offset;
    private float textSize;
    private int padding;
    /**
     * Outer radius that the ripple rings grow to around the leading piece.
     */
    private int wave;

    private int maxProgress = 10;

    /**
     * Runs parallel to radiusList: entry i holds the alpha of one ripple ring and its extra radius
     * beyond circle. Both lists start with one opaque ring at zero extra radius.
     */
    private List<Integer> alphasList = new ArrayList<>();
    private List<Float> radiusList = new ArrayList<>();
    Paint wavePaint;
    /**
     * How far each ring's radius grows per drawn frame, in pixels.
     */
    private float fluctuation = 0.3f;

    public CptProgressView(Context context) {
        this(context, null);
    }

    public CptProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        points = new ArrayList<>();
        // Software layer so the shadow layer set on the piece circles is rendered;
        // hardware-accelerated canvases on older API levels skip shadows on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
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
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPicture(canvas);
        drawProgressCard(canvas);
    }

    private void drawPicture(Canvas canvas) {
        // 静态背景只录制一次，之后重复绘制
        if (picture == null) {
            picture = new Picture();
            Canvas pictureCanvas = picture.beginRecording(getWidth(), getHeight());
            // Slot width. Integer division drops the remainder, so a width of 1005 with 10 slots
            // gives 100 and leaves 5 pixels unused at the right.
            int val = getWidth() / maxProgress;
            // If a slot can't hold a piece plus offset, the radius is cut to fit, text size, dot
            // and ring speed scale by 2.5 * circle / wave, and wave becomes 2.5 * circle; e.g. val
            // 50, offset 10, padding 1, wave 30 gives circle 19, factor 1.58, wave 47.
            if (val < circle * 2 + offset) {
                circle = (val - offset) / 2 - padding;
                textSize = (float) (textSize * 2.5 * circle / wave);
                dot = (int) (dot * 2.5 * circle / wave);
                fluctuation = (float) (fluctuation * 2.5 * circle / wave);
                wave = (int) (circle * 2.5);
            }
            int y = getHeight() / 2;
            Point pointStart, pointEnd;
            int x;
            // Slot i spans val*i to val*(i+1) and its center is their midpoint; with val 50, slot
            // 2 spans 100 to 150 and centers at 125.
            for (int i = 0; i < maxProgress; i++) {
                pointStart = new Point(val * i, y);
                pointEnd = new Point(val * (i + 1), y);
                // 画背景线
                drawLines(pictureCanvas, i, pointStart, pointEnd);
                x = (pointStart.x + pointEnd.x) / 2;
                y = (pointStart.y + pointEnd.y) / 2;
                Point p = new Point(x, y);
                points.add(p);
                // Only the first and last slots get a large circle with their number, 1 and
                // maxProgress. The slots between them get a small dot.
                if (i == 0 || i == maxProgress - 1) {
                    // 画外层圆
                    drawCircle2(pictureCanvas, p);
                    // 画数字
                    drawTextPaint(pictureCanvas, i, p);
                } else {
                    // 画中间圆心
                    drawCircle1(pictureCanvas, p);
                }

            }
            picture.endRecording();
        }
        canvas.drawPicture(picture);
    }

    private void drawProgressCard(Canvas canvas) {
        // Indexes past the last slot are clamped inside the fields themselves, so the getters
        // return the clamped value after a draw.
        if (redProgress >= maxProgress) {
            redProgress = maxProgress - 1;
        }
        if (selfProgress >= maxProgress) {
            selfProgress = maxProgress - 1;
        }
        if (purpleProgress >= maxProgress) {
            purpleProgress = maxProgress - 1;
        }
        if (changeProgressValue == -1) {
            return;
        }
        // indexLevel and colorLevel hold the slot and color of the piece that gets the ripple,
        // with -1 meaning none. Pieces are drawn purple, then red, then self, so later pieces
        // cover earlier ones.
        int colorLevel = -1;
        int indexLevel = -1;
        int offsetCount = 0;
        // 把靠前的棋子颜色更改位已经到达的玩家的颜色,判断重合
        if (-1 < purpleProgress) {
            // On the last slot, pieces shift left to stay on the track. With all three there,
            // purple moves to -2*offset, red to -offset, and self stays at 0.
            if (purpleProgress == maxProgress - 1) {
                if (purpleProgress == redProgress) {
                    offsetCount -= offset;
                }
                if (purpleProgress == selfProgress) {
                    offsetCount -= offset;
                }
            }
            indexLevel = purpleProgress;
            colorLevel = Color.parseColor("#E568FF");
            drawCircle3(canvas, Color.parseColor("#E568FF"), offsetCount, points.get(purpleProgress));
        }

        if (-1 < redProgress) {
            int offsetCount1 = 0;
            // 判断重合
            if (redProgress == indexLevel) {
                offsetCount1 += offsetCount + offset;
                indexLevel = -1;
            } else if (redProgress > indexLevel) {
                // When red is ahead and self shares the last slot with it, red moves one offset
                // left.
                if (redProgress == maxProgress - 1 && redProgress == selfProgress) {
                    offsetCount1 -= offset;
                }
                indexLevel = redProgress;
                colorLevel = Color.parseColor("#FF4C78");
            }
            drawCircle3(canvas, Color.parseColor("#FF4C78"), offsetCount1, points.get(redProgress));
        }
        if (-1 < selfProgress) {
            int offsetCount2 = 0;
            // Away from the last slot, the self piece moves right by one offset for each other
            // piece on its slot, for example 2*offset when all three coincide.
            if (selfProgress != maxProgress - 1) {
                // 判断重合
                if (selfProgress == purpleProgress) {
                    offsetCount2 += offset;
                }
                if (selfProgress == redProgress) {
                    offsetCount2 += offset;
                }
            }
            // Self takes the ripple only when it is strictly ahead of both other pieces. For
            // example, with purple 3, red 3 and self 5, red's tie cleared indexLevel, and self at
            // 5 > 3 becomes the leader.
            if (selfProgress > indexLevel) {
                if (selfProgress != purpleProgress) {
                    if (selfProgress != redProgress) {
                        if (selfProgress > redProgress) {
                            indexLevel = selfProgress;
                            colorLevel = Color.parseColor("#41BEFF");
                        }
                    } else {
                        indexLevel = -1;
                    }
                } else {
                    indexLevel = -1;
                }
            } else if (selfProgress == indexLevel) {
                indexLevel = -1;
            }
            drawCircle3(canvas, Color.parseColor("#41BEFF"), offsetCount2, points.get(selfProgress));
        }
        // With purple 2, red 4 and self 4, red takes the lead at 4 and self ties it, so no ripple
        // is drawn.
        if (-1 != indexLevel) {
            drawCircleWave(canvas, points.get(indexLevel), colorLevel, wave);
        }
    }

    /**
     * Each call draws every ring at circle plus its extra radius. While a ring is visible and
     * inside radius, its alpha is set from its current size and it grows by fluctuation; e.g.
     * circle 20, radius 50 and extra 15 give alpha (1 - 35/50) * 255 = 76.
     */
    private void drawCircleWave(Canvas canvas, Point point, int color, float radius) {
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(color);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));
        for (int i = 0; i < alphasList.size(); i++) {
            int alpha = alphasList.get(i);
            wavePaint.setAlpha(alpha);
            Float r = radiusList.get(i);
            canvas.drawCircle(point.x, point.y, circle + r, wavePaint);
            if (alpha > 0 && circle + r < radius) {
                alpha = (int) ((1.0f - (circle + r) * 1.0f / radius) * 255);
                alphasList.set(i, alpha);
                radiusList.set(i, r + fluctuation);
            }
        }
        // A new opaque ring starts once the newest ring has grown by a third of radius, and the
        // oldest ring is dropped beyond two, so at most two rings remain after each frame.
        if (radiusList.get(radiusList.size() - 1) >= radius / 3) {
            alphasList.add(255);
            radiusList.add(0f);
        }
        if (radiusList.size() > 2) {
            alphasList.remove(0);
            radiusList.remove(0);
        }
        // Requests the next frame, so the ripple keeps animating for as long as drawProgressCard
        // finds a leader.
        postInvalidate();
    }


    // 中间的圆点
    private void drawCircle1(Canvas canvas, Point point) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        canvas.drawCircle(point.x, point.y, dot, paint);
    }

    // 开始和最后的圆
    private void drawCircle2(Canvas canvas, Point point) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        canvas.drawCircle(point.x, point.y, circle, paint);
    }

    // 玩家的棋子
    private void drawCircle3(Canvas canvas, int parseColor, int offset, Point point) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // 设置阴影(实际上绘制到内容区域外面的区域的)的宽度、X轴的偏移、Y轴的偏移和阴影的颜色
        paint.setShadowLayer(1, 0, 1, Color.parseColor("#90000000"));
        paint.setColor(parseColor);
        // The offset parameter hides the field and shifts the piece only horizontally.
        canvas.drawCircle(point.x + offset, point.y, circle, paint);
    }

    // 背景线
    private void drawLines(Canvas canvas, int currentProgress, Point pointStart, Point pointEnd) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        paint.setStrokeWidth(1);
        // The first segment starts at its slot center and the last one ends at its center, so the
        // line runs between the two end circles.
        if (currentProgress == 0) {
            canvas.drawLine((pointStart.x + pointEnd.x) / 2, pointStart.y, pointEnd.x, pointEnd.y, paint);
        } else if (currentProgress == maxProgress - 1) {
            canvas.drawLine(pointStart.x, pointStart.y, (pointStart.x + pointEnd.x) / 2, pointEnd.y, paint);
        } else {
            canvas.drawLine(pointStart.x, pointStart.y, pointEnd.x, pointEnd.y, paint);
        }
    }

    private void drawTextPaint(Canvas canvas, int currentProgress, Point point) {
        int x = point.x;
        int y = point.y;
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(textSize);
        // 计算文字垂直居中的基线
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Places the baseline so the font's top-to-bottom box is centered on y. With top -20 and
        // bottom 5 the baseline is y + 7.5, which gives a box from y - 12.5 to y + 12.5.
        float baseLineY = y + ((bottom - top) / 2 - bottom);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(currentProgress + 1), x, baseLineY, textPaint);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        // Clearing both makes the next draw re-record the track and refill points; if points were
        // not cleared, the new centers would be appended after the old ones.
        picture = null;
        points.clear();
        invalidate();
    }

    public int getSelfProgress() {
        return selfProgress;
    }

    public void setSelfProgress(int selfProgress) {
        // Negative indexes are ignored, so a piece can't be hidden again through its setter.
        if (selfProgress < 0) {
            return;
        }
        this.selfProgress = selfProgress;
        // This only makes changeProgressValue non-negative; the stored number itself is not read
        // anywhere else.
        this.changeProgressValue = 0;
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
        this.changeProgressValue = 1;
        invalidate();
    }

    public void setPurpleProgress(int purpleProgress) {
        if (purpleProgress < 0) {
            return;
        }
        // 全部显示在圆圈内
        this.changeProgressValue = 2;
        // The smaller gap applies to every later overlap shift, and to the fit test if the track
        // is re-recorded.
        offset = (int) getResources().getDimension(R.dimen.dp_6);
        this.purpleProgress = purpleProgress;
        invalidate();
    }

    public int getPurpleProgress() {
        return purpleProgress;
    }
}
