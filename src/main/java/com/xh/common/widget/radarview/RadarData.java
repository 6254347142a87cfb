package com.xh.common.widget.radarview;

import java.util.ArrayList;
import java.util.List;

/**
 * One data set of a {@link RadarView}: a value per vertex (in vertex order) and the colour its
 * polygon is drawn in.
 */
public class RadarData {
    private final List<Float> value;
    private int color = 0xFF6CA1FF;

    public RadarData(List<Float> value) {
        this.value = value == null ? new ArrayList<>() : new ArrayList<>(value);
    }

    public List<Float> getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
