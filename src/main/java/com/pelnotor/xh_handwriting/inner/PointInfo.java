package com.pelnotor.xh_handwriting.inner;

/**
 * One point of a path. For geometry shapes, index tells which control point it is.
 */
public class PointInfo {
    public int index;
    public float x;
    public float y;

    public PointInfo() {
    }

    public PointInfo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public PointInfo(int index, float x, float y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public PointInfo copy() {
        return new PointInfo(index, x, y);
    }

    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }
}
