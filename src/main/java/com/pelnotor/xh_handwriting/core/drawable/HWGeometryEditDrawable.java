/*
 * Builds, reshapes and draws the shapes of a handwriting canvas from their control points.
 * createPathInfo turns a drag into the control points for one draw type. scaleEditPathInfo and
 * updateEditDragPoint copy the points first, change them, then check size and the inherited
 * limits, restoring the copy when a check fails. drawPathInfo reads the same points back on every
 * draw, so bounds, arc angles and squares are always rebuilt from the points alone.
 */
package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.inner.ArcPathInfo;
import com.pelnotor.xh_handwriting.inner.GeometryEditPathInfo;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.utils.ArcUtils;

import java.util.List;

/**
 * Draws every draw type and edits the geometry ones. Control points by type:
 * LINE, DASHLINE, ARROW: start and end; RECT, SQUARE, CIRCLE, CIRCLE_INCLUSIVE_CENTER, AXIS: two
 * opposite corners of the bounds; TRIANGLE: its three corners; ARC: two corners of its circle's
 * bounds, then its start and end on the circle (drawn clockwise from start to end).
 */
public class HWGeometryEditDrawable extends HWAbsBaseEditDrawable {
    /**
     * Spacing, in canvas units, between the ticks drawAxis draws along each axis.
     */
    private int mAxisUnit = 40;

    public void setAxisUnit(int axisUnit) {
        // Zero or negative values are ignored, because a step of zero would never advance
        // drawAxis's tick loops.
        if (axisUnit > 0)
            mAxisUnit = axisUnit;
    }

    @Override
    public GeometryEditPathInfo createPathInfo(DrawType drawType, float x0, float y0, float x1, float y1,
                                               int color, float strokeWidth) {
        // Arcs get ArcPathInfo because updateArcPoint casts to it to read isArcLocked.
        GeometryEditPathInfo info = drawType == DrawType.ARC
                ? new ArcPathInfo(drawType.getCode(), color, strokeWidth)
                : new GeometryEditPathInfo(drawType.getCode(), color, strokeWidth);
        List<PointInfo> pts = info.pointsList;
        switch (drawType) {
            case SQUARE:
            case ARC: {
                // The side is the larger drag extent, and signum keeps the drag's direction, with
                // zero counted as positive. Example: (10,10) to (40,-5) gives side max(30,15)=30,
                // so the end corner is (40,-20).
                float side = Math.max(Math.abs(x1 - x0), Math.abs(y1 - y0));
                float ex = x0 + Math.signum(x1 - x0 == 0 ? 1 : x1 - x0) * side;
                float ey = y0 + Math.signum(y1 - y0 == 0 ? 1 : y1 - y0) * side;
                pts.add(new PointInfo(0, x0, y0));
                pts.add(new PointInfo(1, ex, ey));
                if (drawType == DrawType.ARC) {
                    // A new arc starts as a half circle, with its start at 180 degrees and its end
                    // at 0 degrees as ArcUtils measures them on the inscribed circle.
                    float cx = (x0 + ex) / 2, cy = (y0 + ey) / 2, r = side / 2;
                    float[] start = ArcUtils.getPointOnCircle(cx, cy, r, 180);
                    float[] end = ArcUtils.getPointOnCircle(cx, cy, r, 0);
                    pts.add(new PointInfo(2, start[0], start[1]));
                    pts.add(new PointInfo(3, end[0], end[1]));
                }
                break;
            }
            case TRIANGLE: {
                // The corners are normalised, so the drag direction does not matter. Example:
                // (50,80) to (10,20) gives apex (30,20) and base corners (10,80) and (50,80).
                float l = Math.min(x0, x1), r = Math.max(x0, x1), t = Math.min(y0, y1), b = Math.max(y0, y1);
                pts.add(new PointInfo(0, (l + r) / 2, t));
                pts.add(new PointInfo(1, l, b));
                pts.add(new PointInfo(2, r, b));
                break;
            }
            default:
                // Both points are kept in drag order, so ARROW puts its head at the release point.
                pts.add(new PointInfo(0, x0, y0));
                pts.add(new PointInfo(1, x1, y1));
                break;
        }
        // strokeType 1 is what applyDash reads as dashed when the shape is drawn.
        if (drawType.isDashed())
            info.strokeType = 1;
        // Bounds must be set before the edit view places drag points or isInLimits runs.
        info.computeBounds();
        return info;
    }

