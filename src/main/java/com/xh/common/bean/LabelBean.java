package com.xh.common.bean;

/**
 * A label that can be chosen (e.g. a wrong-question tag): its id, its text, and whether it is
 * chosen.
 */
public class LabelBean {

    private String labelId;
    private String labelName;
    private boolean selected;

    public LabelBean() {
    }

    public LabelBean(String labelId, String labelName) {
        this.labelId = labelId;
        this.labelName = labelName;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
