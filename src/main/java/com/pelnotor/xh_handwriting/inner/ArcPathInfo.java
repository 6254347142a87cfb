package com.pelnotor.xh_handwriting.inner;

/**
 * An arc: points 0 and 1 are the corners of its circle's bounds, points 2 and 3 its start and end
 * on the circle. While locked, the end point follows the start so the arc keeps its sweep.
 */
public class ArcPathInfo extends GeometryEditPathInfo {
    public boolean isArcLocked;

    public ArcPathInfo() {
    }

    public ArcPathInfo(int drawType, int color, float strokeWidth) {
        super(drawType, color, strokeWidth);
    }

    @Override
    protected PathInfo newInstance() {
        return new ArcPathInfo();
    }

    @Override
    protected void copyTo(PathInfo info) {
        super.copyTo(info);
        if (info instanceof ArcPathInfo)
            ((ArcPathInfo) info).isArcLocked = isArcLocked;
    }

    /**
     * Arc bounds are those of its circle, points 0 and 1.
     */
    @Override
    public void computeBounds() {
        if (pointsList == null || pointsList.size() < 2) {
            super.computeBounds();
            return;
        }
        PointInfo a = pointsList.get(0);
        PointInfo b = pointsList.get(1);
        left = Math.min(a.x, b.x);
        top = Math.min(a.y, b.y);
        right = Math.max(a.x, b.x);
        bottom = Math.max(a.y, b.y);
    }
}