    @Override
    public boolean scaleEditPathInfo(GeometryEditPathInfo pathInfo, float distanceX, float distanceY) {
        pathInfo.computeBounds();
        float w = pathInfo.right - pathInfo.left;
        float h = pathInfo.bottom - pathInfo.top;
        DrawType type = DrawType.toDrawType(pathInfo.drawType);
        float newW = w + distanceX;
        float newH = h + distanceY;
        if (type == DrawType.SQUARE || type == DrawType.CIRCLE || type == DrawType.CIRCLE_INCLUSIVE_CENTER
                || type == DrawType.ARC) {
            // keeps the aspect ratio, following the larger move
            float d = Math.abs(distanceX) > Math.abs(distanceY) ? distanceX : distanceY;
            // The ratio comes from the width and is applied to both sides. Example: w=h=40,
            // distanceX=5, distanceY=-12 gives d=-12 and ratio 0.7, so both sides become 28. A
            // zero width leaves the ratio at 1.
            float ratio = w > 0 ? (w + d) / w : 1f;
            newW = w * ratio;
            newH = h * ratio;
        }
        // a straight line may be flat on one axis; only the other axis then has to stay large
        boolean lineLike = type == DrawType.LINE || type == DrawType.DASHLINE || type == DrawType.ARROW;
        // A horizontal line with w=50 and h=0 passes, since only its longer side must reach
        // MIN_SIZE.
        if (lineLike ? Math.max(newW, newH) < MIN_SIZE : (newW < MIN_SIZE || newH < MIN_SIZE))
            return false;
        // A flat axis keeps a scale of 1, which avoids dividing by zero and leaves its points
        // where they are.
        float sx = w > 0 ? newW / w : 1f;
        float sy = h > 0 ? newH / h : 1f;
        List<PointInfo> backup = backupPoints(pathInfo);
        // The top-left is read once, before the loop, so it stays fixed while the points are
        // scaled from it.
        float left = pathInfo.left, top = pathInfo.top;
        for (PointInfo p : pathInfo.pointsList) {
            p.x = left + (p.x - left) * sx;
            p.y = top + (p.y - top) * sy;
        }
        // isInLimits recomputes the bounds from the moved points, and a failure puts back the
        // saved copy.
        if (!isInLimits(pathInfo)) {
            restorePoints(pathInfo, backup);
            return false;
        }
        return true;
    }

    @Override
    public boolean updateEditDragPoint(GeometryEditPathInfo pathInfo, PointInfo pointInfo,
                                       float distanceX, float distanceY, boolean isExtra) {
        if (pathInfo == null || pointInfo == null)
            return false;
        // The copy is taken before any branch moves a point, so every refusal below can undo the
        // change.
        List<PointInfo> backup = backupPoints(pathInfo);
        DrawType type = DrawType.toDrawType(pathInfo.drawType);
        List<PointInfo> pts = pathInfo.pointsList;
        // The arc branch needs all four points, since updateArcPoint reads indices 0 to 3
        // directly.
        if (type == DrawType.ARC && pts.size() >= 4) {
            updateArcPoint((ArcPathInfo) pathInfo, pointInfo, distanceX, distanceY);
        } else if (type == DrawType.SQUARE && pts.size() >= 2) {
            pointInfo.offset(distanceX, distanceY);
            // This relies on each point's index matching its list position, 0 or 1, to find the
            // fixed opposite corner.
            PointInfo other = pts.get(pointInfo.index == 0 ? 1 : 0);
            // The dragged corner is snapped back to a square against the fixed corner, in the same
            // way createPathInfo does.
            float side = Math.max(Math.abs(pointInfo.x - other.x), Math.abs(pointInfo.y - other.y));
            pointInfo.x = other.x + Math.signum(pointInfo.x - other.x == 0 ? 1 : pointInfo.x - other.x) * side;
            pointInfo.y = other.y + Math.signum(pointInfo.y - other.y == 0 ? 1 : pointInfo.y - other.y) * side;
        } else {
            // Other shapes just move the one point, such as a line end or a triangle corner.
            pointInfo.offset(distanceX, distanceY);
        }
        pathInfo.computeBounds();
        // Lines are exempt from the minimum size, while other shapes are refused when either side
        // is under MIN_SIZE.
        boolean tooSmall = type != DrawType.LINE && type != DrawType.DASHLINE && type != DrawType.ARROW
                && (pathInfo.right - pathInfo.left < MIN_SIZE || pathInfo.bottom - pathInfo.top < MIN_SIZE);
        if (tooSmall || !isInLimits(pathInfo)) {
            restorePoints(pathInfo, backup);
            return false;
        }
        return true;
    }

