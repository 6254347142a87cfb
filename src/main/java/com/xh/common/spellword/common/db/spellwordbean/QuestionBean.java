/*
 * A mutable record of one word question: ids linking it to a parent question, a catalog and a tag,
 * three int kinds, and its stem, symbol and two file URLs. PreparationSpellWordLayout reads three
 * of them: questionSymbol and fileListeningUrl win over the tag description's phonetic and audio
 * when non-empty, while stemContent is shown only when the tag gives no name.
 */
package com.xh.common.spellword.common.db.spellwordbean;

/**
 * A word question of a spell-word book: its stem (word or meaning), phonetic symbol and sound.
 */
public class QuestionBean {
    private String questionId;
    private String parentQuestionId;
    private String catalogId;
    private String tagCode;
    /**
     * These three ints default to 0 when never set.
     */
    private int questionSystemType;
    private int questionUserType;
    private int difficulty;
    /**
     * Shown as the word only when the question's tag is null or its tag name is empty.
     */
    private String stemContent;
    /**
     * When non-empty it is shown instead of the tag description's phonetic, and hidden if it holds
     * only brackets, slashes and blanks.
     */
    private String questionSymbol;
    /**
     * When non-empty, SpellWordTopicUtil.getAudioUrl returns it as is and never reads the tag
     * description's audio.
     */
    private String fileListeningUrl;
    private String fileDrawingUrl;

    public QuestionBean() {
    }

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

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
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

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public String getStemContent() {
        return stemContent;
    }

    public void setStemContent(String stemContent) {
        this.stemContent = stemContent;
    }

    public String getQuestionSymbol() {
        return questionSymbol;
    }

    public void setQuestionSymbol(String questionSymbol) {
        this.questionSymbol = questionSymbol;
    }

    public String getFileListeningUrl() {
        return fileListeningUrl;
    }

    public void setFileListeningUrl(String fileListeningUrl) {
        this.fileListeningUrl = fileListeningUrl;
    }

    public String getFileDrawingUrl() {
        return fileDrawingUrl;
    }

    public void setFileDrawingUrl(String fileDrawingUrl) {
        this.fileDrawingUrl = fileDrawingUrl;
    }

}
