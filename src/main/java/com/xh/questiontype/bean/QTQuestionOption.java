package com.xh.questiontype.bean;

import java.io.Serializable;

/**
 * One option of a choice question: its key ("A", "B" ...) and its content (html allowed).
 */
public class QTQuestionOption implements Serializable {
    private String optionKey;
    private String optionContent;

    public QTQuestionOption() {
    }

    public QTQuestionOption(String optionKey, String optionContent) {
        this.optionKey = optionKey;
        this.optionContent = optionContent;
    }

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }
}
