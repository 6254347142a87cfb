/*
 * Plain holder for one wrong-question classify group: its id, name, selection flag, custom flag
 * and a count.
 */
package com.xh.abrustu.networkapi.entity;

/**
 * A classify group of the wrong-question book. The setters return the object, so a new group can
 * be filled in one expression.
 */
public class ClassifyResponse {
    /**
     * primaryId is a String here, while ClassifyEventMsg and CollectEventMsg hold primaryId as an
     * int, so moving an id between them needs an explicit parse or conversion.
     */
    private String primaryId;
    private String typeName;
    /**
     * checked and custom start false and count starts at 0 until set.
     */
    private boolean checked;
    private boolean custom;
    private int count;

    public String getPrimaryId() {
        return primaryId;
    }

    public ClassifyResponse setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
        return this;
    }

    public String getTypeName() {
        return typeName;
    }

    public ClassifyResponse setTypeName(String typeName) {
        this.typeName = typeName;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public ClassifyResponse setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isCustom() {
        return custom;
    }

    public ClassifyResponse setCustom(boolean custom) {
        this.custom = custom;
        return this;
    }

    public int getCount() {
        return count;
    }

    public ClassifyResponse setCount(int count) {
        this.count = count;
        return this;
    }
}
