/*
 * Groups the answer text of one question, keyed by questionId, with the options it is chosen from;
 * nothing here links the answer text to any one option.
 */
package com.xh.common.spellword.common.db.spellwordbean;

import java.util.List;

/**
 * The answer of a spell-word question and the options it is chosen from.
 */
public class QuestionAnswer {
    private String questionId;
    private String answerContent;
    /**
     * Null until set; the setter stores the caller's list itself, so later changes to that list
     * show here.
     */
    private List<OptionContentFile> optionContentFileList;

    public QuestionAnswer() {
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public List<OptionContentFile> getOptionContentFileList() {
        return optionContentFileList;
    }

    public void setOptionContentFileList(List<OptionContentFile> optionContentFileList) {
        this.optionContentFileList = optionContentFileList;
    }

}
