package com.cpiz.android.bubbleview;

/**
 * Stand-in for the BubbleView library's style interface (library not served): what a bubble
 * draws (fill, corners, arrow side) and which way its arrow points.
 */
public interface BubbleStyle {

    enum ArrowDirection {
        None, Auto, Left, Up, Right, Down
    }

    void setArrowDirection(ArrowDirection direction);

    ArrowDirection getArrowDirection();

    void setFillColor(int color);

    int getFillColor();

    void setCornerRadius(float radius);

    float getCornerRadius();

    /** Horizontal centre (in the bubble's own coordinates) the arrow should point at. */
    void setArrowPosition(float x);
}
