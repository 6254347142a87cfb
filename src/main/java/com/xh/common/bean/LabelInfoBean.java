package com.xh.common.bean;

import java.util.List;

/**
 * A group of labels to choose from: its name, the labels, and how many must (min) and may (max) be chosen.
 */
public class LabelInfoBean {

    private String name;
    private int selectMin;
    private int selectMax;
    private List<LabelBean> labelList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectMin() {
        return selectMin;
    }

    public void setSelectMin(int selectMin) {
        this.selectMin = selectMin;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public List<LabelBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelBean> labelList) {
        this.labelList = labelList;
    }
}
