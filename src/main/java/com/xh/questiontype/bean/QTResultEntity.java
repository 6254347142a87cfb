package com.xh.questiontype.bean;

import java.io.Serializable;

/**
 * The student's reply to one answer of a question (one blank, one choice, or one handwriting
 * area) and how it was proofread. For handwriting, stuReply is the path of the saved image and
 * strokes holds the strokes it was drawn from.
 */
public class QTResultEntity implements Serializable {
    /**
     * proofreadResult values: not proofread, right, wrong.
     */
    public static final int PROOFREAD_NONE = 0;
    public static final int PROOFREAD_RIGHT = 1;
    public static final int PROOFREAD_WRONG = 2;

    private int index;
    private String stuReply;
    private int proofreadResult;
    private double stuScore;
    private int replyType;
    private String strokes;

    public QTResultEntity() {
    }

    public QTResultEntity(int index, String stuReply) {
        this.index = index;
        this.stuReply = stuReply;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStuReply() {
        return stuReply == null ? "" : stuReply;
    }

    public void setStuReply(String stuReply) {
        this.stuReply = stuReply;
    }

    public int getProofreadResult() {
        return proofreadResult;
    }

    public void setProofreadResult(int proofreadResult) {
        this.proofreadResult = proofreadResult;
    }

    public double getStuScore() {
        return stuScore;
    }

    public void setStuScore(double stuScore) {
        this.stuScore = stuScore;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getStrokes() {
        return strokes;
    }

    public void setStrokes(String strokes) {
        this.strokes = strokes;
    }
}
