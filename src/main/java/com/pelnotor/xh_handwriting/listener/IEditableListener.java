package com.pelnotor.xh_handwriting.listener;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelnotor.xh_handwriting.inner.GeometryEditPathInfo;

/**
 * How the core view asks its host to show edit views and to move or scale.
 */
public interface IEditableListener {

    void onShowEditGeometry(GeometryEditPathInfo pathInfo, Paint paint);

    /**
     * Asks the host to commit any open edit.
     */
    void handleEditable();

    boolean isCanScale();

    float getHandWritingX();

    float getHandWritingY();

    void onSetX(float x);

    void onSetY(float y);

    void onScale(float scale);

    /**
     * Shows the copy or cut area: rect in display coordinates, realRect in view coordinates,
     * bitmap the strokes inside it.
     */
    void onShowEditArea(int actionType, RectF rect, RectF realRect, Bitmap bitmap);
}
