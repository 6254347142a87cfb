package com.pelnotor.xh_handwriting;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * The settings of one handwriting core view.
 */
public class HWConfig {
    public boolean isLocalMode = true;
    public boolean isAsync = false;
    public int penColor = Color.BLACK;
    public int geometryPenColor = Color.BLACK;
    public Paint.Style geometryPaintStyle = Paint.Style.STROKE;
    /**
     * Stroke width of the pen, in pixels.
     */
    public float paintSize = 3f;
    /**
     * Strokes with fewer points than this are dropped (a tap gives a dot only when it is 1).
     */
    public int strokesThreshold = 1;
    /**
     * Scale applied to restored strokes, on top of the size ratio.
     */
    public float strokesScaleOffset = 1f;
    public float maxScale = 3f;
    /**
     * Grid unit of the coordinate axis shape, in pixels.
     */
    public int axisUnit = 40;
    public boolean debug = false;
}
