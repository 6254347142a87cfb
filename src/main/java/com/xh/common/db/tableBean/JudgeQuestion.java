/*
 * Holds one question outside a downloaded book: ids, school, source, description, cost time, type
 * codes, difficulty, content, answer files and tag nodes. The answer files live in two forms, the
 * JSON text answerFile2Db and the parsed list answerFiles. getAnswerFiles turns the text into the
 * list on first use and caches it. All other members store and return values as given.
 */
package com.xh.common.db.tableBean;

import java.util.List;

/**
 * A question fetched for judging or exercises outside a downloaded book: table JUDGE_QUESTION.
 */
public class JudgeQuestion {
    /**
     * Boxed, so it is null when no key is set.
     */
    private Long id;
    private String questionId;
    private String newQuestionId;
    private String schoolId;
    private int source;
    private String description;
    private long costTime;
    private int questionSystemType;
    private int questionUserType;
    private int difficulty;
    private String questionContent;
    /**
     * The answer-file list as JSON text, the form the table keeps; getAnswerFiles parses it on
     * demand.
     */
    private String answerFile2Db;
    /**
     * The parsed list, which stays null until it is set or until getAnswerFiles parses
     * answerFile2Db.
     */
    private List<String> answerFiles;
    /**
     * Tag nodes held by reference as given; null until set.
     */
    private List<StudentTagBean> nodes;

    public JudgeQuestion() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getNewQuestionId() {
        return newQuestionId;
    }

    public void setNewQuestionId(String newQuestionId) {
        this.newQuestionId = newQuestionId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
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

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getAnswerFile2Db() {
        return answerFile2Db;
    }

    public void setAnswerFile2Db(String answerFile2Db) {
        this.answerFile2Db = answerFile2Db;
    }

    /**
     * On the first call with a null list, Gson parses answerFile2Db; for example,
     * ["a.png","b.png"] becomes a two-item list that is then cached. Later changes to
     * answerFile2Db are not seen. With both fields null it returns null, and malformed JSON makes
     * Gson throw JsonSyntaxException.
     */
    public List<String> getAnswerFiles() {
        if (answerFiles == null && answerFile2Db != null) {
            // read back from the database, which keeps them as JSON
            answerFiles = new com.google.gson.Gson().fromJson(answerFile2Db,
                    new com.google.gson.reflect.TypeToken<List<String>>() { }.getType());
        }
        return answerFiles;
    }

    /**
     * Sets only the list and leaves answerFile2Db as it was, so the two forms can disagree.
     */
    public void setAnswerFiles(List<String> answerFiles) {
        this.answerFiles = answerFiles;
    }

    public List<StudentTagBean> getNodes() {
        return nodes;
    }

    public void setNodes(List<StudentTagBean> nodes) {
        this.nodes = nodes;
    }

}