    /**
     * Corners resize the circle, keeping it round and the arc's angles. Start and end slide along
     * the circle; while locked, moving the start turns the end with it.
     */
    private void updateArcPoint(ArcPathInfo info, PointInfo pointInfo, float dx, float dy) {
        List<PointInfo> pts = info.pointsList;
        PointInfo c0 = pts.get(0), c1 = pts.get(1), s = pts.get(2), e = pts.get(3);
        float cx = (c0.x + c1.x) / 2, cy = (c0.y + c1.y) / 2;
        // The angles are taken before anything moves, so a resize can keep them.
        float startDeg = ArcUtils.getArcDegree(cx, cy, s.x, s.y);
        float endDeg = ArcUtils.getArcDegree(cx, cy, e.x, e.y);
        if (pointInfo.index == 0 || pointInfo.index == 1) {
            pointInfo.offset(dx, dy);
            PointInfo other = pointInfo.index == 0 ? c1 : c0;
            float side = Math.max(Math.abs(pointInfo.x - other.x), Math.abs(pointInfo.y - other.y));
            pointInfo.x = other.x + Math.signum(pointInfo.x - other.x == 0 ? 1 : pointInfo.x - other.x) * side;
            pointInfo.y = other.y + Math.signum(pointInfo.y - other.y == 0 ? 1 : pointInfo.y - other.y) * side;
            cx = (c0.x + c1.x) / 2;
            cy = (c0.y + c1.y) / 2;
            // After snapping, the corners form a square, so half its side is the radius.
            float r = side / 2;
            float[] sp = ArcUtils.getPointOnCircle(cx, cy, r, startDeg);
            float[] ep = ArcUtils.getPointOnCircle(cx, cy, r, endDeg);
            s.x = sp[0];
            s.y = sp[1];
            e.x = ep[0];
            e.y = ep[1];
            return;
        }
        // With the corners fixed, the dragged point is projected onto the circle at the angle of
        // its new position. Example: centre (50,50), r=20, and a drag to (90,50) lands at the
        // point for that angle, 20 from the centre.
        float r = Math.abs(c1.x - c0.x) / 2;
        float newDeg = ArcUtils.getArcDegree(cx, cy, pointInfo.x + dx, pointInfo.y + dy);
        float[] np = ArcUtils.getPointOnCircle(cx, cy, r, newDeg);
        // While locked, the end turns by the same angle as the start, so the sweep is kept.
        // Example: the start goes from 180 to 200 degrees and the end from 0 to 20 degrees.
        if (pointInfo.index == 2 && info.isArcLocked) {
            float[] ep = ArcUtils.getPointOnCircle(cx, cy, r, endDeg + (newDeg - startDeg));
            e.x = ep[0];
            e.y = ep[1];
        }
        pointInfo.x = np[0];
        pointInfo.y = np[1];
    }

    @Override
    public void drawPathInfo(Canvas canvas, PathInfo pathInfo, Paint paint) {
        if (canvas == null || pathInfo == null || paint == null || pathInfo.pointsList == null
                || pathInfo.pointsList.isEmpty())
            return;
        // The dash is set or cleared on every draw, so a shared paint does not carry one shape's
        // dash to the next.
        applyDash(pathInfo, paint);
        List<PointInfo> pts = pathInfo.pointsList;
        DrawType type = DrawType.toDrawType(pathInfo.drawType);
        switch (type) {
            case CURVE:
            case DASH:
                drawCurve(canvas, pts, paint);
                break;
            case LINE:
            case DASHLINE:
                if (pts.size() >= 2)
                    canvas.drawLine(pts.get(0).x, pts.get(0).y, pts.get(1).x, pts.get(1).y, paint);
                break;
            case ARROW:
                if (pts.size() >= 2) {
                    canvas.drawLine(pts.get(0).x, pts.get(0).y, pts.get(1).x, pts.get(1).y, paint);
                    // drawArrowHead clears the path effect only while it draws the head, so a
                    // dashed arrow still gets a solid head.
                    drawArrowHead(canvas, pts.get(0).x, pts.get(0).y, pts.get(1).x, pts.get(1).y, paint);
                }
                break;
            case RECT:
            case SQUARE:
                if (pts.size() >= 2)
                    canvas.drawRect(boundsOf(pts.get(0), pts.get(1)), paint);
                break;
            case CIRCLE:
            case CIRCLE_INCLUSIVE_CENTER:
                if (pts.size() >= 2) {
                    RectF oval = boundsOf(pts.get(0), pts.get(1));
                    canvas.drawOval(oval, paint);
                    if (type == DrawType.CIRCLE_INCLUSIVE_CENTER) {
                        // The centre dot is filled, with a radius of at least 2, and the paint's
                        // style is put back afterwards.
                        Paint.Style style = paint.getStyle();
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawCircle(oval.centerX(), oval.centerY(), Math.max(2f, paint.getStrokeWidth()), paint);
                        paint.setStyle(style);
                    }
                }
                break;
            case ARC:
                if (pts.size() >= 4) {
                    RectF oval = boundsOf(pts.get(0), pts.get(1));
                    // The angles are recomputed from the start and end points on each draw, and
                    // useCenter is false, so the arc is drawn open.
                    float start = ArcUtils.getArcDegree(oval.centerX(), oval.centerY(), pts.get(2).x, pts.get(2).y);
                    float end = ArcUtils.getArcDegree(oval.centerX(), oval.centerY(), pts.get(3).x, pts.get(3).y);
                    canvas.drawArc(oval, start, ArcUtils.getSweepDegree(start, end), false, paint);
                }
                break;
            case TRIANGLE:
                if (pts.size() >= 3) {
                    Path path = new Path();
                    path.moveTo(pts.get(0).x, pts.get(0).y);
                    path.lineTo(pts.get(1).x, pts.get(1).y);
                    path.lineTo(pts.get(2).x, pts.get(2).y);
                    path.close();
                    canvas.drawPath(path, paint);
                }
                break;
            case AXIS:
                if (pts.size() >= 2)
                    drawAxis(canvas, boundsOf(pts.get(0), pts.get(1)), paint);
                break;
            // Unknown draw types are drawn as a freehand curve.
            default:
                drawCurve(canvas, pts, paint);
                break;
        }
    }

