package com.pelnotor.xh_handwriting.inner;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A geometry shape being edited. Its points are the shape's control points. A rotate gesture
 * turns the points as they were at initRotateSrcBounds around the centre of those bounds.
 */
public class GeometryEditPathInfo extends PathInfo {
    protected RectF mSrcBounds;
    protected List<PointInfo> mSrcPoints;
    protected final Matrix mMatrix = new Matrix();

    public GeometryEditPathInfo() {
    }

    public GeometryEditPathInfo(int drawType, int color, float strokeWidth) {
        super(drawType, color, strokeWidth);
    }

    /**
     * Fixes the current bounds and points as the source of the coming rotation.
     */
    public void initRotateSrcBounds() {
        computeBounds();
        mSrcBounds = new RectF(left, top, right, bottom);
        mSrcPoints = new ArrayList<>();
        for (PointInfo p : pointsList) {
            mSrcPoints.add(p.copy());
        }
    }

    public RectF getSrcBounds() {
        return mSrcBounds;
    }

    public List<PointInfo> getSrcPoints() {
        return mSrcPoints;
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    /**
     * Drops the rotation source; the points keep their current place.
     */
    public void resetMatrix() {
        mMatrix.reset();
        mSrcBounds = null;
        mSrcPoints = null;
    }

    /**
     * Sets the points to the source points turned by degrees around the source centre.
     */
    public boolean rotate(float degrees) {
        if (mSrcBounds == null || mSrcPoints == null || mSrcPoints.size() != pointsList.size())
            return false;
        mMatrix.reset();
        mMatrix.setRotate(degrees, mSrcBounds.centerX(), mSrcBounds.centerY());
        float[] pts = new float[mSrcPoints.size() * 2];
        for (int i = 0; i < mSrcPoints.size(); i++) {
            pts[i * 2] = mSrcPoints.get(i).x;
            pts[i * 2 + 1] = mSrcPoints.get(i).y;
        }
        mMatrix.mapPoints(pts);
        for (int i = 0; i < pointsList.size(); i++) {
            pointsList.get(i).x = pts[i * 2];
            pointsList.get(i).y = pts[i * 2 + 1];
        }
        computeBounds();
        return true;
    }

    @Override
    protected PathInfo newInstance() {
        return new GeometryEditPathInfo();
    }

    /**
     * A plain PathInfo with the same shape, for committing.
     */
    public PathInfo toPathInfo() {
        PathInfo info = new PathInfo();
        copyTo(info);
        return info;
    }
}
