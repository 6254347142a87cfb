/*
 * Holds one English game row as 61 scalar fields and a question list, and maps it to and from the
 * shared StudentGameBean field by field. Values come in through the all-arguments constructor, the
 * setters or fromStudentGameBean. They go out through the getters, toStudentGameBean, or the list
 * form fromEnglishStudentGameBean, which calls toStudentGameBean on each element. Neither the
 * constructor nor either conversion touches the question list, so only setQuestions fills it. A
 * null bean converts to null and a null list to an empty list; instances share no state, need no
 * call order and have no synchronization.
 */
package com.xh.common.db.tableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A game of an English book, with the fields of {@link StudentGameBean}: table STUDENT_ENGLISH_GAME_BEAN.
 */
public class StudentEnglishGameBean {
    /**
     * Boxed, so it is null until a key is set; both conversions copy it as their last step, so a
     * converted bean keeps the same key value.
     */
    private Long kId;
    private String serverId;
    /**
     * Kept next to serverId; the constructor and both conversions handle the two ids as separate
     * strings and never derive one from the other.
     */
    private String localId;
    private String bookId;
    /**
     * createTime, updateTime, weekTime and exerciseId are longs; a bean from the no-argument
     * constructor reads 0 for each until set.
     */
    private long createTime;
    private String homeWorkId;
    private int isHomeWork;
    /**
     * score and penddingScore are adjacent double parameters in the all-arguments constructor, so
     * swapping them there still compiles and stores each value in the other's field.
     */
    private double score;
    private double penddingScore;
    private int questionRight;
    private int timeConsuming;
    private int status;
    private long updateTime;
    /**
     * classId and studentId are primitive ints, so a bean built with the no-argument constructor
     * reads 0 for both until they are set.
     */
    private int classId;
    private int studentId;
    private double upLevelScore;
    private double upLevelPenddingScore;
    /**
     * The four new-prefixed doubles sit beside score, upLevelScore, penddingScore and
     * upLevelPenddingScore; each is its own field, and nothing in this class computes one from
     * another.
     */
    private double newScore;
    private double newUpLevelScore;
    private double newPenddingScore;
    private double newUpLevelPenddingScore;
    /**
     * Likewise stored apart from questionRight, with no link between the two here.
     */
    private int newQuestionRight;
    /**
     * accuracy is an int, correctRate an Integer and showAccuracy a String; all three are
     * independent fields with no conversion between them in this class.
     */
    private int accuracy;
    private int failCount;
    private int questionType;
    private int right;
    /**
     * continuousMistakes and continuousRights are separate counters; nothing here updates one when
     * the other changes.
     */
    private int continuousMistakes;
    private int continuousRights;
    private double continuityScore;
    private double surpriseScore;
    private int questionCount;
    private long exerciseId;
    /**
     * versionId is an int while version is a String; the two are stored and copied independently.
     */
    private int versionId;
    private int subjectId;
    private int judgeCount;
    private boolean hasKnowledgeTree;
    private String bookName;
    private String bookType;
    private String version;
    private String showAccuracy;
    /**
     * Held and copied as a plain String; no parsing happens in this class.
     */
    private String questionInfoDto;
    private String clientVersion;
    private int examCaptureType;
    private String examId;
    /**
     * Also a String; this class neither writes nor reads its contents, so the encoding is set by
     * whoever fills it.
     */
    private String examNodeIdListJson;
    private String examWrongQuestionId;
    /**
     * redo, wrongRest and timeout are primitive booleans, false on a new bean, so false and
     * never-set read the same.
     */
    private boolean redo;
    /**
     * nodeCaptureType, wrongCaptureType, gameStatus, correctRate, reportCount and
     * penddingQuestionCount are boxed, so null can mean unset; assigning a null one to an int
     * unboxes it and throws NullPointerException.
     */
    private Integer nodeCaptureType;
    private Integer wrongCaptureType;
    private Integer gameStatus;
    private String matchId;
    private Integer correctRate;
    private boolean wrongRest;
    /**
     * displayAnswer and finishGameCount stay primitive ints, so they read 0 when never set.
     */
    private int displayAnswer;
    private Integer reportCount;
    private Integer penddingQuestionCount;
    private long weekTime;
    private int finishGameCount;
    private String sourceBookId;
    private boolean timeout;
    /**
     * A boxed Double, so it can be null, unlike score and the other double fields, which start at
     * 0.0.
     */
    private Double examScore;
    /**
     * The only field left out of the all-arguments constructor and of both conversions; it stays
     * null on any bean they create until setQuestions is called.
     */
    private List<StudentEnglishQuestionBean> questions;

