package com.pelnotor.xh_handwriting.core.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelnotor.xh_handwriting.DrawType;
import com.pelnotor.xh_handwriting.HWGlobalConfig;
import com.pelnotor.xh_handwriting.inner.DragPoint;
import com.pelnotor.xh_handwriting.inner.GeometryEditPathInfo;
import com.pelnotor.xh_handwriting.inner.PathInfo;
import com.pelnotor.xh_handwriting.inner.PointInfo;
import com.pelnotor.xh_handwriting.utils.PaintUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws and edits one kind of geometry shape within limits (the writing area). The host's edit
 * view places drag points in a layout whose origin is the shape's top-left minus the drag point
 * radius and the button diameter.
 */
public abstract class HWAbsBaseEditDrawable {
    /**
     * Shapes may not shrink below this width or height, in pixels.
     */
    public static final float MIN_SIZE = 10f;

    protected int mLeftLimit;
    protected int mTopLimit;
    protected int mRightLimit;
    protected int mBottomLimit;

    public void setLimits(int left, int top, int right, int bottom) {
        mLeftLimit = left;
        mTopLimit = top;
        mRightLimit = right;
        mBottomLimit = bottom;
    }

    public int getLeftLimit() {
        return mLeftLimit;
    }

    public int getTopLimit() {
        return mTopLimit;
    }

    public int getRightLimit() {
        return mRightLimit;
    }

    public int getBottomLimit() {
        return mBottomLimit;
    }

    /**
     * Builds the shape's control points for a drag from (x0, y0) to (x1, y1).
     */
    public abstract GeometryEditPathInfo createPathInfo(DrawType drawType, float x0, float y0, float x1, float y1,
                                                        int color, float strokeWidth);

    /**
     * Scales the shape from its top-left by the zoom handle's move. False when the result would
     * be too small or leave the limits; the shape is then unchanged.
     */
    public abstract boolean scaleEditPathInfo(GeometryEditPathInfo pathInfo, float distanceX, float distanceY);

    /**
     * Moves one control point. False when the move is refused; the shape is then unchanged.
     */
    public abstract boolean updateEditDragPoint(GeometryEditPathInfo pathInfo, PointInfo pointInfo,
                                                float distanceX, float distanceY, boolean isExtra);

    /**
     * Draws the shape with paint.
     */
    public abstract void drawPathInfo(Canvas canvas, PathInfo pathInfo, Paint paint);

    public void drawEditPathInfo(Canvas canvas, GeometryEditPathInfo pathInfo, Paint paint) {
        drawPathInfo(canvas, pathInfo, paint);
    }

    /**
     * Turns the shape to degrees from where it was when the rotate gesture began. Refused if the
     * result would leave the limits.
     */
    public boolean rotateEditPathInfo(GeometryEditPathInfo pathInfo, float degrees) {
        List<PointInfo> backup = backupPoints(pathInfo);
        if (!pathInfo.rotate(degrees))
            return false;
        if (!isInLimits(pathInfo)) {
            restorePoints(pathInfo, backup);
            return false;
        }
        return true;
    }

    /**
     * Moves the whole shape by the distance, already clamped by the host to the limits.
     */
    public void updateEditPathInfo(GeometryEditPathInfo pathInfo, float distanceX, float distanceY,
                                   float left, float top, float right, float bottom) {
        for (PointInfo p : pathInfo.pointsList) {
            p.offset(distanceX, distanceY);
        }
        pathInfo.computeBounds();
    }

    /**
     * Adds one drag point view per control point to the layout.
     */
    public List<DragPoint> initAddEditDragPointView(GeometryEditPathInfo pathInfo, ViewGroup container) {
        List<DragPoint> dragPoints = new ArrayList<>();
        if (pathInfo == null || container == null)
            return dragPoints;
        int size = HWGlobalConfig.sDragPointRadius * 2;
        for (PointInfo pointInfo : pathInfo.pointsList) {
            ImageView view = new ImageView(container.getContext());
            view.setBackgroundResource(com.xh.abrustu.math.R.drawable.hw_drag_point);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            container.addView(view, lp);
            DragPoint dragPoint = new DragPoint(view, pointInfo, false);
            placeDragView(pathInfo, dragPoint);
            dragPoints.add(dragPoint);
        }
        return dragPoints;
    }

    public void updateDragPoints(GeometryEditPathInfo pathInfo, List<DragPoint> dragPoints) {
        if (pathInfo == null || dragPoints == null)
            return;
        for (DragPoint dragPoint : dragPoints) {
            placeDragView(pathInfo, dragPoint);
        }
    }

    protected void placeDragView(PathInfo pathInfo, DragPoint dragPoint) {
        int dragOffsets = HWGlobalConfig.sDragPointRadius + HWGlobalConfig.sImgBtnDiameter;
        int originX = Math.round(pathInfo.left - dragOffsets);
        int originY = Math.round(pathInfo.top - dragOffsets);
        PointInfo p = dragPoint.getPointInfo();
        ViewGroup.LayoutParams params = dragPoint.getDragView().getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
            lp.leftMargin = Math.round(p.x) - originX - HWGlobalConfig.sDragPointRadius;
            lp.topMargin = Math.round(p.y) - originY - HWGlobalConfig.sDragPointRadius;
            dragPoint.getDragView().setLayoutParams(lp);
        }
    }

    public boolean isInLimits(PathInfo pathInfo) {
        pathInfo.computeBounds();
        return pathInfo.left >= mLeftLimit && pathInfo.top >= mTopLimit
                && pathInfo.right <= mRightLimit && pathInfo.bottom <= mBottomLimit;
    }

    protected static List<PointInfo> backupPoints(PathInfo pathInfo) {
        List<PointInfo> backup = new ArrayList<>();
        for (PointInfo p : pathInfo.pointsList) {
            backup.add(p.copy());
        }
        return backup;
    }

    protected static void restorePoints(PathInfo pathInfo, List<PointInfo> backup) {
        for (int i = 0; i < pathInfo.pointsList.size() && i < backup.size(); i++) {
            pathInfo.pointsList.get(i).x = backup.get(i).x;
            pathInfo.pointsList.get(i).y = backup.get(i).y;
        }
        pathInfo.computeBounds();
    }

    /**
     * Applies the path's dash to paint: dashed when strokeType is 1 or the draw type is dashed.
     */
    protected static void applyDash(PathInfo pathInfo, Paint paint) {
        boolean dashed = pathInfo.strokeType == 1 || DrawType.toDrawType(pathInfo.drawType).isDashed();
        PaintUtils.updateDash(paint, dashed ? PaintUtils.initDashPathEffect() : null);
    }

    protected static RectF boundsOf(PointInfo a, PointInfo b) {
        return new RectF(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y));
    }

    protected static void drawArrowHead(Canvas canvas, float x0, float y0, float x1, float y1, Paint paint) {
        double angle = Math.atan2(y1 - y0, x1 - x0);
        float len = Math.max(12f, paint.getStrokeWidth() * 5);
        Path head = new Path();
        head.moveTo(x1, y1);
        head.lineTo((float) (x1 - len * Math.cos(angle - Math.PI / 7)), (float) (y1 - len * Math.sin(angle - Math.PI / 7)));
        head.moveTo(x1, y1);
        head.lineTo((float) (x1 - len * Math.cos(angle + Math.PI / 7)), (float) (y1 - len * Math.sin(angle + Math.PI / 7)));
        android.graphics.PathEffect effect = paint.getPathEffect();
        paint.setPathEffect(null);
        canvas.drawPath(head, paint);
        paint.setPathEffect(effect);
    }
}
