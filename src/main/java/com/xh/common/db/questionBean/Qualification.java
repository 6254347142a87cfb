package com.xh.common.db.questionBean;

/**
 * An entry condition of a match: of a type, between min and max.
 */
public class Qualification {
    private int type;
    private int min;
    private int max;

    public Qualification() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

}
