package com.xh.common.spellword.bean;

/**
 * The option the student picked: its text and its position in the option list.
 */
public class ChosenAnswer {

    private String answerContext;
    private int selectedIndex = -1;

    public String getAnswerContext() {
        return answerContext;
    }

    public void setAnswerContext(String answerContext) {
        this.answerContext = answerContext;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