    /**
     * Leaves every field at its default: null for objects and boxed numbers, and 0, 0.0 or false
     * for primitives.
     */
    public StudentEnglishGameBean() {
    }

    /**
     * Assigns each of the 61 parameters to the field of the same name, in declaration order, and
     * leaves questions null. Arguments are positional, and runs of same-typed parameters such as
     * int questionRight, int timeConsuming, int status still compile when swapped, so callers have
     * to keep the order exactly.
     */
    public StudentEnglishGameBean(Long kId, String serverId, String localId, String bookId, long createTime, String homeWorkId, int isHomeWork, double score, double penddingScore, int questionRight, int timeConsuming, int status, long updateTime, int classId, int studentId, double upLevelScore, double upLevelPenddingScore, double newScore, double newUpLevelScore, double newPenddingScore, double newUpLevelPenddingScore, int newQuestionRight, int accuracy, int failCount, int questionType, int right, int continuousMistakes, int continuousRights, double continuityScore, double surpriseScore, int questionCount, long exerciseId, int versionId, int subjectId, int judgeCount, boolean hasKnowledgeTree, String bookName, String bookType, String version, String showAccuracy, String questionInfoDto, String clientVersion, int examCaptureType, String examId, String examNodeIdListJson, String examWrongQuestionId, boolean redo, Integer nodeCaptureType, Integer wrongCaptureType, Integer gameStatus, String matchId, Integer correctRate, boolean wrongRest, int displayAnswer, Integer reportCount, Integer penddingQuestionCount, long weekTime, int finishGameCount, String sourceBookId, boolean timeout, Double examScore) {
        this.kId = kId;
        this.serverId = serverId;
        this.localId = localId;
        this.bookId = bookId;
        this.createTime = createTime;
        this.homeWorkId = homeWorkId;
        this.isHomeWork = isHomeWork;
        this.score = score;
        this.penddingScore = penddingScore;
        this.questionRight = questionRight;
        this.timeConsuming = timeConsuming;
        this.status = status;
        this.updateTime = updateTime;
        this.classId = classId;
        this.studentId = studentId;
        this.upLevelScore = upLevelScore;
        this.upLevelPenddingScore = upLevelPenddingScore;
        this.newScore = newScore;
        this.newUpLevelScore = newUpLevelScore;
        this.newPenddingScore = newPenddingScore;
        this.newUpLevelPenddingScore = newUpLevelPenddingScore;
        this.newQuestionRight = newQuestionRight;
        this.accuracy = accuracy;
        this.failCount = failCount;
        this.questionType = questionType;
        this.right = right;
        this.continuousMistakes = continuousMistakes;
        this.continuousRights = continuousRights;
        this.continuityScore = continuityScore;
        this.surpriseScore = surpriseScore;
        this.questionCount = questionCount;
        this.exerciseId = exerciseId;
        this.versionId = versionId;
        this.subjectId = subjectId;
        this.judgeCount = judgeCount;
        this.hasKnowledgeTree = hasKnowledgeTree;
        this.bookName = bookName;
        this.bookType = bookType;
        this.version = version;
        this.showAccuracy = showAccuracy;
        this.questionInfoDto = questionInfoDto;
        this.clientVersion = clientVersion;
        this.examCaptureType = examCaptureType;
        this.examId = examId;
        this.examNodeIdListJson = examNodeIdListJson;
        this.examWrongQuestionId = examWrongQuestionId;
        this.redo = redo;
        this.nodeCaptureType = nodeCaptureType;
        this.wrongCaptureType = wrongCaptureType;
        this.gameStatus = gameStatus;
        this.matchId = matchId;
        this.correctRate = correctRate;
        this.wrongRest = wrongRest;
        this.displayAnswer = displayAnswer;
        this.reportCount = reportCount;
        this.penddingQuestionCount = penddingQuestionCount;
        this.weekTime = weekTime;
        this.finishGameCount = finishGameCount;
        this.sourceBookId = sourceBookId;
        this.timeout = timeout;
        this.examScore = examScore;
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

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getHomeWorkId() {
        return homeWorkId;
    }

    public void setHomeWorkId(String homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    public int getIsHomeWork() {
        return isHomeWork;
    }

    public void setIsHomeWork(int isHomeWork) {
        this.isHomeWork = isHomeWork;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getPenddingScore() {
        return penddingScore;
    }

    public void setPenddingScore(double penddingScore) {
        this.penddingScore = penddingScore;
    }

    public int getQuestionRight() {
        return questionRight;
    }

    public void setQuestionRight(int questionRight) {
        this.questionRight = questionRight;
    }

    public int getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(int timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public double getUpLevelScore() {
        return upLevelScore;
    }

    public void setUpLevelScore(double upLevelScore) {
        this.upLevelScore = upLevelScore;
    }

    public double getUpLevelPenddingScore() {
        return upLevelPenddingScore;
    }

    public void setUpLevelPenddingScore(double upLevelPenddingScore) {
        this.upLevelPenddingScore = upLevelPenddingScore;
    }

    public double getNewScore() {
        return newScore;
    }

    public void setNewScore(double newScore) {
        this.newScore = newScore;
    }

    public double getNewUpLevelScore() {
        return newUpLevelScore;
    }

    public void setNewUpLevelScore(double newUpLevelScore) {
        this.newUpLevelScore = newUpLevelScore;
    }

    public double getNewPenddingScore() {
        return newPenddingScore;
    }

    public void setNewPenddingScore(double newPenddingScore) {
        this.newPenddingScore = newPenddingScore;
    }

    public double getNewUpLevelPenddingScore() {
        return newUpLevelPenddingScore;
    }

    public void setNewUpLevelPenddingScore(double newUpLevelPenddingScore) {
        this.newUpLevelPenddingScore = newUpLevelPenddingScore;
    }

    public int getNewQuestionRight() {
        return newQuestionRight;
    }

    public void setNewQuestionRight(int newQuestionRight) {
        this.newQuestionRight = newQuestionRight;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getContinuousMistakes() {
        return continuousMistakes;
    }

    public void setContinuousMistakes(int continuousMistakes) {
        this.continuousMistakes = continuousMistakes;
    }

    public int getContinuousRights() {
        return continuousRights;
    }

    public void setContinuousRights(int continuousRights) {
        this.continuousRights = continuousRights;
    }

    public double getContinuityScore() {
        return continuityScore;
    }

    public void setContinuityScore(double continuityScore) {
        this.continuityScore = continuityScore;
    }

    public double getSurpriseScore() {
        return surpriseScore;
    }

    public void setSurpriseScore(double surpriseScore) {
        this.surpriseScore = surpriseScore;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getJudgeCount() {
        return judgeCount;
    }

    public void setJudgeCount(int judgeCount) {
        this.judgeCount = judgeCount;
    }

    public boolean getHasKnowledgeTree() {
        return hasKnowledgeTree;
    }

    public void setHasKnowledgeTree(boolean hasKnowledgeTree) {
        this.hasKnowledgeTree = hasKnowledgeTree;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getShowAccuracy() {
        return showAccuracy;
    }

    public void setShowAccuracy(String showAccuracy) {
        this.showAccuracy = showAccuracy;
    }

    public String getQuestionInfoDto() {
        return questionInfoDto;
    }

    public void setQuestionInfoDto(String questionInfoDto) {
        this.questionInfoDto = questionInfoDto;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public int getExamCaptureType() {
        return examCaptureType;
    }

    public void setExamCaptureType(int examCaptureType) {
        this.examCaptureType = examCaptureType;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamNodeIdListJson() {
        return examNodeIdListJson;
    }

    public void setExamNodeIdListJson(String examNodeIdListJson) {
        this.examNodeIdListJson = examNodeIdListJson;
    }

    public String getExamWrongQuestionId() {
        return examWrongQuestionId;
    }

    public void setExamWrongQuestionId(String examWrongQuestionId) {
        this.examWrongQuestionId = examWrongQuestionId;
    }

    /**
     * Booleans here use get-prefixed getters; under JavaBeans naming a get getter still yields the
     * property name redo, as it does for wrongRest and timeout.
     */
    public boolean getRedo() {
        return redo;
    }

    public void setRedo(boolean redo) {
        this.redo = redo;
    }

    public Integer getNodeCaptureType() {
        return nodeCaptureType;
    }

    public void setNodeCaptureType(Integer nodeCaptureType) {
        this.nodeCaptureType = nodeCaptureType;
    }

    public Integer getWrongCaptureType() {
        return wrongCaptureType;
    }

    public void setWrongCaptureType(Integer wrongCaptureType) {
        this.wrongCaptureType = wrongCaptureType;
    }

    public Integer getGameStatus() {
        return gameStatus;
    }

    public void setGameStatus(Integer gameStatus) {
        this.gameStatus = gameStatus;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public Integer getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(Integer correctRate) {
        this.correctRate = correctRate;
    }

    public boolean getWrongRest() {
        return wrongRest;
    }

    public void setWrongRest(boolean wrongRest) {
        this.wrongRest = wrongRest;
    }

    public int getDisplayAnswer() {
        return displayAnswer;
    }

    public void setDisplayAnswer(int displayAnswer) {
        this.displayAnswer = displayAnswer;
    }

    public Integer getReportCount() {
        return reportCount;
    }

    public void setReportCount(Integer reportCount) {
        this.reportCount = reportCount;
    }

    public Integer getPenddingQuestionCount() {
        return penddingQuestionCount;
    }

    public void setPenddingQuestionCount(Integer penddingQuestionCount) {
        this.penddingQuestionCount = penddingQuestionCount;
    }

    public long getWeekTime() {
        return weekTime;
    }

    public void setWeekTime(long weekTime) {
        this.weekTime = weekTime;
    }

    public int getFinishGameCount() {
        return finishGameCount;
    }

    public void setFinishGameCount(int finishGameCount) {
        this.finishGameCount = finishGameCount;
    }

    public String getSourceBookId() {
        return sourceBookId;
    }

    public void setSourceBookId(String sourceBookId) {
        this.sourceBookId = sourceBookId;
    }

    public boolean getTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    /**
     * May return null; arithmetic on it unboxes the value and throws NullPointerException if it
     * was never set.
     */
    public Double getExamScore() {
        return examScore;
    }

    public void setExamScore(Double examScore) {
        this.examScore = examScore;
    }

    /**
     * Returns the stored list itself, so changes by the caller alter this bean's questions; null
     * if never set.
     */
    public List<StudentEnglishQuestionBean> getQuestions() {
        return questions;
    }

    /**
     * Stores the reference given, not a copy.
     */
    public void setQuestions(List<StudentEnglishQuestionBean> questions) {
        this.questions = questions;
    }

    /** The English game as a game of the common table, with the same fields. */
    public static StudentGameBean toStudentGameBean(StudentEnglishGameBean english) {
        // A null game gives null rather than an exception, and the list form passes that null
        // straight into its result.
        if (english == null) {
            return null;
        }
        // Copies all 61 fields declared here except questions, one getter to one setter, so the
        // common bean gets no question list from this call.
        StudentGameBean game = new StudentGameBean();
        game.setServerId(english.getServerId());
        game.setLocalId(english.getLocalId());
        game.setBookId(english.getBookId());
        game.setCreateTime(english.getCreateTime());
        game.setHomeWorkId(english.getHomeWorkId());
        game.setIsHomeWork(english.getIsHomeWork());
        game.setScore(english.getScore());
        game.setPenddingScore(english.getPenddingScore());
        game.setQuestionRight(english.getQuestionRight());
        game.setTimeConsuming(english.getTimeConsuming());
        game.setStatus(english.getStatus());
        game.setUpdateTime(english.getUpdateTime());
        game.setClassId(english.getClassId());
        game.setStudentId(english.getStudentId());
        game.setUpLevelScore(english.getUpLevelScore());
        game.setUpLevelPenddingScore(english.getUpLevelPenddingScore());
        game.setNewScore(english.getNewScore());
        game.setNewUpLevelScore(english.getNewUpLevelScore());
        game.setNewPenddingScore(english.getNewPenddingScore());
        game.setNewUpLevelPenddingScore(english.getNewUpLevelPenddingScore());
        game.setNewQuestionRight(english.getNewQuestionRight());
        game.setAccuracy(english.getAccuracy());
        game.setFailCount(english.getFailCount());
        game.setQuestionType(english.getQuestionType());
        game.setRight(english.getRight());
        game.setContinuousMistakes(english.getContinuousMistakes());
        game.setContinuousRights(english.getContinuousRights());
        game.setContinuityScore(english.getContinuityScore());
        game.setSurpriseScore(english.getSurpriseScore());
        game.setQuestionCount(english.getQuestionCount());
        game.setExerciseId(english.getExerciseId());
        game.setVersionId(english.getVersionId());
        game.setSubjectId(english.getSubjectId());
        game.setJudgeCount(english.getJudgeCount());
        game.setHasKnowledgeTree(english.getHasKnowledgeTree());
        game.setBookName(english.getBookName());
        game.setBookType(english.getBookType());
        game.setVersion(english.getVersion());
        game.setShowAccuracy(english.getShowAccuracy());
        game.setQuestionInfoDto(english.getQuestionInfoDto());
        game.setClientVersion(english.getClientVersion());
        game.setExamCaptureType(english.getExamCaptureType());
        game.setExamId(english.getExamId());
        game.setExamNodeIdListJson(english.getExamNodeIdListJson());
        game.setExamWrongQuestionId(english.getExamWrongQuestionId());
        game.setRedo(english.getRedo());
        game.setNodeCaptureType(english.getNodeCaptureType());
        game.setWrongCaptureType(english.getWrongCaptureType());
        game.setGameStatus(english.getGameStatus());
        game.setMatchId(english.getMatchId());
        game.setCorrectRate(english.getCorrectRate());
        game.setWrongRest(english.getWrongRest());
        game.setDisplayAnswer(english.getDisplayAnswer());
        game.setReportCount(english.getReportCount());
        game.setPenddingQuestionCount(english.getPenddingQuestionCount());
        game.setWeekTime(english.getWeekTime());
        game.setFinishGameCount(english.getFinishGameCount());
        game.setSourceBookId(english.getSourceBookId());
        game.setTimeout(english.getTimeout());
        game.setExamScore(english.getExamScore());
        game.setKId(english.getKId());
        return game;
    }

    /** A game of the common table as an English game, with the same fields. */
    public static StudentEnglishGameBean fromStudentGameBean(StudentGameBean game) {
        // Same null rule as the other direction: null in, null out.
        if (game == null) {
            return null;
        }
        // A fresh bean, so questions is null and is not filled in below; a round trip through
        // StudentGameBean therefore drops the question list.
        StudentEnglishGameBean english = new StudentEnglishGameBean();
        english.setServerId(game.getServerId());
        english.setLocalId(game.getLocalId());
        english.setBookId(game.getBookId());
        english.setCreateTime(game.getCreateTime());
        english.setHomeWorkId(game.getHomeWorkId());
        english.setIsHomeWork(game.getIsHomeWork());
        english.setScore(game.getScore());
        english.setPenddingScore(game.getPenddingScore());
        english.setQuestionRight(game.getQuestionRight());
        english.setTimeConsuming(game.getTimeConsuming());
        english.setStatus(game.getStatus());
        english.setUpdateTime(game.getUpdateTime());
        english.setClassId(game.getClassId());
        english.setStudentId(game.getStudentId());
        english.setUpLevelScore(game.getUpLevelScore());
        english.setUpLevelPenddingScore(game.getUpLevelPenddingScore());
        english.setNewScore(game.getNewScore());
        english.setNewUpLevelScore(game.getNewUpLevelScore());
        english.setNewPenddingScore(game.getNewPenddingScore());
        english.setNewUpLevelPenddingScore(game.getNewUpLevelPenddingScore());
        english.setNewQuestionRight(game.getNewQuestionRight());
        english.setAccuracy(game.getAccuracy());
        english.setFailCount(game.getFailCount());
        english.setQuestionType(game.getQuestionType());
        english.setRight(game.getRight());
        english.setContinuousMistakes(game.getContinuousMistakes());
        english.setContinuousRights(game.getContinuousRights());
        english.setContinuityScore(game.getContinuityScore());
        english.setSurpriseScore(game.getSurpriseScore());
        english.setQuestionCount(game.getQuestionCount());
        english.setExerciseId(game.getExerciseId());
        english.setVersionId(game.getVersionId());
        english.setSubjectId(game.getSubjectId());
        english.setJudgeCount(game.getJudgeCount());
        english.setHasKnowledgeTree(game.getHasKnowledgeTree());
        english.setBookName(game.getBookName());
        english.setBookType(game.getBookType());
        english.setVersion(game.getVersion());
        english.setShowAccuracy(game.getShowAccuracy());
        english.setQuestionInfoDto(game.getQuestionInfoDto());
        english.setClientVersion(game.getClientVersion());
        english.setExamCaptureType(game.getExamCaptureType());
        english.setExamId(game.getExamId());
        english.setExamNodeIdListJson(game.getExamNodeIdListJson());
        english.setExamWrongQuestionId(game.getExamWrongQuestionId());
        english.setRedo(game.getRedo());
        english.setNodeCaptureType(game.getNodeCaptureType());
        english.setWrongCaptureType(game.getWrongCaptureType());
        english.setGameStatus(game.getGameStatus());
        english.setMatchId(game.getMatchId());
        english.setCorrectRate(game.getCorrectRate());
        english.setWrongRest(game.getWrongRest());
        english.setDisplayAnswer(game.getDisplayAnswer());
        english.setReportCount(game.getReportCount());
        english.setPenddingQuestionCount(game.getPenddingQuestionCount());
        english.setWeekTime(game.getWeekTime());
        english.setFinishGameCount(game.getFinishGameCount());
        english.setSourceBookId(game.getSourceBookId());
        english.setTimeout(game.getTimeout());
        english.setExamScore(game.getExamScore());
        english.setKId(game.getKId());
        return english;
    }

    /** {@link #toStudentGameBean(StudentEnglishGameBean)} for each game of the list. */
    public static List<StudentGameBean> fromEnglishStudentGameBean(List<StudentEnglishGameBean> englishGames) {
        // A new list on every call; a null input returns this empty list, never null.
        List<StudentGameBean> games = new ArrayList<>();
        if (englishGames != null) {
            for (StudentEnglishGameBean english : englishGames) {
                // Size and order follow the input, and a null element becomes a null entry because
                // toStudentGameBean returns null for it: [a, null, b] gives [A, null, B], with
                // size 3.
                games.add(toStudentGameBean(english));
            }
        }
        return games;
    }

}
