/*
 * Holds one stored spell-word game: its book, subject, status, times, homework link and result
 * fields, plus the list of its word questions. The static converters copy the fields this class
 * shares with StudentGameBean into a new StudentGameBean, so spell-word games can sit in lists of
 * the common game type. The question list has no counterpart there and is not carried over. The
 * list converter walks its input in order and calls the single converter for each entry.
 */
package com.xh.common.db.tableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A game of a spell-word book: table STUDENT_SPELL_WORD_GAME_BEAN.
 */
public class StudentSpellWordGameBean {
    /**
     * A boxed Long, so it is null until a key is assigned; the converter copies it as it stands,
     * null included.
     */
    private Long kId;
    private String serverId;
    private String bookId;
    private String bookName;
    private String bookType;
    private int subjectId;
    /**
     * An int, so a game that never had a status set reads as 0.
     */
    private int status;
    private long createTime;
    private long updateTime;
    private String homeWorkId;
    private String version;
    private boolean hasKnowledgeTree;
    private String showAccuracy;
    /**
     * Kept as an int, not a boolean, and copied unchanged to the common game.
     */
    private int isHomeWork;
    private int questionCount;
    private int accuracy;
    /**
     * The only double among the results; the converter passes it through without rounding.
     */
    private double score;
    /**
     * An int here, while each question stores its own time as a long, so summing question times
     * into this field narrows the value.
     */
    private int timeConsuming;
    /**
     * May be null until set; the setter stores the given list reference, so later changes to that
     * list show through this game.
     */
    private List<StudentSpellWordQuestionBean> questionList;

    public StudentSpellWordGameBean() {
    }

    public Long getKId() {
        return kId;
    }

    public void setKId(Long kId) {
        this.kId = kId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getHomeWorkId() {
        return homeWorkId;
    }

    public void setHomeWorkId(String homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean getHasKnowledgeTree() {
        return hasKnowledgeTree;
    }

    public void setHasKnowledgeTree(boolean hasKnowledgeTree) {
        this.hasKnowledgeTree = hasKnowledgeTree;
    }

    public String getShowAccuracy() {
        return showAccuracy;
    }

    public void setShowAccuracy(String showAccuracy) {
        this.showAccuracy = showAccuracy;
    }

    public int getIsHomeWork() {
        return isHomeWork;
    }

    public void setIsHomeWork(int isHomeWork) {
        this.isHomeWork = isHomeWork;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(int timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public List<StudentSpellWordQuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<StudentSpellWordQuestionBean> questionList) {
        this.questionList = questionList;
    }

    /** The game as a game of the common table (its shared fields), e.g. for the history lists. */
    public static StudentGameBean toStudentGameBean(StudentSpellWordGameBean spell) {
        // Copies each shared field one by one into a fresh bean, and leaves questionList behind. A
        // null spell throws a NullPointerException at the first getter.
        StudentGameBean game = new StudentGameBean();
        game.setServerId(spell.getServerId());
        game.setBookId(spell.getBookId());
        game.setBookName(spell.getBookName());
        game.setBookType(spell.getBookType());
        game.setSubjectId(spell.getSubjectId());
        game.setStatus(spell.getStatus());
        game.setCreateTime(spell.getCreateTime());
        game.setUpdateTime(spell.getUpdateTime());
        game.setHomeWorkId(spell.getHomeWorkId());
        game.setVersion(spell.getVersion());
        game.setHasKnowledgeTree(spell.getHasKnowledgeTree());
        game.setShowAccuracy(spell.getShowAccuracy());
        game.setIsHomeWork(spell.getIsHomeWork());
        game.setQuestionCount(spell.getQuestionCount());
        game.setAccuracy(spell.getAccuracy());
        game.setScore(spell.getScore());
        game.setTimeConsuming(spell.getTimeConsuming());
        // The key is copied last; the order of these setters doesn't matter, since each one writes
        // its own field.
        game.setKId(spell.getKId());
        return game;
    }

    public static List<StudentGameBean> transformToStudentGameBeanList(List<StudentSpellWordGameBean> list) {
        // A new list on every call, so the result is never null and callers may change it freely.
        List<StudentGameBean> games = new ArrayList<>();
        // A null input gives an empty list rather than null.
        if (list != null) {
            // Keeps the input order: three games in give three StudentGameBeans out, in the same
            // positions. A null element throws inside toStudentGameBean.
            for (StudentSpellWordGameBean spell : list) {
                games.add(toStudentGameBean(spell));
            }
        }
        return games;
    }

}
