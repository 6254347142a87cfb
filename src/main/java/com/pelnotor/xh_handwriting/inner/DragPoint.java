/*
 * Holds the ImageView a user drags and the PointInfo it stands for, plus an isExtra flag, all
 * fixed at construction.
 */
package com.pelnotor.xh_handwriting.inner;

import android.widget.ImageView;

/**
 * The view of one draggable control point of a shape being edited.
 */
public class DragPoint {
    private final ImageView dragView;
    private final PointInfo pointInfo;
    private final boolean isExtra;

    /**
     * The getters return these very references, so whoever else holds this PointInfo sees any
     * change made to it.
     */
    public DragPoint(ImageView dragView, PointInfo pointInfo, boolean isExtra) {
        this.dragView = dragView;
        this.pointInfo = pointInfo;
        this.isExtra = isExtra;
    }

    public ImageView getDragView() {
        return dragView;
    }

    public PointInfo getPointInfo() {
        return pointInfo;
    }

    public boolean isExtra() {
        return isExtra;
    }
}
