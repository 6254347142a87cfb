/*
 * Draws a horizontal answer track of maxProgress evenly spaced slots, with up to three colored
 * markers (purple, red and the player's own) and a ripple on whichever marker leads alone. onDraw
 * first replays or records a cached base picture of connecting lines, gray dots and numbered end
 * circles, and fills points with each slot's center. drawProgressCard then looks up points by
 * progress index, so the base picture must be drawn first in every pass. The setters store an
 * index and request a redraw. The ripple keeps itself animated by asking for another draw each
 * time it paints.
 */
package com.xh.abrustu.chemistry.competition.view;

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
    // 偏移值    进度圆半径  波纹最大半径  内边距
    private int offset, circle, wave, padding;
    // 中间位置小圆点半径
    private int dot;
    // 进度变换类型， 进度最大值
    private int changeProgressValue = -1, maxProgress = 10;
    // 红色进度，  自己的进度，     紫色进度
    private int redProgress = -1, selfProgress, purpleProgress = -1;
    // 波纹画笔
    Paint wavePaint;
    // 各位置的圆心
    private List<Point> points = new ArrayList();
    // 圆弧(叠加)的透明度集合
    private List<Integer> alphasList = new ArrayList<>();
    // 圆弧(叠加)的半径集合,第一个值始终保持为0
    private List<Float> radiusList = new ArrayList<>();
    /**
     * Recorded once at the current size and only rebuilt after setMaxProgress nulls it.
     */
    private Picture picture; // 底图(保存底图后的画笔)

    private float textSize; // 下圆 文字大小
    /**
     * Pixels added to each ripple ring's radius per frame; it is rescaled together with the other
     * sizes when slots are too narrow.
     */
    private float fluctuation = 0.3f; // 动画幅度

    public CptProgressView(Context context) {
        this(context, null);
    }

    public CptProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software rendering is needed for the shadow layer that drawCircle3 sets on filled
        // circles, which hardware-accelerated canvases on older platform versions ignore for
        // shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null); // 使用软件绘制层
        alphasList.add(255);
        radiusList.add(0f);
        // Dimensions come back in pixels and are truncated to int, so all later geometry is
        // integer pixels.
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

    /**
     * 底图
     *
     * @param canvas
     */
    private void drawPicture(Canvas canvas) {
        // The base picture is recorded on the first draw and replayed on every later one.
        // Size changes after that never re-record it; setMaxProgress clears it and points so the
        // next draw records them again.
        if (picture == null) {
            picture = new Picture();
        } else {
            canvas.drawPicture(picture);
            return;
        }

        Canvas pictureCanvas = picture.beginRecording(getWidth(), getHeight());
        // Width of one slot; integer division leaves any remainder unused at the right edge, e.g.
        // width 605 with 10 slots gives 60 and 5 spare pixels.
        int max = getWidth() / maxProgress;

        // Shrinks the circles when two of them plus offset do not fit in a slot, e.g. max 60,
        // circle 30, offset 10, padding 1: 70 > 60, so circle becomes (60 - 10) / 2 - 1 = 24 and
        // wave becomes 60.
        if (max < circle * 2 + offset) {
            circle = (max - offset) / 2 - padding;
            // textSize, dot and fluctuation are scaled by newWave / oldWave, where newWave is
            // circle * 2.5.
            textSize = (float) (circle * 2.5 * textSize / wave);
            dot = (int) (circle * 2.5 * dot / wave);
            fluctuation = (float) (circle * 2.5 * fluctuation / wave);
            // Must be assigned last, because the three lines above divide by the old wave.
            wave = (int) (circle * 2.5);
        }

        int centerPort = getWidth() / 2;
        int centerLand = getHeight() / 2;
        for (int i = 0; i < maxProgress; i++) {
            Point startPoint = new Point(i * max, centerLand);
            Point endPoint = new Point((i + 1) * max, centerLand);
            drawLines(pictureCanvas, i, startPoint, endPoint);
            // The slot's midpoint is the marker center; points is filled in slot order, so
            // points.get(i) is slot i.
            Point scorePoint = new Point((startPoint.x + endPoint.x) / 2, (startPoint.y + endPoint.y) / 2);
            points.add(scorePoint);
            // Only the first and last slots get the large circle with a number; inner slots get
            // the small dot.
            if (i == 0 || i == maxProgress - 1) {
                // 边界展示
                drawCircle2(pictureCanvas, scorePoint);
                drawTextPaint(pictureCanvas, i, scorePoint);
            } else
                drawCircle1(pictureCanvas, scorePoint);
        }
        picture.endRecording();
        canvas.drawPicture(picture);
    }

    /**
     * 各场答题进度
     *
     * @param canvas 画布
     */
    private void drawProgressCard(Canvas canvas) {
        // 全部答完，无法绘制，下标回到最后一个
        if (redProgress >= maxProgress) {
            redProgress = maxProgress - 1;
        }
        if (selfProgress >= maxProgress) {
            selfProgress = maxProgress - 1;
        }
        if (purpleProgress >= maxProgress) {
            purpleProgress = maxProgress - 1;
        }
        // Clamping runs before this return, so out-of-range values are fixed even when nothing is
        // drawn. The value stays -1 until any setter succeeds; after that the self marker shows at
        // slot 0 even if only red or purple was set, since selfProgress starts at 0.
        if (changeProgressValue == -1) return;
        // 需要绘制波纹的位置及颜色
        int shadow = -1, color = 0, purplePos = 0;
        if (purpleProgress > -1) {
            // 紫色进度 在终点与其他进度重叠时左移
            if (purpleProgress == maxProgress - 1) {
                // At the last slot the others cannot move right, so purple moves left once per
                // marker sharing the slot; with all three at the last slot purple sits at -2 *
                // offset, red at -offset and self at the center, and no ripple is drawn.
                if (purpleProgress == redProgress) {
                    purplePos -= offset;
                }
                if (purpleProgress == selfProgress) {
                    purplePos -= offset;
                }
            }
            shadow = purpleProgress;
            color = Color.parseColor("#E568FF");
            drawCircle3(canvas, Color.parseColor("#E568FF"), purplePos, points.get(purpleProgress));
        }
        if (redProgress > -1) {
            // 红色进度
            int redPos = 0;
            // Red sits one offset right of purple, and the ripple is cancelled because neither
            // marker leads alone.
            if (redProgress == shadow) {
                // 与紫色进度重叠，右移且不绘制波纹
                redPos = purplePos + offset;
                shadow = -1;
            } else if (redProgress > shadow) {
                // Red shares the last slot only with self here, so it moves left and self stays at
                // the center.
                if (redProgress == maxProgress - 1 && redProgress == selfProgress) {
                    redPos -= offset;
                }
                shadow = redProgress;
                color = Color.parseColor("#FF4C78");
            }
            drawCircle3(canvas, Color.parseColor("#FF4C78"), redPos, points.get(redProgress));
        }
        if (selfProgress > -1) {
            // 自己的进度 实时进度
            int selfPos = 0;
            // Away from the last slot, self moves right one offset for each marker it overlaps, so
            // it is drawn to the right of them.
            if (selfProgress != maxProgress - 1) {
                if (selfProgress == purpleProgress) {
                    selfPos += offset;
                }
                if (selfProgress == redProgress) {
                    selfPos += offset;
                }
            }
            // 与其他进度重叠时不绘制波纹，领先时波纹跟随自己
            if (selfProgress > shadow) {
                if (selfProgress == purpleProgress || selfProgress == redProgress) {
                    shadow = -1;
                } else if (selfProgress > redProgress) {
                    shadow = selfProgress;
                    color = Color.parseColor("#41BEFF");
                }
            } else if (selfProgress == shadow) {
                shadow = -1;
            }
            drawCircle3(canvas, Color.parseColor("#41BEFF"), selfPos, points.get(selfProgress));
        }
        // Purple, red and self circles are drawn in that order, so later markers paint over
        // earlier ones where they touch.
        if (shadow != -1) {
            drawCircleWave(canvas, points.get(shadow), color, wave);
        }
    }

    /**
     * @param canvas
     * @param centre    圆心
     * @param colorRgb  圆弧颜色
     * @param maxRadius 最大半径
     */
    private void drawCircleWave(Canvas canvas, Point centre, int colorRgb, float maxRadius) {
        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(colorRgb);
        wavePaint.setStyle(Paint.Style.STROKE);// 不填充，畫線
        wavePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_1));
        // alphasList and radiusList are parallel lists of rings, each drawn at circle + its extra
        // radius. A ring stops changing once it is fully faded or reaches maxRadius.
        for (int i = 0; i < alphasList.size(); i++) {
            int alpha = alphasList.get(i);
            wavePaint.setAlpha(alpha);
            Float radius = radiusList.get(i);
            canvas.drawCircle(centre.x, centre.y, circle + radius, wavePaint);
            if (alpha > 0 && (circle + radius) < maxRadius) {
                // Alpha fades linearly with the drawn radius, e.g. circle + radius = 15 with
                // maxRadius 30 gives (1 - 0.5) * 255 = 127; the growth is applied after drawing,
                // so it shows on the next frame.
                alpha = (int) ((1 - (circle + radius) * 1.0f / maxRadius) * 255);
                alphasList.set(i, alpha);
                radiusList.set(i, radius + fluctuation);
            }
        }
        // 若半径达到设定值后，新增一个圆弧
        if (radiusList.get(radiusList.size() - 1) >= maxRadius / 3) {
            alphasList.add(255);
            radiusList.add(0f);
        }

        // 控制圆弧个数
        if (radiusList.size() > 2) {
            radiusList.remove(0);
            alphasList.remove(0);
        }

        // Each ripple frame schedules the next draw, so the animation runs for as long as some
        // marker keeps the ripple.
        postInvalidate();
    }

    /**
     * 中间位置的小圆点
     *
     * @param canvas
     * @param centre
     */
    private void drawCircle1(Canvas canvas, Point centre) {
        // 创建一个画笔
        Paint paint = new Paint();
        // 设置画笔的样式为 FILL，FILL_OR_STROKE，或STROKE
        paint.setStyle(Paint.Style.FILL);
        // 抗锯齿
        paint.setAntiAlias(true);
        // 设置画笔颜色
        paint.setColor(Color.parseColor("#D2D2D2"));
        // 画小圆点
        canvas.drawCircle(centre.x, centre.y, dot, paint);
    }

    /**
     * 起点和终点的圆
     *
     * @param canvas
     * @param centre
     */
    private void drawCircle2(Canvas canvas, Point centre) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        canvas.drawCircle(centre.x, centre.y, circle, paint);
    }

    /**
     * 底部答题X位置 动态绘制
     *
     * @param canvas
     * @param colorRgb 圆颜色
     * @param min      偏移值，相对centreX
     * @param centre
     */
    private void drawCircle3(Canvas canvas, int colorRgb, int min, Point centre) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(colorRgb);
        paint.setShadowLayer(1, 0, 1, Color.parseColor("#90000000"));
        // min shifts the circle horizontally from the slot center to separate overlapping markers;
        // the radius is always the shared circle value.
        canvas.drawCircle(min + centre.x, centre.y, circle, paint);
    }

    /**
     * 底部答题连接线
     *
     * @param canvas
     * @param i      题数
     * @param start
     * @param end
     */
    private void drawLines(Canvas canvas, int i, Point start, Point end) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#D2D2D2"));
        paint.setStrokeWidth(1);

        // End slots draw only their inner half, so the track starts at the first center and stops
        // at the last one.
        if (i == 0) {
            // 起点
            canvas.drawLine((start.x + end.x) / 2, start.y,
                    end.x, end.y, paint);
        } else if (i == (maxProgress - 1)) {
            // 终点
            canvas.drawLine(start.x, start.y,
                    (start.x + end.x) / 2, end.y, paint);
        } else {
            canvas.drawLine(start.x, start.y,
                    end.x, end.y, paint);
        }
    }

    /**
     * 底部 制作文本
     *
     * @param canvas
     * @param i
     * @param centre
     */
    private void drawTextPaint(Canvas canvas, int i, Point centre) {
        int startX = centre.x;
        int startY = centre.y;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#FFFFFF"));

        /*** 设置画笔为实心 ***/
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);

        /*** 设置字体大小与样式 ***/
        paint.setTextSize(textSize);

        // 让字体竖直居中:
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Shifts the baseline so the text box is centered on centre.y: half the text height minus
        // the part below the baseline.
        float dy = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseX = startX;
        float baseY = startY + dy;

        /*** 设置对其方式为剧中对其 ***/
        paint.setTextAlign(Paint.Align.CENTER);
        // Labels are 1-based, so the two end circles read 1 and maxProgress.
        canvas.drawText(String.valueOf(i + 1), baseX, baseY, paint);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Clears the base picture and points, so the next draw rebuilds them for the new value, and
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
        // Negative values are ignored, so a marker can never be hidden again once shown.
        if (selfProgress < 0) return;
        this.selfProgress = selfProgress;
        // Only the check against -1 in drawProgressCard reads this value; any setter call enables
        // drawing the markers.
        changeProgressValue = 0;
        invalidate();
    }

    public int getRedProgress() {
        return redProgress;
    }

    public void setRedProgress(int redProgress) {
        if (redProgress < 0) return;
        this.redProgress = redProgress;
        changeProgressValue = 1;
        invalidate();
    }

    public void setPurpleProgress(int purpleProgress) {
        if (purpleProgress < 0) return;
        changeProgressValue = 2;
        // From here on every overlap shift uses this dimension, including shifts for red and self,
        // because offset is shared by all markers.
        offset = (int) getResources().getDimension(R.dimen.dp_6);
        this.purpleProgress = purpleProgress;
        invalidate();
    }

    public int getPurpleProgress() {
        return purpleProgress;
    }
}
