/*
 * Holds one chinese-basics game row, with its questions and two string lists, and maps it to and
 * from the shared StudentGameBean. The two static converters copy the 18 fields both classes have
 * in common, and the list form applies toStudentGameBean to each element in turn. Neither
 * converter touches questionList, perfectList, progressList, perfectListStr or progressListStr, so
 * those values are lost when a game goes out to StudentGameBean and comes back. Nothing in the
 * class links a JSON string to its list; each is set on its own.
 */
package com.xh.common.db.tableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A game of a chinese-basics book: table STUDENT_CHINESE_BASIC_GAME_BEAN. Its perfect and progress
 * lists are stored as JSON text.
 */
public class StudentChineseBasicGameBean {
    /**
     * Boxed, so it is null until a key is set; both converters copy it as their last step, so a
     * converted game carries the same key value.
     */
    private Long kId;
    private String serverId;
    private String bookId;
    private String bookName;
    private String bookType;
    /**
     * Primitive fields such as this one read 0 or false on a new bean, so an unset value cannot be
     * told apart from a real zero or false.
     */
    private int subjectId;
    private int status;
    private long createTime;
    private long updateTime;
    private String homeWorkId;
    private String version;
    private boolean hasKnowledgeTree;
    private String showAccuracy;
    private int isHomeWork;
    private int questionCount;
    private int accuracy;
    private double score;
    private int timeConsuming;
    /**
     * Setting either this string or perfectList leaves the other unchanged, and nothing here
     * converts between them, so keeping the pair in step is up to the caller.
     */
    private String perfectListStr;
    /**
     * Pairs with progressList in the same way: two independent fields with no conversion between
     * them in this class.
     */
    private String progressListStr;
    /**
     * Held only on this bean; neither converter copies it, so a game built by fromStudentGameBean
     * has this list null until setQuestionList is called.
     */
    private List<StudentChineseBasicQuestionBean> questionList;
    private List<String> perfectList;
    private List<String> progressList;

    public StudentChineseBasicGameBean() {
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

    public String getPerfectListStr() {
        return perfectListStr;
    }

    public void setPerfectListStr(String perfectListStr) {
        this.perfectListStr = perfectListStr;
    }

    public String getProgressListStr() {
        return progressListStr;
    }

    public void setProgressListStr(String progressListStr) {
        this.progressListStr = progressListStr;
    }

    public List<StudentChineseBasicQuestionBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<StudentChineseBasicQuestionBean> questionList) {
        this.questionList = questionList;
    }

    public List<String> getPerfectList() {
        return perfectList;
    }

    public void setPerfectList(List<String> perfectList) {
        this.perfectList = perfectList;
    }

    public List<String> getProgressList() {
        return progressList;
    }

    public void setProgressList(List<String> progressList) {
        this.progressList = progressList;
    }

    /** The game as a game of the common table (its shared fields), e.g. for the history lists. */
    public static StudentGameBean toStudentGameBean(StudentChineseBasicGameBean basic) {
        // There is no null check here, unlike the English converter, so a null argument throws
        // NullPointerException at the first getter call.
        StudentGameBean game = new StudentGameBean();
        // Copies 18 fields in all; questionList, perfectList, progressList and the two JSON
        // strings are not passed on, so the common-table bean receives none of them.
        game.setServerId(basic.getServerId());
        game.setBookId(basic.getBookId());
        game.setBookName(basic.getBookName());
        game.setBookType(basic.getBookType());
        game.setSubjectId(basic.getSubjectId());
        game.setStatus(basic.getStatus());
        game.setCreateTime(basic.getCreateTime());
        game.setUpdateTime(basic.getUpdateTime());
        game.setHomeWorkId(basic.getHomeWorkId());
        game.setVersion(basic.getVersion());
        game.setHasKnowledgeTree(basic.getHasKnowledgeTree());
        game.setShowAccuracy(basic.getShowAccuracy());
        game.setIsHomeWork(basic.getIsHomeWork());
        game.setQuestionCount(basic.getQuestionCount());
        game.setAccuracy(basic.getAccuracy());
        game.setScore(basic.getScore());
        game.setTimeConsuming(basic.getTimeConsuming());
        game.setKId(basic.getKId());
        return game;
    }

    /** A game of the common table as a chinese-basics game (its shared fields). */
    public static StudentChineseBasicGameBean fromStudentGameBean(StudentGameBean game) {
        // Starts from an empty bean and fills the same 18 shared fields; questionList,
        // perfectList, progressList, perfectListStr and progressListStr stay null.
        StudentChineseBasicGameBean basic = new StudentChineseBasicGameBean();
        // The fields are set in a different order than in toStudentGameBean; each setter of this
        // class writes only its own field, so the order has no effect on the result.
        basic.setServerId(game.getServerId());
        basic.setBookId(game.getBookId());
        basic.setCreateTime(game.getCreateTime());
        basic.setHomeWorkId(game.getHomeWorkId());
        basic.setIsHomeWork(game.getIsHomeWork());
        basic.setScore(game.getScore());
        basic.setTimeConsuming(game.getTimeConsuming());
        basic.setStatus(game.getStatus());
        basic.setUpdateTime(game.getUpdateTime());
        basic.setAccuracy(game.getAccuracy());
        basic.setQuestionCount(game.getQuestionCount());
        basic.setSubjectId(game.getSubjectId());
        basic.setHasKnowledgeTree(game.getHasKnowledgeTree());
        basic.setBookName(game.getBookName());
        basic.setBookType(game.getBookType());
        basic.setVersion(game.getVersion());
        basic.setShowAccuracy(game.getShowAccuracy());
        basic.setKId(game.getKId());
        return basic;
    }

    /**
     * Converts a whole list of chinese-basics games to common-table games, one element at a time
     * through toStudentGameBean.
     */
    public static List<StudentGameBean> transformToStudentGameBeanList(List<StudentChineseBasicGameBean> list) {
        // A new list on every call; a null input returns this empty list rather than null, so null
        // gives a list of size 0.
        List<StudentGameBean> games = new ArrayList<>();
        if (list != null) {
            for (StudentChineseBasicGameBean basic : list) {
                // Size and order follow the input: [a, b] gives [toStudentGameBean(a),
                // toStudentGameBean(b)]. A null element throws NullPointerException inside
                // toStudentGameBean, and then no list is returned.
                games.add(toStudentGameBean(basic));
            }
        }
        return games;
    }

}
