package com.pelnotor.xh_handwriting;

/**
 * What a touch draws. CURVE and DASH are free strokes (solid and dashed); the others are
 * geometry shapes, which open an edit view once drawn.
 */
public enum DrawType {
    CURVE(0, false, false),
    DASH(1, false, false),
    LINE(2, true, true),
    DASHLINE(3, true, true),
    ARROW(4, true, true),
    RECT(5, true, false),
    CIRCLE(6, true, false),
    CIRCLE_INCLUSIVE_CENTER(7, true, false),
    SQUARE(8, true, false),
    ARC(9, true, false),
    TRIANGLE(10, true, true),
    AXIS(11, true, false);

    private final int code;
    private final boolean geometry;
    private final boolean supportRotate;

    DrawType(int code, boolean geometry, boolean supportRotate) {
        this.code = code;
        this.geometry = geometry;
        this.supportRotate = supportRotate;
    }

    public int getCode() {
        return code;
    }

    public boolean isGeometry() {
        return geometry;
    }

    public boolean isSupportRotate() {
        return supportRotate;
    }

    /**
     * Unknown codes give CURVE.
     */
    public static DrawType toDrawType(int code) {
        for (DrawType type : values()) {
            if (type.code == code)
                return type;
        }
        return CURVE;
    }

    public static boolean isDefDrawType(int code, DrawType drawType) {
        return drawType != null && drawType.code == code;
    }

    public static boolean isGeometryType(int code) {
        for (DrawType type : values()) {
            if (type.code == code)
                return type.geometry;
        }
        return false;
    }

    /**
     * Dashed shapes are drawn with a dash effect.
     */
    public boolean isDashed() {
        return this == DASH || this == DASHLINE;
    }
}