    private static void drawCurve(Canvas canvas, List<PointInfo> pts, Paint paint) {
        // A one-point path would draw nothing, so one point becomes a filled dot whose diameter is
        // the stroke width.
        if (pts.size() == 1) {
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(pts.get(0).x, pts.get(0).y, paint.getStrokeWidth() / 2, paint);
            paint.setStyle(style);
            return;
        }
        canvas.drawPath(buildCurvePath(pts), paint);
    }

    /**
     * A smooth path through the points: quadratic segments between their midpoints.
     */
    public static Path buildCurvePath(List<PointInfo> pts) {
        Path path = new Path();
        if (pts == null || pts.isEmpty())
            return path;
        PointInfo first = pts.get(0);
        path.moveTo(first.x, first.y);
        // Each previous point is the control point of a curve that ends at the midpoint to the
        // next point. Example: (0,0), (10,0), (10,10) gives a curve to (5,0), then a curve to
        // (10,5).
        for (int i = 1; i < pts.size(); i++) {
            PointInfo prev = pts.get(i - 1);
            PointInfo cur = pts.get(i);
            path.quadTo(prev.x, prev.y, (prev.x + cur.x) / 2, (prev.y + cur.y) / 2);
        }
        // The last half segment, from the final midpoint to the last point, is drawn straight.
        PointInfo last = pts.get(pts.size() - 1);
        path.lineTo(last.x, last.y);
        return path;
    }

    /**
     * Two arrowed axes through the centre of bounds, with ticks every axis unit.
     */
    private void drawAxis(Canvas canvas, RectF bounds, Paint paint) {
        float cx = bounds.centerX(), cy = bounds.centerY();
        // The horizontal axis runs left to right and the vertical axis bottom to top, so the arrow
        // heads land on the right and top ends.
        canvas.drawLine(bounds.left, cy, bounds.right, cy, paint);
        drawArrowHead(canvas, bounds.left, cy, bounds.right, cy, paint);
        canvas.drawLine(cx, bounds.bottom, cx, bounds.top, paint);
        drawArrowHead(canvas, cx, bounds.bottom, cx, bounds.top, paint);
        float tick = Math.max(4f, paint.getStrokeWidth() * 2);
        // Ticks toward the arrowed ends stop half a unit short of the edge. Example: cx=100,
        // right=200, unit 40 gives a tick at 140 only, because 180 is not below 180.
        for (float x = cx + mAxisUnit; x < bounds.right - mAxisUnit / 2f; x += mAxisUnit)
            canvas.drawLine(x, cy - tick, x, cy, paint);
        // Ticks toward the left and bottom run all the way to the edge. Horizontal ticks point up
        // from the axis, and vertical ticks point to the right.
        for (float x = cx - mAxisUnit; x > bounds.left; x -= mAxisUnit)
            canvas.drawLine(x, cy - tick, x, cy, paint);
        for (float y = cy - mAxisUnit; y > bounds.top + mAxisUnit / 2f; y -= mAxisUnit)
            canvas.drawLine(cx, y, cx + tick, y, paint);
        for (float y = cy + mAxisUnit; y < bounds.bottom; y += mAxisUnit)
            canvas.drawLine(cx, y, cx + tick, y, paint);
    }
}
