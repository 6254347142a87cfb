package com.xh.common.pk;

/**
 * One letter tile of a spelling question: its text and its place among all the question's
 * letters (so that equal letters stay apart).
 */
public class LetterBean {

    private String name;
    private int index;

    public LetterBean() {
    }

    public LetterBean(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
