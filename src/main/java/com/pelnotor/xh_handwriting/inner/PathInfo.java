/*
 * Holds one stroke or shape as a list of points plus cached bounds. computeBounds rebuilds the
 * bounds from the points, and offset moves the points and the bounds together. copy makes a deep
 * copy through newInstance and copyTo, so a subclass keeps its own type and extra fields. The
 * bounds are only as fresh as the last computeBounds or offset, so moving points directly leaves
 * them stale.
 */
package com.pelnotor.xh_handwriting.inner;

import com.pelnotor.xh_handwriting.DrawType;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke or shape: its points, how it is drawn (draw type, colour, width, solid or dashed)
 * and its bounds.
 */
public class PathInfo {
    public int drawType = DrawType.CURVE.getCode();
    public int color;
    public float strokeWidth;
    /**
     * 0: solid, 1: dashed.
     */
    public int strokeType;
    public List<PointInfo> pointsList = new ArrayList<>();
    public float left;
    public float top;
    public float right;
    public float bottom;

    public PathInfo() {
    }

    public PathInfo(int drawType, int color, float strokeWidth) {
        this.drawType = drawType;
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    /**
     * Recomputes the bounds from the points.
     */
    public void computeBounds() {
        // An empty or null list gives a zero rect at the origin instead of keeping the old bounds.
        if (pointsList == null || pointsList.isEmpty()) {
            left = top = right = bottom = 0;
            return;
        }
        // The seeds start at the far ends of the float range so the first point sets every edge.
        // The negative of Float.MAX_VALUE is used because Float.MIN_VALUE is the smallest positive
        // float. Points (2,5) and (4,1) give left 2, top 1, right 4, bottom 5.
        float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = -Float.MAX_VALUE;
        for (PointInfo p : pointsList) {
            l = Math.min(l, p.x);
            t = Math.min(t, p.y);
            r = Math.max(r, p.x);
            b = Math.max(b, p.y);
        }
        left = l;
        top = t;
        right = r;
        bottom = b;
    }

    public void offset(float dx, float dy) {
        if (pointsList != null) {
            for (PointInfo p : pointsList) {
                p.offset(dx, dy);
            }
        }
        // The bounds shift by the same amounts as the points, so no recompute is needed after a
        // move.
        left += dx;
        right += dx;
        top += dy;
        bottom += dy;
    }

    public PathInfo copy() {
        PathInfo info = newInstance();
        copyTo(info);
        return info;
    }

    protected PathInfo newInstance() {
        return new PathInfo();
    }

    protected void copyTo(PathInfo info) {
        info.drawType = drawType;
        info.color = color;
        info.strokeWidth = strokeWidth;
        info.strokeType = strokeType;
        // The copy gets a fresh list of copied points, so editing it leaves this path's points
        // untouched.
        info.pointsList = new ArrayList<>();
        if (pointsList != null) {
            for (PointInfo p : pointsList) {
                info.pointsList.add(p.copy());
            }
        }
        info.left = left;
        info.top = top;
        info.right = right;
        info.bottom = bottom;
    }

    public boolean isGeometry() {
        return DrawType.isGeometryType(drawType);
    }

    /**
     * True if any point lies within radius of (x, y).
     */
    public boolean isNear(float x, float y, float radius) {
        if (pointsList == null)
            return false;
        float r2 = radius * radius;
        for (PointInfo p : pointsList) {
            float dx = p.x - x;
            float dy = p.y - y;
            if (dx * dx + dy * dy <= r2)
                return true;
        }
        return false;
    }
}
