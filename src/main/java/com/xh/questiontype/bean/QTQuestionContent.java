/*
 * Plain serializable holder of one question's data: ids that link it to a parent or to sons, stem,
 * options, correct answers, type codes, explanation, listening file url and score. The fields are
 * protected so subclasses can fill them directly. Each accessor reads or writes its field with no
 * check or default, so any list or string left unset comes back null.
 */
package com.xh.questiontype.bean;

import com.synevia.format.IQTQuestionContent;

import java.io.Serializable;
import java.util.List;

/**
 * The content of a question as the question views render it. Question beans that are shown in a
 * QTQuestionView extend this class.
 */
public class QTQuestionContent implements IQTQuestionContent, Serializable {
    protected String questionId;
    protected String parentQuestionId;
    /**
     * Ids of the son questions, comma separated; empty for a question without sons.
     */
    protected String sonQuestionIds;
    protected String stemContent;
    protected List<QTQuestionOption> optionList;
    /**
     * Correct answers; each QTQuestionAnswer carries its own index and score, and the list may be
     * null or empty.
     */
    protected List<QTQuestionAnswer> answerFileList;
    /**
     * See QTQuestionCons.QuestionSystemType.
     */
    protected int questionSystemType;
    protected int questionUserType;
    protected String explainContent;
    protected String fileListeningUrl;
    /**
     * Set on its own; nothing here sums the answer scores or checks this value against them.
     */
    protected double questionScore;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getParentQuestionId() {
        return parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }

    public String getSonQuestionIds() {
        return sonQuestionIds;
    }

    public void setSonQuestionIds(String sonQuestionIds) {
        this.sonQuestionIds = sonQuestionIds;
    }

    @Override
    public String getStemContent() {
        return stemContent;
    }

    public void setStemContent(String stemContent) {
        this.stemContent = stemContent;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this content.
     */
    public List<QTQuestionOption> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<QTQuestionOption> optionList) {
        this.optionList = optionList;
    }

    @Override
    public List<QTQuestionAnswer> getAnswerFileList() {
        // Returns the stored list itself, not a copy.
        return answerFileList;
    }

    public void setAnswerFileList(List<QTQuestionAnswer> answerFileList) {
        this.answerFileList = answerFileList;
    }

    public int getQuestionSystemType() {
        return questionSystemType;
    }

    public void setQuestionSystemType(int questionSystemType) {
        this.questionSystemType = questionSystemType;
    }

    public int getQuestionUserType() {
        return questionUserType;
    }

    public void setQuestionUserType(int questionUserType) {
        this.questionUserType = questionUserType;
    }

    public String getExplainContent() {
        return explainContent;
    }

    public void setExplainContent(String explainContent) {
        this.explainContent = explainContent;
    }

    public String getFileListeningUrl() {
        return fileListeningUrl;
    }

    public void setFileListeningUrl(String fileListeningUrl) {
        this.fileListeningUrl = fileListeningUrl;
    }

    public double getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(double questionScore) {
        this.questionScore = questionScore;
    }
}
