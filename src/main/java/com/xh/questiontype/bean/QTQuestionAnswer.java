package com.xh.questiontype.bean;

import com.synevia.format.IQTQuestionAnswer;

import java.io.Serializable;

/**
 * One correct answer of a question. For a choice question the content is the option key, such as
 * "A"; for a blank it is the expected text (html allowed).
 */
public class QTQuestionAnswer implements IQTQuestionAnswer, Serializable {
    private int index;
    private String answerContent;
    private double score;
    private int inputType;

    public QTQuestionAnswer() {
    }

    public QTQuestionAnswer(int index, String answerContent, double score) {
        this.index = index;
        this.answerContent = answerContent;
        this.score = score;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getAnswerContent() {
        return answerContent;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    @Override
    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }
}
