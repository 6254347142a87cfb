package com.pelnotor.xh_handwriting;

/**
 * Defaults shared by all handwriting views. Sizes are in pixels.
 */
public final class HWGlobalConfig {
    /**
     * Radius of the drag points of a shape being edited.
     */
    public static int sDragPointRadius = 12;
    /**
     * Diameter and radius of the buttons around a shape being edited.
     */
    public static int sImgBtnDiameter = 40;
    public static int sImgBtnRadius = sImgBtnDiameter / 2;

    private static boolean sDefCanScale = false;
    private static boolean sDefLocalMode = true;
    private static boolean sDefAsync = false;
    private static boolean sRotateEnable = true;
    private static boolean sOnlyStylus = false;

    private HWGlobalConfig() {
    }

    public static boolean isDefCanScale() {
        return sDefCanScale;
    }

    public static void setDefCanScale(boolean canScale) {
        sDefCanScale = canScale;
    }

    public static boolean isDefLocalMode() {
        return sDefLocalMode;
    }

    public static void setDefLocalMode(boolean localMode) {
        sDefLocalMode = localMode;
    }

    public static boolean isDefAsync() {
        return sDefAsync;
    }

    public static void setDefAsync(boolean async) {
        sDefAsync = async;
    }

    public static boolean isRotateEnable() {
        return sRotateEnable;
    }

    public static void setRotateEnable(boolean rotateEnable) {
        sRotateEnable = rotateEnable;
    }

    /**
     * When set, only stylus touches may write and edit.
     */
    public static boolean isOnlyStylus() {
        return sOnlyStylus;
    }

    public static void setOnlyStylus(boolean onlyStylus) {
        sOnlyStylus = onlyStylus;
    }

    public static void setImgBtnDiameter(int diameter) {
        sImgBtnDiameter = diameter;
        sImgBtnRadius = diameter / 2;
    }
}
